package cn.dalvotor.commonsdk.api;

import android.app.Activity;

/**
 * Channel implementations with their own welcome screen.
 */
public interface IWelcome {
    /**
     * The result comes back through the callback, not as a return value.
     */
    void initWelcomeActivity(Activity activity, DALVOTORCallback callback);
}
