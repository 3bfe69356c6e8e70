/*
 * Decides which core plugin APK is loaded and keeps it current. prepareUpdate asks the update
 * server for the latest core version and compares it with the stored or bundled current version;
 * when the server's version is newer it calls CoreDownloader.download and records the result in
 * upgraded. resolveCoreFile reads that flag, so it must run after prepareUpdate. After a shell
 * upgrade with no fresh download, it wipes the update directory and reinstalls the APK bundled in
 * assets. Otherwise it returns update.apk only when the file matches the MD5 the downloader saved.
 */
package im.yixin.gamesdk.plugin.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.open.sdk.util.SDKHttpUtils;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.Util;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class CoreUpdater {

    private static final String UPDATE_QUERY_URL = "http://updates.example/public/query-update-version?shellSdk=5.1.1";
    private static final String updateDirName = "update";
    private static final String apkName = "update.apk";
    
    /**
     * The same directory CoreDownloader writes update.apk into.
     */
    private File updateDir;
    /**
     * Comes from preferences or, when none is stored, from the assets info file; it is null if
     * neither yields a value.
     */
    private String currentVersion;
    /** 本次检查更新是否成功下载了新的core */
    private boolean upgraded;
    
    public CoreUpdater(Context context) {
        File root = context.getDir("ncggame",Context.MODE_PRIVATE);
        updateDir = new File(root, updateDirName);
        // mkdir is enough here because getDir has already created the root directory.
        updateDir.mkdir();
        currentVersion = loadCurrentVersion(context);
    }

    /**
     * 是否wifi联网
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean wifiConnected = false;
            // No active network gives false. Otherwise only TYPE_WIFI counts, and mobile or other
            // network types return false.
            if(networkInfo != null) {
                YXLog.d(CoreUpdater.class, "network :" + networkInfo.toString());
                if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiConnected = true;
                }
                return wifiConnected;
            }
            YXLog.d(CoreUpdater.class, "network :" + networkInfo);
            return false;
        } catch (Exception e) {
            // Any exception while querying the connectivity service is logged and treated as not
            // being on Wi-Fi.
            YXLog.e(CoreUpdater.class, "network error:", e);
            return false;
        }
    }

    /**
     * Returns false only when the query or parsing throws or the download fails. A response
     * without a success code, with no update info, or with a version that is not newer counts as
     * success with nothing to do.
     */
    public boolean prepareUpdate() {
        YXLog.d(CoreUpdater.class, "start core prepareUpdate");
        try {
            String resp = SDKHttpUtils.getInstance().getByParams(UPDATE_QUERY_URL, null, null);
            YXLog.d(CoreUpdater.class, "prepareUpdate resp:" + resp);
            JSONObject respJson = new JSONObject(resp);
            int code = -1;
            if (respJson.has("code")) {
                code = respJson.getInt("code");
            }
            // Both 1 and 200 are accepted as success. A missing code stays -1 and falls through to
            // return true.
            if ((code == 1 || code == 200) && respJson.has("updateVersion")) {
                String updateVerJson = respJson.getString("updateVersion");
                UpdateInfo info = UpdateInfo.fromJson(updateVerJson);
                if (info == null) {
                    return true;
                }
                // If coreSdk is not newer than currentVersion, no download happens and upgraded
                // stays false.
                boolean needUpgrade = Util.isNewVersion(info.getCoreSdk(), currentVersion);
                if (!needUpgrade) {
                    return true;
                }
                YXLog.d(CoreUpdater.class, "coresdk needUpgrade:" + needUpgrade);
                // resolveCoreFile reads upgraded, so this call must finish before that method
                // runs.
                upgraded = CoreDownloader.download(info);
                return upgraded;
            }
            return true;
        } catch (Exception e) {
            YXLog.e(CoreUpdater.class, "check core update error:", e);
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * Removes the whole update directory and the saved MD5 together.
     */
    public void clearUpdate() {
        FileUtil.delete(updateDir);
        PreferenceUtil.clearUpdateMD5();
    }
    
    public File resolveCoreFile() {
        // Shell升级过且本次没有下载新core时，使用assets里的文件
        boolean isShellUpgrade = PreferenceUtil.isShellSDKUpgrade();
        // If a shell upgrade is flagged and this run downloaded nothing, any older downloaded core
        // is discarded in favour of the bundled one. Otherwise the downloaded file is returned if
        // it passes the MD5 check, or null.
        if (!upgraded && isShellUpgrade) {
            YXLog.i(CoreUpdater.class, "shell sdk upgrade");
            // 如果当前检查更新失败，清除下检查更新下载的文件
            clearUpdate();
            installAssetCore();
            // The path is returned unchecked, because the file was just copied from assets and no
            // MD5 is stored for it.
            return getApkFile(false);
        } else {
            return getApkFile(true);
        }
    }
    
    /**
     * With checkMD5 false, the path is returned whether or not the file exists. With true, it is
     * returned only if the file exists and matches the saved MD5, otherwise null.
     */
    public File getApkFile(boolean checkMD5) {
        File updateFile = new File(updateDir, apkName);
        if (checkMD5) {
            boolean exist = updateFile.exists();
            YXLog.d(CoreUpdater.class, "update exist : " + exist);
            if (exist && isApkValid(updateFile)) {
                return updateFile;
            }
            return null;
        }
        return updateFile;
    }
    
    public void installAssetCore() {
        try {
            // An IOException is only printed, so callers cannot tell whether the copy happened.
            InputStream is = PluginManager.getInstance().getContext().getAssets().open("ncggame/core.apk");
            FileUtil.copyFile(is, getApkFile(false));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 更新文件的MD5校验
     */
    private boolean isApkValid(File apkFile) {
        // The saved MD5 is written by CoreDownloader after a verified download, and removed by
        // clearUpdate and markShellUpdated.
        String md5 = PreferenceUtil.getUpdateMD5();
        String fileMd5 = FileUtil.getFileMD5(apkFile);
        YXLog.d(CoreUpdater.class, "updateMD5:" + md5 + ", fileMD5:" + fileMd5);
        return TextUtils.equals(md5.toLowerCase(), fileMd5.toLowerCase());
    }
    
    /**
     * Records the shell version and drops the saved MD5, so the existing update.apk no longer has
     * a stored hash to match.
     */
    public void markShellUpdated() {
        PreferenceUtil.updateShellVer();
        PreferenceUtil.clearUpdateMD5();
    }

    /**
     * A non-empty stored core version takes priority. Otherwise coreVersion is read from the
     * assets properties file ncggame/info, and null is returned if that file cannot be read or
     * lacks the key.
     */
    private String loadCurrentVersion(Context context) {
        String version = PreferenceUtil.getCurrentCoreVer();
        YXLog.e(CoreUpdater.class, "has init core version: " + version);
        boolean hasInit = !TextUtils.isEmpty(version);
        if(hasInit) {
            return version;
        }
        try {
            InputStream ins = context.getAssets().open("ncggame/info");
            Properties prop = new Properties();
            prop.load(ins);
            version = prop.getProperty("coreVersion");
            YXLog.d(CoreUpdater.class, "readApkCoreVersion " + version);
        } catch (IOException e) {
            e.printStackTrace();
            YXLog.e(CoreUpdater.class, "readApkCoreVersion error", e);
        }
        return version;
    }
}
