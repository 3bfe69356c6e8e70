/*
 * Wraps an existing Instrumentation and forwards every overridden lifecycle, monitoring, input and
 * profiling call straight to it, so the wrapper by itself leaves that behaviour unchanged. The
 * four execStartActivity overloads log the intent and reach the delegate's method of the same
 * signature through MethodUtils reflection. A RuntimeException found as the cause of a failure is
 * rethrown; any other failure is logged and gives null. redirectIntent rewrites an intent aimed at
 * a plugin activity so it targets a stub activity chosen by the ComponentResolver, storing the
 * real activity name and plugin id as an ActivityExtra under "flag_act_fp". The single delegate,
 * fixed at construction, is the only state all these calls share.
 */
package im.yixin.gamesdk.plugin.hook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.component.ComponentResolver;
import im.yixin.gamesdk.plugin.loader.ActivityExtra;
import im.yixin.gamesdk.plugin.loader.PluginInfo;
import im.yixin.util.YXLog;
import im.yixin.util.reflect.MethodUtils;

public class InstrumentationWrapper extends Instrumentation {
    /**
     * The instrumentation that receives every forwarded call; it is assigned only in the
     * constructor, so a null passed there makes each forwarded call fail with a
     * NullPointerException.
     */
    private Instrumentation delegate;
    public InstrumentationWrapper(Instrumentation delegate) {
        this.delegate = delegate;
    }
    /**
     * Every override from here down to getUiAutomation only forwards to the delegate and returns
     * its result unchanged; the wrapper adds no state and no extra steps of its own.
     */
    @Override
    public void onCreate(Bundle arguments) {
        delegate.onCreate(arguments);
    }
    @Override
    public void start() {
        delegate.start();
    }
    @Override
    public void onStart() {
        delegate.onStart();
    }
    @Override
    public boolean onException(Object obj, Throwable e) {
        return delegate.onException(obj, e);
    }
    @Override
    public void sendStatus(int resultCode, Bundle results) {
        delegate.sendStatus(resultCode, results);
    }
    @Override
    public void finish(int resultCode, Bundle results) {
        delegate.finish(resultCode, results);
    }
    @Override
    public void setAutomaticPerformanceSnapshots() {
        delegate.setAutomaticPerformanceSnapshots();
    }
    @Override
    public void startPerformanceSnapshot() {
        delegate.startPerformanceSnapshot();
    }
    @Override
    public void endPerformanceSnapshot() {
        delegate.endPerformanceSnapshot();
    }
    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }
    @Override
    public Context getContext() {
        return delegate.getContext();
    }
    @Override
    public ComponentName getComponentName() {
        return delegate.getComponentName();
    }
    @Override
    public Context getTargetContext() {
        return delegate.getTargetContext();
    }
    @Override
    public boolean isProfiling() {
        return delegate.isProfiling();
    }
    @Override
    public void startProfiling() {
        delegate.startProfiling();
    }
    @Override
    public void stopProfiling() {
        delegate.stopProfiling();
    }
    @Override
    public void setInTouchMode(boolean inTouch) {
        delegate.setInTouchMode(inTouch);
    }
    @Override
    public void waitForIdle(Runnable recipient) {
        delegate.waitForIdle(recipient);
    }
    @Override
    public void waitForIdleSync() {
        delegate.waitForIdleSync();
    }
    @Override
    public void runOnMainSync(Runnable runner) {
        delegate.runOnMainSync(runner);
    }
    @Override
    public Activity startActivitySync(Intent intent) {
        return delegate.startActivitySync(intent);
    }
    @Override
    public void addMonitor(ActivityMonitor monitor) {
        delegate.addMonitor(monitor);
    }
    @Override
    public ActivityMonitor addMonitor(IntentFilter filter, ActivityResult result, boolean block) {
        return delegate.addMonitor(filter, result, block);
    }
    @Override
    public ActivityMonitor addMonitor(String cls, ActivityResult result, boolean block) {
        return delegate.addMonitor(cls, result, block);
    }
    @Override
    public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        return delegate.checkMonitorHit(monitor, minHits);
    }
    @Override
    public Activity waitForMonitor(ActivityMonitor monitor) {
        return delegate.waitForMonitor(monitor);
    }
    @Override
    public Activity waitForMonitorWithTimeout(ActivityMonitor monitor, long timeOut) {
        return delegate.waitForMonitorWithTimeout(monitor, timeOut);
    }
    @Override
    public void removeMonitor(ActivityMonitor monitor) {
        delegate.removeMonitor(monitor);
    }
    @Override
    public boolean invokeMenuActionSync(Activity targetActivity, int id, int flag) {
        return delegate.invokeMenuActionSync(targetActivity, id, flag);
    }
    @Override
    public boolean invokeContextMenuAction(Activity targetActivity, int id, int flag) {
        return delegate.invokeContextMenuAction(targetActivity, id, flag);
    }
    @Override
    public void sendStringSync(String text) {
        delegate.sendStringSync(text);
    }
    @Override
    public void sendKeySync(KeyEvent event) {
        delegate.sendKeySync(event);
    }
    @Override
    public void sendKeyDownUpSync(int key) {
        delegate.sendKeyDownUpSync(key);
    }
    @Override
    public void sendCharacterSync(int keyCode) {
        delegate.sendCharacterSync(keyCode);
    }
    @Override
    public void sendPointerSync(MotionEvent event) {
        delegate.sendPointerSync(event);
    }
    @Override
    public void sendTrackballEventSync(MotionEvent event) {
        delegate.sendTrackballEventSync(event);
    }
    /**
     * Class lookup and instantiation stay with the delegate, so the checked exceptions it throws
     * pass through exactly as declared.
     */
    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return delegate.newApplication(cl, className, context);
    }
    @Override
    public void callApplicationOnCreate(Application app) {
        delegate.callApplicationOnCreate(app);
    }
    @Override
    public Activity newActivity(Class<?> clazz, Context context, IBinder token,
            Application application, Intent intent, ActivityInfo info, CharSequence title,
            Activity parent, String id, Object lastNonConfigurationInstance)
            throws InstantiationException, IllegalAccessException {
        return delegate.newActivity(clazz, context, token, application, intent, info, title,
                parent, id, lastNonConfigurationInstance);
    }
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return delegate.newActivity(cl, className, intent);
    }
    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        delegate.callActivityOnCreate(activity, icicle);
    }
    @Override
    public void callActivityOnDestroy(Activity activity) {
        delegate.callActivityOnDestroy(activity);
    }
    @Override
    public void callActivityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        delegate.callActivityOnRestoreInstanceState(activity, savedInstanceState);
    }
    @Override
    public void callActivityOnPostCreate(Activity activity, Bundle savedInstanceState) {
        delegate.callActivityOnPostCreate(activity, savedInstanceState);
    }
    @Override
    public void callActivityOnNewIntent(Activity activity, Intent intent) {
        delegate.callActivityOnNewIntent(activity, intent);
    }
    @Override
    public void callActivityOnStart(Activity activity) {
        delegate.callActivityOnStart(activity);
    }
    @Override
    public void callActivityOnRestart(Activity activity) {
        delegate.callActivityOnRestart(activity);
    }
    @Override
    public void callActivityOnResume(Activity activity) {
        delegate.callActivityOnResume(activity);
    }
    @Override
    public void callActivityOnStop(Activity activity) {
        delegate.callActivityOnStop(activity);
    }
    @Override
    public void callActivityOnSaveInstanceState(Activity activity, Bundle outState) {
        delegate.callActivityOnSaveInstanceState(activity, outState);
    }
    @Override
    public void callActivityOnPause(Activity activity) {
        delegate.callActivityOnPause(activity);
    }
    /**
     * TargetApi only tells lint which API level this call assumes; nothing here checks
     * Build.VERSION at runtime before forwarding.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void callActivityOnUserLeaving(Activity activity) {
        delegate.callActivityOnUserLeaving(activity);
    }
    @Override
    public void startAllocCounting() {
        delegate.startAllocCounting();
    }
    @Override
    public void stopAllocCounting() {
        delegate.stopAllocCounting();
    }
    @Override
    public Bundle getAllocCounts() {
        return delegate.getAllocCounts();
    }
    @Override
    public Bundle getBinderCounts() {
        return delegate.getBinderCounts();
    }
    /**
     * As with the CUPCAKE annotation above, this marks JELLY_BEAN_MR2 for lint only and adds no
     * runtime version check around the forwarded call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public UiAutomation getUiAutomation() {
        return delegate.getUiAutomation();
    }

    /**
     * Forwards the Fragment overload without options. The delegate's own failure (such as
     * ActivityNotFoundException or SecurityException) reaches the caller, as it does from the
     * framework; a failed reflective lookup is logged and gives null.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Fragment target,
            Intent intent, int requestCode) {

        // The intent is logged before the reflective call, so every attempt is recorded even when
        // the lookup or the delegate's method fails.
        YXLog.d(InstrumentationWrapper.class, "execStartActivity intent:" + intent);
        ActivityResult result = null;
        try {
            // These overloads carry no @Override and reach the delegate reflectively, because
            // execStartActivity is hidden framework API; the type array selects the six-parameter
            // Fragment form, with the int requestCode boxed to match Integer.class.
            result = (ActivityResult) MethodUtils.invokeMethod(delegate, "execStartActivity",
                    new Object[] {
                        who, contextThread, token, target,
                        intent, requestCode
                    }, new Class[] {
                    Context.class, IBinder.class, IBinder.class, Fragment.class,
                    Intent.class, Integer.class
            });
        } catch (Exception e) {
            YXLog.e(InstrumentationWrapper.class, "execStartActivity error", e);
            // Only a RuntimeException sitting in the cause is rethrown, unwrapped, so the caller
            // sees the delegate's own exception type; a checked cause or an exception with no
            // cause falls through, leaving result null.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
        }
        return result;
    }

    /**
     * Same as the Fragment overload above, with an extra options Bundle. The delegate's failures
     * reach the caller.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Fragment target,
            Intent intent, int requestCode, Bundle options) {

        YXLog.d(InstrumentationWrapper.class, "execStartActivity intent:" + intent);
        ActivityResult result = null;
        try {
            // Same lookup as the overload above with options added as a seventh argument and
            // Bundle.class appended to the type list, so the seven-parameter Fragment form is
            // matched.
            result = (ActivityResult) MethodUtils.invokeMethod(delegate, "execStartActivity",
                    new Object[] {
                            who, contextThread, token, target,
                            intent, requestCode, options
                    }, new Class[] {
                    Context.class, IBinder.class, IBinder.class, Fragment.class,
                    Intent.class, Integer.class, Bundle.class
            });
        } catch (Exception e) {
            YXLog.e(InstrumentationWrapper.class, "execStartActivity error", e);
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
        }
        return result;
    }

    /**
     * Activity-target overload without options; Activity.class in the type array is what separates
     * it from the Fragment form with the same arity. Errors are handled as in the overloads above:
     * a RuntimeException cause is rethrown, anything else is logged and null is returned.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode) {

        YXLog.d(InstrumentationWrapper.class, "execStartActivity intent:" + intent);
        ActivityResult result = null;
        try {
            result = (ActivityResult) MethodUtils.invokeMethod(delegate, "execStartActivity",
                    new Object[] {
                            who, contextThread, token, target,
                            intent, requestCode
                    }, new Class[] {
                    Context.class, IBinder.class, IBinder.class, Activity.class,
                    Intent.class, Integer.class
            });
        } catch (Exception e) {
            YXLog.e(InstrumentationWrapper.class, "execStartActivity error", e);
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
        }
        return result;
    }

    /**
     * Activity-target overload with options. The delegate's failures reach the caller.
     */
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {

        YXLog.d(InstrumentationWrapper.class, "execStartActivity intent:" + intent);
        ActivityResult result = null;
        try {
            // The seven types, with Activity.class in fourth place and Bundle.class last, pick the
            // delegate's Activity-with-options form.
            result = (ActivityResult) MethodUtils.invokeMethod(delegate, "execStartActivity",
                    new Object[] {
                            who, contextThread, token, target,
                            intent, requestCode, options
                    }, new Class[] {
                    Context.class, IBinder.class, IBinder.class, Activity.class,
                    Intent.class, Integer.class, Bundle.class
            });
        } catch (Exception e) {
            YXLog.e(InstrumentationWrapper.class, "execStartActivity error", e);
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
        }
        return result;
    }

    /**
     * Changes the given intent in place and returns that same object; a "flag_act_fp" extra
     * already present, a null result from resolveActivity or a missing ComponentResolver each
     * return it untouched. For example, an intent whose component has package P and resolves to
     * plugin activity A in plugin X leaves with component P plus the stub class the resolver maps
     * A to, and an ActivityExtra holding A's name and X's id.
     */
    protected Intent redirectIntent(Intent intent) {
        YXLog.d(InstrumentationWrapper.class, "redirectIntent intent:" + intent);
        // Within this method the extra is added only together with the stub component, so its
        // presence means the swap is already done; resolving again would look up the stub rather
        // than the plugin activity.
        if (intent.hasExtra("flag_act_fp")) {
            // 已经设置过了，直接返回
            return intent;
        }
        // Going by the casts below, element 0 of the returned array is the owning PluginInfo and
        // element 1 the ActivityInfo of the matched activity.
        Object[] obj = PluginManager.getInstance().resolveActivity(intent);
        if (obj == null) {
            return intent;
        }
        PluginInfo pi = (PluginInfo) obj[0];
        ActivityInfo ai = (ActivityInfo) obj[1];
        ComponentResolver cr = PluginManager.getInstance().getComponentResolver();
        if (cr == null) {
            return intent;
        }
        if (intent == null) {
            intent = new Intent();
        }
        ActivityExtra extra = new ActivityExtra(ai.name, pi.getPluginId());
        // The package name is taken from the intent's current component, so intent.getComponent()
        // must be non-null here; the class name is the canonical name of the stub class the
        // resolver chooses for ai.
        intent.setComponent(new ComponentName(intent.getComponent().getPackageName(),
                cr.getStubActivityClass(ai).getCanonicalName()));
        // ActivityExtra is Serializable, which lets it travel as an intent extra; after
        // setComponent it is the only place on the intent that still records ai.name and the
        // plugin id.
        intent.putExtra("flag_act_fp", extra);
        return intent;
    }

}
