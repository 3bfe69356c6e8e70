/*
 * Confirm handler that copies the dialog's app ID, game ID and channel ID fields, along with its
 * environment choice, into the shared config. It then posts ConfigToastRunnable to the UI thread.
 */
package cn.dalvotor.commonsdk.module.demo.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MySwitchEnvironmentDialog dialog;
     ConfirmClickListener(MySwitchEnvironmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.configInfo.setAppId(dialog.appIdInput.getText().toString());
        dialog.configInfo.setGameId(dialog.gameIdInput.getText().toString());
        dialog.configInfo.setChannelId(dialog.channelIdInput.getText().toString());
        // A checked test radio selects the test environment; any other state, including the
        // official radio, stores false.
        dialog.configInfo.setTestEnvironment(dialog.testRadio.isChecked());
        dialog.activity.runOnUiThread(new ConfigToastRunnable(this));

    }
}
