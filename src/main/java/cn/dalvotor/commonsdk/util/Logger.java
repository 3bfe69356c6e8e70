/*
 * Debug logging that writes at error level and is gated by the mutable static DEBUG flag, which
 * starts as true. Both overloads build the message the same way: null becomes "null", arrays of
 * any element type are listed element by element through reflection, and other objects use their
 * string form. The one-argument form logs under a fixed tag; the other takes the tag from the
 * caller.
 */
package cn.dalvotor.commonsdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class Logger {
    public static boolean DEBUG= true;

    public static void d(Object obj) {
        if (DEBUG) {
            String msg;
            if (obj == null) {
                msg = "null";
            } else {
                Class cls = obj.getClass();
                if (cls.isArray()) {
                    // Example: an int array {1, 2} gives "int[] [ 1, 2 ]". Array.get boxes
                    // primitive elements, and nested arrays print with their default toString.
                    StringBuilder sb = new StringBuilder(cls.getSimpleName());
                    sb.append(" [ ");
                    int len = Array.getLength(obj);
                    for (int i = 0; i < len; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(obj, i));
                    }
                    sb.append(" ]");
                    msg = sb.toString();
                } else {
                    msg = "" + obj;
                }
            }
            Log.e("dalvotor", msg);
        }
    }

    /**
     * Same formatting as the one-argument version, but logged under the caller's tag.
     */
    public  static void d(Object obj, String tag) {
        if (DEBUG) {
            String msg;
            if (obj == null) {
                msg = "null";
            } else {
                Class cls = obj.getClass();
                if (cls.isArray()) {
                    StringBuilder sb = new StringBuilder(cls.getSimpleName());
                    sb.append(" [ ");
                    int len = Array.getLength(obj);
                    for (int i = 0; i < len; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(Array.get(obj, i));
                    }
                    sb.append(" ]");
                    msg = sb.toString();
                } else {
                    msg = "" + obj;
                }
            }
            Log.e(tag, msg);
        }
    }

}
