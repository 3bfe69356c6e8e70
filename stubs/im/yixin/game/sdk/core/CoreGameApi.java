/*
 * Stand-in for the Yixin game core plugin's YXGameApi implementation (the core apk,
 * package im.yixin.game.sdk.core, cannot be had).
 *
 * How it is found: PluginManager.loadCorePlugin loads the core file the shell keeps (the asset
 * ncggame/core.apk, linked by the build from this package's AndroidManifest.xml, or a downloaded update),
 * wraps it in a PluginClassLoader whose parent is the app's class loader, and createGameApi loads
 * PluginManager.CORE_GAME_API_CLASS (= this class) through it and calls its (Context) constructor.
 * No dex runs on the JVM, so PluginClassLoader.findClass fails and loadClass falls back to the
 * parent, which finds this class on the class path (stubs/ is compiled with the app).
 *
 * What it does: sign-in goes to the Yixin app stand-in (YixinSignIn), whose answer this class
 * starts as an activity (the app's YXEntryActivity); handleIntent turns such intents back into
 * requests and answers; login(activity, code) swaps the code for a token and the account.
 * Monitor codes it reports (its own): STATUS_LOGIN 100, STATUS_LOGIN_FAILED 101, STATUS_LOGOUT 102.
 * exit shows a dialog; its buttons answer true (exit) or false.
 * Game id and secret come from the host's meta-data YX_GAME_ID and YX_GAME_SECRET.
 */
package im.yixin.game.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameCallbackListener;
import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.open.sdk.api.BaseReq;
import im.yixin.open.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.open.sdk.api.SendAuthToYX;
import im.yixin.open.sdk.api.SendMessageToYX;
import im.yixin.open.sdk.api.ShowYXMessageFromYX;
import im.yixin.open.sdk.util.YixinConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoreGameApi implements YXGameApi {

    public static final int STATUS_LOGIN = 100;
    public static final int STATUS_LOGIN_FAILED = 101;
    public static final int STATUS_LOGOUT = 102;

    private final Context context;
    private final List<YXGameCallbackListener<Void>> monitors = new CopyOnWriteArrayList<YXGameCallbackListener<Void>>();
    private boolean registered;
    private volatile String token;

    public CoreGameApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public synchronized boolean registerGame() {
        registered = getGameId().length() > 0;
        return registered;
    }

    @Override
    public synchronized void unRegisterGame() {
        registered = false;
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    /** hands the request to the Yixin app; false when it is not installed */
    @Override
    public boolean sendRequest(BaseReq req) {
        return req != null && isYXAppInstalled();
    }

    @Override
    public String getGameId() {
        return metaData("YX_GAME_ID");
    }

    @Override
    public String getGameSecret() {
        return metaData("YX_GAME_SECRET");
    }

    private String metaData(String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = ai.metaData != null ? ai.metaData.get(key) : null;
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    /** asks the Yixin app to sign in; its answer starts the app's YXEntryActivity */
    @Override
    public void login(Activity activity) {
        SendAuthToYX.Req req = new SendAuthToYX.Req();
        req.transaction = "auth" + System.currentTimeMillis();
        req.state = getGameId();
        activity.startActivity(YixinSignIn.authorize(context, req));
    }

    /** swaps the auth code from the Yixin app's answer for a token */
    @Override
    public void login(Activity activity, String code) {
        String newToken = YixinSignIn.exchange(code);
        if (newToken == null) {
            notifyMonitors(STATUS_LOGIN_FAILED);
            return;
        }
        token = newToken;
        notifyMonitors(STATUS_LOGIN);
    }

    @Override
    public void logout() {
        boolean wasLogin = token != null;
        token = null;
        if (wasLogin) {
            notifyMonitors(STATUS_LOGOUT);
        }
    }

    @Override
    public boolean isLogin() {
        return token != null;
    }

    @Override
    public void exit(Activity activity, final YXGameCallbackListener<Boolean> callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(0, true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(0, false);
                    }
                })
                .show();
    }

    @Override
    public boolean isYXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(YixinConstants.YIXIN_APP_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isSupportOauth() {
        return isYXAppInstalled();
    }

    @Override
    public boolean isSupportCollect() {
        return isYXAppInstalled();
    }

    /**
     * An intent from the Yixin app: an answer (auth) goes to onResp, a request (message, click on a
     * message) to onReq. false for any other intent.
     */
    @Override
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.containsKey(YixinConstants.INTENT_EXTRA_KEY_REQ_CMD_TYPE)) {
            return false;
        }
        int type = extras.getInt(YixinConstants.INTENT_EXTRA_KEY_REQ_CMD_TYPE);
        if (extras.containsKey(YixinConstants.INTENT_EXTRA_KEY_RESP_TRANSCACTION_ID)) {
            if (type == YixinConstants.RESP_SEND_AUTH_TYPE) {
                handler.onResp(new SendAuthToYX.Resp(extras));
                return true;
            }
            return false;
        }
        if (type == YixinConstants.REQ_SEND_MESSAGE_TYPE) {
            handler.onReq(new SendMessageToYX.Req(extras));
            return true;
        }
        if (type == YixinConstants.REQ_ON_CLICK_MESSAGE_TYPE) {
            handler.onReq(new ShowYXMessageFromYX.Req(extras));
            return true;
        }
        return false;
    }

    @Override
    public String getToken() {
        return token;
    }

    /** code 0 and the account when signed in, else -1 and null */
    @Override
    public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) {
        GameAccount account = YixinSignIn.accountOf(token);
        if (account != null) {
            callback.callback(0, account);
        } else {
            callback.callback(-1, null);
        }
    }

    @Override
    public void registerGameMonitor(YXGameCallbackListener<Void> callback) {
        if (callback != null) {
            monitors.add(callback);
        }
    }

    @Override
    public void unregisterGameMonitor(YXGameCallbackListener<Void> callback) {
        monitors.remove(callback);
    }

    private void notifyMonitors(int status) {
        for (YXGameCallbackListener<Void> l : monitors) {
            l.callback(status, null);
        }
    }
}
