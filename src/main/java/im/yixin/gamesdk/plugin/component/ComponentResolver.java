package im.yixin.gamesdk.plugin.component;

import android.content.pm.ActivityInfo;

import im.yixin.gamesdk.activity.YXComponentActivity;

/**
 * 为插件Activity选择宿主Manifest中声明的占位Activity
 */
public class ComponentResolver {

    /**
     * 插件Activity都由同一个占位Activity承载, 真正的类由PluginInstrumentation.newActivity创建
     */
    public Class<?> getStubActivityClass(ActivityInfo ai) {
        // Every plugin Activity maps to this one stub, whatever ActivityInfo is passed.
        return YXComponentActivity.class;
    }
}
