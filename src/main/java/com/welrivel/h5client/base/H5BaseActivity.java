/*
 * Runs an H5 game in a full-screen activity: a GameWebView sits over a background image, and page
 * script reaches native code through a JsBridge named "dalvotorWebview". The activity also drives
 * a native common SDK for login, payment, exit and lifecycle events. onCreate restores the last
 * saved game URL and starts loading it, builds the view stack, and initialises the SDK only after
 * the OAID lookup answers. SDK callbacks and startH5GameStart send results back to the page
 * through the bridge and mHandler. The web view stays hidden behind a progress dialog until
 * loading passes 10% or login succeeds. Most state is static, so the handler, the static initWeb
 * and the callbacks all share one current activity, web view and bridge.
 */
package com.welrivel.h5client.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.util.Logger;

import com.dalvotor.utils.FindResHelper;
import com.dalvotor.utils.ManifestUtil;
import com.dalvotor.utils.OaidUtil;
import com.dalvotor.utils.SpUtils;
import com.dalvotor.utils.UIUtil;
import com.dalvotor.utils.callback.onOaidCallBack;
import com.dalvotor.utils.futils.FLogger;
import com.welrivel.h5client.base.js.JsBridge;
import com.welrivel.h5client.base.js.NativeMethod;
import com.welrivel.h5client.base.model.DataConvert;
import com.welrivel.h5client.base.model.GameInfo;
import com.welrivel.h5client.base.ui.GameDialog;
import com.welrivel.h5client.base.ui.GameWebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class H5BaseActivity extends Activity implements IH5Client {
	/**
	 * Set in onCreate and cleared in exitGame; the handler, initWeb and the SDK callbacks use it
	 * without null checks, so they rely on onCreate having run first.
	 */
	public static Activity mActivity;
	public static GameWebView webView;
	public static Dialog progressDialog;
	public static String uid = "";
	/**
	 * Holds the OAID from OaidUtil, or null when the lookup returns an empty id.
	 */
	public static String imei;
	/**
	 * Set true once the OAID callback fires, whether or not an id came back.
	 */
	public static boolean oaidInit = false;
	public static boolean relogined = false;
	/**
	 * A full-screen transparent view, added last so it sits on top; it is shown after a failed
	 * login so a tap anywhere reopens the SDK login.
	 */
	private static View reloginview;
	public static final int shell_version = 1;
	//SP
	private static String SP_GAME_URL = "game_url";
	
	/**
	 * The current game URL: restored from preferences in onCreate, replaced by startH5GameStart,
	 * and reloaded on logout, relogin and handler message 2.
	 */
	public static String url = "";
	//JSBridge
	public static JsBridge jsBridge;
	public static final String TAG = "gowanH5Client";
	/**
	 * h5游戏进入draw 这个start函数
	 */
	@Override
	public void startH5GameStart(String data) {
		try {
			// from_id is saved only when non-empty, so a missing value keeps the channel id stored
			// earlier.
			String channelId = new JSONObject(data).optString("from_id","");
			if (!TextUtils.isEmpty(channelId)) {
				SpUtils.setStringValue(mActivity, "key_channelid", channelId);
			}
			// optString with no default yields "" for a missing key, which leads to the toast
			// branch below.
			url = new JSONObject(data).optString("app_game_url");
			if(!TextUtils.isEmpty(url)){
				SpUtils.setStringValue(mActivity, SP_GAME_URL, url);
				// The load is posted to the UI thread, where web view calls belong. The check
				// skips a reload when the page already shows this URL, for example when it equals
				// the URL restored in onCreate. The runnable reads the static url when it runs,
				// not when it is posted.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					if (TextUtils.isEmpty(webView.getUrl())
									|| !webView.getUrl().equals(url)) {
								webView.loadUrl(url);
							}	
					}
				});			
			}else{
				UIUtil.toastShortOnMain(mActivity, "服务器未配置游戏链接");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main looper. Message 0 carries raw SDK login JSON for the page, 1 reports a
	 * successful payment, and 2 ends the loading state.
	 */
	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The raw login JSON is converted by DataConvert.loginData and handed
							// to the page as a LOGIN call with status "1".
							String loginData = DataConvert.loginData((String) msg.obj);
							jsBridge.commonJsMethod(NativeMethod.LOGIN, "1", loginData);
						}
					});
				break;
				case 1:
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							jsBridge.commonJsMethod(NativeMethod.PAY, "3", null);
						}
					});
					break;
				case 2:
					// The URL is loaded only while the web view is still hidden, so a page that is
					// already shown is not reloaded.
					progressDialog.dismiss();
					if(webView.getVisibility() == View.GONE){
						webView.loadUrl(url);
					}
					break;
				default:
					break;
			}
		};
	};
	private RelativeLayout rootLayout;
	private View backgroundView;
	/** 退出确认窗口 */
	private AlertDialog exitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, which initView calls later;
		// otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 Window window = getWindow();
	         window.setStatusBarColor(Color.parseColor("#000000"));
		}
		
		mActivity = this;
		FindResHelper.init(mActivity);
		//初始化WebView
		url  = SpUtils.getStringValue(mActivity, SP_GAME_URL);
		// The web view must exist before initWeb registers the bridge on it and before initView
		// adds it to the layout.
		webView = new GameWebView(mActivity);
		initWeb();
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}
		initView();
		// SDK initialisation waits for the OAID result, so imei is already set, and saved under
		// "dalvotor_oaid" when non-empty, before initNativeSdk runs.
		OaidUtil.getInstance().MdidSdkInit(mActivity, new onOaidCallBack() {
			@Override
			public void OnResult(String oaid) {
				oaidInit = true;				
				if (!TextUtils.isEmpty(oaid)) {
					H5BaseActivity.imei = oaid;
					SpUtils.setStringValue(mActivity, "dalvotor_oaid", imei);
				}else {
					H5BaseActivity.imei = null;
				}
				initNativeSdk();
			}
		});	
	}
	
	/**
	 * Assigned when the activity is constructed and reassigned in initNativeSdk; onKeyDown relies
	 * on it.
	 */
	private CommonSdkManger manger = CommonSdkManger.getInstance();
	
	private void initNativeSdk() {
		CommonSdkInitInfo sdkinfo = new CommonSdkInitInfo();
		sdkinfo.setLandScape(false);
		manger = CommonSdkManger.getInstance();
		manger.initCommonSdk(mActivity, sdkinfo, sdkCallBack);	
		// A charge template built once with fixed values; loginOnFinish fills in the uid.
		info = new CommonSdkChargeInfo();
		info.setServerId("123");	
		info.setRoleId("11");
		info.setRoleName("角色名");
		info.setRate(10); 	
		info.setProductName("元宝");
		info.setServerName("服务器名");
		info.setCallBackInfo("");
		info.setProductId("1");
		info.setCallbackURL("http://netgame.example/platform_api/pay_notify.php");
		info.setLastMoney("0");	
		info.setRoleLevel("22");
		info.setSociaty("帮派名字");
		info.setVipLevel("2");
	}
	
	
    
    private TextView v_test ;
	@SuppressLint("ResourceType")
	private void initView() {
		
		// A tap opens the SDK login again and hides this overlay until the next failed login.
		reloginview =  new View(mActivity);
		LinearLayout.LayoutParams reloginParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		reloginview.setLayoutParams(reloginParams);
		reloginview.setVisibility(View.GONE);
		reloginview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Logger.d("识别到点击事件");
				CommonSdkManger.getInstance().showLoginView(mActivity, null);
				reloginview.setVisibility(View.GONE);
			}
		});
		v_test = new TextView(mActivity);		
		rootLayout = new RelativeLayout(mActivity);
		// 布局参数
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        int orientation = getResources().getConfiguration().orientation;
        // 从清单 meta-data 获取背景图片名称
        String backgroundName = ManifestUtil.getMetaMsg(mActivity,GameInfo.getInstance().GAME_BACKGROUND);
        // getIdentifier returns 0 for an unknown name, and setBackgroundResource(0) leaves the
        // view without a background.
        int id = getResources().getIdentifier(backgroundName, "drawable",getPackageName());
        //背景
		backgroundView = new View(mActivity);
		backgroundView.setBackgroundResource(id);
		//加载中
		progressDialog = GameDialog.showProgress(mActivity, "加载中", false);
		// 添加背景和 WebView
		rootLayout.addView(backgroundView, params);
		rootLayout.addView(webView, params);
		rootLayout.addView(v_test);
		FLogger.d("release打包类型");
		if("release".equals("debug".trim())){
			test_click();
		}
		// The page stays hidden until onProgressChanged passes 10 or a login succeeds.
		webView.setVisibility(View.GONE);
		setContentView(rootLayout);
		rootLayout.addView(reloginview,params);
	}
	
	/**
	 * getLayoutParams can be cast here because addView gave v_test default RelativeLayout params.
	 * Each tap toggles the page; is_show starts false, so the first tap hides it and the second
	 * shows it again and dismisses the dialog.
	 */
	private void test_click() {
		RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) v_test.getLayoutParams();
		params.width = 100;
		params.height = 100;
		params.topMargin = 0;
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		v_test.setLayoutParams(params);
		v_test.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(is_show) {
					progressDialog.dismiss();
					webView.setVisibility(View.VISIBLE);
					is_show = false;
					UIUtil.toastOnMain(mActivity, "show the web!!");
				}else{
					webView.setVisibility(View.GONE);
					is_show = true;
					UIUtil.toastShortOnMain(mActivity, "gone the web!!");
				}
			}
		});
	}
	private Boolean is_show = false;
	/**
	 * Static, so it reads the static mActivity and webView, and both must be set before it is
	 * called.
	 */
	private static  void initWeb() {
		jsBridge = JsBridge.GetIntances(mActivity,webView);
		webView.addJavascriptInterface(jsBridge, "dalvotorWebview");
		webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		// A fully transparent page background lets backgroundView show through.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("dalvotor","准备加载:"+url);
				// Returning false lets the web view load every URL itself.
				return false;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);				
				Log.d("dalvotor","开始加载"+url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.d("结束加载:"+url);
			}			
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webview, int newProgress) {
				super.onProgressChanged(webview, newProgress);
				Logger.d("进度.."+newProgress);
				// The first update above 10 reveals the page and closes the dialog; for example, 5
				// keeps it hidden and 11 shows it. Later updates skip this because the view is
				// already visible. It checks the static webView, not the callback argument.
				if (webView.getVisibility() != View.VISIBLE&& newProgress > 10) {
					webView.setVisibility(View.VISIBLE);	
					progressDialog.dismiss();
				}
			}

			@Override
			public boolean onJsAlert(WebView webview, String url,
					String message, JsResult result) {

				return super.onJsAlert(webview, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView webview, String url,
					String message, JsResult result) {

				return super.onJsConfirm(webview, url, message, result);
			}
		});
	}	
	/**
	 * Teardown order: drop the bridge, close and release the dialog, destroy the web view, notify
	 * the SDK, then finish the activity.
	 */
	protected void exitGame() {
		jsBridge = null;
		progressDialog.dismiss();
		progressDialog.cancel();
		progressDialog = null;
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		CommonSdkManger.getInstance().onDestroy(mActivity);
		if (mActivity != null) {
			mActivity.finish();
			mActivity = null;
		}
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the SDK exit view is used when it has one, otherwise the
		// activity's own confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(manger.hasExitView(this)) {
				manger.ShowExitView(this);
			}else{
		        showExitView(mActivity);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 退出游戏提示窗口
	public void showExitView(Activity context) {
		// A non-null exitDialog means the dialog is open. Both buttons reset it, and
		// setCancelable(false) means only the buttons can close it, so the next back press can
		// show it again.
		if (exitDialog != null) {
			Log.d("dalvotor","已弹出");
			return;
		}
		AlertDialog.Builder mDialogBuilder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mDialogBuilder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			mDialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		}
		mDialogBuilder.setMessage("确定退出游戏?");
		mDialogBuilder.setCancelable(false);
		mDialogBuilder.setPositiveButton("继续游戏",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Log.d("dalvotor","点击了继续游戏");
								exitDialog = null;
							}
						});
		mDialogBuilder.setNeutralButton("退出游戏",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Log.d("dalvotor","点击了退出游戏");
								exitDialog = null;
								exitGame();
							}
						});
		exitDialog = mDialogBuilder.create();
		exitDialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CommonSdkManger.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonSdkManger.getInstance().onStart(mActivity);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CommonSdkManger.getInstance().onRestart(mActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		if(mActivity!=null){			
			CommonSdkManger.getInstance().controlFlowView(mActivity, true);
		}
		// WebView onResume and onPause need API 11 or higher.
		if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The SDK floating view is hidden on pause unless the activity is finishing.
		if (mActivity != null&& !mActivity.isFinishing()) {
			CommonSdkManger.getInstance().controlFlowView(mActivity, false);
		}
		if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonSdkManger.getInstance().onStop(mActivity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonSdkManger.getInstance().onDestroy(mActivity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonSdkManger.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	CommonSdkChargeInfo info;
	public CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {
		
		@Override
		public void logoutOnFinish(String data, int code) {
			// On a successful logout the page is hidden, relogin is flagged, and the game URL
			// reloads so the page starts over.
			if(code==0) {
				webView.setVisibility(View.GONE);
				GameInfo.getInstance().setRelogin(true);
				webView.loadUrl(url);
		}
		}
		
		@Override
		public void loginOnFinish(String data, int code) {
			// A non-zero code shows the full-screen overlay so the player can tap to retry login.
			if(code != 0) {
				Logger.d("正在准备重新登录");
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						reloginview.setVisibility(View.VISIBLE);
						reloginview.bringToFront();
					}
				});
			}else{
				try {
					Logger.d("loginOnFinish");
					JSONObject jsonObj = new JSONObject(data);	
					Logger.d("登录数据:" + jsonObj.toString());
					// getString throws if userId is missing, and getInt throws if platformChanleId
					// is missing or not an integer. Either one jumps to the catch and skips the
					// rest of the login handling.
					uid = jsonObj.getString("userId");
					Logger.d("uid: "+ uid,"commonsdk");
					jsonObj.getInt("platformChanleId");
					// An empty uid falls back to the SDK's current user; if that is also empty,
					// the SDK login view opens again.
					if(TextUtils.isEmpty(uid)) {
						uid = manger.getCurrentUserId(mActivity);
						if(TextUtils.isEmpty(uid)) {
							manger.showLoginView(mActivity, null);
						}
					}
					info.setUid(uid);
					GameInfo.getInstance().setRelogin(false);
					Logger.d("onLoginSuc");
					Message message = new Message();
					message.obj = data;
					message.what = 0;
					// The page receives the login data 1000 ms later, while the web view is made
					// visible at once.
					mHandler.sendMessageDelayed(message, 1000);	
					mActivity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							webView.setVisibility(View.VISIBLE);				
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void initOnFinish(String data, int code) {
			System.out.println(data);
			Logger.d("initOnFinish:"+data+" code:"+code);
		}
		
		@Override
		public void getAdultOnFinish(String data, int code) {
		}
		
		@Override
		public void exitViewOnFinish(String data, int code) {
			// Only code 0 from the SDK exit view ends the game.
			if(code==0) {
				Logger.d("结束游戏");
				exitGame();
			}
		}
		
		@Override
		public void chargeOnFinish(String data, int code) {		
			if(code==0) {
				Logger.d("chargeOnFinish:"+data);
				// A successful charge is forwarded to the page through handler message 1.
				mHandler.sendEmptyMessage(1);
			}
		}
		
		@Override
		public void ReloginOnFinish(String data, int code) {
			// Runs whatever the code is: the page is hidden, relogin is flagged and the game URL
			// reloads.
			webView.setVisibility(View.GONE);
			GameInfo.getInstance().setRelogin(true);
			webView.loadUrl(url);
		}
		
		@Override
		public void realNameOnFinish(int age) {
			System.out.println("age:"+age);
		}
	};	
}
