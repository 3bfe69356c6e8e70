/*
 * Receives Yixin broadcasts through the SDK base receiver, taking the game id from platformApi's
 * Yixin API and doing nothing after Yixin starts.
 */
package com.syvovan.xyxz.cloudgame.yxapi;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;

import im.yixin.gamesdk.api.YXGameAPIBaseBroadcastReceiver;
import im.yixin.open.sdk.channel.YXMessageProtocol;

public class AppRegister extends YXGameAPIBaseBroadcastReceiver {

    @Override
    protected String getGameId() {
        return platformApi.yxGameApi().getGameId();
    }

    @Override
    protected void onAfterYixinStart(YXMessageProtocol protocol) {

    }


}
