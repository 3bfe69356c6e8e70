/*
 * Holds one core update entry parsed from the server's updateVersion JSON. It carries the APK
 * download URL and the core version string that CoreUpdater compares. It also carries androidKey,
 * which CoreDownloader uses as the expected MD5 of the downloaded file.
 */
package im.yixin.gamesdk.plugin.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
    
    private String downloadUrl;
    private String coreSdk;
    private String androidKey;
    
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getCoreSdk() {
        return coreSdk;
    }
    public void setCoreSdk(String coreSdk) {
        this.coreSdk = coreSdk;
    }
    public String getAndroidKey() {
        return androidKey;
    }
    public void setAndroidKey(String androidKey) {
        this.androidKey = androidKey;
    }

    /**
     * Returns null for empty input, for text that is not valid JSON, or when any of the three keys
     * is missing, since getString throws in that case. A partial entry therefore never yields an
     * object.
     */
    public static UpdateInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            UpdateInfo info = new UpdateInfo();
            info.setDownloadUrl(jsonObj.getString("downloadUrl"));
            info.setCoreSdk(jsonObj.getString("coreSdk"));
            info.setAndroidKey(jsonObj.getString("androidKey"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
