package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.open.sdk.api.BaseReq;
import im.yixin.open.sdk.api.IYXAPICallbackEventHandler;

/**
 * 非主进程下使用的空Api实现
 */
public class ShellYXGameApi implements YXGameApi {


    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean registerGame() {
        return false;
    }

    @Override
    public void unRegisterGame() {

    }

    @Override
    public boolean sendRequest(BaseReq req) {
        return false;
    }

    @Override
    public String getGameId() {
        return "";
    }

    @Override
    public String getGameSecret() {
        return "";
    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public void login(Activity activity) {

    }

    @Override
    public void login(Activity activity, String token) {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void exit(Activity activity, YXGameCallbackListener<Boolean> callback) {
        // Even with no real implementation, a caller waiting on exit gets an answer. Code 0 with
        // false means, per the interface, that the exit was cancelled. A null callback is skipped.
        if (callback != null) {
            callback.callback(0, false);
        }
    }

    @Override
    public boolean isYXAppInstalled() {
        return false;
    }

    @Override
    public boolean isSupportOauth() {
        return false;
    }

    @Override
    public boolean isSupportCollect() {
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler callback) {
        return false;
    }

    @Override
    public String getToken() {
        return "";
    }

    /**
     * Declares Exception but never calls the callback, so a caller waiting for account info gets
     * no reply.
     */
    @Override
    public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception {

    }

    @Override
    public void registerGameMonitor(YXGameCallbackListener<Void> callback) {

    }

    @Override
    public void unregisterGameMonitor(YXGameCallbackListener<Void> callback) {

    }
}
