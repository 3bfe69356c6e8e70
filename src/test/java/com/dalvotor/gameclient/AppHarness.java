package com.dalvotor.gameclient;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotor.backend.BackendStub;
import com.welrivel.h5client.base.H5BaseActivity;

import im.yixin.game.sdk.core.YixinSignIn;
import im.yixin.gamesdk.plugin.hook.PluginInstrumentationProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host: Robolectric plays the system (it starts each Activity the app asks for),
 * the backend stand-in runs on this machine and the JVM's proxy setting points the app's test
 * addresses at it, and the web view's page part is played by calls on the page's bridge.
 * Everything a user would see (screens, dialogs, toasts, the page address, what the app
 * evaluates in the page) is printed and kept in {@link #events}.
 */
public class AppHarness {

    /**
     * Each step advances the main looper's clock by this many ms and also sleeps as long in real
     * time, so pump(15) runs two steps, 20 ms of each.
     */
    static final long STEP = 10;
    /**
     * Static so that one backend serves every test in the JVM; the backend stays up between tests,
     * and so does its state.
     */
    static BackendStub backend;

    /**
     * In the order they happened; pumpUntil only looks at the ones added after it was called.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The screen that back() and tap() act on; null until the first screen is opened.
     */
    public Activity top;
    /** every Activity the host opened, in order */
    public final List<Activity> opened = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** the Instrumentation the host made: it records the activities started, also through a wrapper of it */
    private final Instrumentation host = process();
    /**
     * Dialogs printed as showing and not yet printed as closed, so each show and each close is
     * printed once.
     */
    private final Set<Dialog> seenDialogs = new HashSet<>();
    /**
     * How many toasts have been printed so far, compared with the shadow's count on every step.
     */
    private int toasts;
    /**
     * The last script printed; the same script evaluated twice in a row is printed only once.
     */
    private String script;
    /**
     * Starts at GONE, so a web view that is visible when first seen prints "web view shown", and
     * one that starts out GONE prints nothing.
     */
    private int shown = View.GONE;

    /** starts the backend stand-in once per JVM and points the app at it */
    public static BackendStub backend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system pick a free port, read back through getPort().
            backend = BackendStub.start(0);
        }
        // Set on every call, not only the first, so a test that changed the proxy port has it
        // pointed back at the backend by its next start; only plain http goes through this proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        return backend;
    }

    /** the launcher intent of the manifest, then the main screen with the game page */
    public AppHarness start() throws Exception {
        backend();
        // An account signed in before launch; a test that needs a fresh account signs in again
        // after start().
        YixinSignIn.signIn("10001", "yx10001", "player");
        // a new process: the Yixin shell's hook from an earlier start wraps that start's
        // Instrumentation, so it is made anew (the shell does so on its next login)
        ReflectionHelpers.setStaticField(PluginInstrumentationProvider.class, "sInstance", null);
        // The first screen is whatever the manifest marks as launcher, as on a device.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        pumpUntil("web view loads", 20000);
        // A further 1.5 s of looper time after the first page load, before any call is made.
        pump(1500);
        return this;
    }

    /** the page calls window.dalvotorWebview.commonNativeMethod(id, data, token) */
    public void call(String id, String data, String token) {
        print("page calls " + id + " " + data + " " + token);
        // Runs on the test thread; whatever the call posts to the main looper runs only when the
        // harness pumps.
        H5BaseActivity.jsBridge.commonNativeMethod(id, data, token);
    }

    /** the back key on the top screen, as the system sends it: key-down, then key-up */
    public void back() {
        print("back key on " + top.getClass().getSimpleName());
        // Activity acts on the back key when the key comes up after a tracked key-down, so both
        // events are needed.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * a tap on the shown view whose text is text, in the newest showing dialog, else on the top
     * screen; as a touch does, it reaches the nearest clickable view that holds the text
     */
    public void tap(String text) {
        View root = top.getWindow().getDecorView();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first; a dismissed dialog stays in the shadow's list, so isShowing decides.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                root = dialogs.get(i).getWindow().getDecorView();
                break;
            }
        }
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText also matches text that only contains the word, in any case, so the
            // exact compare keeps "OK" from matching "Book".
            if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                print("tap " + text);
                // Climbs to the nearest clickable ancestor; if none is clickable it stops at the
                // root view, and the click then only reaches that root.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        // Not an error, so a list of calls goes on after a tap that found nothing.
        print("nothing shown to tap reads " + text);
    }

    /** runs the main looper ms milliseconds on, giving the app's threads at least as long */
    public void pump(long ms) throws Exception {
        // ms is rounded up to whole steps; 0 runs no step.
        for (long t = 0; t < ms; t += STEP) {
            step();
        }
    }

    /** pumps until an event starting with prefix shows, at most ms milliseconds; returns it */
    public String pumpUntil(String prefix, long ms) throws Exception {
        // Events from before the call never count, even if they match.
        int from = events.size();
        for (long t = 0; t < ms; t += STEP) {
            step();
            for (int i = from; i < events.size(); i++) {
                if (events.get(i).startsWith(prefix)) {
                    return events.get(i);
                }
            }
        }
        // Lists only the events seen during this wait.
        throw new AssertionError("no \"" + prefix + "\" within " + ms + " ms; seen: " + events.subList(from, events.size()));
    }

    public boolean saw(String prefix) {
        for (String event : events) {
            if (event.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private void step() throws Exception {
        // Robolectric runs the main looper only when it is idled; the sleep gives the app's own
        // threads real time, since they are not driven by the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        Thread.sleep(STEP);
        Intent next;
        // Screens are opened as they are started, including any started while one is being opened,
        // until none are left.
        while ((next = ReflectionHelpers.callInstanceMethod(shadowOf(host), "getNextStartedActivity")) != null) {
            open(next);
        }
        // a finished screen leaves the newest opened one that has not finished on top
        if (top != null && top.isFinishing()) {
            print("screen closed: " + top.getClass().getSimpleName());
        }
        // Walks back from the newest opened screen and stops at the first one that is not
        // finishing.
        for (int i = opened.size() - 1; top != null && top.isFinishing() && i >= 0; i--) {
            top = opened.get(i);
        }
        while (ShadowToast.shownToastCount() > toasts) {
            toasts++;
            print("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // A dialog closed and shown again is printed again, since closing takes it out of the set.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && seenDialogs.add(dialog)) {
                print("dialog: " + describe(dialog));
            } else if (!dialog.isShowing() && seenDialogs.remove(dialog)) {
                print("dialog closed: " + describe(dialog));
            }
        }
        // Static on the screen class; null until the main screen has made it.
        if (H5BaseActivity.webView != null) {
            ShadowWebView page = shadowOf((android.webkit.WebView) H5BaseActivity.webView.getView());
            // Non-null only for a load made since the last step, because the field is cleared
            // below.
            if (page.getLastLoadedUrl() != null) {
                print("web view loads " + page.getLastLoadedUrl());
                // what the page's renderer would report once it starts showing
                page.getWebChromeClient().onProgressChanged((android.webkit.WebView) H5BaseActivity.webView.getView(), 100);
                // taken, so that loading the same address again shows too
                ReflectionHelpers.setField(page, "lastUrl", null);
            }
            // INVISIBLE and GONE both print as hidden; every change of visibility prints.
            if (H5BaseActivity.webView.getVisibility() != shown) {
                shown = H5BaseActivity.webView.getVisibility();
                print(shown == View.VISIBLE ? "web view shown" : "web view hidden");
            }
            if (page.getLastEvaluatedJavascript() != null && !page.getLastEvaluatedJavascript().equals(script)) {
                script = page.getLastEvaluatedJavascript();
                print("page gets " + script);
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // An intent without a component is not resolved into a screen; it is only printed.
        if (intent.getComponent() == null) {
            print("intent " + intent);
            return;
        }
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        // As ActivityThread does, the process's current Instrumentation makes the Activity
        ActivityController<? extends Activity> made = ActivityController.of(
                process().newActivity(app.getClassLoader(), info.name, intent), intent);
        print("screen: " + made.get().getClass().getSimpleName());
        // setup() takes the screen through create, start, post-create, resume and visible before
        // it becomes top.
        top = made.setup().get();
        opened.add(top);
    }

    /**
     * Read anew on each call: a hook may replace the process's Instrumentation after this harness
     * was made, while host keeps the one from construction time.
     */
    private static Instrumentation process() {
        return ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    private String describe(Dialog dialog) {
        StringBuilder text = new StringBuilder();
        if (dialog instanceof AlertDialog) {
            text.append(shadowOf((AlertDialog) dialog).getTitle()).append(" | ").append(shadowOf((AlertDialog) dialog).getMessage());
        }
        if (dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private void collect(View view, StringBuilder text) {
        // Only the view's own visibility is checked; the children of a hidden group are still
        // walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    void print(String event) {
        events.add(event);
        System.out.println("[app] " + event);
    }
}
