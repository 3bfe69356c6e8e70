package cn.dalvotor.commonsdk.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

/**
 * Replaces the content of the shared ACTIVE.DAT file (read by SpUtils.getInFileValue, deleted by
 * SpUtils.CleanFile) with the given value.
 */
class SaveInFileTask implements Runnable {
    final String value;

    SaveInFileTask(String value) {
        this.value = value;
    }

    @Override
    public void run() {
        // The file lives on external storage, outside the app's private folder. Without storage
        // access the write fails and is only logged.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/dalvotor"
                + "/ACTIVE.DAT");
        FileWriter writer = null;
        try {
            File dir = file.getParentFile();
            if (!dir.exists() || !dir.isDirectory()) {
                // The result of mkdirs is not checked; if it fails, the FileWriter below throws
                // and the value is not saved.
                dir.mkdirs();
            }
            // false means the old content is replaced, not appended to.
            writer = new FileWriter(file, false);
            writer.write(value);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
