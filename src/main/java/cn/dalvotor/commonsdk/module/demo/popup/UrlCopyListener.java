/*
 * Click handler that copies the popup's URL text to the clipboard.
 */
package cn.dalvotor.commonsdk.module.demo.popup;

import android.app.Activity;
import android.view.View;

import cn.dalvotor.commonsdk.module.demo.clipboard.ClipboardHelper;

class UrlCopyListener implements View.OnClickListener {
    final DataPopupWindow popup;
    final Activity activity;
     UrlCopyListener(DataPopupWindow popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads urlView when clicked, so the copied URL is the one set when the popup was built.
        ClipboardHelper clipboardHelper = new ClipboardHelper(activity.getApplicationContext(), popup.urlView);
        clipboardHelper.copyToClipboard();
    }
}
