/*
 * Declares the SDK operations that CommonSdkManger forwards to: initialisation, Activity lifecycle
 * callbacks, account, payment, statistics and utility calls. CommonSdkMangerImpl is the
 * implementation in this package. It hands the calls to CommonSdkImpl and keeps the context and
 * activity from init, so callbacks that take no activity, such as onActivityResult and
 * onNewIntent, can still reach one.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;

public interface ISdkManager {
     void applyForPermission(Activity context, String[] permissions,
                            CommonSdkPermissionCallBack callBack);
     void clearActivate(Activity activity);

     /**
      * The shown implementation also runs onResume or onPause depending on flag.
      */
     void controlFlowView(Activity activity, boolean flag) ;
     String getCurrentCommonSdkVersionName();

     /**
      * The shown implementation falls back to CommonSdkImpl's user id when the logged-in id is
      * empty.
      */
     String getCurrentUserId(Activity activity);

     String getCurrentVersionName();

     String getKKKChanleId(Context context);

     String getOrderId();

     /**
      * Numeric channel id, separate from the string returned by getKKKChanleId.
      */
     int getPlatformChanleId(Context context);

     int getUserAge() ;
     String getPlatformChannelName() ;
     void getVipGrade(DALVOTORCallback callback) ;

     void go2SwitchEnvironment(Activity activity);

     void goToSetting(Activity activity) ;

     boolean hasExitView(Context context) ;

     /**
      * Full initialisation; CommonSdkManger calls initNoPermissionCommonSdk with the same
      * arguments immediately before it.
      */
     void initCommonSdk(Activity activity, CommonSdkInitInfo commonSdkInitInfo,
                              CommonSdkCallBack iCommonCallBack) ;


     /**
      * DalvotorSdkApplication reaches this from Application.onCreate, after attachBaseContext.
      */
     void initGamesApi(Application application);

     void initNoPermissionCommonSdk(Activity activity,
                                          CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack iCommonCallBack) ;


     void initPluginInAppcation(Application application, Context baseContext) ;


     /**
      * CommonSdkManger.attachBaseContext reaches this single-context form after its MultiDex step.
      */
     void initPluginInAppcation(Context context) ;


     /**
      * CommonSdkManger has no wrapper for this, so callers need an ISdkManager reference.
      */
     void initWelcomeActivity(Activity activity, DALVOTORCallback callback) ;


     void logOut(Activity activity);

     /**
      * No activity is passed, so implementations must already hold one; CommonSdkMangerImpl uses
      * the activity from its last initCommonSdk call.
      */
     void onActivityResult(int requestCode, int resultCode, Intent intent);

     void onConfigurationChanged(Configuration configuration);
     /**
      * The shown implementation accepts a null activity and then releases nothing.
      */
     void onDestroy(Activity activity);

     void onNewIntent(Intent intent) ;

     /**
      * CommonSdkManger exposes neither onPause nor onResume; in this package they run through
      * controlFlowView.
      */
     void onPause(Activity activity) ;


     void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
     void onRestart(Activity activity);

     void onResume(Activity activity);

     void onStart(Activity activity) ;

     void onStop(Activity activity) ;

     boolean showExitView(Activity activity);

    /**
     * 在activity的onWindowFocusChanged里调用
     */
    void onWindowFocusChanged() ;


    /**
     * The parameter is typed Context despite its name; the shown implementation returns on null
     * and reports an empty url or an unregistered GmPageActivity with a toast.
     */
    void openGmPage(Context activity, String url);

    // Dalvotor api ，相关接口
     void openImmersive() ;

    // 礼品码使用
     void postGiftCode(String code) ;

    /**
     * 游戏统计 接口
     */
     void sendExtendData(Activity activity, CommonSdkExtendData commonSdkExtendData) ;
    /**
     * 游戏统计 接口
     */
     void sendExtendDataRoleCreate(Activity activity,
                                         CommonSdkExtendData commonSdkExtendData) ;

    /**
     * 游戏统计 接口
     */
     void sendExtendDataRoleHonor(Activity activity,
                                        CommonSdkExtendData commonSdkExtendData) ;

    /**
     * 游戏统计 接口
     */
     void sendExtendDataRoleLevelUpdate(Activity activity,
                                              CommonSdkExtendData commonSdkExtendData) ;

    /**
     * 游戏统计 接口
     */
     void sendExtendDataRoleMsg(Activity activity,
                                      CommonSdkExtendData commonSdkExtendData) ;

    /**
     * 游戏统计 接口
     */
     void sendExtendDataRoleTask(Activity activity,
                                       CommonSdkExtendData commonSdkExtendData);

    /**
     * 分享
     */
     void share(String shareTitle, String shareConetnet) ;

     boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String permission);
    /**
     * 支付接口，传递CommonSdkChargeInfo
     */
     void showChargeView(Activity activity, CommonSdkChargeInfo commonSdkChargeInfo) ;

    /**
     * sdk登录接口
     */
     void showLoginView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) ;

     void showReLoginBefore(Activity activity) ;

    /**
     * 重新登录
     */
     void showReLogionView(Activity activity, CommonSdkLoginInfo commonSdkLoginInfo) ;

     void showRealNameActivity(final Activity activity, CommonSdkRealNameCallBack iRealNameCallBack) ;

    /**
     * 开屏view
     */
    void startAdvert(Activity activity) ;

    /**
     * 系统返回的游戏角色id,没有可以为空字符串，渠道调用
     */
     void sysUserId(String userId);

    /**
     * 升级apk
     */
     void updateApk(Context context, boolean isShowToast, Handler mUpdateHandler) ;
}
