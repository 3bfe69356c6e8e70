/*
 * Holds the SDK's endpoint URLs as static fields computed once, when the class initialises. The
 * environment flag is read first from the client config. It picks between test and production
 * bases for the API, pay and log hosts. Most endpoints are the API or pay base followed by a query
 * of ct and ac parameters.
 */
package cn.dalvotor.commonsdk.httpdns.config;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;

/** 用于存储与业务有关的所有URL */
public class UrlConfig {

    // 是否使用测试环境的地址
    public static Boolean testEnvironment = queryTestEnvironment();
    public static Boolean debugMode = false;
    // SDK 接口域名
    public static String apiBaseUrl = testEnvironment ? "http://api.test.example/"
            : "https://api.example/";
    /**
     * Like apiBaseUrl, chosen by testEnvironment, which is already set because static fields
     * initialise in source order.
     */
    public static String payBaseUrl = testEnvironment ? "http://pay.test.example/"
            : "https://pay.example/";// 支付接口域名

    // 日志上报地址
    public static final String logUrl = testEnvironment ? "http://log.test.example/?ct=log&ac=putin_log"
            : "http://log.example/?ct=log&ac=putin_log";
    /**
     * Each derived URL is concatenated once at class initialisation, so assigning apiBaseUrl or
     * payBaseUrl later leaves these strings unchanged.
     */
    public static String activeUrl = apiBaseUrl + "?ct=loadlog&ac=active";
    // 下单
    public static String makeOrderUrl = apiBaseUrl + "?ct=pay&ac=make_order";
    public static String orderRechargeStatusUrl = apiBaseUrl + "?ct=ad&ac=order_recharge_status";
    public static String wapPayUrl = payBaseUrl + "?ct=wap";
    // 获取支付渠道
    public static String incomeWayUrl = apiBaseUrl + "?ct=pay&ac=income_way";
    // 登录
    public static String loginUrl = apiBaseUrl + "?ct=user&ac=login";
    public static String onlineUrl = apiBaseUrl + "?ct=loadlog&ac=online";
    // 上报创建角色信息
    public static String roleAddUrl = apiBaseUrl + "?ct=role&ac=add";
    // 上报角色登录信息
    public static String roleLoginUrl = apiBaseUrl + "?ct=role&ac=login";
    // 上报用户角色升级信息
    public static String roleLevelUrl = apiBaseUrl + "?ct=role&ac=level";
    // 错误监控
    public static String errorMonitorUrl = apiBaseUrl + "?ct=monitor&ac=error";
    // 刷新token
    public static String refreshTokenUrl = apiBaseUrl + "?ct=init&ac=refresh_token";
    public static String initUrl = apiBaseUrl + "?ct=init";
    // 获取公告
    public static String noticeUrl = "http://file.example/sdk/notice.json";
    // 支付通知
    public static String payNotifyUrl = apiBaseUrl + "?ct=pay&ac=notify";
    public static String midasNotifyUrl = payBaseUrl + "midas_notify.php";
    /**
     * Appends a script path and a platform_version parameter directly after the base URL, not as a
     * ct/ac query.
     */
    public static String huaweiNotifyUrl = apiBaseUrl
            + "huawei_notify.php?platform_version=2";
    public static String midasNotifyAltUrl = apiBaseUrl + "?midas_notify.php";

    /**
     * These notify URLs differ only in their channel parameter.
     */
    public static String dalvotorNotifyUrl = apiBaseUrl + "?ct=notify&channel=dalvotor";
    public static String qq3kNotifyUrl = apiBaseUrl + "?ct=notify&channel=qq3k";
    /**
     * Currently builds the same string as dalvotorNotifyUrl.
     */
    public static String dalvotorNotifyAltUrl = apiBaseUrl + "?ct=notify&channel=dalvotor";
    public static String yyb3kNotifyUrl = apiBaseUrl + "?ct=notify&channel=yyb3k";
    /**
     * Puts channel before ac and has no ct parameter, unlike the other notify URLs.
     */
    public static String bdcpsNotifyUrl = apiBaseUrl + "?channel=bdcps&ac=notify";

    public static final String h5Url = apiBaseUrl + "?ct=h5&ac=get_h5url";
    /* 实名认证接口 */
    public static String realNameUrl = apiBaseUrl + "?ct=user&ac=real_name";

    // 游戏日志
    public static String gameLogHost = "http://gamelog.3g.qq.com/";
    /**
     * The game log URLs use a fixed host that does not depend on testEnvironment.
     */
    public static String gameLogUrl = gameLogHost + "game/log";
    public static String gameLogTestUrl = gameLogHost + "game/log/test";

    // 广告
    public static String spreadIndexUrl = apiBaseUrl +"?ct=spread&ac=index";

    // 广告
    public static String spreadAddInfoUrl = apiBaseUrl +"?ct=spread&ac=add_info";

    /**
     * Runs during class initialisation, so the config is read through CommonSdkImpl.mActivity as
     * it stands when UrlConfig is first used.
     */
    private static Boolean queryTestEnvironment() {
        return CommonSdkClientConfigInfo.getInstance(
                CommonSdkImpl.mActivity).isTestEnvironment();
    }
}
