package cn.dalvotor.commonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Toasts for the H5 client and the window manager for floating views.
 */
public class UIUtil {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The long variant; toastShortOnMain differs only in LENGTH_SHORT. Both post to the main
     * looper through ToastUtil.
     */
    public static void toastOnMain(Activity activity, String msg) {
        ToastUtil.show(activity, msg, Toast.LENGTH_LONG);
    }

    public static void toastShortOnMain(Activity activity, String msg) {
        ToastUtil.show(activity, msg, Toast.LENGTH_SHORT);
    }
}
