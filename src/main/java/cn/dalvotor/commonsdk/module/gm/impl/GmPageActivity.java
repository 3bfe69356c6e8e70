/*
 * Full-screen in-app web page that loads the URL passed in the "gm_url" extra. onCreate inflates a
 * layout and looks up its views by resource name, wires the back and close controls, then
 * configures the WebView and attaches the client classes that handle navigation, titles and file
 * choosing. File uploads from the page come through openFileChooser, which starts a picker with
 * request code 2. onActivityResult then hands the picked Uri to the stored callback.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.Logger;

public class GmPageActivity extends Activity {
    TextView titleView;
    private WebView webView;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageAboveL;
    private String url;

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shared by the back button and the system back key. It pops one WebView history entry, or
     * finishes when the view is missing or has nothing to go back to.
     */
    final void goBackOrFinish() {
        if (this.webView == null || !this.webView.canGoBack()) {
            finish();
        } else {
            this.webView.goBack();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(Context context) {
        // The id is resolved by name at runtime, so the inflated layout must contain a view with
        // the id "webview".
        WebView webView = findViewById(this.getResources().getIdentifier("webview", "id", this.getPackageName()));
        this.webView = webView;
        webView.setVisibility(View.VISIBLE);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setSavePassword(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath(context.getCacheDir().getAbsolutePath());
        // Mixed content is allowed only above Lollipop, i.e. API 22 and later; older levels keep
        // the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new GmWebViewClient(this));
        this.webView.setWebChromeClient(new GmWebChromeClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("webview onActivityResult");
        if (this.webView != null) {
            // Code 1 delivers a single Uri, which is null when the picker was cancelled or
            // returned no data.
            if (requestCode == 1) {
                Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
                if (this.uploadMessage == null) {
                    return;
                }
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                this.uploadMessage.onReceiveValue(uri);
                // Cleared after delivery so each stored callback is answered once.
                this.uploadMessage = null;
            } else if (requestCode == 2) {
                Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
                if (this.uploadMessageAboveL == null) {
                    return;
                }
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                // A cancelled pick still answers with an empty array, so the page's pending
                // chooser request is completed.
                if (uri != null) {
                    this.uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                } else {
                    this.uploadMessageAboveL.onReceiveValue(new Uri[0]);
                }
                this.uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra("gm_url");
        Logger.d(url);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.getResources().getIdentifier("zjwl_common_webview_page", "layout", this.getPackageName()));
        ((Button) this.findViewById(this.getResources().getIdentifier("zjwl_webview_back", "id", getPackageName())))
                .setOnClickListener(new BackClickListener(this));
        this.titleView = this.findViewById(this.getResources().getIdentifier("zjwl_webview_title", "id", this.getPackageName()));
        ((ImageView) this.findViewById(this.getResources().getIdentifier("zjwl_close", "id", this.getPackageName())))
                .setOnClickListener(new CloseClickListener(this));
        this.initWebView(this);
    }

    /**
     * Keeps the WebView's callback for onActivityResult and opens a chooser restricted to image
     * content; request code 2 selects the array branch there.
     */
    void openFileChooser(ValueCallback uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent intent2 = new Intent(Intent.ACTION_CHOOSER);
        intent2.putExtra(Intent.EXTRA_INTENT, intent);
        intent2.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(intent2, 2);

    }
}
