/*
 * Chrome client for the payment WebView. It keeps the owning activity and hands JavaScript alerts
 * to the default WebChromeClient handling, which shows WebView's standard alert dialog.
 */
package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {

    final DalvotorActivity activity;

    ChromeClient(DalvotorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
