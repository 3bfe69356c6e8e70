/*
 * Implements ISdkManager by handing the calls to one CommonSdkImpl created in the constructor,
 * with argument checks, logging and some channel-id branching added on top. Two pieces of state
 * persist between calls. The first is a context, set by initGamesApi or initCommonSdk and read by
 * the channel-id lookups in getUserAge, getVipGrade, postGiftCode and onConfigurationChanged. The
 * second is the activity that onActivityResult and onNewIntent pass on, so those lookups and
 * callbacks depend on an init call having run first. Some optional calls reach CommonSdkImpl only
 * when it also implements IChannelInterface.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.api.IChannelInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.module.gm.impl.GmPageActivity;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.ToastUtil;

/**
 * 游戏相关操作 集合类
 */
@SuppressWarnings("ALL")
public class CommonSdkMangerImpl implements ISdkManager {
    /**
     * Created in the constructor and never reassigned; all forwarded calls go to this one object.
     */
    private CommonSdkImpl impl;
    /**
     * Lazily created by getInstance; the public constructor still allows separate instances, each
     * with its own CommonSdkImpl and its own state.
     */
    private static CommonSdkMangerImpl instance;
    /**
     * initGamesApi always overwrites this with the Application, while initCommonSdk sets it only
     * while it is still null. Example: initGamesApi followed by initCommonSdk leaves the
     * Application here, not the activity.
     */
    private Context context;
    /**
     * The activity last passed to initCommonSdk; onActivityResult and onNewIntent use it, so they
     * see the activity that replaced an earlier one.
     */
    private Activity activity;

    public CommonSdkMangerImpl() {
        impl = new CommonSdkImpl();
    }

    /**
     * 单例模式
     */
    public static synchronized CommonSdkMangerImpl getInstance() {
        if (instance == null) {
            instance = new CommonSdkMangerImpl();
        }
        return instance;

    }


    @Override
    public void applyForPermission(Activity context, String[] permissions,
                                   CommonSdkPermissionCallBack callBack) {
        impl.applyForPermission(context, permissions, callBack);
    }

    /**
     * 清除激活
     */
    @Override
    public void clearActivate(Activity activity) {
        impl.clearActivate(activity);
    }

    @Override
    public void controlFlowView(Activity activity, boolean flag) {
        // The float view is switched first; the flag then doubles as a lifecycle signal, running
        // onResume for true and onPause for false.
        impl.controlFlow(activity, flag);
        if (flag) {
            Log.i("commonsdk", "onResume");
            onResume(activity);
        } else {
            Log.i("commonsdk", "onPause");
            onPause(activity);
        }
    }

    /**
     * 返回公共sdk版本号。
     */
    @Override
    public String getCurrentCommonSdkVersionName() {
        return "8.0";
    }

    /**
     * 返回当前登录用户的id
     */
    @Override
    public String getCurrentUserId(Activity activity) {
        // The id in the login result singleton is preferred; CommonSdkImpl's own user id is used
        // when that one is null or empty.
        String userId = CommonBackLoginInfo.getInstance().userId;
        if (TextUtils.isEmpty(userId)) {
            userId = impl.getUserId();
        }
        return userId;
    }

    /**
     * 返回sdk版本号。
     */
    @Override
    public String getCurrentVersionName() {
        // Static string held by CommonSdkImpl, so it needs no initialisation.
        return CommonSdkImpl.VersionName;
    }

    @Override
    public String getKKKChanleId(Context context) {
        return PhoneInfoUtil.getKKKChanleId(context);
    }

    /**
     * 返回订单id
     */
    @Override
    public String getOrderId() {
        return impl.getOrderId();
    }

    /**
     * 返回当前登录渠道id
     */
    @Override
    public int getPlatformChanleId(Context context) {
        return PhoneInfoUtil.getplatformChanleId(context);
    }

    @Override
    public int getUserAge() {
        // Uses the stored context, so initGamesApi or initCommonSdk must have run first. Channel
        // id 0 yields 18 and any other channel id yields 0.
        if (PhoneInfoUtil.getplatformChanleId(context) == 0) {
            return 18;
        }
        return 0;
    }

    /**
     * 返回当前登录渠道标签
     */
    @Override
    public String getPlatformChannelName() {
        return impl.getChannelID();
    }

    /**
     * 获取vip等级
     */
    @Override
    public void getVipGrade(DALVOTORCallback callback) {
        final int platformChanleId = PhoneInfoUtil.getplatformChanleId(context);
    }

    /**
     * 打开sdk切换环境时view
     */
    @Override
    public void go2SwitchEnvironment(Activity activity) {
        impl.go2SwitchEnvironment(activity);
    }

    /**
     * 设置权限
     */
    @Override
    public void goToSetting(Activity activity) {
        impl.goToSetting(activity);
    }

    @Override
    public boolean hasExitView(Context context) {
        // The context argument is ignored; the answer comes only from CommonSdkImpl.
        return impl.hasExitView();
    }

    /**
     * 初始化sdk
     */
    @Override
    public void initCommonSdk(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
                              CommonSdkCallBack iCommonCallBack) {
        // Only the first call records the context; each call records its activity.
        if (context == null) {
            context = activity;
        }
        this.activity = activity;
        if (impl == null) Logger.d("mImpl == null");
        impl.init(activity, commonSdkInitInfo, iCommonCallBack, null);
    }


    @Override
    public void initGamesApi(Application application) {
        // Overwrites any context stored earlier, so from here on the channel-id lookups use the
        // Application.
        context = application;
        impl.initGamesApi(application);
    }

    @Override
    public void initNoPermissionCommonSdk(Activity activity,
                                          CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack iCommonCallBack) {
        // Goes straight to CommonSdkImpl without recording a context or an activity; only
        // initCommonSdk records the activity.
        impl.initNoPermission(activity, commonSdkInitInfo, iCommonCallBack);
    }

    /**
     * 在Application中提前初始化
     */
    @Override
    public void initPluginInAppcation(Application application, Context baseContext) {
        impl.initPluginInAppcation(application, baseContext);
    }

    /**
     * 在Application中提前初始化
     */
    @Override
    public void initPluginInAppcation(Context context) {
        impl.initPluginInAppcation(context);

    }

    /**
     * 游戏引导界面
     */
    @Override
    public void initWelcomeActivity(Activity activity, DALVOTORCallback callback) {
        Logger.d("initWelcomeActivity");
        impl.initWelcomeActivity(activity, callback);
    }

    /**
     * 游戏登出
     */
    @Override
    public void logOut(Activity activity) {
        impl.logout(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("commonsdk", "onActivityResult");
        // Passes the stored activity, which is null until initCommonSdk has run.
        impl.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PhoneInfoUtil.getplatformChanleId(context) == 203) {
            impl.onConfigurationChanged(configuration);
            return;
        }
        impl.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy(Activity activity) {
        System.out.println("*********释放接口调用*******");
        // A null activity is ignored after the log line, so nothing is released.
        if (activity == null) {
            return;
        }
        impl.DoRelease(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        impl.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        impl.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        impl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        impl.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        impl.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        impl.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        impl.onStop(activity);
    }

    @Override
    public boolean showExitView(Activity activity) {
        return impl.showExitView(activity);
    }

    /**
     * 显示个人中心
     */
    public boolean showPersonView(Activity context) {
        // Not part of ISdkManager, so it can be reached only through a CommonSdkMangerImpl
        // reference.
        return impl.showPersonView(context);
    }

    /**
     * 在activity的onWindowFocusChanged里调用
     */
    @Override
    public void onWindowFocusChanged() {
        // Forwarded only when CommonSdkImpl also implements IChannelInterface; otherwise the call
        // does nothing.
        if (impl instanceof IChannelInterface) {
            ((IChannelInterface) impl).onWindowFocusChanged();
        }
    }


    /**
     * GM页面
     */
    @Override
    public void openGmPage(Context activity, String url) {
        // A null context returns silently, while an empty or null url and an unregistered
        // GmPageActivity each show a toast. GmPageActivity is started only when all three checks
        // pass.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity, "url为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, GmPageActivity.class);
        // 判断 界面 是否配置了
        PackageManager packageManager = activity.getPackageManager();
        // An explicit intent resolves only when GmPageActivity is declared in the app manifest, so
        // an empty list means the page is not registered.
        List<ResolveInfo> list = packageManager
                .queryIntentActivities(intent, 0);
        if (list.size() == 0) {
            ToastUtil.show(activity, "GmPageActivity未配置");
            return;
        }
        // The url travels to the page in the gm_url extra.
        intent.putExtra("gm_url", url);
        activity.startActivity(intent);

    }

    // Dalvotor api ，相关接口
    @Override
    public void openImmersive() {
        impl.openImmersive();
    }

    // 礼品码使用
    @Override
    public void postGiftCode(String code) {

        final int platformChanleId = PhoneInfoUtil.getplatformChanleId(context);
        if (platformChanleId == 120) {
            if (!TextUtils.isEmpty(code)) {
            }
        }
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色进入统计接口**");
        // TextUtils.isEmpty treats null and empty alike, so either field missing stops the report.
        // The toast is posted to the UI thread and submitExtendData is skipped.
        if (TextUtils.isEmpty(commonSdkExtendData.getUserMoney()) || TextUtils.isEmpty(commonSdkExtendData.getVipLevel())) {
            //缺少必要参数，请参考运营统计接口文档
            activity.runOnUiThread(new MissingParamTask(this, activity));
            return;
        }
        impl.submitExtendData(activity, commonSdkExtendData);
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendDataRoleCreate(Activity activity,
                                         CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色创建统计接口**");
        impl.sendExtendDataRoleCreate(activity, commonSdkExtendData);
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendDataRoleHonor(Activity activity,
                                        CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleHonor(activity, commonSdkExtendData);
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendDataRoleLevelUpdate(Activity activity,
                                              CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色升级统计接口**");
        impl.sendExtendDataRoleLevelUpdate(activity, commonSdkExtendData);
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendDataRoleMsg(Activity activity,
                                      CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleMsg(activity, commonSdkExtendData);
    }

    /**
     * 游戏统计 接口
     */
    @Override
    public void sendExtendDataRoleTask(Activity activity,
                                       CommonSdkExtendData commonSdkExtendData) {
        Log.d("commonsdk", "****角色信息统计接口**");
        impl.sendExtendDataRoleTask(activity, commonSdkExtendData);
    }

    @Override
    public void share(String shareTitle, String shareConetnet) {
        impl.share(shareTitle, shareConetnet);
    }


    @Override
    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return impl.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }

    /**
     * 支付接口，传递CommonSdkChargeInfo
     */
    @Override
    public void showChargeView(Activity activity, CommonSdkChargeInfo commonSdkChargeInfo) {
        // Description and product id are printed only when non-null, but the charge info itself
        // must be non-null because both getters run unconditionally.
        if (commonSdkChargeInfo.getDes() != null) {
            System.out.println(commonSdkChargeInfo.getDes());
        }
        if (commonSdkChargeInfo.getProductId() != null) {
            System.out.println(commonSdkChargeInfo.getProductId());
        }
        // The caller's callback info is moved into the CP field and the original field is cleared
        // before charging. Example: callback info abc leaves CallBackInfoCP as abc and
        // CallBackInfo as an empty string.
        commonSdkChargeInfo.setCallBackInfoCP(new String(commonSdkChargeInfo.getCallBackInfo()));
        commonSdkChargeInfo.setCallBackInfo("");
        impl.charge(activity, commonSdkChargeInfo);
    }

    /**
     * sdk登录接口
     */
    @Override
    public void showLoginView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        Log.i("commonsdk", "showLoginView");
        impl.login(activity, commonSdkLoginInfo);
    }

    @Override
    public void showReLoginBefore(Activity activity) {
        // Same optional forwarding as onWindowFocusChanged.
        if (impl instanceof IChannelInterface) {
            ((IChannelInterface) impl).showReLoginBefore(activity);
        }
    }

    /**
     * 重新登录
     */
    @Override
    public void showReLogionView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        Log.i("commonsdk", "showReLogionView");
        impl.reLogin(activity, commonSdkLoginInfo);

    }


    public void showRealNameActivity(final Activity activity, CommonSdkRealNameCallBack iRealNameCallBack) {
        impl.showRealNameActivity(activity, iRealNameCallBack);
    }

    /**
     * 开屏view
     */
    @Override
    public void startAdvert(Activity activity) {
        impl.startAdvert(activity);
    }

    /**
     * 系统返回的游戏角色id,没有可以为空字符串，渠道调用
     */
    @Override
    public void sysUserId(String userId) {
        impl.sysUserId(userId);
    }

    /**
     * 升级apk
     */
    @Override
    public void updateApk(Context context, boolean isShowToast, Handler mUpdateHandler) {
        Log.d("commonsdk", "****升级apk接口**");
        // Forwarded only when CommonSdkImpl implements IChannelInterface; the platform channel
        // lookup afterwards runs in both cases.
        if (impl instanceof IChannelInterface) {
            ((IChannelInterface) impl).updateApk(context, isShowToast, mUpdateHandler);
        }

        getPlatformChanleId(context);
    }

}
