/*
 * Static holder with a fixed name string and a volatile static slot for a single RecommendHolder.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class RecommendHolder {

	private static String recommendName = "recomend";
	
	private static volatile RecommendHolder instance;
	
}
