package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

/**
 * Channel implementations that need the Application's start.
 */
public interface IApplication {
    void initGamesApi(Application application);

    /**
     * Gets both the Application and a separate Context, which need not be the same object.
     */
    void initPluginInAppcation(Application application, Context context);
}
