/*
 * Dialog click handler that requests the permissions captured at construction again. It uses the
 * PermissionUtil's activity and PermissionUtil's shared request code, so the result comes back
 * tagged with that code.
 */
package cn.dalvotor.commonsdk.util;

import android.content.DialogInterface;

class RequestPermissionListener implements DialogInterface.OnClickListener {
    final PermissionUtil permissionUtil;
    final String[] permissions;

    RequestPermissionListener(PermissionUtil permissionUtil,String[] permissions) {
        this.permissionUtil = permissionUtil;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissions(permissionUtil.mActivity, permissions,PermissionUtil.REQUEST_CODE_PERMISSION);
    }
}
