package im.yixin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 删除文件或目录(含子目录)
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file; a directory must be emptied before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Only the result for file itself is returned; a child that fails to delete makes its
        // directory fail too.
        return file.delete();
    }

    /**
     * 创建文件及其上级目录
     *
     * @param overwrite 文件已存在时是否先删除
     */
    public static boolean create(File file, boolean overwrite) {
        try {
            if (file.exists()) {
                // An existing file counts as success when overwrite is false.
                if (!overwrite) {
                    return true;
                }
                delete(file);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; a missing parent makes createNewFile throw,
                // which returns false.
                parent.mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            YXLog.e(FileUtil.class, "create file error: " + file, e);
            return false;
        }
    }

    /**
     * 文件内容的MD5(小写十六进制), 读取失败时返回""
     */
    public static String getFileMD5(File file) {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, ending the loop.
            while ((len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            char[] chars = new char[bytes.length * 2];
            int pos = 0;
            for (byte b : bytes) {
                // b is sign-extended to int, but masking after the shift keeps only the high
                // nibble, an index from 0 to 15.
                chars[pos++] = MD5.hexDigitalArray[b >>> 4 & 0x0f];
                chars[pos++] = MD5.hexDigitalArray[b & 0x0f];
            }
            return new String(chars);
        } catch (Exception e) {
            YXLog.e(FileUtil.class, "md5 error: " + file, e);
            return "";
        } finally {
            close(is);
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        // The stream opened here is closed by the other overload.
        copyFile(new FileInputStream(src), dest);
    }

    /**
     * 把输入流写入dest(覆盖), 并关闭输入流
     */
    public static void copyFile(InputStream is, File dest) throws IOException {
        OutputStream os = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            close(os);
            close(is);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
