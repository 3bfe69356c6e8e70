/*
 * Routes a game's SDK calls to a channel implementation loaded by reflection, and adds server-side
 * init, notices, order creation and advert event reporting around those calls. The expected order
 * is initGamesApi from the Application, then init from an activity. Init waits for the OAID
 * callback, which posts message 0 so apiInit fetches the init notice on a worker thread; a good
 * reply posts message 1, and channel init then runs once on the main looper. A login before that
 * point starts the chain and retries through message 3, while charge creates an order on a pooled
 * thread and hands it to chargeHandler, which picks H5 or channel payment. The flags isInit,
 * initRunning and isBan, together with the static mActivity, link these paths.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvotor.commonsdk.api.ActivityCycle;
import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.IPermission;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.IWelcome;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.api.YYBRoleDataAnaly;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;
import cn.dalvotor.commonsdk.module.activate.ActivationManager;
import cn.dalvotor.commonsdk.module.advert.AdvertController;
import cn.dalvotor.commonsdk.module.advert.config.AdvertConfig;
import cn.dalvotor.commonsdk.module.advert.loader.LoginLogUploader;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertEventStore;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.advert.impl.ByteDanceAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.GdtAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.ReYunAdvertHandler;
import cn.dalvotor.commonsdk.module.advert.impl.TalkingDataAdvertHandler;
import cn.dalvotor.commonsdk.module.channel.ChannelIdReset;
import cn.dalvotor.commonsdk.module.demo.ui.MySwitchEnvironmentDialog;
import cn.dalvotor.commonsdk.module.error.ErrorReporter;
import cn.dalvotor.commonsdk.module.pay.cutpay.impl.DalvotorActivity;
import cn.dalvotor.commonsdk.module.permission.impl.PermissionGrantActivity;
import cn.dalvotor.commonsdk.module.realname.impl.DalvotorRealNameActivity;
import cn.dalvotor.commonsdk.module.reco.RecommendManager;
import cn.dalvotor.commonsdk.module.reporter.upload.ReportInfo;
import cn.dalvotor.commonsdk.module.reporter.upload.Reporter;
import cn.dalvotor.commonsdk.module.splash.WelcomeAcitivity;
import cn.dalvotor.commonsdk.ui.ImageNoticeDialog;
import cn.dalvotor.commonsdk.ui.TextNoticeDialog;
import cn.dalvotor.commonsdk.util.PermissionUtil;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.ResourceUtils;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;
import cn.dalvotor.commonsdk.util.validate.Logger2;
import cn.dalvotor.commonsdk.util.validate.ResourceLookup;

import com.dalvotor.utils.OaidUtil;
import com.dalvotor.utils.callback.onOaidCallBack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the channel-facing interfaces itself, so the game talks only to this object. Most
 * methods add a check or an advert event and then forward to channelInterface, which must be
 * loaded before the methods that use it without a null check.
 */
public class CommonSdkImpl implements CommonInterface, IApplication, ActivityCycle,
        IWelcome, IPermission, IRoleDataAnaly {

    /**
     * The last activity passed to init, login, charge, logout and similar calls. Handlers and
     * worker threads use it because they have no activity parameter of their own.
     */
    public static Activity mActivity;
    /**
     * Platform channel id from PhoneInfoUtil, and -1 until getCommonInterfaceImpl or login reads
     * it. chargeHandler sends id 0 straight to channel payment, and charge uses 32, 202 and 10202
     * to choose where the order sign comes from.
     */
    public static int chanleId = -1;
    /**
     * Copied from the channel in apiInit and saved with each created order in AdvertEventStore.
     */
    public static String channelID = "";
    public static String VersionName = "0.0";
    /**
     * The "isban" value from the last init notice. When it is "true", login stops and the init
     * chain ends before channel init.
     */
    static String isBan = "";
    /**
     * Holds the notice dialog most recently shown by handleInitNotice; each new notice replaces
     * it.
     */
    Dialog currentDialog;
    /**
     * Loaded once by getCommonInterfaceImpl and cached afterwards. A failed reflective load leaves
     * it null.
     */
    CommonInterface channelInterface;
    /**
     * Set by setUpAdvertController during initGamesApi. A null value turns off advert reporting,
     * and every notify call checks for it.
     */
    AdvertController advertManager;
    /**
     * Order id from the last successful server order, stored by charge's worker through
     * setOrderId.
     */
    private String orderId;

    /**
     * Cleared when a charge request starts and set when it ends. The 9 s timer in charge sends its
     * failure message only while this is still false.
     */
    boolean orderRequestDone = false;
    /**
     * Becomes true when message 1 starts channel init, so it means init was started, not that it
     * finished. DoRelease clears it. charge, hasExitView and login check it.
     */
    boolean isInit = false;
    /**
     * True from apiInit starting the notice request until channel init begins or the request
     * ends without it; login retries only while it is set.
     */
    volatile boolean initRunning = false;
    /**
     * Stored by init. apiInit and channel init reuse it, including when login restarts the chain.
     */
    CommonSdkInitInfo initInfo;
    /**
     * The wrapped form of the game callback, set in init. apiInit and channel init report through
     * it.
     */
    CommonSdkCallBack callBack;
    /**
     * Last role data accepted by submitExtendData. fillRoleInfo copies its role and server fields
     * into every order.
     */
    private CommonSdkExtendData extendData;
    /**
     * Set by submitExtendData and sendExtendDataRoleCreate. charge only shows a warning toast when
     * it is false and still goes on.
     */
    private boolean extendDataSubmitted = false;
    /**
     * Wraps the game's callback so advert events and login log resets run before the game sees each
     * result. Methods not listed here pass straight through.
     */
    private CommonSdkCallBack wrapCallBack(CommonSdkCallBack gameCallBack){
        // The anonymous wrapper keeps gameCallBack and reads advertManager and mActivity when each
        // callback fires, not when the wrapper is created.
        return new CommonSdkCallBack() {
            @Override
            public void initOnFinish(String result, int code) {
                gameCallBack.initOnFinish(result, code);
            }

            @Override
            public void loginOnFinish(String result, int code) {
                // The fixed login-failure text skips all advert events. Any other result is parsed
                // as JSON, and a result that is not JSON falls into the catch, so the game still
                // receives it.
                if(!result.equals("登录失败")){
                    try {
                        JSONObject object = new JSONObject(result);
                        // is_register defaults to "1", so a reply without that key counts as a new
                        // registration. For example, {"user_id":"42"} fires SDK_REGISTER, then
                        // SDK_LOGIN, then SDK_USER_ID with "42".
                        String is_register = object.optString("is_register", "1");
                        // Without a user_id key, the advert user id becomes the literal text
                        // "user_id".
                        String user_id = object.optString("user_id", "user_id");
                        if (is_register.equals("1")) {
                            if (advertManager != null)
                                advertManager.notifyStatus(mActivity, AdvertStatusEnum.SDK_REGISTER,
                                        object);
                        }
                        if (advertManager != null)
                            advertManager.notifyStatus(mActivity, AdvertStatusEnum.SDK_LOGIN, object);
                        if (advertManager != null)
                            advertManager.notifyStatus(mActivity, AdvertStatusEnum.SDK_USER_ID, user_id);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                // The game always gets the result after the advert events, on failure too.
                gameCallBack.loginOnFinish(result, code);
            }

            @Override
            public void logoutOnFinish(String result, int code) {
                // Logout, relogin and exit all reset the login log uploader so a later account starts
                // with fresh advert state.
                LoginLogUploader.getInstance(mActivity).reset();
                gameCallBack.logoutOnFinish(result, code);
            }

            @Override
            public void ReloginOnFinish(String result, int code) {
                LoginLogUploader.getInstance(mActivity).reset();
                gameCallBack.ReloginOnFinish(result, code);
            }

            @Override
            public void exitViewOnFinish(String result, int code) {
                LoginLogUploader.getInstance(mActivity).reset();
                gameCallBack.exitViewOnFinish(result, code);
            }

            @Override
            public void chargeOnFinish(String result, int code) {
                gameCallBack.chargeOnFinish(result, code);
            }

            @Override
            public void realNameOnFinish(int result) {
                gameCallBack.realNameOnFinish(result);
            }
            @Override
            public void getAdultOnFinish(String result, int code) {
                gameCallBack.getAdultOnFinish(result, code);
            }
        };
    }

    /**
     * Dispatch on the main looper: 0 runs apiInit once the OAID callback fires, 1 starts channel
     * init after the server init succeeds (once, however many notice threads send it), and 3
     * retries login after a deferred init, with the game's login info.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from the OAID callback in init and runs apiInit with the initInfo
            // stored there. The three what values are checked in separate ifs, and each message
            // matches at most one of them.
            if(msg.what==0){
                apiInit(mActivity,initInfo);
            }
            // Only the first message 1 starts channel init. Later ones, for example from a second
            // notice thread, find isInit already true and do nothing.
            if (msg.what == 1 && !isInit) {
                Logger2.logInfo("init sdk");
                isInit = true;
                // Clearing initRunning here together with setting isInit lets any pending message
                // 3 retry go ahead with the real login on its next run.
                initRunning = false;

                // The channel gets the wrapped callback, and SdkCallbackImpl gets the same wrapper
                // along with the channel and advert controller.
                channelInterface.init(mActivity, initInfo, callBack,new SdkCallbackImpl(mActivity,callBack,channelInterface,advertManager));

            }
            // Message 3 carries the game's login info in obj. When init is done it logs in; while
            // the chain still runs it posts itself again 250 ms later; otherwise the message is
            // dropped.
            if (msg.what == 3) {
                if (isInit) {
                    login(mActivity, (CommonSdkLoginInfo) msg.obj);
                } else if (initRunning) {
                    sendMessageDelayed(obtainMessage(3, msg.obj), 250);
                }
            }
        }
    };

    /**
     * Kept in a field so a repeated ban notice does not stack a second dialog on one that is still
     * showing.
     */
    AlertDialog banDialog = null;


    /**
     * Must run on the main thread; handleInitNotice posts it there through mainHandler. The layout
     * and view ids are looked up by name through ResourceLookup, so the host app must ship a
     * layout and views with these names.
     */
    final void showBanDialog(final Activity activity, final String title, final String content) {
        if (banDialog != null && banDialog.isShowing()) {
            //之前的被ban信息，已经展示
            Logger2.logWarn("dalvotor_common", "有dialog展示..");
            return;
        }
        // On API 21 and above the Material light alert theme is used; older devices fall back to
        // the Holo light theme.
        AlertDialog.Builder builder = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) ? new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert) : new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        View item_dialog = View.inflate(activity, ResourceLookup.getInstance().getLayoutId("dalvotor_ban_dialog"), null);
        TextView tv_title = (TextView) item_dialog.findViewById(ResourceLookup.getInstance().getViewId("tv_title"));
        tv_title.getPaint().setFakeBoldText(true);
        tv_title.setText(title);
        TextView tv_msg = (TextView) item_dialog.findViewById(ResourceLookup.getInstance().getViewId("tv_msg"));
        // Two tab characters go in front of the content to indent its first line.
        tv_msg.setText("\t\t" + content);
        TextView confirm = (TextView) item_dialog.findViewById(ResourceLookup.getInstance().getViewId("confi"));
        confirm.getPaint().setFakeBoldText(true);
        confirm.setText("确定");
        RelativeLayout rl_confrim = (RelativeLayout) item_dialog.findViewById(ResourceLookup.getInstance().getViewId("rl_confrim"));
        // The dialog is created and shown before the click listener is attached. The listener only
        // dismisses it, so the next ban notice can show it again.
        banDialog = builder.setView(item_dialog).create();
        banDialog.show();
        rl_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    banDialog.dismiss();
                } catch (Exception e) {
                    Logger2.logException("dalvotor_common", e);
                }
            }
        });

    }


    /**
     * Registers one handler for each of four advert platforms that AdvertConfig reports as
     * enabled, assigns the controller to the field and returns it. It returns null when
     * AdvertController.getInstance gives none, and in that case no handlers are added.
     */
    public AdvertController setUpAdvertController(Context context) {

        advertManager = AdvertController.getInstance(context);
        if (advertManager == null) return null;
        if (AdvertConfig.isEnabled(context, "toutiao")) {
            advertManager.addHandler(ByteDanceAdvertHandler.getInstance());
        }
        if (AdvertConfig.isEnabled(context, "talkingdata")) {
            advertManager.addHandler(TalkingDataAdvertHandler.getInstance());
        }
        if (AdvertConfig.isEnabled(context, "reyun")) {
            advertManager.addHandler(ReYunAdvertHandler.getInstance());
        }
        if (AdvertConfig.isEnabled(context, "gdt")) {
            advertManager.addHandler(GdtAdvertHandler.getInstance());
        }
        return advertManager;
    }

    /**
     * Runs only after the server has created an order. The order is saved with channelID in
     * AdvertEventStore, whose flush is called from onResume.
     */
    final void notifyAdvertCreateOrder(Context context, CommonSdkChargeInfo info) {
        if (advertManager == null)
            return;
        advertManager.notifyStatus(context, AdvertStatusEnum.SDK_CREATE_ORDER, info);
        AdvertEventStore.getInstance(context).saveOrder(info, channelID);
    }

    /**
     * Built in a field initializer without an explicit looper, so it uses the looper of the thread
     * that constructs this object. A what of 0 carries the order from charge's worker; any other
     * what, such as -1 from the 9 s timer, shows a retry toast.
     */
    Handler chargeHandler = new Handler() {
        public void handleMessage(Message msg) {
            CommonSdkChargeInfo info;
            if (msg.what == 0) {
                info = (CommonSdkChargeInfo) msg.obj;
                // A false state means the uid was missing or order creation failed. The toast
                // shows the message that charge's worker set, and the failure is reported as 5006.
                if (!info.isState()) {
                    ToastUtil.showToast(mActivity, info.getMsg());
                    Reporter.getInstance().report(new ReportInfo(5006, "订单状态为false"));
                    return;
                }
                try {
                    // The callback info is the order id, prefixed with the real appid and "||"
                    // when PhoneInfoUtil returns one. Example: appid "100" with order "{A1}" gives
                    // callback info "100||{A1}", and the order id then becomes "A1".
                    String callbackinfo = info.getOrderId();
                    if (!TextUtils.isEmpty(PhoneInfoUtil.getRealAppid(mActivity))) {
                        //不为空的情况下
                        callbackinfo = PhoneInfoUtil.getRealAppid(mActivity)+"||"+info.getOrderId();
                    }

                    info.setCallBackInfo(callbackinfo);
                    //切割订单
                    String OriginalOrderId = info.getOrderId();
                    String orderID;
                    // Braces are removed only from the order id used for payment. The callback
                    // info keeps the server's original form.
                    orderID = OriginalOrderId.replace("{", "");
                    orderID = orderID.replace("}", "");
                    info.setOrderId(orderID);
                } catch (Exception e) {
                    //还原orderide接口
                    Reporter.getInstance().report(new ReportInfo(5007, "还原orderid异常", e, info.toString()));
                    e.printStackTrace();
                }
                Logger2.logInfo("order====" + info.getCallBackInfo());
                // In debug mode the order is only logged and no payment page opens.
                if (UrlConfig.debugMode) {
                    Logger2.logInfo("融合下单正常");
                } else {
                    // Channel id 0 always pays through the channel and ignores cut_pay.
                    if (chanleId == 0)
                    {
                        channelInterface.charge(mActivity, info);
                    } else {
                        // When cut_pay is "true", an H5 order URL is built and opened in
                        // DalvotorActivity, and the return keeps channel payment from also
                        // running. If building the URL throws, control falls through to channel
                        // payment.
                        if ("true".equals(info.getCut_pay())){
                            Logger2.logInfo("切支付");
                            // 切换交易模式
                            try {
                                String charge_url = ApiClient.getInstance(mActivity)
                                        .H5orderCreateUrl(info, null);
                                info.setChargeUrl(charge_url);
                                //切换gowan的sdk支付页面
                                Reporter.getInstance().report(new ReportInfo(5008, "切换gowan支付", null, info.toString()));
                                Intent intent = new Intent(mActivity, DalvotorActivity.class);
                                intent.putExtra("url", info.getChargeUrl());
                                mActivity.startActivity(intent);
                                return;
                            } catch (Exception e) {
                                Logger2.logException("dalvotor_common", e);
                                e.printStackTrace();
                            }
                        }

                        Logger2.logInfo("不切支付");
                        //开启渠道sdk支付
                        Reporter.getInstance().report(new ReportInfo(5009, "开启渠道sdk支付", null, info.toString()));
                        channelInterface.charge(mActivity, info);
                    }
                }


            } else {
                ToastUtil.showToast(mActivity, "获取充值信息失败,请稍后重试");
            }
        }
    };


    /**
     * Runs on noticeDialog's worker thread. Every field is read with getString, which throws when
     * a key is missing, so an incomplete notice shows nothing and is reported as 1005.
     */
    final void handleInitNotice(JSONObject resultObj) {
        try {
            if (!resultObj.has("init_notice")) {
                Logger2.logDebug("dalvotor_common", "没有公告内容");
                return;
            }
            JSONObject jsonNotice = resultObj.getJSONObject("init_notice");
            if (jsonNotice == null) {
                Logger2.logError("dalvotor_common", "非公告 jsonNotice is null");
                return;
            }
            final String title = jsonNotice.getString("title");
            final String content = jsonNotice.getString("content");
            final String url_type = jsonNotice.getString("url_type");
            final String url = jsonNotice.getString("url");
            final String image_land = jsonNotice.getString("image_land");
            final String image = jsonNotice.getString("image");
            // The id value is thrown away, but getString still throws when the key is absent, so a
            // notice without an id is rejected.
            jsonNotice.getString("id");
            final String align = jsonNotice.getString("align");
            // The static isBan is set before any dialog is posted, so login and the notice thread
            // see the ban at once.
            isBan = jsonNotice.getString("isban");

            // Both dialog paths are posted to the main looper because this method runs on a worker
            // thread.
            if (isBan.equals("true")) {
                //被ban解决方案
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showBanDialog(mActivity, title, content);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        Dialog dialog;
                        // 文字彈窗
                        if (TextUtils.isEmpty(image)) {
                            Logger2.logInfo("newNoticeDialog");
                            dialog = TextNoticeDialog.create(
                                    mActivity, url, title,
                                    content, align, null, url_type);
                        } else {
                            Logger2.logInfo("newNoticeAdDialog");
                            String imageUrl;
                            // 图片弹窗
                            if (mActivity.getResources().getConfiguration().orientation ==
                                    Configuration.ORIENTATION_PORTRAIT) {
                                imageUrl = image;
                            } else {
                                imageUrl = image_land;
                            }
                            dialog = ImageNoticeDialog.create(mActivity, imageUrl, url, title, url_type);
                        }

                        // 展示
                        currentDialog = dialog;
                        currentDialog.show();


                    }
                });


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.logError("dalvotor_common", "解析公告异常");
            Reporter.getInstance().report(new ReportInfo(1005, "gowan公告内容解析异常", e, resultObj.toString()));
        }
    }

    /**
     * Clearing isInit makes the next login start the init chain again. initRunning is left as it
     * is.
     */
    @Override
    public void DoRelease(Activity act) {
        isInit = false;
        LoginLogUploader.getInstance(act).reset();
        channelInterface.DoRelease(act);
        if(advertManager != null){
            advertManager.notifyStatus(act, AdvertStatusEnum.ON_DESTROY,null);
        }
    }

    /**
     * Needs callBack from init. Without a channel it reports 1000, fails init with code -1 and
     * shows a configuration toast. Otherwise it records the channel id and version, marks the
     * chain running, then starts the notice thread and activation.
     */
    public void apiInit(Activity act, final CommonSdkInitInfo initInfo) {
        if (channelInterface == null) {
            Reporter.getInstance().report(new ReportInfo(1000, "未找到渠道对接实现类,gowan客户端的 " +
                    "DALVOTOR_Platform_ChanleId可能配置错误"));
            callBack.initOnFinish("初始化失败", -1);
            ToastUtil.showToast(act, "平台id参数错误，请检查配置清单");
            return;
        }
        channelID = channelInterface.getChannelID();
        VersionName = channelInterface.getVersionName();
        Logger2.logInfo(channelID + "|" + VersionName);
        // Set before the notice thread starts, so a login that arrives meanwhile waits through
        // message 3 and does not start a second chain.
        initRunning = true;
        noticeDialog();
        ActivationManager.getInstance(act).activateIfNeeded();
    }

    public void applyForPermission(Activity activity, String[] strings,
                                   CommonSdkPermissionCallBack back) {
        // Permissions already held count as granted; the others are asked for by
        // PermissionGrantActivity, which reports both lists.
        ArrayList<String> granted = new ArrayList<String>();
        ArrayList<String> rejected = new ArrayList<String>();
        for (String permission : strings) {
            if (PermissionUtil.checkPermission(activity, permission)) {
                granted.add(permission);
            } else {
                rejected.add(permission);
            }
        }
        // An empty permission array also takes this branch and yields an empty granted array with
        // null for rejected.
        if (rejected.isEmpty()) {
            back.OnPermissionResult(granted.toArray(new String[granted.size()]), null);
        } else {
            PermissionGrantActivity.start(activity, granted, rejected, 1, back);
        }
    }

    /**
     * Checks run in a fixed order: init started, network up, amount at least 100. Each failure
     * shows a toast and returns before any request is made; the order request itself runs on
     * NetWorkThreadManager.
     */
    @Override
    public void charge(Activity mActivity, CommonSdkChargeInfo sdkOrderInfo) {
        if (!isInit) {
            Reporter.getInstance().report(new ReportInfo(5000, "客户端检测初始化失败"));
            ToastUtil.showToast(mActivity, "初始化失败，停止充值");
            Log.e("commonsdk", "初始化失败，停止充值");
            return;
        }
        // Writes the static mActivity, which chargeHandler then uses for toasts and for starting
        // the payment activity.
        this.mActivity = mActivity;
        // 判断是否联网
        if (!ApiClient.isNetworkConnected(mActivity)) {
            Reporter.getInstance().report(new ReportInfo(5001, "客户端检测网络错误"));
            ToastUtil.showToast(mActivity, "请检查您的网络配置，稍后重试！");
            return;
        }
        // Amounts below 100 are refused, and the toast names the minimum as one whole unit, so
        // amounts are counted in hundredths: 600 means 6.00.
        if (sdkOrderInfo.getAmount() < 100) {
            ToastUtil.showToast(mActivity, "最小充值金额为1元！~");
            return;
        }

        if(!extendDataSubmitted){
            ToastUtil.showToast(mActivity,"角色登录、切换后请发送运营统计数据！~");
        }

        // Role fields are copied on the calling thread, before the worker reads the order.
        fillRoleInfo(sdkOrderInfo);
        final CommonSdkChargeInfo info = sdkOrderInfo;
        NetWorkThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                orderRequestDone=false;
                // A new Timer starts for each charge and fires once, 9000 ms later.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // If the request has not finished by then, message -1 shows the retry
                        // toast. The real result message can still arrive afterwards.
                        if(!orderRequestDone)  chargeHandler.sendEmptyMessage(-1);
                    }
                },9000);
                Logger2.logInfo(info.toString());
                // The uid comes from the CommonBackLoginInfo singleton. When it is empty, the
                // order is marked failed with a please-log-in-again message and sent as what 0, so
                // chargeHandler shows that message.
                String uid = CommonBackLoginInfo.getInstance().userId;
                if (TextUtils.isEmpty(uid)) {
                    Reporter.getInstance().report(new ReportInfo(5002, "用户登录信息过期,uerId 为空"));
                    info.setState(false);
                    info.setMsg("用户信息过期，请重新登录");
                    Logger2.logInfo("用户信息过期，请重新登录");
                    Message msgm = new Message();
                    msgm.what = 0;
                    msgm.obj = info;
                    chargeHandler.sendMessage(msgm);
                    orderRequestDone = true;
                    return;
                }
                info.setUid(uid);
                // The order starts out as failed with a default message, so any path that never
                // reaches setState(true) reports a failure.
                info.setState(false);
                info.setMsg("获取充值信息失败，请稍后再试");
                // The channel may create the order itself. Only a null result falls back to the
                // standard server call in getOderId.
                ResultInfo resultInfo = channelInterface.getOderId(info, mActivity);
                if(resultInfo==null){
                    resultInfo = getOderId(info, mActivity);
                    Logger2.logInfo("普通获取订单信息");
                }else{
                    Logger2.logInfo("特殊渠道获取订单信息");
                }
            // Code -10000 means the channel drives order creation itself, so nothing is sent to
            // chargeHandler.
            if (resultInfo != null&& resultInfo.code==-10000) {
                    Logger2.logInfo("特殊渠道取消自动下单，由渠道sdk边控制下融合单");
                orderRequestDone = true;
                return;
            } else if (resultInfo != null && resultInfo.code == 0) {
                if (!TextUtils.isEmpty(resultInfo.data)) {
                    JSONObject jsonData = null;
                    try {
                        jsonData = new JSONObject(resultInfo.data);
                        // order_id is required; the remaining fields use optString and default to
                        // an empty string.
                        info.setOrderId(jsonData.getString("order_id"));
                        setOrderId(jsonData.getString("order_id"));
                        Logger2.logInfo("这里是订单"+getOrderId());
                        info.setOrderSign(jsonData.optString("order_sign"));
                        info.setCut_pay(jsonData.optString("cut_pay"));
                        info.setExt(jsonData.optString("ext"));
                        // Channel 32 takes the sign from the "sign" key of the ext JSON, and
                        // channels 202 and 10202 take it from "game_sign". If ext is not a JSON
                        // object, the catch marks the order failed and reports 5003.
                        if (chanleId == 32) {
                            String ext = jsonData.optString("ext");
                            JSONObject object = new JSONObject(ext);
                            info.setOrderSign(object.optString("sign"));
                        }
                        if(chanleId == 202 || chanleId == 10202){
                            String ext = jsonData.optString("ext");
                            JSONObject object = new JSONObject(ext);
                            info.setOrderSign(object.optString("game_sign"));
                        }
                        info.setState(true);
                        // The advert order event fires only once the order is fully parsed.
                        notifyAdvertCreateOrder(mActivity, info);
                    } catch (JSONException e) {
                        Reporter.getInstance().report(new ReportInfo(5003, "解析订单json失败", e, resultInfo.toString()));
                        info.setState(false);
                        e.printStackTrace();
                    }
                }else{
                    // Empty data leaves the default failure state and message in place.
                    Reporter.getInstance().report(new ReportInfo(5004, "服务端返回的  " +
                            "data字段 为空", null, resultInfo.toString()));
                }

            } else {
                if (UrlConfig.debugMode) {
                    ErrorReporter.report("Gowan融合调起充值页面失败-code:"
                            + resultInfo.code + "-msg:" + resultInfo.msg);
                }
                Reporter.getInstance().report(new ReportInfo(5005, "服务端返回的订单信息为空或者code字段不为0", null, String.valueOf(resultInfo)));
                info.setState(false);
                // For a non-zero code, the server's msg replaces the default failure message shown
                // to the player.
                info.setMsg(resultInfo.msg);
            }
                // Every path except -10000 ends here and hands the order to chargeHandler as what
                // 0.
                Message msgm = new Message();
                msgm.what = 0;
                msgm.obj = info;

                chargeHandler.sendMessage(msgm);
                orderRequestDone=true;
            }
        });
    }

    /**
     * Sets the stored "activate" value to "false", then calls SpUtils.CleanFile.
     */
    public void clearActivate(Activity activity) {
        SpUtils.setStringValue(activity, "activate", "false");
        SpUtils.CleanFile();
    }

    @Override
    public void controlFlow(Activity mActivity, boolean is_on) {
        if (channelInterface != null)
            channelInterface.controlFlow(mActivity, is_on);
    }

    @Override
    public boolean getAdult(Activity mActivity) {
        this.mActivity = mActivity;
        if (channelInterface != null)
            return channelInterface.getAdult(mActivity);
        else return false;
    }

    @Override
    public String getChannelID() {
        return channelInterface.getChannelID();
    }

    /**
     * On the first successful call, records the channel id and creates the channel class by its
     * fixed name through its no-argument constructor. Later calls return the cached instance.
     * Reflection failures print a stack trace and return null.
     */
    public CommonInterface getCommonInterfaceImpl(Context context) {
        try {
            if (channelInterface == null) {
                chanleId = PhoneInfoUtil.getplatformChanleId(context);
                channelInterface = (CommonInterface) Class.forName("com.dalvotor.commonsdk_platformsdk.present.platformApi").newInstance();
            }

            return channelInterface;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return channelInterface;
    }

    /**
     * Adds issign=1 to the request when the channel needs a charge sign; otherwise it sends null
     * extra data. The channel must already be loaded.
     */
    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo commonSdkChargeInfo, Activity activity) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isNeedChargeSign()) {
                jsonObject.put("issign", 1);
            } else {
                jsonObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiClient.getInstance(activity).orderCreate(commonSdkChargeInfo, jsonObject);
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPlatformChanleId(Context context) {
        return PhoneInfoUtil.getplatformChanleId(context);
    }

    @Override
    public String getUserId() {
        return channelInterface.getUserId();
    }

    @Override
    public String getVersionName() {
        return channelInterface.getVersionName();
    }

    /**
     * Shows the environment switch dialog as a fragment tagged "switchEnvironment".
     */
    public void go2SwitchEnvironment(Activity activity) {
        MySwitchEnvironmentDialog mSwitchEnvironmentDialog = new
                MySwitchEnvironmentDialog();
        mSwitchEnvironmentDialog.setActivity(activity);
        mSwitchEnvironmentDialog.show(activity.getFragmentManager(), "switchEnvironment");

    }

    public void goToSetting(Activity activity) {
        PermissionUtil.goToSetting(activity);
    }

    @Override
    public boolean hasExitView() {

        // Returns false until channel init has started, without asking the channel.
        if (!isInit) {
            Log.d("commonsdk", "初始化失败，hasExitView return false");
            return false;
        }

        return channelInterface.hasExitView();
    }

    /**
     * callBack is wrapped before the channel is loaded, so apiInit's failure path can report
     * through it. apiInit is reached through message 0 on the main looper; when init is called on
     * the main thread, apiInit therefore runs after this method returns, once SpUtils,
     * ResourceLookup and ErrorReporter are set up.
     */
    @Override
    public void init(Activity mActivity, CommonSdkInitInfo initInfo,
                     CommonSdkCallBack gameCallBack, ImplCallback implCallback) {
        this.mActivity = mActivity;
        Reporter.init(mActivity);
        this.initInfo = initInfo;
        callBack = wrapCallBack(gameCallBack);

        channelInterface = getCommonInterfaceImpl(mActivity);
        // advertManager comes only from initGamesApi, so null here means that Application setup
        // did not create it.
        if (advertManager == null)
            Logger2.logInfo("没有广告sdk");
        if (channelInterface == null) {
            ToastUtil.showToast(mActivity, "找不到渠道融合文件");
        }


        OaidUtil.getInstance().MdidSdkInit(mActivity, new onOaidCallBack() {
            @Override
            public void OnResult(String oadi) {
                mainHandler.sendEmptyMessage(0);
            }
        });
        SpUtils.setContext(mActivity);
        ResourceLookup.init(mActivity.getApplicationContext());

        ErrorReporter.init(mActivity);
        if(advertManager != null)
            advertManager.notifyStatus(mActivity, AdvertStatusEnum.SDK_INIT,null);
    }

    /**
     * Called from the Application. OAID application init errors are swallowed. Only the main
     * process, whose name equals the package name, goes on to channel Application init and advert
     * setup.
     */
    @Override
    public void initGamesApi(Application application) {
        ResourceUtils.init(application);
        Logger2.logInfo("application initGamesApi Running Process is " + Utils.getProcessName(application));
        try {
            OaidUtil.getInstance().MdidSdkApplicationInit(application);
        } catch (Exception e) {
        }

        if (!application.getPackageName().equals(Utils.getProcessName(application))) {
            Logger2.logInfo("return initGamesApi");
            return;
        }
        // The second call to getCommonInterfaceImpl returns the instance cached by the first.
        if (getCommonInterfaceImpl(application) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(application)).initGamesApi(application);
        }
        advertManager = setUpAdvertController(application);
        if(advertManager != null){
            advertManager.notifyStatus(application, AdvertStatusEnum.APPLICATION_INIT,null);
        }
    }

    @Override
    public void initNoPermission(Activity act, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        channelInterface.initNoPermission(act, initInfo, callBack);
    }

    /**
     * Forwards only when the channel implements IApplication.
     */
    @Override
    public void initPluginInAppcation(Application application, Context context) {
        if (getCommonInterfaceImpl(context) instanceof IApplication) {
            ((IApplication) getCommonInterfaceImpl(context)).initPluginInAppcation(application, context);

        }
    }

    /**
     * Passes a null Application, so the channel gets only the context.
     */
    public void initPluginInAppcation(Context context) {
        initPluginInAppcation(null, context);
    }

    @Override
    public void initWelcomeActivity(Activity activity, final DALVOTORCallback callback) {
        // For channel id 13, a welcome activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT
        // finishes at once, and the callback is not called.
        if(PhoneInfoUtil.getplatformChanleId(activity)==13){
            Logger2.logInfo("WelcomeAcitivity oncreate to uc");
            if((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0){
                Logger2.logInfo("WelcomeAcitivity uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                activity.finish();
                return;
            }
        }

        if (channelInterface == null) {
            channelInterface = getCommonInterfaceImpl(activity);
            Logger2.logDebug("dalvotor_common", "initWelcomeActivity ..");
        }

        // The channel's own welcome runs first; the SDK logo or immediate success follows.
        if (channelInterface instanceof IWelcome) {
            ((IWelcome) channelInterface).initWelcomeActivity(activity, callback);
        }
        boolean hasLogo = PhoneInfoUtil.getHasLogo(activity);
        Logger2.logInfo("hasLogo: "+hasLogo);
        if (hasLogo) {
            // The logo fades from 0.3 to 1.0 alpha over 1500 ms, and success is reported when it
            // ends. The activity must be a WelcomeAcitivity, because of the cast.
            Animation animation = new AlphaAnimation(0.3f, 1.0f);
            animation.setDuration(1500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onSuccess(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ((WelcomeAcitivity) activity).showWelcome(animation);
        } else {
            // Without a logo, success is reported only when a channel is loaded; otherwise the
            // callback never fires.
            if (channelInterface != null)
                callback.onSuccess(null);
        }



    }

    @Override
    public boolean isNeedChargeSign() {
        return channelInterface.isNeedChargeSign();
    }

    @Override
    public void login(Activity mActivity, CommonSdkLoginInfo loginInfo) {
        // A banned state fetches the notice again, which shows the ban dialog, and refuses login.
        if (isBan != null && !TextUtils.isEmpty(isBan) && isBan.equals("true")) {
            noticeDialog();
            Logger2.logDebug("dalvotor_common", "isban is true stop login");
            return;
        }

        this.mActivity = mActivity;
        // The channel id and from id are refreshed on every login, before the init check.
        chanleId = PhoneInfoUtil.getplatformChanleId(mActivity);
        ApiClient.getInstance(mActivity).setFromId("");
        // Without init, it starts the init chain unless one is running, and retries login every
        // 250 ms while that chain runs; a chain that ends without init ends the retries.
        if (!isInit) {
            // Uses the initInfo stored by init, so init must have run first.
            if (!initRunning) {
                apiInit(CommonSdkImpl.mActivity, initInfo);
            }
            // Example: a login at 0 ms starts the chain. The retry at 250 ms finds it still
            // running and posts again for 500 ms, then 750 ms; if the notice reply posted message
            // 1 at 600 ms, the 750 ms retry logs in.
            mainHandler.sendMessageDelayed(mainHandler.obtainMessage(3, loginInfo), 250);
        } else {
            if (channelInterface != null) {
                channelInterface.login(mActivity, loginInfo);
            }
        }


    }


    /**
     * Fetches the init notice on a worker thread with its own looper; the looper is quit before
     * it loops, so the thread ends once the notice is handled.
     */
    public void noticeDialog() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new thread starts without a looper; prepare gives it one, so myLooper() is not
                // null for the quitSafely calls below.
                Looper.prepare();

                int code;
                String msg;
                HashMap<String, String> dataMap = null;
                // A channel implementing IDataShare can add its own fields to the server init
                // request.
                if (channelInterface instanceof IDataShare) {
                    dataMap = ((IDataShare) channelInterface).getDataMap(mActivity, null);
                }
                // code 0 with non-empty data gets parsed; code 0 with empty data skips the notice
                // and goes on to start init.
                ResultInfo info = ApiClient.getInstance(mActivity).sdkInit(dataMap);
                if (info.code == 0) {
                    if (!TextUtils.isEmpty(info.data)) {
                        try {
                            JSONObject noticeObj = new JSONObject(info.data.trim());

                            // When the activity is gone or finishing, the notice and debug flag
                            // are skipped, but the chain still goes on to start init.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                handleInitNotice(noticeObj);
                                startH5Game(noticeObj);
                                // Reporter is turned on only when is_debug is a positive number; a
                                // missing key gives 0 and turns it off.
                                Reporter.enabled = (noticeObj.optInt("is_debug") > 0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("commonsdk", "融合初始化解析出现异常");
                            Reporter.getInstance().report(new ReportInfo(1006, "gowan公告内容格式异常", e, info.toString()));
                        }
                    }
                } else {
                    // A non-zero code reports 1004, shows the server message on the UI thread and
                    // clears initRunning, so pending login retries stop and init does not start.
                    code = info.code;
                    msg = info.msg;
                    Reporter.getInstance().report(new ReportInfo(1004, "初始化失败," +
                            "gowan服务端初始化返回的code不为0 code:" + code, null,info.toString()));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mActivity, msg);
                        }
                    });
                    initRunning = false;
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                    return;
                }
                // A ban found in this notice ends the chain before channel init, and clears
                // initRunning so login retries stop.
                if ("true".equals(isBan)) {
                    Logger2.logError("dalvotor_common", "isban is true,不再继续");
                    initRunning = false;
                    return;
                }
                // The main handler starts channel init only once, even if several threads get here.
                if (!isInit) {
                    mainHandler.sendEmptyMessage(1);
                } else {
                    // Init was already started by an earlier chain, so this chain only marks
                    // itself finished.
                    initRunning = false;
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * The lifecycle methods below forward only when the channel implements the matching interface.
     * Pause and resume also send advert events, whether or not the channel implements it.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        Logger2.logError("dalvotor_common", "onConfigurationChanged");
        // Uses the static mActivity, not an activity passed in, because the configuration callback
        // has none.
        RecommendManager.onConfigurationChanged(config, mActivity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if(advertManager != null)
            advertManager.notifyStatus(activity, AdvertStatusEnum.ON_PAUSE,null);
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onPause(activity);
            Log.i("commonsdk","sdk.onPause");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (channelInterface instanceof IPermission) {
            ((IPermission) channelInterface).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The ON_RESUME event and the flush of stored advert events both happen before the
        // channel's own onResume.
        if(advertManager != null){
            advertManager.notifyStatus(activity, AdvertStatusEnum.ON_RESUME,null);
            AdvertEventStore.getInstance(activity).flush();
        }
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onResume(activity);
            Log.i("commonsdk","sdk.onResume");
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (channelInterface instanceof ActivityCycle) {
            ((ActivityCycle) channelInterface).onStop(activity);
        }
    }

    /**
     * This and the share and role message, task and honor methods forward only when the channel
     * implements YYBRoleDataAnaly; otherwise they do nothing.
     */
    public void openImmersive() {
        if (channelInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) channelInterface).openImmersive();
        }
    }

    @Override
    public void logout(Activity mActivity) {
        this.mActivity = mActivity;
        if (channelInterface != null) {
            channelInterface.logout(mActivity);
        }
    }

    @Override
    public void reLogin(Activity mActivity, CommonSdkLoginInfo loginInfo) {
        this.mActivity = mActivity;
        // The from id and stored channel id are cleared before the channel re-logs in.
        ApiClient.getInstance(mActivity).setFromId("");
        ChannelIdReset.clearChannelId(mActivity);
        if (channelInterface != null) {
            channelInterface.reLogin(mActivity, loginInfo);
        }
    }

    @Override
    public void roleCreate(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        // The advert event is sent first, then the channel is told if it implements
        // IRoleDataAnaly.
        if(advertManager != null){
            advertManager.notifyStatus(activity, AdvertStatusEnum.GAME_CREATE_ROLE,commonSdkExtendData);
        }
        if (channelInterface instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) channelInterface).roleCreate(activity, commonSdkExtendData);
        }
    }

    @Override
    public void roleLevelUpdate(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        if(advertManager != null){
            advertManager.notifyStatus(activity, AdvertStatusEnum.GAME_UPDATE_LEVEL,commonSdkExtendData);
        }
        if (channelInterface instanceof IRoleDataAnaly) {
            ((IRoleDataAnaly) channelInterface).roleLevelUpdate(activity, commonSdkExtendData);
        }
    }

    public void sendExtendDataRoleCreate(final Activity activity, final CommonSdkExtendData data) {
        // Marking the data as submitted stops charge's warning toast.
        extendDataSubmitted = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty creation time only shows a toast; sending goes on.
                if(TextUtils.isEmpty(data.getRoleCTime())){
                    ToastUtil.showToast(activity,"角色创建时间不能为空！");
                }
            }
        });
        roleCreate(activity, data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    // Role login is sent only when role creation returns 0. Exceptions are printed
                    // and dropped.
                    int result = ApiClient.getInstance(activity).roleCreate(data, null);
                    if (result == 0) {
                        ApiClient.getInstance(activity).roleLogin(data, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    public void sendExtendDataRoleHonor(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        if (channelInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) channelInterface).roleHonor(activity, commonSdkExtendData);
        }
    }

    /**
     * Unlike role creation, the level update is sent without a success check and without marking
     * data as submitted.
     */
    public void sendExtendDataRoleLevelUpdate(final Activity activity, final CommonSdkExtendData data) {

        roleLevelUpdate(activity, data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    ApiClient.getInstance(activity).roleLevelUpdate(data, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    public void sendExtendDataRoleMsg(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        if (channelInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) channelInterface).roleMsg(activity, commonSdkExtendData);
        }
    }

    public void sendExtendDataRoleTask(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        if (channelInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) channelInterface).roleTask(activity, commonSdkExtendData);
        }
    }

    @Override
    public void setDebug(boolean debug) {
        if (channelInterface != null) {
            channelInterface.setDebug(debug);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void share(String title, String content) {
        if (channelInterface instanceof YYBRoleDataAnaly) {
            ((YYBRoleDataAnaly) channelInterface).share(title, content);
        }
    }

    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return PermissionUtil.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    @Override
    public boolean showExitView(Activity mActivity) {
        this.mActivity = mActivity;
        if (channelInterface != null)
            return channelInterface.showExitView(mActivity);
        else return false;
    }

    @Override
    public boolean showPersonView(Activity mActivity) {

        this.mActivity = mActivity;
        if (channelInterface != null)
            return channelInterface.showPersonView(mActivity);
        else return false;

    }

    /**
     * Sends a real-name check with mode "2" on a worker thread. Code 0 means the user is already
     * verified, and the callback receives a JSON with code 0 on the UI thread; any other code
     * opens DalvotorRealNameActivity.
     */
    public void showRealNameActivity(final Activity activity, final CommonSdkRealNameCallBack back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("mode", "2");
                ResultInfo resultInfo = ApiClient.getInstance(activity).realNameApply(params);
                final int code = resultInfo.code;
                Logger2.logInfo(resultInfo.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 0);
                                jsonObject.put("msg", "已经进行过实名认证，无需多次认证");
                                back.OnRealNameResult(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            DalvotorRealNameActivity.start(activity, back);
                        }
                    }
                });
            }
        }).start();

    }

    @Deprecated
    public void startAdvert(final Activity activity) {
    }

    @Override
    public void submitExtendData(final Activity activity, final CommonSdkExtendData data) {
        // Marked before the login check, so charge's warning stops even when the data is then
        // dropped.
        extendDataSubmitted = true;
        //如果没登录
        if(TextUtils.isEmpty(channelInterface.getUserId())){
            return;
        }
        // Stored for fillRoleInfo, so orders created later carry these role and server fields.
        extendData = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                ApiClient.getInstance(activity).roleLogin(data, null);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

        // The channel gets the static mActivity, not the activity argument, while the server call
        // uses the argument.
        channelInterface.submitExtendData(mActivity, data);
        Logger2.logInfo(data);
    }

    /**
     * Without submitted role data, the order keeps whatever role fields the caller set.
     */
    private void fillRoleInfo(CommonSdkChargeInfo info) {
        if (extendData != null) {
            info.setRoleName(extendData.getRoleName());

            info.setRoleId(extendData.getRoleId());
            info.setServerId(extendData.getServceId());
            info.setServerName(extendData.getServceName());

        }
    }

    /**
     * When the init notice has a "weiduan" key, creates a fixed client class by reflection and
     * calls its startH5GameStart with that JSON as a string. If the value is not a JSON object,
     * optJSONObject gives null, and the resulting exception is caught and logged along with the
     * reflection failures.
     */
    private void startH5Game(JSONObject resultObj) {
        if (resultObj.has("weiduan")) {
             JSONObject weiduan = resultObj.optJSONObject("weiduan");
             try {
                Class<?> gameClient = Class.forName("com.dalvotor.gameclient.MainActivity");
                Method startH5GameStart = gameClient.getMethod("startH5GameStart", String.class);
                Object instance = gameClient.newInstance();

                startH5GameStart.invoke(instance, weiduan.toString());

            } catch (Exception e) {
                Logger2.logInfo("非微端项目，请检查");
                e.printStackTrace();
            }
        }
    }


    public void sysUserId(String userId) {

    }


}
