package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.util.Logger;

/**
 * Opens the link of an init notice. url_type "1" opens it in the SDK's in-app page
 * (GmPageActivity); any other value hands it to the system browser. An empty url opens nothing.
 */
final class NoticeLink {

    static final String URL_TYPE_IN_APP = "1";

    static void open(Activity activity, String url, String urlType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Compared as text, so a null or unknown urlType goes to the browser.
        if (URL_TYPE_IN_APP.equals(urlType)) {
            CommonSdkManger.getInstance().openGmPage(activity, url);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.d("notice url cannot be opened: " + url);
        }
    }
}
