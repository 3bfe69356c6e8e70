package cn.dalvotor.commonsdk.api;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *功能描述：服务端实现回调抽象类
 */
public interface ImplCallback {
	/**
	 * 登录成功操作结果回调
	 *
	 * @param uid
	 * @param username
	 * @param extInfo
	 * @param isChange
	 * @param mainHandler
     */
	void onLoginSuccess(String uid, String username,JSONObject extInfo, String isChange, Handler mainHandler);
	/**
	 * 登录失败操作结果回调
	 * @param state --自定义
	 */
	void onLoginFail(int state);
	/**
	 * 初始化结果返回
	 * @param des --提示
	 */
	void onInit(String des, HashMap param);
	/**
	 * 支付完成操作结果回调
	 * @param state
	 */
	public void onPayFinish(int state);

	/**
	 * 获取订单号
	 * @param chargInfo --统一的支付拿到的信息对象
	 * @return
     */
	ResultInfo getOrderId(JSONObject sdkExtInfo, CommonSdkChargeInfo chargInfo);

	/**
	 * silent pay delegate interface
	 * @param sdkExtInfo
	 * @return
	 */
	JSONObject getPaySign(JSONObject sdkExtInfo);

	/**
	 * notice the sdk service order state
	 * @param payNoticeExtend
	 */
	void noticeOrder(JSONObject payNoticeExtend);

	/**
	 * notice the sdk service order state
	 * @param payNoticeExtend
	 */
	void noticeOrder(JSONObject payNoticeExtend, IPayNotifyBack notifyBack);

	/**
	 * refresh token
	 * @param maps
     */
	void refreshToken(HashMap maps);

	/**
	 * 获取支付方式
	 * @param channelID
	 * @param maps
	 * @return
	 */
	ResultInfo getPayMethod(String channelID, HashMap maps);



	/**
	 * These three report role data. Each JSONObject must hold "appid" and "openid" strings, or the
	 * report is skipped.
	 */
	void roleHonor(JSONObject roleHonor,Activity activity, CommonSdkExtendData commonSdkExtendData);

	void roleTask(JSONObject roleTask,Activity activity, CommonSdkExtendData commonSdkExtendData);

	void roleMsg(JSONObject roleMsg,Activity activity, CommonSdkExtendData commonSdkExtendData);



}
