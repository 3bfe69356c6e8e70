/*
 * Forwards advert lifecycle events to TalkingData's AppCpa API. For registration and payment it
 * also reports to the server through TdAdRegisterTask and TdPurchaseReportTask on a cached thread
 * pool. SDK_INIT reads "appId,channelId" from a classpath properties resource, initialises
 * TalkingData and stores appId, which SDK_PAY_FINISH later passes to onPay. Login and register
 * report the user id held by CommonBackLoginInfo. GAME_CREATE_ROLE reports the role id from the
 * CommonSdkExtendData passed as data.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.module.advert.AdvertEventHandler;
import cn.dalvotor.commonsdk.util.Logger;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TalkingDataAdvertHandler implements AdvertEventHandler{
    private static TalkingDataAdvertHandler instance;

    /**
     * Threads are created on demand and reused for the server report tasks.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private TalkingDataAdvertHandler(){

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TalkingDataAdvertHandler getInstance(){
        if(instance == null){
            instance = new TalkingDataAdvertHandler();
        }

        return instance;
    }

    /**
     * TD app id from the advert params, set on SDK_INIT and passed to onPay.
     */
    String appId;
    @Override
    public void onAdvertStatus(Context context, AdvertStatusEnum advertStatusEnum, Object data) {
        switch (advertStatusEnum){
            case SDK_INIT:
                Logger.d("TD广告初始化");
                Properties properties = new Properties();
                // The resource is resolved from the classpath root and closed by
                // try-with-resources, including when the break below leaves the switch early.
                try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    //读取广告参数
                    properties.load(in);
                    String advertParams = properties.getProperty("dalvotor_advert_params");
                    // "appId,channelId": a value that is unset, the literal "null" or has no comma
                    // ends setup without initialising TalkingData.
                    if (TextUtils.isEmpty(advertParams) || advertParams.equals("null")
                            || !advertParams.contains(",")) {
                        break;
                    }
                    // For "100,200", advertAppid is 100 and advertChannelId is 200; any further
                    // field is ignored.
                    String[] params = advertParams.split(",");
                    String advertAppid = params[0];
                    appId = advertAppid;
                    String advertChannelId = params[1];

                    if(!TextUtils.isEmpty(advertParams) && !advertParams.equals("null")){
                        Log.d("dalvotor","Dalvotor TD参数： advertAppid:" +advertAppid + " advertChannelId:"+advertChannelId);
                        //初始化数据分析
                        TalkingDataAppCpa.init(context, advertAppid, advertChannelId);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            // userId is read from the shared login info at the moment the event arrives.
            case SDK_LOGIN:
                //登录数据上报
                TalkingDataAppCpa.onLogin(CommonBackLoginInfo.getInstance().userId);
                break;
            case SDK_REGISTER:
                //注册上报
                TalkingDataAppCpa.onRegister(CommonBackLoginInfo.getInstance().userId);
                executor.execute(new TdAdRegisterTask(this,context));
                break;
            case SDK_PAY_FINISH:
                JSONObject gwOrderInfo = (JSONObject)data;
                // order_id is turned into text with "" +, so a missing key gives "null". Amount
                // defaults to 100 and is passed unscaled, whereas the ByteDance handler divides it
                // by 100.
                TalkingDataAppCpa.onPay(appId, "" + gwOrderInfo.opt("order_id"), gwOrderInfo.optInt("amount",100), "CNY", "mi");
                Logger.d("TD广告上报充值成功");
                // Server report runs off the calling thread, on a pool thread that is free again
                // once the report is sent.
                executor.execute(new TdPurchaseReportTask(this,gwOrderInfo,context));
                break;
            case GAME_CREATE_ROLE:
                // For this status, data must be a CommonSdkExtendData, or the cast throws.
                TalkingDataAppCpa.onCreateRole(((CommonSdkExtendData)data).getRoleId());
                Logger.d("TD广告上报创角");
                break;
            default:
                break;
        }
    }
}
