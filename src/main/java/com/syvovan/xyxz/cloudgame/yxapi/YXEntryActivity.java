/*
 * Handles the callbacks that the Yixin SDK delivers to this entry activity. An authorization
 * response either passes the returned code to the SDK's game login or reports its error code to
 * platformApi, and the activity then finishes so the game comes back. Requests are only logged,
 * except a message click, which relaunches the app's launcher activity in a posted task. showMsg
 * builds the debug log text for both paths.
 */
package com.syvovan.xyxz.cloudgame.yxapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;

import im.yixin.gamesdk.api.BaseYXGameEntryActivity;
import im.yixin.open.sdk.api.BaseReq;
import im.yixin.open.sdk.api.BaseResp;
import im.yixin.open.sdk.api.SendAuthToYX;
import im.yixin.open.sdk.api.SendMessageToYX;
import im.yixin.open.sdk.api.ShowYXMessageFromYX;
import im.yixin.open.sdk.util.YixinConstants;
import im.yixin.util.YXLog;

public class YXEntryActivity extends BaseYXGameEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses are handled; any other response type leaves the activity
        // open.
        if (resp.getType() == YixinConstants.RESP_SEND_AUTH_TYPE) {// 判断是不是授权登录
            SendAuthToYX.Resp authResp = (SendAuthToYX.Resp) resp;
            // An error code other than 0, -1, -2 or -4 shows nothing and skips platformApi, but
            // still reaches finish below.
            switch (authResp.errCode) {
                case 0:
                    showMsg("获取Code成功，code=" + authResp.code);
                    // The authorization code goes straight to the SDK login, together with this
                    // activity.
                    getIYXGameApi().login(this, authResp.code);
                    break;

                case -2:
                    Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                    platformApi.onYixinAuthFailed(authResp.errCode);
                    break;

                case -4:
                    Toast.makeText(this, "用户拒绝", Toast.LENGTH_LONG).show();
                    platformApi.onYixinAuthFailed(authResp.errCode);
                    break;

                case -1:
                    Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
                    platformApi.onYixinAuthFailed(authResp.errCode);
                    break;
            }
            finish();// 返回自己的游戏
            return;
        }
    }

    //下面的代码展示，如何强制拉起自己App的主Activity，把主Activity置于前台

    @Override
    public void onReq(BaseReq req) {
        String transaction = req.transaction;
        // The transaction id is logged for every request type, including types the switch ignores.
        YXLog.i(YXEntryActivity.class, "onReq called: transaction=" + transaction);

        // 请根据req.transaction，区分流程
        switch (req.getType()) {
            case YixinConstants.REQ_SEND_MESSAGE_TYPE: // 从当前应用唤起易信并且展示一条消息
                SendMessageToYX.Req sendReq = (SendMessageToYX.Req) req;

                showMsg("回调-SendMessageToYX.Req", "title=" + sendReq.message.title,
                        "desc=" + sendReq.message.description, "transcion=" + sendReq.transaction);
                break;
            case YixinConstants.REQ_ON_CLICK_MESSAGE_TYPE:// 从Sdk中唤醒我们app，回调该方法
                ShowYXMessageFromYX.Req showReq = (ShowYXMessageFromYX.Req) req;

                showMsg("回调-ShowYXMessageFromYX.Req", "extend=" + showReq.extInfo,
                        "transcion=" + showReq.transaction);

                //明确指定激活游戏的主Activity。
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getApplicationContext();
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
                        // CLEAR_TOP closes any activities above an existing instance of the launch
                        // activity, so the game's main screen comes to the front instead of a copy
                        // being stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                        finish();
                    }
                });

                break;
        }
    }

    public void showMsg(String title, String... msg) {
        // Example: showMsg("t", "a", "b") logs "------api:t-----" followed by "a" and "b", each on
        // its own line; with no extra arguments only the header is logged.
        StringBuffer sb = new StringBuffer();
        sb.append("------api:");
        sb.append(title);
        sb.append("-----");
        for (String s : msg) {
            sb.append("\n").append(s);
        }

        YXLog.d(YXEntryActivity.class, sb.toString());
    }

    /**
     * Reads dalvotor_MainActivity from application meta-data. Returns "" if the package lookup fails;
     * throws if the app has no meta-data bundle; returns null if the key is absent.
     */
    public String getMainActivityName(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        String mainActivityName = "";
        try
        {
            PackageItemInfo packageItemInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            mainActivityName = packageItemInfo.metaData.getString("dalvotor_MainActivity");
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return mainActivityName;
    }


}
