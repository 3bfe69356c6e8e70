package cn.dalvotor.commonsdk.httpdns.tools.channel;

import android.content.Context;

/**
 * 描述：渠道id获取（见 httpdns.channel.ChannelReader）
 */
public class ChannelReader {

    public static String readChannelId(Context context) {
        return cn.dalvotor.commonsdk.httpdns.channel.ChannelReader.getChannelId(context);
    }

}
