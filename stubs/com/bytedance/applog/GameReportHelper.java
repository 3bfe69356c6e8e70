/*
 * Stand-in for the ByteDance AppLog SDK game events (not served by any registry): each call is
 * appended to EVENTS as "name:arg1,arg2,..." for a test to read; nothing is sent.
 */
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameReportHelper {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventRegister(String method, boolean isSuccess) {
        EVENTS.add("register:" + method + "," + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        EVENTS.add("purchase:" + type + "," + name + "," + id + "," + num + "," + channel + ","
                + currency + "," + isSuccess + "," + amount);
    }
}
