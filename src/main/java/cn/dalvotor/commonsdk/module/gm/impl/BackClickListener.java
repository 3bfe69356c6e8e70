/*
 * Click listener that steps the page's WebView back one entry, or closes the page when there is no
 * history.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GmPageActivity activity;

    BackClickListener(GmPageActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBackOrFinish();
    }
}
