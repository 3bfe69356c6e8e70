/*
 * Declares Activity lifecycle hooks on top of CommonInterface. Each one takes the host Activity,
 * except onConfigurationChanged, which gets only the new Configuration.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityCycle extends CommonInterface {

    void onNewIntent(Activity mainActivity, Intent intent);

    void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data);

    void onStart(Activity mainActivity);

    void onRestart(Activity mainActivity);

    void onResume(Activity mainActivity);

    void onPause(Activity mainActivity);

    void onStop(Activity mainActivity);

    void onConfigurationChanged(Configuration newConfig);
}
