/*
 * Wraps one private SharedPreferences file with typed getters and setters, and also reads and
 * deletes a plain-text ACTIVE.DAT file under the external storage directory. Getters return the
 * type's default (false, 0, 0L or "") for a missing key. Setters write synchronously with commit.
 * getStringValue returns "" and setStringValue does nothing when no preferences can be obtained.
 * Writes to the file go through SaveInFileTask on ThreadManager.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import cn.dalvotor.commonsdk.util.validate.Logger2;
import cn.dalvotor.commonsdk.util.thread.pool.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class SpUtils {
	private static Context appContext;

	/**
	 * A null context yields null instead of throwing; callers that skip this check must never pass
	 * null.
	 */
	private static SharedPreferences getPreferences(Context context) {
		if(context==null)return null;
		return context.getSharedPreferences("dalvotor_commonsdk_sp", Context.MODE_PRIVATE);
	}
	public static void CleanFile(){
		File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
				+ "/ACTIVE.DAT");
		if (file.exists() || file.isFile()){
			file.delete();
		}
	}
	 /**
	  * Deletes only the direct children; File.delete returns false for a non-empty subdirectory,
	  * so nested folders and their contents stay.
	  */
	 private static void clearDirectory(File dir)
	  {
	    if ((dir == null) || (!dir.exists()) || (!dir.isDirectory()))
	      return;
	    File[] files = dir.listFiles();
	    int count = files.length;
	    for (int j = 0; ; j++)
	    {
	      if (j >= count)
	        return;
	      File file = files[j];
	      file.delete();
	    }
	  }
	public static void cleanSharedPreference(Context context)
	{
		Logger2.debug("清理SharedPreference");
		// Deletes every file in the app's shared_prefs directory, not just this class's file.
		// SharedPreferences objects already loaded in memory keep their values until the process
		// restarts.
		clearDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
	}
	public static Boolean getBooleanValue(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}


	/**
	 * Creates the directory and an empty file when they are missing, then joins all lines with no
	 * separator, so line breaks are lost. A newly created file yields "", and any failure prints a
	 * trace and returns null.
	 */
	public static String getInFileValue() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
                    + "/ACTIVE.DAT");
            File parentFile = file.getParentFile();
            String path = parentFile.getAbsolutePath();
            File dir = new File(path);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                String str;
                StringBuffer temp = new StringBuffer();
                while ((str = in.readLine()) != null) {
                    temp.append(str);
                }
                return temp.toString();
            }
        }catch (Exception e){
			e.printStackTrace();
        }
        return null;
    }

	public static int getIntValue(Context context, String key) {
		int value = getPreferences(context).getInt(key, 0);
		Logger2.debug("get key:" + key + ",value:" + value);
		return value;
	}

	public static long getLongValue(Context context, String key) {
		return getPreferences(context).getLong(key, 0L);
	}

	/**
	 * 得到 SharedPreferences的值
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringValue(Context context, String key) {
		if(getPreferences(context)==null)return "";
		String value = getPreferences(context).getString(key, "");
		Logger2.debug("get key:" + key + ",value:" + value);
		return value;
	}

	public static void saveInFileValue(final String value, final Context context) {
        // The value is handed to a SaveInFileTask run through ThreadManager's shared instance
        // instead of being written on the calling thread.
        ThreadManager.getInstance().execute(new SaveInFileTask(value));
    }



	public static void setBooleanValue(Context context, String key, Boolean value) {
		android.content.SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * 保存到SharedPreferences
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setIntValue(Context context, String key, int value) {
		Logger2.debug("set key:" + key + ",value:" + value);
		android.content.SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setLongValue(Context context, String key, long value) {
		android.content.SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 保存到SharedPreferences
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setStringValue(Context context, String key, String value) {
		Logger2.debug("set key:" + key + ",value:" + value);
		SharedPreferences prf = getPreferences(context);
		if(prf==null) return;
		android.content.SharedPreferences.Editor editor = prf.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
