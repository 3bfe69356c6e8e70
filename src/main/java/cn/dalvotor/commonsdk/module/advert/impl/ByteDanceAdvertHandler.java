/*
 * Reacts to advert lifecycle events for the ByteDance AppLog SDK. APPLICATION_INIT reads an app id
 * and channel from a properties resource on the classpath and initialises AppLog. SDK_REGISTER and
 * SDK_PAY_FINISH each report first to AppLog and then to the server, through TtAdRegisterTask or
 * TtPurchaseReportTask run on a cached thread pool, so the caller does not wait for the network
 * request. Only APPLICATION_INIT sets appId and channel and initialises AppLog.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.util.ChannelReader;
import cn.dalvotor.commonsdk.module.advert.AdvertEventHandler;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 分析参数的处理句柄
 */
public class ByteDanceAdvertHandler implements AdvertEventHandler {

    //appId
    String appId;
    //渠道标识
    String channel = "";

    /**
     * Created lazily on the first getInstance call and returned on every call after that.
     */
    private static ByteDanceAdvertHandler instance;

    /**
     * Threads are created on demand and reused; they run the server report tasks queued on
     * register and payment.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    private ByteDanceAdvertHandler(){

    }

    public static ByteDanceAdvertHandler getInstance(){
        if(instance == null){
            instance = new ByteDanceAdvertHandler();
        }

        return instance;
    }

    @Override
    public void onAdvertStatus(Context context, AdvertStatusEnum advertStatusEnum, Object data) {

        switch (advertStatusEnum){
            case APPLICATION_INIT:
                Properties properties = new Properties();
                String advertParams = null;
                // The leading slash resolves the path from the classpath root, and
                // try-with-resources closes the stream even when the break below leaves the
                // switch.
                try (InputStream in = context.getClass().getResourceAsStream("/META-INF/dalvotorConfig.properties")) {
                    //读取广告参数
                    properties.load(in);
                    // Format is "x,appId[,channel]"; index 1 is the app id, so a value that is unset,
                    // the literal "null" or has no comma ends setup without initialising AppLog.
                    advertParams = properties.getProperty("dalvotor_advert_params");
                    if (TextUtils.isEmpty(advertParams) || advertParams.equals("null")
                            || !advertParams.contains(",")) {
                        break;
                    }

                    // For "a,123,ch", params is [a, 123, ch], so appId is 123 and channel is ch;
                    // for "a,123", the channel comes from ChannelReader.
                    String params[] = advertParams.split(",");
                    appId = params[1];
                    //广告参数中没有渠道标识时另行获取渠道号
                    if(params.length<3){
                        channel = ChannelReader.getChannel(context);
                    }else{
                        channel = params[2];
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(!TextUtils.isEmpty(advertParams) && !advertParams.equals("null")){

                    Log.d("TeaLog","Dalvotor 头条参数： channel:"+channel +" appid:"+appId);
                    InitConfig config = new InitConfig(appId,channel);

                    //设置AppLog SDK的数据存储地区
                    config.setUriConfig(0);
                    AppLog.setEnableLog(true);
                    //开启AppLog的玩法监测逻辑
                    config.setEnablePlay(true);

                    //初始化AppLog SDK
                    AppLog.init(context,config);
                }
                break;
            case SDK_REGISTER:
                // The registration goes to AppLog under the method name "dalvotor" with success
                // set to true, and then to the server.
                GameReportHelper.onEventRegister("dalvotor",true);

                executor.execute(new TtAdRegisterTask(this,context));
                break;
            case SDK_PAY_FINISH:
                // For this status, data must be the order JSONObject: another type throws
                // ClassCastException, and null fails at the first optString.
                JSONObject gwOrderInfo = (JSONObject)data;
                // Missing keys fall back to the defaults given. Amount is divided by 100 in
                // integer arithmetic, so 650 is reported as 6 and a missing amount as 0.
                GameReportHelper.onEventPurchase(gwOrderInfo.optString("content_type", ""), gwOrderInfo.optString("body", "元宝"),
                        gwOrderInfo.optString("content_id", ""), gwOrderInfo.optInt("content_num", 1),
                        gwOrderInfo.optString("pay_type", "sdk"), gwOrderInfo.optString("currency", "CNY"),
                        gwOrderInfo.optBoolean("is_success", true), gwOrderInfo.optInt("amount")/100);

                // The order timer is stopped before the server purchase report is queued.
                AdvertEventStore.getInstance(context).stopOrderTimer();
                executor.execute(new TtPurchaseReportTask(this,gwOrderInfo,context));
                break;
            default:
                break;
        }
    }

}
