/*
 * WebView client for the payment page. It cancels any load that reports an SSL certificate error,
 * so that page stops rather than continuing.
 */
package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslWebViewClient extends WebViewClient {
    final DalvotorActivity activity;

    SslWebViewClient(DalvotorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
