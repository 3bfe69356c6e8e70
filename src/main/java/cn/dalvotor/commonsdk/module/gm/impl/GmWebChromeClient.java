/*
 * WebChromeClient for the page activity that copies the page title into the activity's title view
 * and routes file-upload requests to the activity's image picker.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebChromeClient extends WebChromeClient {
    final GmPageActivity activity;

    GmWebChromeClient(GmPageActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        Logger.d("webview title:" + webView.getTitle());
        // Without a network the title view shows a fixed error text instead of the page title.
        if (!GmPageActivity.isNetworkAvailable(webView.getContext())) {
            this.activity.titleView.setText("网络异常");
        } else if (this.activity.titleView != null && !TextUtils.isEmpty(webView.getTitle())) {
            String title = webView.getTitle();
            // Titles longer than 10 characters are cut: a 15-character title becomes its first 10
            // characters plus "...", 13 in all.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            this.activity.titleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true takes ownership of the callback, which is answered later in
        // onActivityResult. The params' accept types are not read, so the picker always asks for
        // images.
        this.activity.openFileChooser(valueCallback);
        return true;
    }
}
