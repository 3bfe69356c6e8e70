/*
 * Handles the positive button of the install dialog. It opens the unknown-sources settings screen
 * for this package, then dismisses the dialog. The activity stays open to receive
 * onActivityResult.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
	final Go_OPermissionActivity activity;
	
	SettingsClickListener(Go_OPermissionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openUnknownSourceSettings();
		activity.dialog.dismiss();
	}
}
