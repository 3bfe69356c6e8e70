/*
 * UI-thread task that detaches RecommendManager's view from the activity's window manager and
 * resets the manager's shared state. If notShowAgain is set, it also reports code 2 with the given
 * info.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.app.Activity;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.UIUtil;
import cn.dalvotor.commonsdk.util.validate.Logger2;

final class RemoveViewTask implements Runnable {
	final Activity activity;
	final RecommendInfo info;

	RemoveViewTask(Activity activity, RecommendInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			// removeViewImmediate detaches the view synchronously. If it throws, the state below
			// stays as it was and the exception is only logged.
			UIUtil.getWindowManager(activity).removeViewImmediate(
					RecommendManager.reviewView);
			// Cleared after removal, so later removeRecommendView calls post nothing until showing
			// is set again.
			RecommendManager.showing = false;
			RecommendManager.layoutParams = null;
			RecommendManager.reviewView = null;

			if (DalvotorReView.notShowAgain) {
				Logger2.info("dalvotor_common", "上报用户设置不显示 code:2");
				ApiClient.getInstance(activity).reportRecommend(2, info);
			}
		} catch (Exception e) {
			Logger2.logException("dalvotor_common", e);
		}
	}
}
