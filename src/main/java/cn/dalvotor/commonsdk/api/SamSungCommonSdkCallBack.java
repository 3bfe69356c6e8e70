package cn.dalvotor.commonsdk.api;

/**
 * Login result of the Samsung user id flow.
 */
public interface SamSungCommonSdkCallBack {
    /**
     * Same shape as CommonSdkCallBack.loginOnFinish, but kept as a separate type for this flow.
     */
    void loginOnFinish(String result, int code);
}
