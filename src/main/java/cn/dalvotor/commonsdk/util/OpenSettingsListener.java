/*
 * Dialog click handler that calls startAppSettings on the stored PermissionUtil, whichever button
 * is pressed.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final PermissionUtil permissionUtil;

    OpenSettingsListener(PermissionUtil permissionUtil) {
        this.permissionUtil = permissionUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionUtil.startAppSettings();
    }

}
