/*
 * Gate checks on advert reporting, each driven by a manifest meta-data value.
 */
package cn.dalvotor.commonsdk.module.advert.check;

import android.content.Context;

import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

public class AdvertCheck {

    /**
     * 金额是否不超过配置的最小金额
     */
    public static boolean isAmountAllowed(Context context, int amount) {
        int max_amount = PhoneInfoUtil.getMetaInt(context, "DALVOTOR_ADVERT_MONEY_MIN");
        // When called from recordOrder, both sides are whole yuan: 1999 fen becomes 19, which
        // returns true against a configured 20.
        return amount <= max_amount ? true : false;
    }

    /**
     * 渠道是否在配置的广告渠道中
     */
    public static boolean isChannelAllowed(Context context, String channel) {
        String values = PhoneInfoUtil.getMetaData(context, "DALVOTOR_ADVERT_CHANNEL");
        // This is a substring test: with the value set to abc,def, the channel bc also matches.
        if (values.contains(channel)) {
            return true;
        } else {
            return false;
        }
    }

}
