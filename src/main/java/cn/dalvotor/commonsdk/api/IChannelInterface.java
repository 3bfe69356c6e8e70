package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Optional channel hooks: window focus, the screen before relogin and the apk update.
 */
public interface IChannelInterface {
    void onWindowFocusChanged();

    void showReLoginBefore(Activity activity);

    /**
     * Returns nothing; any outcome has to reach the caller through the given Handler.
     */
    void updateApk(Context context, boolean isShowToast, Handler handler);
}
