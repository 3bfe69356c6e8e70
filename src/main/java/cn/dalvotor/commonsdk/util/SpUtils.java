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
	 private static void clearDirectory(File paramFile)
	  {
	    if ((paramFile == null) || (!paramFile.exists()) || (!paramFile.isDirectory()))
	      return;
	    File[] arrayOfFile = paramFile.listFiles();
	    int i = arrayOfFile.length;
	    for (int j = 0; ; j++)
	    {
	      if (j >= i)
	        return;
	      File localFile = arrayOfFile[j];
	      localFile.delete();
	    }
	  }
	public static void cleanSharedPreference(Context paramContext)
	{
		Logger2.debug((Object) "清理SharedPreference");
		clearDirectory(new File("/data/data/" + paramContext.getPackageName() + "/shared_prefs"));
	}
	public static Boolean getBooleanValue(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}


	public static String getInFileValue() {
        try {
            File rootDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
                    + "/ACTIVE.DAT");
            File parentFile = rootDir.getParentFile();
            String path = parentFile.getAbsolutePath();
            File path1 = new File(path);
            if (!path1.exists() || !path1.isDirectory()) {
                path1.mkdirs();
            }
            if (!rootDir.exists() || !rootDir.isFile()) {
                rootDir.createNewFile();
            }
            try (BufferedReader in = new BufferedReader(new FileReader(rootDir))) {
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
		Logger2.debug((Object) ("get key:" + key + ",value:" + value));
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
		Logger2.debug((Object) ("get key:" + key + ",value:" + value));
		return value;
	}

	public static void saveInFileValue(final String value, final Context context) {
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
		Logger2.debug((Object) ("set key:" + key + ",value:" + value));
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
		Logger2.debug((Object) ("set key:" + key + ",value:" + value));
		SharedPreferences prf = getPreferences(context);
		if(prf==null) return;
		android.content.SharedPreferences.Editor editor = prf.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
