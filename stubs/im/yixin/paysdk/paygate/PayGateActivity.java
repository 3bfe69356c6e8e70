/*
 * Stand-in for the core plugin's pay page (im.yixin.paysdk.paygate.PayGateActivity), which the
 * shell opens through YXActivityLauncher with the extra YXPayApi.GATE_URL_KEY. Instead of a web
 * page it stays open while the user pays (a test's own PayGate.markPaid); when the user leaves it
 * (back) it asks the billing stand-in whether the trade is paid, hands the result to
 * YXPayApi.getPayDelegate() and closes.
 */
package im.yixin.paysdk.paygate;

import android.app.Activity;
import android.os.Bundle;

import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXPayDelegate;

public class PayGateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayGate.open(getIntent().getStringExtra(YXPayApi.GATE_URL_KEY));
    }

    @Override
    public void onBackPressed() {
        int result = PayGate.settle(getIntent().getStringExtra(YXPayApi.GATE_URL_KEY));
        YXPayDelegate delegate = YXPayApi.getPayDelegate();
        if (delegate != null) {
            delegate.onTradeComplete(result);
        }
        finish();
    }
}
