package com.welrivel.h5client.base.ui;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that hosts the H5 game. The page talks to the client through JavaScript
 * (window.dalvotorWebview / jsBridge), so JavaScript is switched on here; nothing else does.
 */
public class GameWebView extends WebView {

    public GameWebView(Context context) {
        super(context);
        // Set in the constructor so scripts are enabled before any page loads.
        getSettings().setJavaScriptEnabled(true);
    }
}
