/*
 * Stand-in for the TalkingData ad-tracking SDK (not served by any registry): records the app id
 * it is initialised with and appends each event to EVENTS as "name:arg1,arg2,..." for a test to
 * read; nothing is sent.
 */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TalkingDataAppCpa {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile String appId;

    public static void init(Context context, String id, String channel) {
        appId = id;
    }

    public static void onLogin(String account) {
        EVENTS.add("login:" + account);
    }

    public static void onRegister(String account) {
        EVENTS.add("register:" + account);
    }

    public static void onPay(String account, String orderId, int amount, String currency, String payType) {
        EVENTS.add("pay:" + account + "," + orderId + "," + amount + "," + currency + "," + payType);
    }

    public static void onCreateRole(String roleName) {
        EVENTS.add("createRole:" + roleName);
    }
}
