package com.dalvotor.gameclient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches it in its host from the manifest's launcher, then makes the
 * page's bridge calls given as -Dcalls="ID 'DATA' TOKEN ; ID 'DATA' TOKEN ..." ('' for empty data)
 * ("back" presses the back key on the top screen, "tap TEXT" taps the shown view reading TEXT in
 * the newest showing dialog, else on the top screen) and prints what a user would see;
 * -Dbackend.notice=text|image|ban|none and -Dbackend.cutPay=true set the backend stand-in.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before start() so that the app's first requests already get these answers.
        AppHarness.backend().setNoticeType(System.getProperty("backend.notice", "text"));
        AppHarness.backend().setCutPay(Boolean.getBoolean("backend.cutPay"));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("[app] the app's process ends")));
        AppHarness app = new AppHarness().start();
        // Split on " ; " with the spaces; "a;b" stays one call.
        for (String call : System.getProperty("calls", "").split(" ; ")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            if (call.equals("back")) {
                app.back();
            } else if (call.startsWith("tap ")) {
                app.tap(call.substring(4));
            } else {
                // The id is everything before the first space and the token everything after the
                // last one, so the data may hold spaces; a call needs at least two spaces, e.g. "1
                // '' t1" gives id 1, empty data and token t1.
                String id = call.substring(0, call.indexOf(' '));
                String data = call.substring(call.indexOf(' ') + 1, call.lastIndexOf(' '));
                // A lone "'" is longer than one character only with its pair, so a single quote is
                // left as it is.
                if (data.length() > 1 && data.startsWith("'") && data.endsWith("'")) {
                    data = data.substring(1, data.length() - 1);
                }
                app.call(id, data, call.substring(call.lastIndexOf(' ') + 1));
            }
            // -Dwait sets the looper time in ms after each call, 4000 by default.
            app.pump(Long.getLong("wait", 4000));
        }
    }
}
