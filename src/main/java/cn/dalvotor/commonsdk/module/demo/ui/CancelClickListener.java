/*
 * Dismisses the environment dialog when its cancel button is clicked.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MySwitchEnvironmentDialog dialog;
     CancelClickListener(MySwitchEnvironmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
