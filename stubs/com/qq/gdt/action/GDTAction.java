/*
 * Stand-in for the Tencent GDT user-action SDK (not served by any registry): records the action
 * set id it is initialised with and appends each logged action to EVENTS as "type" or "type:json" for a
 * test to read; nothing is sent.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static volatile String userActionSetId;

    public static void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void logAction(String actionType) {
        EVENTS.add(actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        EVENTS.add(actionType + ":" + actionParam);
    }
}
