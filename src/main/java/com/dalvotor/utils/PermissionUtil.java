/*
 * Permission helpers for an Activity: a dialog that either finishes the activity or opens its
 * system settings page, plus static check and request methods that reach ContextCompat and
 * ActivityCompat by reflection, trying the support library first and AndroidX second. When neither
 * library is present the check reports granted and the request does nothing. Reflection errors are
 * logged rather than thrown.
 */
package com.dalvotor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.dalvotor.utils.futils.FLogger;

import java.lang.reflect.Method;

public class PermissionUtil {

    private static int REQUEST_CODE_PERMISSION = 0x99;
    private int REQUEST_READPHONE = 1;
    private Activity mActivity;
    /**
     * 系统权限管理页面
     *
     * @param activity
     */
    public static void goToSetting(final Activity activity) {
        // The negative button finishes only this activity; the positive one opens the app's
        // details page in system settings, where the user can grant permissions by hand.
        new AlertDialog.Builder(activity)
                .setTitle("权限授权")
                .setMessage(
                        "为了更好的体验游戏，请点击\"权限\"，打开所必要的电话手机信息权限。感谢您的支持")
                .setNegativeButton("退出游戏",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                activity.finish();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package: URI scheme selects this app's entry on the details
                                // screen.
                                intent.setData(Uri.parse("package:"
                                        + activity.getPackageName()));
                                activity.startActivity(intent);
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Returns true for an empty array, since no result can fail the loop.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // 验证是否所有权限都已经通过
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the same settings page as goToSetting, but for mActivity.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Starts true, so a missing compat library, or a reflection error before the comparison,
        // counts as granted.
        boolean result = true;

        try {
            Class<?> clazz = null;
            try {
                clazz = Class.forName("android.support.v4.content.ContextCompat");
            } catch (Exception e) {
            }
            if (null == clazz) {
                try {
                    clazz = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception e) {
                }
            }
            if (null == clazz) {
                return true;
            }
            Method method = clazz.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            Object object = method.invoke(null, context, permission);
            // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1);
            // unboxing turns it into the int compared next.
            int rest = (Integer) object;
            result = rest == PackageManager.PERMISSION_GRANTED;
            if (result == false) {
                // A denial is logged as a hint to declare the permission in the manifest, though
                // it can also mean the user has not granted it at runtime.
                FLogger.d("请在AndroidManifest.xml文件中添加:\n" + "<uses-permission android:name=\"" + permission + "\" />");
            }
        } catch (Exception e) {
            FLogger.d("Exception while check has permission " + permission + " Exception:" + e);
        }
        return result;
    }

    public static void requestPermissions(Activity context, String[] permissionlist, int requestCode) {

        try {
            Class<?> clazz = null;
            try {
                clazz = Class.forName("android.support.v4.app.ActivityCompat");
            } catch (Exception e) {
            }
            if (null == clazz) {
                try {
                    clazz = Class.forName("androidx.core.app.ActivityCompat");
                } catch (Exception e) {
                }
            }
            if (null == clazz) {
                return;
            }
            // getMethod needs the exact parameter types, Activity, String[] and int, to resolve
            // the static overload.
            Method method = clazz.getMethod("requestPermissions", new Class[]{Activity.class, String[].class, int.class});
            // The outcome arrives later in the activity's onRequestPermissionsResult with the same
            // requestCode.
            method.invoke(null, context, permissionlist, requestCode);
        } catch (Exception e) {
            FLogger.d(" Exception:" + e);
        }
    }

}
