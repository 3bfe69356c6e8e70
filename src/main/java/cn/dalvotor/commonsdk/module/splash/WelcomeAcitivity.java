/*
 * onCreate hands the activity and a WelcomeCallback to the SDK manager's initWelcomeActivity. The
 * callback calls jumpToMain on either outcome, which opens the configured main activity and
 * finishes this one. showWelcome can show an orientation-specific welcome image with an animation
 * supplied by its caller. onNewIntent forwards new intents to the CommonSdkManger singleton.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.module.sdkmanager.SdkManagerProvider;

/**
 * Lets the SDK manager run its welcome step, then opens the activity named by "dalvotor_MainActivity"
 * when the callback reports either success or failure.
 */
public class WelcomeAcitivity extends Activity {

    /**
     * Returns "" when there is no meta-data or the package cannot be found. It returns null when
     * the "dalvotor_MainActivity" key is absent.
     */
    public String getMainActivityName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData == null ? "" : appInfo.metaData.getString("dalvotor_MainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Unlike SplashActivity, this starts the activity directly on the calling thread rather than
     * posting to the UI thread. If the class is not found, it only prints the stack trace and this
     * activity stays open.
     */
    public void jumpToMain() {
        try {
            String mainActivityName = WelcomeAcitivity.this
                    .getMainActivityName(this);
            Class cls = Class.forName(mainActivityName);
            Intent intent = new Intent(this, cls);
            startActivity(intent);
            WelcomeAcitivity.this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks "dalvotor_welecome_land" or "dalvotor_welecome" by orientation; any other orientation or a
     * missing drawable skips the image and goes straight to the main activity.
     */
    public void showWelcome(Animation animation) {
        int ori = getResources().getConfiguration().orientation;
        int welid = 0;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            welid = getResources().getIdentifier("dalvotor_welecome_land",
                    "drawable", getPackageName());
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            welid = getResources().getIdentifier("dalvotor_welecome", "drawable",
                    getPackageName());
        }

        if (welid == 0) {
            this.jumpToMain();
            return;
        }

        // No listener or timer is attached here, so showing the image does not by itself lead to
        // jumpToMain.
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundResource(welid);
        layout.setAnimation(animation);
        setContentView(layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("dalvotor_common", "WelcomeAcitivity oncreate");
        // The WelcomeCallback calls jumpToMain on both success and failure, so the user reaches
        // the main activity even when the SDK step reports an error.
        SdkManagerProvider.getSdkManager(this).initWelcomeActivity(this, new WelcomeCallback(this));
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonSdkManger.getInstance().onNewIntent(intent);
    }
}
