/*
 * Stand-in for the Yixin open SDK (not served by any registry): the message the Yixin app
 * broadcasts to apps, e.g. when it starts. Carried in the intent's extras:
 *   YixinConstants.KEY_CONTENT      "yixin://<command>?appid=<appId>"
 *   YixinConstants.KEY_APP_PACKAGE  the sending app's package (im.yixin)
 *   YixinConstants.KEY_SDK_VERSION  long
 * A test builds one with new YXMessageProtocol(command, appId, appPackage, sdkVersion).fillIntent(intent).
 * The check sum of the real protocol is not verified here: its salt is a redacted placeholder.
 */
package im.yixin.open.sdk.channel;

import android.content.Intent;
import android.net.Uri;

import im.yixin.open.sdk.util.YixinConstants;

public class YXMessageProtocol {

    private final String command;
    private final String appId;
    private final String appPackage;
    private final long sdkVersion;

    public YXMessageProtocol(String command, String appId, String appPackage, long sdkVersion) {
        this.command = command;
        this.appId = appId;
        this.appPackage = appPackage;
        this.sdkVersion = sdkVersion;
    }

    /**
     * null when the intent carries no protocol content
     */
    public static YXMessageProtocol parseProtocol(Intent intent) {
        if (intent == null) {
            return null;
        }
        String content = intent.getStringExtra(YixinConstants.KEY_CONTENT);
        if (content == null || !content.startsWith(YixinConstants.PROTOCOL_PREFIX)) {
            return null;
        }
        Uri uri = Uri.parse(content);
        return new YXMessageProtocol(uri.getHost(), uri.getQueryParameter("appid"),
                intent.getStringExtra(YixinConstants.KEY_APP_PACKAGE),
                intent.getLongExtra(YixinConstants.KEY_SDK_VERSION, 0));
    }

    public Intent fillIntent(Intent intent) {
        String content = YixinConstants.PROTOCOL_PREFIX + command + (appId != null ? "?appid=" + Uri.encode(appId) : "");
        intent.putExtra(YixinConstants.KEY_CONTENT, content);
        intent.putExtra(YixinConstants.KEY_APP_PACKAGE, appPackage);
        intent.putExtra(YixinConstants.KEY_SDK_VERSION, sdkVersion);
        return intent;
    }

    public boolean isValid() {
        return !YXMessageUtil.isBlank(command) && !YXMessageUtil.isBlank(appPackage);
    }

    public String getCommand() {
        return command;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getSdkVersion() {
        return sdkVersion;
    }
}
