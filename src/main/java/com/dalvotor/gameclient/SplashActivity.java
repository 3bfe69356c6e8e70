/*
 * Shows a full-screen splash image and then hands over to MainActivity. onCreate strips the title
 * and action bar, then initView looks up a splash drawable by name. If none is found it goes
 * straight on; otherwise a one-second animation on a plain layout triggers goGameActivity when it
 * ends. The handler offers a second, message-driven route to the same hand-off. goGameActivity
 * first checks that the class named in the manifest meta-data can be loaded, and only then starts
 * MainActivity and finishes the splash.
 */
package com.dalvotor.gameclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvotor.utils.futils.StringUtils;
import com.brilalix.dalvotor.R;

/**
 * 欢迎页：欢迎页可个性化处理，可根据应用需求自定义欢迎页。
 */
public class SplashActivity extends Activity {


    private static View splashview;

    /**
     * Message 1000 is the delayed hand-off signal posted by initView's layout branch; other
     * message codes are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1000) {
                goGameActivity();
            }

        };

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, which is why it precedes
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null)
            getActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }


    public void goGameActivity() {

        try {
            // Loads the class named by the manifest meta-data only as a check; a
            // ClassNotFoundException skips the launch and leaves the splash open. The intent
            // itself always targets MainActivity.
            Class.forName(getMainActivityName(this));
            Intent subIntent = new Intent(SplashActivity.this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity instance in the task
            // before it is shown.
            subIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            subIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(subIntent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the dalvotor_MainActivity string from the application meta-data; returns an empty
     * string when the package lookup fails.
     */
    public String getMainActivityName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String mainactivity = applicationInfo.metaData.getString("dalvotor_MainActivity");
            return mainactivity;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @SuppressLint("NewApi")
	private void initView() {
        String splash_name = "";
        if (StringUtils.isEmpty(splash_name)) {
            int splashimg = 0;
            int orientation = this.getResources().getConfiguration()
                    .orientation;
            // Both orientations look up the same drawable name; getIdentifier returns 0 when no
            // such drawable exists in the package.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                splashimg = this.getResources().getIdentifier(
                        "dalvotor_splash", "drawable", this.getPackageName());
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                splashimg = this.getResources().getIdentifier(
                        "dalvotor_splash", "drawable", this.getPackageName());
            }
            if (splashimg == 0) {
                goGameActivity();
                return;
            }

            // Alpha goes from 1.0 to 1.0, so nothing visibly fades; the animation acts only as a
            // one-second timer whose end triggers the hand-off.
            AlphaAnimation splashAnimation = new AlphaAnimation(1.0f, 1.0f);
            splashAnimation.setDuration(1000);
            splashAnimation.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    goGameActivity();
                }
            });
            LinearLayout splashLayout = new LinearLayout(this);

            splashLayout.setBackgroundResource(splashimg);
            splashLayout.setAnimation(splashAnimation);
            setContentView(splashLayout);
        } else {
            setContentView(R.layout.splash_layout);
            ImageView splash_img = (ImageView) findViewById(R.id.splash_img);

            splash_img.setImageResource(getResources().getIdentifier(
                    "", "drawable", getPackageName()));
            handler.sendEmptyMessageDelayed(1000, 1000);
        }

    }
}
