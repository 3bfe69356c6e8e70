package cn.dalvotor.commonsdk.module.advert.loader;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.Timer;

/**
 * 描述：广告登录数据报告者
 */
public class LoginLogUploader {

    private static LoginLogUploader instance;

    /**
     * Null while stopped and non-null while a schedule runs; start and reset both rely on this.
     */
    private Timer timer;

    /**
     * Public and writable, so other code can switch both timer methods on or off after
     * construction.
     */
    public boolean enabled = false;

    /**
     * Package-visible so that LoginLogTask can read it on the Timer thread.
     */
    Context context;

    /**
     * enabled is set only when the config resource exists; without it both timer methods do
     * nothing. Only the application context is kept, as the singleton outlives the activity.
     */
    protected LoginLogUploader(Activity activity){
        this.context = activity.getApplicationContext();
        if (activity.getClass().getResource("/META-INF/dalvotorConfig.properties") == null)
            return;
        enabled = true;
    }

    /**
     * Built from the first activity; later arguments are ignored.
     */
    public static LoginLogUploader getInstance(Activity activity){
        if (instance == null){
            instance = new LoginLogUploader(activity);
        }
        return instance;
    }

    public void start() {
        if (!enabled) return;
        Logger2.log("开启日志登录上传定时器");
        // Already running (login again without reset): keep the one task.
        if (null != timer) return;
        timer = new Timer();
        // First upload 5 minutes after start, then every 300000 ms.
        timer.schedule(new LoginLogTask(this), 5 * 60 * 1000L, 5 * 60 * 1000L);
    }

    /**
     * Stops future runs only; an upload already in progress on the Timer thread is not
     * interrupted.
     */
    public void reset() {
        if (!enabled) return;
        Logger2.log("关闭登录日志上传定时器");
        if (null != timer) {
            // A cancelled Timer cannot be reused, so it is dropped and the next start creates a
            // new one.
            timer.cancel();
            timer = null;
        }
    }

}
