/*
 * Runs on the UI thread after the dialog's values are saved. It shows a toast saying the changed
 * parameters apply once the app is reopened, then closes the dialog.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.widget.Toast;

class ConfigToastRunnable implements Runnable {
    final ConfirmClickListener listener;
     ConfigToastRunnable(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.dialog.activity, "已更改参数，重新打开程序生效", Toast.LENGTH_SHORT).show();
        listener.dialog.dismiss();
    }
}
