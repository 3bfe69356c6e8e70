/*
 * Keeps a single controller that passes advert status events to registered handlers in
 * registration order. It exists only when the META-INF advert config is on the classpath, so
 * callers of getInstance must check for null before addHandler or notifyStatus.
 */
package cn.dalvotor.commonsdk.module.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.channel.ChannelIdReset;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：广告控制中心
 */
public class AdvertController {

    private List<AdvertEventHandler> listeners = new ArrayList<AdvertEventHandler>();

    private static AdvertController instance;

    private static boolean initialized = false;

    private AdvertController() {

    }

    /**
     * The instance is created only when META-INF/dalvotorConfig.properties is on the classpath;
     * otherwise null is returned, so callers must check. Creation also clears the channel id,
     * once.
     */
    public static AdvertController getInstance(Context context) {
        if (null == instance) {
            //检测是否需要获取广告监测
            if (context.getClass().getResource("/META-INF/dalvotorConfig.properties") == null)
                return instance;
            // 判断成功，初始化
            initialized = true;
            ChannelIdReset.clearChannelId(context);

            instance = new AdvertController();
        }
        return instance;
    }

    public void notifyStatus(Context context, AdvertStatusEnum event, Object data) {
        // Events are dropped before logging until creation has set the flag.
        if(!initialized) return;
        Logger2.log("上报事件：" + event);
        if (listeners.isEmpty()) return;
        for (AdvertEventHandler listener : listeners) {
            listener.onAdvertStatus(context, event, data);
        }
    }


    /**
     * There is no duplicate check, so a handler added twice gets every event twice.
     */
    public void addHandler(AdvertEventHandler handler) {
        listeners.add(handler);
    }

}
