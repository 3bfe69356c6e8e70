/*
 * Application base class that makes the SDK's start-up calls in the order the facade needs.
 */
package cn.dalvotor.commonsdk;

import android.app.Application;
import android.content.Context;

/**
 *  游戏自定义Application 集成此自定义application来 初始化 渠道sdk
 */

public class DalvotorSdkApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super, so MultiDex and the shared manager exist before onCreate.
        CommonSdkManger.getInstance().attachBaseContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        CommonSdkManger.getInstance().initGamesApi(this);
        super.onCreate();
    }

}
