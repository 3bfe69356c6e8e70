package im.yixin.gamesdk.api;

/**
 * YXGame配置信息
 */
public class YXGameConfig {

    /**
     * Must match YXGameApi.VERSION and VERSION_NAME.
     */
    public static int getVersionCode() {
        return 46;
    }

    public static String getVersionName() {
        return "5.1.1";
    }
}
