/*
 * Dialog click handler that finishes the Activity given at construction, whichever button is
 * pressed, without ending the process.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final Activity activity;

    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
