package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.open.sdk.api.BaseReq;
import im.yixin.open.sdk.api.IYXAPICallbackEventHandler;

/**
 * 信鸽核心接口，目前支持API如下
 * <li>注册游戏</li>
 * <li>注销游戏</li>
 * <li>判断游戏是否注册</li>
 * <li>
 * {@link #sendRequest(im.yixin.open.sdk.api.BaseReq)}</li>
 * <li>获得游戏ID</li>
 * <li>获得游戏Key</li>
 * <li>获得游戏上下文</li>
 */
public interface YXGameApi {

    /**
     * 当前游戏包，SDKVersion版本号
     */
    public static final int VERSION = 46;

    public static final String VERSION_NAME = "5.1.1";

    /**
     * 是否处理完毕
     */
    public boolean isReady();

    /**
     * 注册游戏
     *
     * @return 注册成功与否
     */
    public boolean registerGame();

    /**
     * 注销游戏
     */
    public void unRegisterGame();

    /**
     * 发送请求
     */
    public boolean sendRequest(BaseReq req);

    /**
     * 获取游戏ID
     *
     * @return 返回游戏ID
     */
    public String getGameId();


    /**
     * 获取注册时的游戏Key
     */
    public String getGameSecret();

    /**
     * 获取上下文
     */
    public Context getApplicationContext();

    /**
     * 调用易信登录认证 授权
     */
    public void login(Activity activity);

    /**
     * 调用易信登录认证 授权
     */
    public void login(Activity activity, String sceneId);

    /**
     * 注销当前登录的用户账号
     */
    public void logout();


    /**
     * 当前是否已登录
     *
     * @return true - 已登录认证
     */
    public boolean isLogin();


    /**
     * 退出游戏
     *
     * @param activity 退出是使用的Activity, 对Activity包装SDK界面使用
     * @param callback 结果回调, result: true退出游戏 false取消退出
     */
    public void exit(Activity activity, YXGameCallbackListener<Boolean> callback);


    /**
     * 返回用户是否安装了易信
     *
     * @return true：是，false：否
     */
    public boolean isYXAppInstalled();


    /**
     * 返回易信是否支持登录认证
     *
     * @return true：是，false：否
     */
    public boolean isSupportOauth();


    /**
     * 返回易信是否支持社区
     *
     * @return true：是，false：否
     */
    public boolean isSupportCollect();


    /**
     * 处理易信客户端返回的intent
     */
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler);


    /**
     * 获取登录后的token，开发者可以将其与游戏关联，以方便在游戏服务器使用
     *
     * @return Token
     */
    public String getToken();


    /**
     * 获取登录后的用户信息
     */
    public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception;


    /**
     * 注册到YXGame监听器中,所有回调统一管理
     */
    public void registerGameMonitor(YXGameCallbackListener<Void> callback);


    /**
     * 取消注册
     */
    public void unregisterGameMonitor(YXGameCallbackListener<Void> callback);
}
