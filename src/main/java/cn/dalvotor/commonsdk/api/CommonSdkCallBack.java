package cn.dalvotor.commonsdk.api;

/**
 * Results the SDK hands back to the game; code 0 is success.
 */
public interface CommonSdkCallBack {

    void initOnFinish(String result, int code);

    void loginOnFinish(String result, int code);

    void logoutOnFinish(String result, int code);

    void ReloginOnFinish(String result, int code);

    void exitViewOnFinish(String result, int code);

    void chargeOnFinish(String result, int code);

    /**
     * Unlike the others, this reports only an int, with no message text.
     */
    void realNameOnFinish(int result);

    void getAdultOnFinish(String result, int code);
}
