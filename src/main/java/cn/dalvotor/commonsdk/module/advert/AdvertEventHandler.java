package cn.dalvotor.commonsdk.module.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;

/**
 * 描述：广告事件响应者
 */
public interface AdvertEventHandler {

    /**
     * 广告状态处理方法
     *
     * @param event 广告状态
     */
    void onAdvertStatus(Context context, AdvertStatusEnum event, Object data);

}
