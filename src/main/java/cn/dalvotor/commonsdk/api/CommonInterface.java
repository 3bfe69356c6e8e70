package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * Contract between the SDK and a channel implementation loaded by reflection.
 */
public interface CommonInterface {

    /**
     * Every channel class implements all of these methods. A signature change here breaks channel
     * classes loaded by reflection at run time, not at compile time.
     */
    void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack, ImplCallback implCallback);

    /**
     * Unlike init, this takes no ImplCallback, so results come back only through callBack.
     */
    void initNoPermission(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

    void login(Activity activity, CommonSdkLoginInfo loginInfo);

    void reLogin(Activity activity, CommonSdkLoginInfo loginInfo);

    /**
     * Logs the user out of the channel; the channel answers with callBack.logoutOnFinish.
     */
    void logout(Activity activity);

    void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

    /**
     * @return null to use the SDK's own order request; code -10000 when the channel creates the order itself
     */
    ResultInfo getOderId(CommonSdkChargeInfo chargeInfo, Activity activity);

    boolean isNeedChargeSign();

    void submitExtendData(Activity activity, CommonSdkExtendData extendData);

    boolean showExitView(Activity activity);

    boolean hasExitView();

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean isOn);

    boolean getAdult(Activity activity);

    String getChannelID();

    String getVersionName();

    String getUserId();

    void setDebug(boolean debug);

    /**
     * The leading capital is part of the name that implementations override; keep it exactly.
     */
    void DoRelease(Activity activity);
}
