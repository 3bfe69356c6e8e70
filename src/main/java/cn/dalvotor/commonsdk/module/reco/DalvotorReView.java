/*
 * A RelativeLayout that shows one remote image and turns clicks into AdListener events. Clicks are
 * routed by view id through the activity's runOnUiThread, so listeners run on the UI thread.
 * setImage passes the URL to a new ImageLoader with a ReviewLoadListener, so a failed load reaches
 * the host as onClose.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalvotor.commonsdk.util.validate.Logger2;

@SuppressLint({ "InlinedApi", "NewApi" })
public class DalvotorReView extends RelativeLayout implements View.OnClickListener{
	
	private ImageView imageView;
	private Activity activity;

	// Package-private so the posted tasks and ReviewLoadListener can read it; it may be null, and
	// each reader checks for that.
	AdListener adListener;

	// Static, so one value is shared by every view; RemoveViewTask reads it after removal to
	// decide whether to send the code 2 report.
	public static boolean notShowAgain;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only ids 1 and 2 act; clicks on any other id are ignored.
		switch (id) {
		case 1:
			Logger2.debug("dalvotor_common", "点击了 图片");
			activity.runOnUiThread(new ShowCallbackTask(this));
			break;
		case 2:
			Logger2.debug("dalvotor_common", "点击了 关闭");
			activity.runOnUiThread(new CloseCallbackTask(this));
			break;
		}
	}


	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setImage(String url){
		try {
			// A loader failure during lookup is logged here; a failure after the download starts
			// reaches ReviewLoadListener instead.
			ImageLoader.getInstance(activity).displayImage(url, imageView, new ReviewLoadListener(this));
		} catch (Exception e) {
			Logger2.logException("dalvotor_common", e);
		}
	}

	protected DalvotorReView(){
		super(null);
	}
	
}
