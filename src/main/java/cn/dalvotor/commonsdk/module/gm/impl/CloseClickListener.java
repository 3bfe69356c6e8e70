/*
 * Click listener that closes the hosting page activity outright, ignoring any WebView history.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GmPageActivity activity;

    CloseClickListener(GmPageActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
