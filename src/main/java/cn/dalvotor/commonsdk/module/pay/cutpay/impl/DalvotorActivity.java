/*
 * Shows a payment page in a WebView. onCreate inflates a layout found by resource name and reads
 * the target address from the "url" intent extra. It then wires the close button, the SSL client
 * and the chrome client, configures the WebView settings and loads the page with a fixed
 * User-Agent header. Every view and layout lookup uses getIdentifier against the host package, so
 * the host must ship those resource names. Leaving through the close button returns result code 1.
 */
package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 切入支付使用的WebView
 *
 */
@SuppressLint("NewApi")
public class DalvotorActivity extends Activity {


    private String commonPrefix = "dalvotor_common";
    private Activity activity;
    ImageView closeButton;
    WebView webView;
    String url;
    /**
     * Extra request headers sent only with the first load; onCreate adds the User-Agent entry just
     * before loading.
     */
    Map headers = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time, so "dalvotor_commonsdk_cut" must exist in the
        // host package or setContentView fails.
        setContentView(getResources().getIdentifier(commonPrefix+"sdk_cut","layout",getPackageName()));
        // Loaded with the headers at the end of onCreate, once the WebView is set up.
        url = getIntent().getStringExtra("url");

        activity = this;
        //获取控件
        webView = findViewById(getResources().getIdentifier("dalvotor_webview","id",getPackageName()));
        closeButton = findViewById(getResources().getIdentifier("dalvotor_img_btn_close","id",getPackageName()));

        //关闭点击
        closeButton.setOnClickListener(new CloseClickListener(this));

        webView.setWebViewClient(new SslWebViewClient(this));

        webView.setWebChromeClient(new ChromeClient(this));
        WebSettings settings = webView.getSettings();

        // Mixed content mode exists only from API 21 on. In compatibility mode the WebView may
        // still load some insecure subresources on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Loads never use the cache, even though app cache and database storage are switched on
        // above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        //允许访问文件
        settings.setAllowFileAccess(true);
        JsInterface jsInterface = new JsInterface(this,this);

        // Scripts in the loaded page reach this bridge object through the global name "webView".
        webView.addJavascriptInterface(jsInterface,"webView");
        headers.put("User-Agent","Android");
        webView.loadUrl(url, headers);
    }

}
