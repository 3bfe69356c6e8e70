/*
 * A static entry point that asks the shared AdvertEventStore to save its current order and start
 * polling its payment state.
 */
package cn.dalvotor.commonsdk.module.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.impl.AdvertEventStore;

/**
 * 描述：广告监测订单号获取API
 */

public class AdvertOrderApi {

    public static void queryOrder(Context context){
        AdvertEventStore.getInstance(context).recordOrder();
    }

}
