/*
 * Implements ImplCallback by passing SDK events on to the server API and to the game's
 * CommonSdkCallBack. Login success builds a parameter map, runs login verification through
 * ResultNotify and starts the login log upload; login failure and pay results also go to
 * ResultNotify. Order creation, pay sign, token refresh, pay method and the three role reports go
 * to the ApiClient singleton. Each order notice runs on a new thread. The activity,
 * CommonInterface and callback given at construction are shared by every method and by the notice
 * tasks, which read the fields directly.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IPayNotifyBack;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.module.advert.AdvertController;
import cn.dalvotor.commonsdk.module.advert.loader.LoginLogUploader;
import cn.dalvotor.commonsdk.module.user.ResultNotify;
import cn.dalvotor.commonsdk.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 回调给服务端实现者类
 *  
 *
 */
public class SdkCallbackImpl implements ImplCallback{
	
	/**
	 * Package-private so NoticeOrderTask and NoticeOrderWithCallbackTask can read it, along with
	 * commonInterface.
	 */
	Activity activity;
	CommonInterface commonInterface;
	CommonSdkCallBack callBack;// 回调给第三方的接口
	AdvertController advertController;
	@Override
	public void onLoginSuccess(String uid, String username,JSONObject extInfo, String isChange,Handler mainHandler) {
		Logger.d("实现类回调发送登录--");
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// paramMap starts empty here, and this same map is then passed to userLoginVerify.
		ResultNotify.putUserLoginInfo(activity,uid,username, commonInterface.getChannelID(), extInfo,paramMap);
		// A null isChange is a normal login and "1" is a user switch. Any other value skips login
		// verification completely, but the login log upload below still starts.
		if(isChange == null){
			CommonBackLoginInfo.getInstance().isChangeUser = false;
			ResultNotify.userLoginVerify(activity,commonInterface.getChannelID(),paramMap,  mainHandler, callBack, commonInterface);
		}else if (isChange.equals("1")){
			CommonBackLoginInfo.getInstance().isChangeUser = true;
			ResultNotify.userLoginVerify(activity,commonInterface.getChannelID(),paramMap,  mainHandler, callBack, commonInterface);
		}
		LoginLogUploader.getInstance(activity).start();
	}
	
	@Override
	public void onLoginFail(int state) {
		ResultNotify.ShowLoginFail(activity, callBack,state);
	}
	@Override
	public void onInit(String des, HashMap maps) {
	}
	@Override
	public void onPayFinish(int state) {
		ResultNotify.showPayResult(callBack,state);
	}
	
	public SdkCallbackImpl(Activity activity, CommonSdkCallBack callBack,CommonInterface commonInterface,AdvertController advertController) {
		this.activity = activity;
		this.commonInterface = commonInterface;
		this.callBack = callBack;
		this.advertController = advertController;
	}
	@Override
	public ResultInfo getOrderId(JSONObject sdkExtInfo, CommonSdkChargeInfo info) {
		return ApiClient.getInstance(activity).orderCreate(info, sdkExtInfo);
	}
	@Override
	public JSONObject getPaySign(JSONObject sdkExtInfo) {
		return ApiClient.getInstance(activity).putYSDKPaySign(sdkExtInfo);
	}
	@Override
	public void refreshToken(HashMap maps) {
		ApiClient.getInstance(activity).refreshToken(maps);
	}
	@Override
	public ResultInfo getPayMethod(String channelID, HashMap maps) {
		return ApiClient.getInstance(activity).getPayMethod(maps);
	}
	
	@Override
	public void noticeOrder(final JSONObject payNoticeExtend){
		// A null notice is dropped without starting a thread.
		if(payNoticeExtend == null){
			return;
		}
		// Each call starts a new thread, so several notices can run at once, and this method
		// returns before the send finishes.
		new Thread(new NoticeOrderTask(this,payNoticeExtend)).start();
	}

	@Override
	public void noticeOrder(final JSONObject payNoticeExtend,final IPayNotifyBack notifyBack) {
		// With a null notice, notifyBack is never called.
		if(payNoticeExtend == null){
			return;
		}
		// notifyBack is called later from the worker thread, never from the caller's thread.
		new Thread(new NoticeOrderWithCallbackTask(this, notifyBack, payNoticeExtend)).start();
	}

	@Override
	public void roleHonor(JSONObject roleHonor,Activity activity, CommonSdkExtendData commonSdkExtendData) {
		// Uses the activity parameter, which shadows the field, as the ApiClient context. If
		// "appid" or "openid" is missing, getString throws JSONException, the stack trace is
		// printed and no request is made.
		try {
			ApiClient.getInstance(activity).roleHonor(commonSdkExtendData,roleHonor.getString("appid"),roleHonor.getString("openid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void roleTask(JSONObject roleTask,Activity activity, CommonSdkExtendData commonSdkExtendData) {
		// Reads the keys the same way as roleHonor, and a missing key skips the request.
		try {
			ApiClient.getInstance(activity).roleTask(commonSdkExtendData,roleTask.getString("appid"),roleTask.getString("openid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void roleMsg(JSONObject roleMsg,Activity activity, CommonSdkExtendData commonSdkExtendData) {
		// Reads the keys the same way as roleHonor, and a missing key skips the request.
		try {
			ApiClient.getInstance(activity).roleMSG(commonSdkExtendData,roleMsg.getString("appid"),roleMsg.getString("openid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
