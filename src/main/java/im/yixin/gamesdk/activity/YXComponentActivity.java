package im.yixin.gamesdk.activity;

import android.app.Activity;

/**
 * 宿主Manifest中声明的占位Activity(透明主题), 启动插件Activity时intent指向它;
 * 创建时PluginInstrumentation把它换成插件中的真实Activity
 */
public class YXComponentActivity extends Activity {
}
