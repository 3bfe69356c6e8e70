/*
 * Clears the stored channel ID by writing an empty string under the preference key
 * "key_channelid".
 */
package cn.dalvotor.commonsdk.module.channel;

import android.content.Context;

import cn.dalvotor.commonsdk.util.SpUtils;

public class ChannelIdReset {
    /**
     * 清除渠道号
     */
    public static void clearChannelId(Context context){
        SpUtils.setStringValue(context,"key_channelid","");
    }

}
