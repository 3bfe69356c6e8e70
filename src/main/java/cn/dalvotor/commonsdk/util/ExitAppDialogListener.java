/*
 * Dialog click handler that ends the whole process with System.exit(0), whichever button was
 * pressed; it keeps the PermissionUtil it was built with.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final PermissionUtil permissionUtil;

    ExitAppDialogListener(PermissionUtil permissionUtil) {
        this.permissionUtil = permissionUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
