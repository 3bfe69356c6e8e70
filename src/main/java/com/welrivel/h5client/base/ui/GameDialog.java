/*
 * Builds, shows and animates the loading dialog in one call, and returns it for the caller to
 * dismiss.
 */
package com.welrivel.h5client.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameDialog {


    public static Dialog showProgress(Context context, String message, boolean isCancel) {
        MyProgressDialog progressDialog = new MyProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancel);
        progressDialog.setCanceledOnTouchOutside(false);
        // Any dismissal, including a back press when isCancel is true, stops the animation when
        // the dialog closes.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressDialog.stopAnimation();
            }
        });
        progressDialog.show();
        progressDialog.startAnimation();
        return progressDialog;
    }
}
