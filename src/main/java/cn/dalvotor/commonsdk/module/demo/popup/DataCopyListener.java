/*
 * Click handler that copies the popup's data text to the clipboard.
 */
package cn.dalvotor.commonsdk.module.demo.popup;

import android.app.Activity;
import android.view.View;

import cn.dalvotor.commonsdk.module.demo.clipboard.ClipboardHelper;

class DataCopyListener implements View.OnClickListener {
    final DataPopupWindow popup;
    final Activity activity;
     DataCopyListener(DataPopupWindow popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads dataView on each click, so it copies whichever of the upload or result data is
        // shown, as plain text without the color tags.
        ClipboardHelper clipboardHelper = new ClipboardHelper(activity.getApplicationContext(), popup.dataView);
        clipboardHelper.copyToClipboard();
    }
}
