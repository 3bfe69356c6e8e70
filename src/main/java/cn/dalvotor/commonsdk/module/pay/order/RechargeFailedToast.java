/*
 * Runnable with the same fixed long-toast message and behaviour as RechargeFailedNotice;
 * Toast.makeText needs it to run on a thread with a Looper, such as the UI thread.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.app.Activity;
import android.widget.Toast;

final class RechargeFailedToast implements Runnable {
    final Activity activity;

    RechargeFailedToast(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity,
                "\u5145\u503c\u5931\u8d25\uff0c\u8bf7\u518d\u6b21\u70b9\u51fb\u5145\u503c\u6863\u4f4d\u3002\u5982\u4f9d\u65e7\u672a\u5230\u8d26\uff0c\u8bf7\u8054\u7cfbGM",
                Toast.LENGTH_LONG).show();
    }
}
