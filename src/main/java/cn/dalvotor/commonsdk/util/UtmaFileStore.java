/*
 * Stores one string in UTMA_C.DAT under the external storage directory, encrypted by AesCrypto
 * with a literal key and written as a single hex line. loadUtma and saveUtma first require mounted
 * storage and, on API 23 and later, write permission. They then delegate to readDecrypted and
 * writeEncrypted, which create the directory and file if needed. loadUtma returns null for
 * unmounted storage or a missing file, "" without permission, and otherwise the decrypted text.
 */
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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            return "";
        }
        return readDecrypted(fileName);
    }
    /**
     * Lines are joined with no separator; an empty file returns "" without decrypting, and a
     * decryption failure inside AesCrypto comes back as null.
     */
    public static String readDecrypted(String fileName) {
        if(!isExternalStorageMounted()) { return null; }
        ensureFileExists(fileName);
        String result = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(fileName)))) {
            StringBuffer buffer = new StringBuffer();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    result = buffer.toString();
                    break;
                }
                buffer.append(line);
            }
            if ((result != null) && (!result.equals("")))
                result = new AesCrypto().decrypt(result, "gzzjyd20130722!@");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every exception is swallowed without a trace, so the caller cannot tell whether the value
     * was stored.
     */
    public static void saveUtma(Context context,String utma) {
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
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                return ;
            }
            writeEncrypted(utma, fileName);
        } catch (Exception e) {
        }
        return;
    }
    private static boolean isExternalStorageMounted() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Opens the file with append set to false, so each call replaces the previous value. A null
     * result from encrypt makes write throw, and the method then returns false.
     */
    public static boolean writeEncrypted(String text, String fileName) {
        try {
            if (!isExternalStorageMounted()) {
                return false;
            }
            ensureFileExists(fileName);
            FileWriter writer = new FileWriter(new File(fileName), false);
            writer.write(new AesCrypto().encrypt(text, "gzzjyd20130722!@"));
            writer.flush();
            writer.close();
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    private static boolean ensureFileExists(String filePathString) {
        try {
            // The parent is everything up to and including the last '/', e.g.
            // ".../dalvotor/UTMA_C.DAT" gives ".../dalvotor/".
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
