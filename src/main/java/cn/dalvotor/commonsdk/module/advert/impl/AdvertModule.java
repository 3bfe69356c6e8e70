package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.module.advert.AdvertEventHandler;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts on ON_DESTROY, SDK_INIT, SDK_REGISTER, SDK_LOGIN, SDK_CREATE_ORDER, SDK_PAY_FINISH and
 * GAME_CREATE_ROLE.
 */
public class AdvertModule implements AdvertEventHandler {

    private static AdvertModule instance;

    /**
     * Set by SDK_CREATE_ORDER and read by SDK_PAY_FINISH, so the create event must come first.
     */
    CommonSdkChargeInfo orderInfo;

    private String tag = "nexora";

    ExecutorService executor = Executors.newCachedThreadPool();

    private AdvertModule() {

    }

    public static AdvertModule getInstance() {
        if (instance == null) {
            instance = new AdvertModule();
        }
        return instance;
    }


    @Override
    public void onAdvertStatus(Context context, AdvertStatusEnum event, Object data) {
        switch (event) {
            case ON_DESTROY:
                Logger.d(tag, "热云退出");
                Tracking.exitSdk();
                break;
            case SDK_INIT:
                String appid = "";
                Properties p = new Properties();
                try {
                    p.load(context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Enumeration<?> key_iterator = p.propertyNames();
                while (key_iterator.hasMoreElements()) {
                    String key = (String) key_iterator.nextElement();
                    String value = p.getProperty(key);
                    // Prints every config entry to standard output.
                    System.out.println(key + "=" + value);
                }
                String rtparams = p.getProperty("dalvotor_advert_params");
                // dalvotor_advert_params must be present. Only the first comma-separated part is used
                // as appid; a value without a comma is used whole.
                if(rtparams.contains(",")){
                    String[] array = rtparams.split(",");
                    appid = array[0];
                }else{
                    appid = rtparams;
                }

                // Uses the application context and the fixed channel id "_default_".
                Tracking.initWithKeyAndChannelId(context.getApplicationContext(), appid, "_default_");
                ReYunConst.DebugMode = false;
                break;

            case SDK_REGISTER:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", CommonBackLoginInfo.getInstance().userId + "_" + PhoneInfoUtil.getMetaData(context, "DALVOTOR_GAMEID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reads userId from CommonBackLoginInfo, so login info must be filled before
                // SDK_REGISTER.
                Tracking.setRegisterWithAccountID(CommonBackLoginInfo.getInstance().userId);
                Logger.d(tag, "热云设置SDk注册");
                executor.execute(new RyAdRegisterTask(this, context));
                break;
            case SDK_LOGIN:
                Tracking.setLoginSuccessBusiness(CommonBackLoginInfo.getInstance().userId);
                Logger.d(tag, "热云设置SDk登录");
                break;
            case SDK_CREATE_ORDER:
                orderInfo = (CommonSdkChargeInfo) data;
                // Integer division truncates the amount, so 1999 becomes 19.
                Tracking.setOrder(orderInfo.getOrderId(), "CNY", orderInfo.getAmount() / 100);
                Logger.d(tag, "热云设置充值数据");
                break;
            case SDK_PAY_FINISH:
                // Uses orderInfo from the last SDK_CREATE_ORDER; this event's data is ignored.
                Tracking.setPayment(orderInfo.getOrderId(), "phone", "CNY", orderInfo.getAmount() / 100);
                Logger.d(tag, "热云设置充值成功");
                break;
            case GAME_CREATE_ROLE:
                Tracking.setEvent("event_1");
                Logger.d(tag, "热云设置创角成功");
                break;
        }
    }
}
