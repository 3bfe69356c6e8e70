/*
 * Navigation policy for the page's WebView. tel: links are sent to a system intent, and other
 * non-web schemes are swallowed. Web links are either left to the WebView or loaded explicitly,
 * depending on back history and the last hit test.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebViewClient extends WebViewClient {
    final GmPageActivity activity;

    GmWebViewClient(GmPageActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Logger.d("onPageFinished");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Logger.d("onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        Logger.d("hitTestResult = " + hitTestResult);
        Logger.d("url = " + url);
        // tel: links go to whatever activity handles ACTION_VIEW and are not loaded in the page.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.activity.startActivity(intent);
            return true;
        } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            return true;
        } else {
            // With no back history, as on the first page, or with no hit result, returning false
            // lets the WebView load the URL itself.
            if (!webView.canGoBack() || hitTestResult == null) {
                Logger.d("!view.canGoBack()");
                return false;
            } else if (hitTestResult == null || hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                if (hitTestResult != null && hitTestResult.getExtra().contains("help.portal.example")) {
                    return false;
                }
                webView.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }
    }
}
