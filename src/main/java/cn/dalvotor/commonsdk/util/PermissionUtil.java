package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * 运行时权限工具：检查、申请权限，以及引导用户去系统设置页打开权限。
 */
public class PermissionUtil {

    static int REQUEST_CODE_PERMISSION = 0x99;
    Activity mActivity;

    PermissionUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 系统权限管理页面
     *
     * @param activity
     */
    public static void goToSetting(Activity activity) {
        // A new PermissionUtil is built per dialog only to carry the activity to the settings
        // listener.
        new AlertDialog.Builder(activity)
                .setTitle("权限授权")
                .setMessage("为了更好的体验游戏，请点击\"权限\"，打开所必要的电话手机信息权限。感谢您的支持")
                .setNegativeButton("退出游戏", new FinishActivityListener(activity))
                .setPositiveButton("确定", new OpenSettingsListener(new PermissionUtil(activity)))
                .show();
    }

    void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" uri opens this app's own details page rather than the general settings
        // page.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }

    /**
     * Before Android M permissions are granted at install time, so there is no rationale to show.
     */
    public static boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Checks this process's own pid and uid, so the answer is what the app itself holds.
        boolean result = context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            // A permission that is declared but not yet granted at runtime also lands here, so
            // this hint can show for declared permissions too.
            Logger.d("请在AndroidManifest.xml文件中添加:\n" + "<uses-permission android:name=\"" + permission + "\" />");
        }
        return result;
    }

    /**
     * The result comes back through the activity's onRequestPermissionsResult. Before Android M
     * nothing is asked, since every declared permission is already granted.
     */
    public static void requestPermissions(Activity activity, String[] permissionlist, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissionlist, requestCode);
        }
    }
}
