/*
 * Maps advert status events to GDT action reporting. APPLICATION_INIT reads dalvotor_advert_params
 * from the META-INF config and initialises GDTAction, and ON_RESUME logs an app start.
 * SDK_REGISTER and SDK_PAY_FINISH log the action with GDTAction and also queue a report through
 * ApiClient on the executor. Any other event is ignored.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.channel.ChannelReader;
import cn.dalvotor.commonsdk.module.advert.AdvertEventHandler;
import cn.dalvotor.commonsdk.util.Logger;

import com.qq.gdt.action.GDTAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtAdvertHandler implements AdvertEventHandler {

    private static GdtAdvertHandler instance;

    private String tag = "GDTAction";

    /**
     * Runs GdtRegisterTask and GdtPurchaseTask off the calling thread.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private GdtAdvertHandler() {

    }

    public static GdtAdvertHandler getInstance() {
        if (null == instance) {
            instance = new GdtAdvertHandler();
        }
        return instance;
    }

    /**
     * 描述：开启统计app启动
     */
    private void reportAppStart(Context context) {
        // Below API 23, permissions are granted at install, so the start is logged without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permission = new ArrayList();
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.READ_PHONE_STATE);
            }
            // 缺少权限时不上报启动
            if (permission.size() != 0) {
                return;
            }
        }
        // This runs on every ON_RESUME, so each return to the foreground logs another START_APP.
        GDTAction.logAction("START_APP");
    }


    @Override
    public void onAdvertStatus(Context context, AdvertStatusEnum event, Object data) {
        switch (event) {
            case APPLICATION_INIT:
                try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    Properties p = new Properties();
                    p.load(in);
                    String params = p.getProperty("dalvotor_advert_params");
                    // An unset value, the literal "null" or one without a comma ends setup without
                    // initialising GDTAction.
                    if (TextUtils.isEmpty(params) || params.equals("null") || !params.contains(",")) {
                        break;
                    }
                    // With a,b the action set id is a, the secret key is b and the channel comes
                    // from ChannelReader. With a,b,c the channel is c.
                    String[] array = params.split(",");
                    String actionSetId = array[0];
                    String appSecretKey = array[1];
                    String channelId = "";
                    if (array.length < 3) {
                        channelId = ChannelReader.getChannelId(context);
                    } else {
                        channelId = array[2];
                    }
                    // The channel id is only logged, and GDTAction.init receives just the first
                    // two parts.
                    if (!TextUtils.isEmpty(params) && !params.equals("null")) {
                        Log.d("nexora", "Nexora 广点通参数：" + " Useractionsetid:" + actionSetId
                                + " Channelid:" + channelId);
                        GDTAction.init(context, actionSetId, appSecretKey);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case ON_RESUME:
                reportAppStart(context);
                break;
            // The event data is not used here: REGISTER is logged first, then the backend report
            // is queued.
            case SDK_REGISTER:
                GDTAction.logAction("REGISTER");
                Logger.d(tag, "广点通设置SDk注册");
                executor.execute(new GdtRegisterTask(this, context));
                break;
            case SDK_PAY_FINISH:
                JSONObject jsonObject = (JSONObject) data;
                JSONObject payInfo = new JSONObject();
                try {
                    // Missing fields fall back to defaults: no amount gives value 100, no body
                    // gives name 元宝, and a missing order_id becomes the text null through string
                    // concatenation.
                    payInfo.put("value", "" + jsonObject.optInt("amount", 100));
                    payInfo.put("name", jsonObject.optString("body", "元宝"));
                    payInfo.put("order_id", "" + jsonObject.opt("order_id"));
                    GDTAction.logAction("PURCHASE", payInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.d(tag, "广点通设置充值数据" + payInfo.toString());
                // The backend report uses the same event object and applies its own amount
                // default.
                executor.execute(new GdtPurchaseTask(this, jsonObject, context));
                break;

        }
    }
}
