/*
 * Stand-in for the ReYun tracking SDK (not served by any registry): records the key it is
 * initialised with and appends each event to EVENTS as "name:arg1,arg2,..." for a test to
 * read; nothing is sent.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile String appKey;

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
    }

    public static void exitSdk() {
        EVENTS.add("exit");
    }

    public static void setRegisterWithAccountID(String accountId) {
        EVENTS.add("register:" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        EVENTS.add("login:" + accountId);
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
        EVENTS.add("order:" + orderId + "," + currencyType + "," + amount);
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
        EVENTS.add("payment:" + orderId + "," + paymentType + "," + currencyType + "," + amount);
    }

    public static void setEvent(String eventName) {
        EVENTS.add("event:" + eventName);
    }
}
