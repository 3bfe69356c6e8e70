/*
 * Collects a name and an ID number and submits them for real-name verification. The submit
 * listener validates the input and sends message 0 to CommitHandler, which runs submitRealName on
 * a new thread. On success the static callback receives code 1 and the activity closes. On failure
 * the server's message is shown as a toast on the UI thread and the form stays open. Pressing back
 * reports code -1 and closes. The layout and views are found by resource name in the host package.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DalvotorRealNameActivity extends Activity {

	
	private Button commitButton;
	/**
	 * Static so start can hand the callback to the new instance; a later start overwrites it. Null
	 * when the activity is opened without start or recreated after the process died.
	 */
	private static CommonSdkRealNameCallBack callback;
	EditText nameInput;
	EditText idNumberInput;
	/**
	 * Built as a field initializer, so it is bound to the looper of the thread that creates the
	 * activity, normally the main thread.
	 */
	Handler handler = new CommitHandler(this);
	
	private void bindViews(){
		commitButton = findViewById(getResources().getIdentifier("dalvotor_real_name_add_commit","id",getPackageName()));
		idNumberInput = findViewById(getResources().getIdentifier("dalvotor_real_name_add_id_number","id",getPackageName()));
		nameInput = findViewById(getResources().getIdentifier("dalvotor_real_name_add_name","id",getPackageName()));
		commitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * 启动实名认证页面
	 * @param activity 启动实名认证页面 的Activity
	 * @param realNameCallBack 实名认证结果回调
	 */
	public static void start(Activity activity, CommonSdkRealNameCallBack realNameCallBack) {
		callback = realNameCallBack;
		Intent intent = new Intent(activity, DalvotorRealNameActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 申请实名认证
	 */
	final void submitRealName(){
		HashMap map = new HashMap();
		map.put("mode","1");
		map.put("real_name",nameInput.getText().toString());
		map.put("id_number",idNumberInput.getText().toString());
		// The call returns its result directly, which is why submitRealName runs on the worker
		// thread started by CommitHandler.
		ResultInfo resultInfo = ApiClient.getInstance(this).realNameApply(map);
		Logger2.log(resultInfo.toString());
		String msg = resultInfo.msg;
		// A server code of 0 means success and is passed on to the callback as code 1. Any other
		// code leaves the form open so the user can retry.
		if(resultInfo.code==0){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("code",1);
				jsonObject.put("msg","已实名认证");
				if (callback != null) {
					callback.OnRealNameResult(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			finish();
		}else{
			// This method runs off the UI thread, so the toast is posted back to the UI thread.
			runOnUiThread(new ToastRunnable(this,msg));
		}
	}

	public void showToast(String s) {
		Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("code",-1);
			jsonObject.put("msg","取消实名认证");
			if (callback != null) {
				callback.OnRealNameResult(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("dalvotor_real_name_add","layout",getPackageName()));
		bindViews();
	}

}
