package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilalix.dalvotor.BuildConfig;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import im.yixin.gamesdk.api.ShellYXGameApi;
import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.api.YXGameCallbackListener;
import im.yixin.gamesdk.api.YXGameConfig;
import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.paysdk.api.YXPayApi;
import im.yixin.paysdk.api.YXPayDelegate;
import im.yixin.paysdk.api.YXTrade;

import org.json.JSONObject;

/**
 * 易信渠道实现: 登录、支付和退出交给易信游戏SDK(YXGameApiFactory / YXPayApi)。
 * 由CommonSdkImpl按类名反射创建; 易信的结果经YXEntryActivity和监听器到达, 所以状态是静态的。
 */
public class platformApi implements CommonInterface, IApplication {

    /**
     * Static because YXEntryActivity and the listener reach this state without an instance. A
     * later init overwrites callBack and impl.
     */
    private static CommonSdkCallBack callBack;
    private static ImplCallback impl;
    /** YXGameApiFactory.init的结果: null 进行中, 0 成功, -2 失败 */
    private static Integer initResult;
    /** 已上报登录成功的token, 同一次登录只上报一次 */
    private static String lastToken;
    /**
     * Empty means no earlier login, so the first login is never marked as an account change.
     */
    private static String userId = "";
    /**
     * True from login() until a result arrives. While it is true, a not-logged-in event means a
     * failed login rather than a logout.
     */
    private static boolean pendingLogin;
    /**
     * Set by reLogin so the next account counts as changed even if its id is the same.
     */
    private static boolean switching;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 监听YXGameApiFactory的初始化结果和易信的登录/注销事件, 在主线程处理
     */
    private static final YXGameCallbackListener<Void> monitor = new YXGameCallbackListener<Void>() {
        @Override
        public void callback(final int resultCode, Void result) {
            // Posted to the main thread so the static fields are changed on one thread only.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onGameEvent(resultCode);
                }
            });
        }
    };

    /**
     * 易信API, 未初始化时为不做任何事的空实现, 不会返回null
     */
    public static YXGameApi yxGameApi() {
        YXGameApi api = YXGameApiFactory.get();
        // Callers can chain calls without a null check. Before init, the calls do nothing.
        return api != null ? api : new ShellYXGameApi();
    }

    /**
     * 易信授权失败(取消、拒绝或出错)时由YXEntryActivity调用
     */
    public static void onYixinAuthFailed(int errCode) {
        Logger2.logInfo("yixin auth failed: " + errCode);
        if (pendingLogin && impl != null) {
            pendingLogin = false;
            impl.onLoginFail(errCode);
        }
    }

    private static void startGameApi(Context context) {
        if (YXGameApiFactory.get() == null) {
            // Runs once per process. The monitor's first event is the init result.
            YXGameApiFactory.init(context.getApplicationContext(), monitor);
        }
    }

    private static void onGameEvent(int code) {
        // The first event is taken as the init result. Every later event is a login-state change.
        if (initResult == null) {
            initResult = code;
            // If init() has not run yet, callBack is null and init() reports this stored result
            // later.
            reportInit();
            return;
        }
        final YXGameApi api = YXGameApiFactory.get();
        final String token = api.getToken();
        if (api.isLogin() && !TextUtils.isEmpty(token)) {
            // The same token was already reported, so repeated events do not call onLoginSuccess
            // twice.
            if (token.equals(lastToken)) {
                return;
            }
            try {
                api.getAccountInfo(new YXGameCallbackListener<GameAccount>() {
                    @Override
                    public void callback(int resultCode, GameAccount account) {
                        onAccount(token, account);
                    }
                });
            } catch (Exception e) {
                Logger2.logInfo("yixin getAccountInfo error: " + e);
                // An exception from getAccountInfo is handled like a missing account, which means
                // a failed login.
                onAccount(token, null);
            }
        } else if (!api.isLogin()) {
            // While a login is pending this means the user left the login. Otherwise an earlier
            // reported login means the account logged out.
            if (pendingLogin) {
                pendingLogin = false;
                if (impl != null) {
                    impl.onLoginFail(-1);
                }
            } else if (lastToken != null) {
                lastToken = null;
                if (callBack != null) {
                    callBack.logoutOnFinish("注销成功", 0);
                }
            }
        }
    }

    private static void onAccount(String token, GameAccount account) {
        // Cleared before the impl check so a later logout event is not taken as a failed login.
        pendingLogin = false;
        if (impl == null) {
            return;
        }
        if (account == null) {
            impl.onLoginFail(-1);
            return;
        }
        String isChange = null;
        // isChange is "1" after reLogin or when the account id differs from the previous one, and
        // null otherwise.
        if (switching || (!TextUtils.isEmpty(userId) && !userId.equals(account.getAccountId()))) {
            isChange = "1";
        }
        switching = false;
        // Stored before onLoginSuccess so the check on a repeated token stops a second report.
        lastToken = token;
        userId = account.getAccountId();
        JSONObject ext = new JSONObject();
        try {
            ext.put("token", token);
            ext.put("accountId", account.getAccountId());
            ext.put("yid", account.getYid());
        } catch (Exception e) {
            Logger2.logInfo("yixin login ext error: " + e);
        }
        impl.onLoginSuccess(account.getAccountId(), account.getNick(), ext, isChange, null);
    }

    private static void reportInit() {
        // Called from both init() and the monitor. Only the later of the two finds both values
        // set, so the result is reported once whichever comes first.
        if (callBack == null || initResult == null) {
            return;
        }
        if (initResult == 0) {
            callBack.initOnFinish("初始化成功", 0);
        } else {
            callBack.initOnFinish("初始化失败", -1);
        }
    }

    @Override
    public void initGamesApi(Application application) {
        // Starts the Yixin API from the Application so the init result may already be there when
        // init() runs.
        startGameApi(application);
    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {
    }

    @Override
    public void init(Activity act, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack, ImplCallback implCallback) {
        callBack = sdkCallBack;
        impl = implCallback;
        startGameApi(act);
        reportInit();
    }

    @Override
    public void initNoPermission(Activity act, CommonSdkInitInfo initInfo, CommonSdkCallBack sdkCallBack) {
        callBack = sdkCallBack;
    }

    @Override
    public void login(Activity act, CommonSdkLoginInfo loginInfo) {
        YXGameApi api = YXGameApiFactory.get();
        // When the API is not ready, failure is reported at once and pendingLogin stays false.
        if (api == null || !api.isReady()) {
            Logger2.logInfo("yixin api not ready");
            if (impl != null) {
                impl.onLoginFail(-1);
            }
            return;
        }
        // Set before api.login so that a quick callback already sees the pending login.
        pendingLogin = true;
        api.login(act);
    }

    @Override
    public void reLogin(Activity act, CommonSdkLoginInfo loginInfo) {
        YXGameApi api = YXGameApiFactory.get();
        if (api != null && api.isReady()) {
            // lastToken is cleared first so the coming logout event is not passed on as
            // logoutOnFinish.
            lastToken = null;
            switching = true;
            api.logout();
        }
        // Runs even if the API is not ready. login() then reports the failure.
        login(act, loginInfo);
    }

    /**
     * 注销易信账号: 已登录时由监听器回调logoutOnFinish, 未登录时直接回调
     */
    @Override
    public void logout(Activity act) {
        YXGameApi api = YXGameApiFactory.get();
        if (api != null && api.isLogin()) {
            api.logout();
        } else if (callBack != null) {
            // Cleared here as well, so a later logout event from Yixin does not report the logout
            // a second time.
            lastToken = null;
            callBack.logoutOnFinish("注销成功", 0);
        }
    }

    /**
     * 订单ext中带有易信交易流水号和支付网关地址(键同YXPayApi的常量)
     */
    @Override
    public void charge(Activity act, final CommonSdkChargeInfo chargeInfo) {
        final YXTrade trade = new YXTrade();
        try {
            // getExt must be JSON text. A parse error leaves the trade empty, and the check below
            // then fails the payment.
            JSONObject ext = new JSONObject(chargeInfo.getExt());
            trade.setId(ext.optString(YXPayApi.GATE_TTRADESERIALID));
            trade.setGateUrl(ext.optString(YXPayApi.GATE_URL_KEY));
        } catch (Exception e) {
            Logger2.logInfo("yixin charge ext error: " + e);
        }
        // If the API, the trade id or the gate URL is missing, onPayFinish(-1) is called and no
        // payment page opens.
        if (YXGameApiFactory.get() == null || TextUtils.isEmpty(trade.getId()) || TextUtils.isEmpty(trade.getGateUrl())) {
            if (impl != null) {
                impl.onPayFinish(-1);
            }
            return;
        }
        new YXPayApi(act, new YXPayDelegate() {
            @Override
            public void onTradeComplete(int resultCode) {
                if (impl != null) {
                    impl.onPayFinish(resultCode);
                    // Only code 0 sends the order notice. Other codes only report the result.
                    if (resultCode == 0) {
                        impl.noticeOrder(payNotice(chargeInfo, trade));
                    }
                }
            }
        }).pay(trade);
    }

    /**
     * 支付成功后通知服务端的订单内容
     */
    private JSONObject payNotice(CommonSdkChargeInfo chargeInfo, YXTrade trade) {
        JSONObject notice = new JSONObject();
        try {
            notice.put("order_id", chargeInfo.getOrderId());
            notice.put("user_id", chargeInfo.getUid());
            notice.put("amount", chargeInfo.getAmount());
            notice.put("channel", getChannelID());
            notice.put(YXPayApi.GATE_TTRADESERIALID, trade.getId());
        } catch (Exception e) {
            Logger2.logInfo("yixin pay notice error: " + e);
        }
        return notice;
    }

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity act) {
        return null;
    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public void submitExtendData(Activity act, CommonSdkExtendData extendData) {
    }

    @Override
    public boolean showExitView(Activity act) {
        YXGameApi api = YXGameApiFactory.get();
        if (api == null || !api.isReady()) {
            return false;
        }
        // Returning true tells the caller that Yixin shows the exit view. The answer comes later
        // through exitViewOnFinish.
        api.exit(act, new YXGameCallbackListener<Boolean>() {
            @Override
            public void callback(int resultCode, Boolean exit) {
                if (callBack != null) {
                    // A null result counts as cancel.
                    boolean quit = exit != null && exit;
                    callBack.exitViewOnFinish(quit ? "退出游戏" : "取消退出", quit ? 0 : -1);
                }
            }
        });
        return true;
    }

    @Override
    public boolean hasExitView() {
        YXGameApi api = YXGameApiFactory.get();
        return api != null && api.isReady();
    }

    @Override
    public boolean showPersonView(Activity act) {
        return false;
    }

    @Override
    public void controlFlow(Activity act, boolean isOn) {
    }

    @Override
    public boolean getAdult(Activity act) {
        return false;
    }

    @Override
    public String getChannelID() {
        // The build flavor name is the channel id. payNotice sends it too.
        return BuildConfig.FLAVOR;
    }

    @Override
    public String getVersionName() {
        return YXGameConfig.getVersionName();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public void DoRelease(Activity act) {
        // The monitor stays registered: YXGameApiFactory can be initialized only once per process,
        // so a later init of this channel could not register it again.
    }
}
