package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class UtmaFileStore {
    public static String loadUtma(Context context){
        if (!isExternalStorageMounted()) {
            return null;
        }
        String fileName = Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
                + "/UTMA_C.DAT";
        File file = new File(fileName);
        if(!file.exists()){
            return null;
        }
        if(Build.VERSION.SDK_INT >= 23 &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            return "";
        }
        return readDecrypted(fileName);
    }
    public static String readDecrypted(String paramString) {
        if(!isExternalStorageMounted()) { return null; }
        ensureFileExists(paramString);
        String result = null;
        try (BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File(paramString)))) {
            StringBuffer localStringBuffer = new StringBuffer();
            while (true) {
                String str = localBufferedReader.readLine();
                if (str == null) {
                    result = localStringBuffer.toString();
                    break;
                }
                localStringBuffer.append(str);
            }
            if ((result != null) && (!result.equals("")))
                result = new AesCrypto().decrypt(result, "gzzjyd20130722!@");
            return result;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return result;
    }

    public static void saveUtma(Context context,String paramString) {
        try {
            if (!isExternalStorageMounted()) {
                return;
            }
            String fileName = Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
                    + "/UTMA_C.DAT";
            File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor" + "/");
            if(dir.exists()){
                dir.mkdirs();
            }
            if(Build.VERSION.SDK_INT >= 23 &&
                    context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                return ;
            }
            writeEncrypted(paramString, fileName);
        } catch (Exception e) {
        }
        return;
    }
    private static boolean isExternalStorageMounted() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    public static boolean writeEncrypted(String paramString1, String paramString2) {
        try {
            if (!isExternalStorageMounted()) {
                return false;
            }
            ensureFileExists(paramString2);
            FileWriter localFileWriter = new FileWriter(new File(paramString2), false);
            localFileWriter.write(new AesCrypto().encrypt(paramString1, "gzzjyd20130722!@"));
            localFileWriter.flush();
            localFileWriter.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    private static boolean ensureFileExists(String filePathString) {
        try {
            String parentPathString = filePathString.substring(0,
                    filePathString.lastIndexOf("/") + 1);
            File parent = new File(parentPathString);
            if (!parent.exists() || !parent.isDirectory()) {
                parent.mkdirs();
            }
            File file = new File(filePathString);
            if (!file.exists() && !file.isFile()) {
                file.createNewFile();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
