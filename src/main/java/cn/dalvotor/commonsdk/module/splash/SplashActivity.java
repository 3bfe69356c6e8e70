/*
 * onCreate makes the window fullscreen, stores the activity in the activity field and calls
 * showSplash. There are two ways to reach jumpToMain: SplashAnimationListener calls it when the
 * one-second animation ends, and SplashHandler calls it from a message sent three seconds later.
 * Only the second checks the splashDone flag, which the first sets. jumpToMain always posts
 * JumpToMainRunnable to the UI thread.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * Shows the drawable named by the "splashScreen" meta-data for about one second, then starts the
 * activity named by "dalvotor_MainActivity" and finishes itself.
 */
public class SplashActivity extends Activity {
    /**
     * This is the activity that jumpToMain and JumpToMainRunnable work through. It is set in
     * onCreate and is null until then.
     */
    protected Activity activity;

    /**
     * Only SplashAnimationListener sets this to true. SplashHandler reads it so that the delayed
     * message does nothing once the animation has already started the main activity.
     */
    boolean splashDone = false;

    /**
     * 显示闪屏
     */
    @SuppressLint("NewApi")
    private void showSplash() {
        @SuppressWarnings("deprecation")
        int ori = getResources().getConfiguration().orientation;
        String splashDrawable = this.getMetaDataString(this, "splashScreen");
        Logger.d("splashScreen:" + splashDrawable);
        int splashid = 0;
        // Only landscape and portrait look up the drawable; any other orientation, or no
        // splashScreen meta-data, leaves splashid at 0 and skips straight to the main activity.
        if (splashDrawable != null && (ori == Configuration.ORIENTATION_LANDSCAPE
                || ori == Configuration.ORIENTATION_PORTRAIT)) {
            splashid = getResources().getIdentifier(splashDrawable, "drawable", getPackageName());
        }

        if (splashid == 0) {
            this.jumpToMain();
            return;
        }

        LinearLayout welcome = null;
        // The alpha goes from 1 to 1, so the image stays fully visible. The animation only acts as
        // a 1000 ms timer whose end triggers the jump.
        Animation animation = new AlphaAnimation(1.0F, 1.0F);
        animation.setDuration(1000L);

        animation.setAnimationListener(new SplashAnimationListener(this));
        welcome = new LinearLayout(this);
        welcome.setBackgroundResource(splashid);
        welcome.setAnimation(animation);
        setContentView(welcome);
        // Fallback in case the animation never ends (e.g. the view is not drawn).
        handler.sendEmptyMessageDelayed(0, 3000L);
    }


    public String getMainActivityName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns "" when the package has no meta-data or cannot be found. It returns null
            // when meta-data exists but has no "dalvotor_MainActivity" key.
            return appInfo.metaData == null ? "" : appInfo.metaData.getString("dalvotor_MainActivity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

    }

    public String getMetaDataString(Context context, String key) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup as getMainActivityName, but for any key: "" when there is no meta-data
            // bundle, and null when the key is absent. showSplash only treats null as "no splash".
            return appInfo.metaData == null ? "" : appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    protected void jumpToMain() {
        this.activity.runOnUiThread(new JumpToMainRunnable(this));
    }

    /**
     * The handler is bound to the main looper, so the fallback message runs on the UI thread. It
     * is created as a field initializer, which means it exists before onCreate calls showSplash.
     */
    Handler handler = new SplashHandler(this, Looper.getMainLooper());

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must be assigned before showSplash, because showSplash can call jumpToMain at once
        // when there is no drawable, and jumpToMain dereferences this field.
        this.activity = this;
        showSplash();
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
