package cn.dalvotor.commonsdk.module.advert.config;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.check.AdvertCheck;

/**
 * 描述：广告渠道配置
 */
public class AdvertConfig {

    /**
     * 广告网络（toutiao/talkingdata/reyun/gdt）是否在 meta-data DALVOTOR_ADVERT_CHANNEL 中配置
     */
    public static boolean isEnabled(Context context, String network) {
        // Only a wrapper; AdvertCheck.isChannelAllowed makes the whole decision.
        return AdvertCheck.isChannelAllowed(context, network);
    }

}
