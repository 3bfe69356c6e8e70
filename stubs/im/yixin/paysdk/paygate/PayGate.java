/*
 * Stand-in for the Yixin pay gate's billing service (part of the core plugin, which cannot be had).
 * It answers unpaid for every trade; only a test's own call markPaid(gateUrl) makes a trade paid.
 * Result codes handed to YXPayDelegate.onTradeComplete (its own): RESULT_PAID 0, RESULT_UNPAID -2.
 */
package im.yixin.paysdk.paygate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PayGate {

    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = -2;

    private static final Set<String> paid = new HashSet<String>();
    private static final List<String> opened = new ArrayList<String>();

    private PayGate() {
    }

    /** the trade behind this gate URL has been paid */
    public static synchronized void markPaid(String gateUrl) {
        paid.add(gateUrl);
    }

    static synchronized void open(String gateUrl) {
        opened.add(gateUrl);
    }

    static synchronized int settle(String gateUrl) {
        return gateUrl != null && paid.contains(gateUrl) ? RESULT_PAID : RESULT_UNPAID;
    }

    /** gate URLs the pay page was opened with, oldest first */
    public static synchronized List<String> getOpened() {
        return new ArrayList<String>(opened);
    }
}
