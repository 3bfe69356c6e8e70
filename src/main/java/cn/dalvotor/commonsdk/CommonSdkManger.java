/*
 * Exposes the game-facing SDK entry points as one shared facade and forwards the calls to a single
 * ISdkManager obtained from SdkManagerProvider. The manager is cached in a static field that only
 * getSdkManager fills. Only attachBaseContext, initCommonSdk, initNoPermissionCommonSdk and the
 * two-argument initPluginInAppcation go through getSdkManager, and every other forwarding method
 * reads the field directly, so one of those must run first. DalvotorSdkApplication calls
 * attachBaseContext and then initGamesApi, after which the remaining methods can forward lifecycle
 * callbacks, login, payment and role statistics. getCommonSDKVersion and showRequestDataView never
 * touch the manager.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.module.demo.popup.DataPopupWindow;
import cn.dalvotor.commonsdk.module.sdkmanager.SdkManagerProvider;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * sdk管理类
 * 提供单例模式
 */
@SuppressWarnings("ALL")
public class CommonSdkManger {
    /**
     * Shared facade, created on the first getInstance call.
     */
    private static CommonSdkManger instance;
    /**
     * Static, so every CommonSdkManger object shares one manager; it stays null until
     * getSdkManager runs and is never replaced once set.
     */
    private static ISdkManager sdkManager;

    /**
     * On first use this fetches the manager from SdkManagerProvider with the given context and
     * caches it; later calls ignore their context argument, so the context passed first decides
     * what the provider received.
     */
    private ISdkManager getSdkManager(Context context) {
        if (sdkManager == null) {
            sdkManager = SdkManagerProvider.getSdkManager(context);
        }
        return sdkManager;
    }

    /**
     * 单例模式
     */
    public static synchronized CommonSdkManger getInstance() {
        // Check-then-create inside a synchronized method, so concurrent first callers get the same
        // instance.
        if (instance == null) {
            instance = new CommonSdkManger();
        }
        return instance;

    }

    /**
     * Kept for older callers and behaves exactly like onDestroy.
     */
    @Deprecated
    public void DoRelease(Activity activity) {
        onDestroy(activity);
    }


    /**
     * Meant for Application.attachBaseContext: installs MultiDex when the support library is on
     * the classpath, then does the early plugin setup. As the first SDK call
     * DalvotorSdkApplication makes, it is where the cached manager gets created.
     */
    public void attachBaseContext(Context context) {
        Class<?> multiDexClass = null;
        try {
            // 反射 防止是没有打开android.support.multidex.MultiDex的开关的游戏
            multiDexClass = Class.forName("android.support.multidex.MultiDex");
        } catch (Exception e) {
        }
        // A missing class leaves multiDexClass null and the install step is skipped without
        // logging; a failure inside install is logged at debug level and setup continues.
        if (multiDexClass != null) {
            try {
                // install is a static method, hence the null receiver passed to invoke.
                multiDexClass.getMethod("install", Context.class).invoke(null, context);
            } catch (Exception e) {
                Logger.d("dont need multidex");
            }
        }
        // Runs after the MultiDex install so classes in secondary dex files can be loaded; the
        // getSdkManager call here also creates the manager on first use.
        getSdkManager(context).initPluginInAppcation(context);
    }


    /**
     * 清除激活
     */
    public void clearActivate(Activity activity) {
        // Reads the static field directly, so this and the other direct forwards throw
        // NullPointerException if no initialising call has created the manager yet.
        sdkManager.clearActivate(activity);
    }

    /**
     * 悬浮按钮显示接口
     *
     * @param flag     显示标识 true为显示 false为隐藏
     */
    public void controlFlowView(Activity activity, boolean flag) {
        // The implementation in this package also runs its onResume path when flag is true and its
        // onPause path when it is false.
        sdkManager.controlFlowView(activity, flag);
    }

    public String getChanleId(Context context) {
        return sdkManager.getKKKChanleId(context);
    }

    /**
     * Hard-coded and independent of the manager, so it works before initialisation; it matches
     * what CommonSdkMangerImpl returns from getCurrentCommonSdkVersionName.
     */
    public String getCommonSDKVersion() {
        return "8.0";
    }

    /**
     * 返回公共sdk版本号。
     */
    public String getCurrentCommonSdkVersionName() {
        return sdkManager.getCurrentCommonSdkVersionName();
    }

    /**
     * 获取当前用户Id，用户获取渠道用户唯一标识
     */
    public String getCurrentUserId(Activity activity) {
        return sdkManager.getCurrentUserId(activity);
    }

    /**
     * 获取当前sdk版本号
     */
    public String getCurrentVersionName() {
        return sdkManager.getCurrentVersionName();
    }

    /**
     * 获取订单ID
     */
    public String getOrderId() {
        return sdkManager.getOrderId();
    }

    /**
     * 获取vip等级
     */
    public void getVipGrade(DALVOTORCallback callback) {
        sdkManager.getVipGrade(callback);
    }

    /**
     * 打开sdk切换环境时view
     */
    public void go2SwitchEnvironment(Activity activity) {
        sdkManager.go2SwitchEnvironment(activity);
    }

    /**
     * 设置权限
     */
    public void goToSetting(Activity activity) {
        sdkManager.goToSetting(activity);
    }

    @Deprecated
    public void dalvotorApiApplyforPermission(Activity context, String[] permissions,
                                           final CommonSdkPermissionCallBack callBack) {
        sdkManager.applyForPermission(context, permissions, callBack);
    }

    public boolean hasExitView(Context context) {
        return sdkManager.hasExitView(context);
    }

    /**
     * 初始化sdk
     */
    public void initCommonSdk(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
                              CommonSdkCallBack iCommonCallBack) {

        // The no-permission initialisation runs first and the full init second, on the same cached
        // manager; because both go through getSdkManager, this method can create the manager even
        // if attachBaseContext never ran.
        initNoPermissionCommonSdk(activity, commonSdkInitInfo, iCommonCallBack);
        getSdkManager(activity).initCommonSdk(activity, commonSdkInitInfo, iCommonCallBack);
    }

    public void initGamesApi(Application application) {
        // Unlike the init methods this does not go through getSdkManager, so the manager must
        // already exist, as it does when DalvotorSdkApplication has run attachBaseContext first.
        sdkManager.initGamesApi(application);
    }

    public void initNoPermissionCommonSdk(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
                                          CommonSdkCallBack iCommonCallBack) {
        getSdkManager(activity).initNoPermissionCommonSdk(activity, commonSdkInitInfo, iCommonCallBack);
    }


    /**
     * Form for callers that hold both the Application and its base context; on first use the
     * manager is created from the base context.
     */
    public void initPluginInAppcation(Application application, Context baseContext) {
        getSdkManager(baseContext).initPluginInAppcation(application, baseContext);
    }

    /**
     * Deprecated single-context form; it performs the MultiDex install as well as the plugin
     * setup.
     */
    @Deprecated
    public void initPluginInAppcation(Context baseContext) {
        attachBaseContext(baseContext);
    }

    /**
     * 游戏登出
     */
    @Deprecated
    public void logOut(Activity activity) {
        sdkManager.logOut(activity);
    }


    /**
     * No activity is passed, so the manager has to supply one; CommonSdkMangerImpl uses the
     * activity last given to initCommonSdk.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        sdkManager.onActivityResult(requestCode, resultCode, intent);
    }


    public void onConfigurationChanged(Configuration configuration) {
        sdkManager.onConfigurationChanged(configuration);
    }

    public void onDestroy(Activity activity) {
        sdkManager.onDestroy(activity);
    }

    /**
     * Like onActivityResult, this relies on the manager already holding an activity.
     */
    public void onNewIntent(Intent intent) {
        sdkManager.onNewIntent(intent);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart(Activity activity) {
        sdkManager.onRestart(activity);
    }


    public void onStart(Activity activity) {
        sdkManager.onStart(activity);
    }

    public void onStop(Activity activity) {
        sdkManager.onStop(activity);
    }

    public boolean ShowExitView(Activity activity) {
        return sdkManager.showExitView(activity);
    }

    /**
     * 在activity的onWindowFocusChanged里调用
     */
    public void onWindowFocusChanged() {
        sdkManager.onWindowFocusChanged();
    }

    /**
     * GM页面
     */
    public void openGmPage(Context activity, String url) {
        sdkManager.openGmPage(activity, url);

    }

    // Dalvotor api ，相关接口
    public void openImmersive() {
        Logger.d("openImmersive");
        sdkManager.openImmersive();
    }

    // 礼品码使用
    public void postGiftCode(String code) {
        sdkManager.postGiftCode(code);
    }

    /**
     * 通过接口传递角色数据
     */
    public void sendExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) {
        sdkManager.sendExtendData(activity, commonSdkExtendData);
    }

    /**
     * 角色创建 统计接口
     */
    public void sendExtendDataRoleCreate(Activity activity,
                                         CommonSdkExtendData commonSdkExtendData) {
        sdkManager.sendExtendDataRoleCreate(activity, commonSdkExtendData);
    }

    /**
     * 角色成就 统计接口
     */
    public void sendExtendDataRoleHonor(Activity activity,
                                        CommonSdkExtendData commonSdkExtendData) {
        sdkManager.sendExtendDataRoleHonor(activity, commonSdkExtendData);
    }

    /**
     * 角色升级接口
     */
    public void sendExtendDataRoleLevelUpdate(Activity activity,
                                              CommonSdkExtendData commonSdkExtendData) {
        sdkManager.sendExtendDataRoleLevelUpdate(activity, commonSdkExtendData);
    }

    /**
     * 角色信息接口
     */
    public void sendExtendDataRoleMsg(Activity activity,
                                      CommonSdkExtendData commonSdkExtendData) {

        sdkManager.sendExtendDataRoleMsg(activity, commonSdkExtendData);
    }

    /**
     * 角色任务接口
     */
    public void sendExtendDataRoleTask(Activity activity,
                                       CommonSdkExtendData commonSdkExtendData) {
        sdkManager.sendExtendDataRoleTask(activity, commonSdkExtendData);
    }


    public void share(String shareTitle, String shareConetnet) {
        Logger.d("share");
        sdkManager.share(shareTitle, shareConetnet);
    }


    /**
     * 是否需要向用户说明请求运行时权限的理由
     *
     * @param permission Manifest.permission.
     */
    public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission) {
        return sdkManager.shouldShowRequestPermissionRationaleCompat(activity, permission);
    }


    /**
     * 支付接口，传递CommonSdkChargeInfo
     */
    public void showChargeView(Activity activity, CommonSdkChargeInfo commonSdkChargeInfo) {
        // toString is called on the charge info before forwarding, so a null argument throws
        // NullPointerException here rather than inside the manager.
        Logger2.log("commonSdkChargeInfo");
        Logger2.log("commonSdkChargeInfo" + ":" + commonSdkChargeInfo.toString());
        sdkManager.showChargeView(activity, commonSdkChargeInfo);
    }

    /**
     * sdk登录接口
     */
    public void showLoginView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        // Both version lookups dereference the manager, so they run before login and are logged
        // under the commonsdk tag.
        Log.i("commonsdk", "当前融合版本" + sdkManager.getCurrentCommonSdkVersionName());
        Log.i("commonsdk", "当前sdk版本" + sdkManager.getCurrentVersionName());
        sdkManager.showLoginView(activity, commonSdkLoginInfo);
    }

    public void showReLoginBefore(Activity activity) {
        sdkManager.showReLoginBefore(activity);
    }

    /**
     * 重新登录
     */
    public void showReLogionView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) {
        sdkManager.showReLogionView(activity, commonSdkLoginInfo);

    }

    /**
     * 组装sdk数据面板
     */
    public void showRequestDataView(Activity activity, View v) {
        // Builds a new popup on every call and toggles it against the anchor view v; the manager
        // is never used, so this works before initialisation.
        DataPopupWindow pop = new DataPopupWindow(activity);
        pop.toggle(v);
    }


    public void showRealNameActivity(final Activity activity, CommonSdkRealNameCallBack iRealNameCallBack) {
        sdkManager.showRealNameActivity(activity, iRealNameCallBack);
    }

    /**
     * 开屏view
     */
    public void startAdvert(Activity activity) {
        sdkManager.startAdvert(activity);
    }

    /**
     * 系统返回的游戏角色id,没有可以为空字符串，渠道调用
     */
    public void sysUserId(String userId) {
        sdkManager.sysUserId(userId);
    }

    /**
     * 升级apk
     */
    public void updateApk(Context context, boolean isShowToast, Handler mUpdateHandler) {
        sdkManager.updateApk(context, isShowToast, mUpdateHandler);
    }

    public int getPlatformChanleId(Context context) {
        return sdkManager.getPlatformChanleId(context);
    }

    /**
     * CommonSdkMangerImpl answers 18 when the platform channel id is 0 and 0 for any other channel
     * id.
     */
    public int getUserAge() {
        return sdkManager.getUserAge();
    }

    /**
     * 返回当前登录渠道标签
     */
    public String getPlatformChannelName() {
        return sdkManager.getPlatformChannelName();
    }


}
