package im.yixin.gamesdk.plugin.exception;

/**
 * 插件不存在或无法加载
 */
public class PluginException extends Exception {

    /**
     * Message only; callers get no cause attached to this exception.
     */
    public PluginException(String message) {
        super(message);
    }
}
