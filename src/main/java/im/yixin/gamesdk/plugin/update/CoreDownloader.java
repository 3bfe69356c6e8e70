/*
 * Fetches a new core plugin APK described by an UpdateInfo into the app-private "ncggame/update"
 * directory, and reports each failed attempt to a feedback endpoint. download streams the URL into
 * update.apk.tmp and compares its MD5 with the info's androidKey. It then checks the APK package
 * name against PluginManager.CORE_PACKAGE_NAME. Only after both checks pass does it copy the file
 * over update.apk and store the expected MD5 in preferences. reportFailure posts device details,
 * the failure message and any response headers captured before the error.
 */
package im.yixin.gamesdk.plugin.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalvotor.utils.ManifestUtil;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.util.ApkUtil;
import im.yixin.open.sdk.util.SDKHttpUtils;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class CoreDownloader {
    
    /**
     * Target of the form post in reportFailure, sent with GBK encoding.
     */
    private static final String feedbackUrl = "http://feedback.example/ft/commentInner.fb";
    
    /**
     * Downloads the update coreSdk.apk, retrying on failure.
     */
    @SuppressLint("DefaultLocale")
    public static boolean download(UpdateInfo info) {
        // A null info means there is nothing to fetch, so false is returned without touching the
        // file system.
        if (info == null) {
            return false;
        }
        Context context = YXGameApiFactory.get().getApplicationContext();
        File root = context.getDir("ncggame", Context.MODE_PRIVATE);
        File updateDir = new File(root, "update");
        File updateFile = new File(updateDir, "update.apk");
        
        int tryCount = 0;
        // tryCount runs from 0 through 3, so there are at most four attempts. An MD5 mismatch or
        // an exception falls through to the next attempt, while a package name mismatch ends the
        // method at once.
        while (tryCount <= 3) {
            YXLog.d(CoreDownloader.class, "start download coresdk " + tryCount);
            // Clears any temp file left behind so each attempt starts from an empty file. mkdirs
            // recreates the directory if something such as CoreUpdater.clearUpdate removed it.
            FileUtil.delete(new File(updateDir, "update.apk.tmp"));
            updateDir.mkdirs();
            // 下载为tmp文件，校验通过后再复制; 已有的update.apk保留到新文件校验通过
            File tmpFile = new File(updateDir, "update.apk.tmp");
            FileUtil.create(tmpFile, true);
            InputStream is = null;
            RandomAccessFile raf = null;
            // Declared outside try so the catch block can attach whatever headers arrived before
            // an exception; it stays null if the failure came first.
            Map<String, List<String>> headers = null;
            try {
                URL url = new URL(info.getDownloadUrl());
                URLConnection conn = url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(5000);
                // Headers are read before the body, so they are available for the report even when
                // reading the stream throws later.
                headers = conn.getHeaderFields();
                is = conn.getInputStream();
                
                raf = new RandomAccessFile(tmpFile, "rw");
                byte[] buffer = new byte[1024];
                int len = 0;
                int off = 0;
                while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                    // Each chunk is written at the running offset off, so after chunks of 1024 and
                    // 300 bytes the next write starts at 1324. Syncing after every write pushes
                    // the bytes to the device before the next read.
                    raf.seek(off);
                    raf.write(buffer, 0, len);
                    raf.getFD().sync();//FileDescriptor sync();此放法会挂起，直到缓冲区的数据同步到设备为止。
                    off += len;
                }
                raf.getFD().sync();
                String fileMd5 = FileUtil.getFileMD5(tmpFile);
                // Both sides are lower-cased, so an upper-case hex androidKey from the server
                // still matches the computed hash.
                if (TextUtils.equals(fileMd5.toLowerCase(), info.getAndroidKey().toLowerCase())) {
                    // MD5校验通过，APK包名校验
                    if (!ApkUtil.checkPackageName(context, tmpFile.getAbsolutePath(), PluginManager.CORE_PACKAGE_NAME)) {
                        reportFailure(String
                                .format("第%d下载, 成功, APK包名校验失败", tryCount), 
                                headers);
                        // Returns false without further attempts. The existing update.apk is left
                        // as it was, and finally still removes the temp file.
                        return false;
                    }
                    // Only this path replaces update.apk and saves the expected MD5, which
                    // CoreUpdater.isApkValid later compares with the file's hash.
                    FileUtil.copyFile(tmpFile, updateFile);
                    PreferenceUtil.setUpdateMD5(info.getAndroidKey());
                    YXLog.d(CoreDownloader.class, "update file : " + updateFile.getPath() + ", md5:" + fileMd5);
                    YXLog.d(CoreDownloader.class, "start download coresdk success ");
                    return true;
                } else {
                    // MD5校验不通过
                    reportFailure(String
                            .format("第%d下载, 成功, MD5校验失败", tryCount), 
                            headers);
                    FileUtil.delete(tmpFile);
                    YXLog.d(CoreDownloader.class, "start download coresdk error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // headers may still be null when the failure came before the connection answered,
                // and reportFailure then leaves out the header block.
                reportFailure(String.format("第%d下载, 发生异常\n%s", 
                        tryCount, e.getMessage()), headers);
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs on every exit, including both returns, so no update.apk.tmp is left behind
                // after download returns.
                FileUtil.delete(tmpFile);
            }
            
            tryCount++;
        }
        
        // Reached only after all four attempts failed the MD5 check or threw.
        return false;
    }
    
    /**
     * Builds a feedback form whose content is the message followed by one "key:values" line per
     * response header, then posts it GBK-encoded. Any exception from the post is printed and
     * swallowed, so callers never see a reporting failure.
     */
    public static void reportFailure(String message, Map<String, List<String>> headers) {
        Context context = YXGameApiFactory.get().getApplicationContext();
        Map<String, String> fbParams = new HashMap<String, String>();
        fbParams.put("feedbackId", "YOUR_FEEDBACK_ID");
        fbParams.put("productId", "YOUR_PRODUCT_ID");
        fbParams.put("userName", ManifestUtil.getAppName(context));
        fbParams.put("title", "更新Core失败");
        // Combines OS release, brand and model with "|" separators, for example
        // "Android10|brand|model".
        fbParams.put("flash", "Android" + Build.VERSION.RELEASE + "|" + Build.BRAND + "|" + Build.MODEL);
        StringBuilder content = new StringBuilder(1024);
        content.append(message);
        if (headers != null && headers.size() > 0) {
            content.append("\n");
            Set<Entry<String, List<String>>> set = headers.entrySet();
            Entry<String, List<String>> entry;
            for (Iterator<Entry<String, List<String>>> it = set.iterator(); it.hasNext();) {
                entry = it.next();
                // The value list is appended in its toString form.
                content.append(entry.getKey())
                        .append(":")
                        .append(entry.getValue() != null ? entry.getValue() : "")
                        .append("\n");
            }
        }
        fbParams.put("content", content.toString());
        try {
            SDKHttpUtils.getInstance().post(feedbackUrl, "application/x-www-form-urlencoded;", fbParams, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
