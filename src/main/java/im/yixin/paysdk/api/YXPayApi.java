/*
 * Starts a payment: pay checks the trade and the game access token, then opens the pay gate
 * activity with the trade's gate URL, or reports -1 to the delegate when either check fails. The
 * delegate sits in a static field that each new instance overwrites, and getPayDelegate hands it
 * to code that has no instance.
 */
package im.yixin.paysdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.util.YXLog;

public class YXPayApi {
	private Context applicationContext;

	public static final String GATE_TTRADESERIALID = "yxTradeSerialid";
	public static final String GATE_URL_KEY = "yxtradeGateUrl";
	private static YXPayDelegate payDelegate;

	public YXPayApi(Context context, YXPayDelegate delegate) {
		applicationContext = context.getApplicationContext();
		payDelegate = delegate;
	}

	public void pay(final YXTrade trade) {
		// Both checks log their result, and short-circuit evaluation runs the token check only
		// when the trade is valid.
		if (!isValidTrade(trade) || !isValidToken()) {
			if (payDelegate != null) {
				payDelegate.onTradeComplete(-1);
			}
			YXLog.e(YXPayApi.class, "invalid trade object");
			return;
		}

		Intent intent = new Intent();
		intent.putExtra(GATE_URL_KEY, trade.getGateUrl());
		// Android requires this flag when an activity is started from the application context,
		// which is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		YXActivityLauncher.startCoreActivity(applicationContext, "im.yixin.paysdk.paygate.PayGateActivity", intent);
		YXLog.d(YXPayApi.class, "pay open webview");
	}

	public static YXPayDelegate getPayDelegate()
	{
		return payDelegate;
	}

	private boolean isValidTrade(final YXTrade trade) {
		boolean result = trade != null && !TextUtils.isEmpty(trade.getId()) && !TextUtils.isEmpty(trade.getGateUrl());

		YXLog.d(YXPayApi.class, "valid trade :" + result);
		return result;
	}

	private boolean isValidToken() {
		boolean result = !TextUtils.isEmpty(YXGameApiFactory.get().getToken());

		YXLog.d(YXPayApi.class, "valid access token :" + result);
		return result;
	}
}
