package com.syvovan.xyxz.cloudgame.yxapi;

import android.content.Context;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;

import im.yixin.open.sdk.api.YXAPIBaseBroadcastReceiver;
import im.yixin.open.sdk.channel.YXMessageProtocol;

/**
 * Broadcast receiver that registers this app with Yixin under the game id supplied by platformApi.
 */
public class AppRegister extends YXAPIBaseBroadcastReceiver {

    @Override
    protected String getAppId(Context context) {
        return platformApi.yxGameApi().getGameId();
    }

    @Override
    protected void onAfterYixinStart(YXMessageProtocol protocol) {

    }


}
