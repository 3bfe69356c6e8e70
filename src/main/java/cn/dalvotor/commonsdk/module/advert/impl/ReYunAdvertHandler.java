/*
 * Maps advert status events to ReYun tracking calls. SDK_INIT initialises tracking from the
 * META-INF config, and login, registration and role creation are reported by user id or event
 * name. SDK_CREATE_ORDER and SDK_PAY_FINISH report the order and the payment in yuan, and
 * ON_DESTROY shuts tracking down. A registration is also reported to the backend by
 * RyAdRegisterTask on the executor, and other events are ignored.
 */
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
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ReYunAdvertHandler implements AdvertEventHandler {

    private static ReYunAdvertHandler instance;

    /**
     * Set by SDK_CREATE_ORDER.
     */
    CommonSdkChargeInfo orderInfo;

    private String tag = "nexora";

    /**
     * Runs RyAdRegisterTask off the calling thread.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private ReYunAdvertHandler() {

    }

    public static ReYunAdvertHandler getInstance() {
        if (instance == null) {
            instance = new ReYunAdvertHandler();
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
                try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    p.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Enumeration<?> key_iterator = p.propertyNames();
                // Writes every loaded key and value to standard output before the params are read.
                while (key_iterator.hasMoreElements()) {
                    String key = (String) key_iterator.nextElement();
                    String value = p.getProperty(key);
                    System.out.println(key + "=" + value);
                }
                String rtparams = p.getProperty("dalvotor_advert_params");
                // Without dalvotor_advert_params ReYun is not initialised. Only the first
                // comma-separated part is used as appid; a value without a comma is used whole.
                if (rtparams == null) break;
                if(rtparams.contains(",")){
                    String[] array = rtparams.split(",");
                    appid = array[0];
                }else{
                    appid = rtparams;
                }

                // The channel given to ReYun is the fixed _default_, not the ChannelReader id, and
                // debug mode is switched off after initialising.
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
                // The account id is the bare user id from CommonBackLoginInfo, without the game id
                // suffix built just above.
                Tracking.setRegisterWithAccountID(CommonBackLoginInfo.getInstance().userId);
                Logger.d(tag, "热云设置SDk注册");
                executor.execute(new RyAdRegisterTask(this, context));
                break;
            case SDK_LOGIN:
                // Login uses the same bare user id as registration.
                Tracking.setLoginSuccessBusiness(CommonBackLoginInfo.getInstance().userId);
                Logger.d(tag, "热云设置SDk登录");
                break;
            case SDK_CREATE_ORDER:
                // The cast expects a CommonSdkChargeInfo as data, and the order is kept in
                // orderInfo.
                orderInfo = (CommonSdkChargeInfo) data;
                // The amount in fen as yuan, so 1999 becomes 19.99.
                Tracking.setOrder(orderInfo.getOrderId(), "CNY", orderInfo.getAmount() / 100f);
                Logger.d(tag, "热云设置充值数据");
                break;
            // A missing amount reads as 0 and is reported as 0.0 yuan.
            case SDK_PAY_FINISH:
                // The paid order is this event's data (the polled order state), not the last
                // created one.
                Tracking.setPayment(((JSONObject) data).optString("order_id"), "phone", "CNY",
                        ((JSONObject) data).optInt("amount") / 100f);
                Logger.d(tag, "热云设置充值成功");
                break;
            case GAME_CREATE_ROLE:
                // Role creation is sent as the custom event event_1. GAME_LOGIN_ROLE and
                // GAME_UPDATE_LEVEL are not handled.
                Tracking.setEvent("event_1");
                Logger.d(tag, "热云设置创角成功");
                break;
        }
    }
}
