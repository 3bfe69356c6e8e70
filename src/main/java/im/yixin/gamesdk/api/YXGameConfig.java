/*
 * Exposes the SDK version constants from YXGameApi as static getters.
 */
package im.yixin.gamesdk.api;

/**
 * YXGame配置信息
 */
public class YXGameConfig {

    public static int getVersionCode() {
        return YXGameApi.VERSION;
    }

    public static String getVersionName() {
        return YXGameApi.VERSION_NAME;
    }
}
