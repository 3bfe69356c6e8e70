/*
 * Static state for the single floating recommendation view: the showing flag, its window layout
 * params and the view itself, all three cleared by RemoveViewTask. removeRecommendView posts the
 * removal to the UI thread only while showing is true. A configuration change removes the view
 * with no RecommendInfo.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

import cn.dalvotor.commonsdk.util.validate.Logger2;

public class RecommendManager {
	
	//用于判断是否弹出了广告View
	static boolean showing;
	
	static WindowManager.LayoutParams layoutParams;
	
	private static float scaleFactor = 0.6f;
	
	private static String adTag = "dalvotor_ad";
	
	static DalvotorReView reviewView;
	
	/**
	 * 强制删除广告view
	 */
	public static void removeRecommendView(Activity activity, RecommendInfo recommendInfo){
		if(showing){
			activity.runOnUiThread(new RemoveViewTask(activity, recommendInfo));
		}
	}
	
	/**
	 * 监听横竖屏变化
	 * @param newConfig
	 */
	public static void onConfigurationChanged(Configuration newConfig, Activity activity){
		Logger2.error("dalvotor_common", "onConfigurationChanged");
		// info is null here, so a code 2 report from RemoveViewTask is sent with null.
		removeRecommendView(activity, null);
	}

}
