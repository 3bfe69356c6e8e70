/*
 * Stand-in for the Yixin open SDK (not served by any registry): string helper the shell uses.
 */
package im.yixin.open.sdk.channel;

public final class YXMessageUtil {

    private YXMessageUtil() {
    }

    /**
     * null, or empty after trimming
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
