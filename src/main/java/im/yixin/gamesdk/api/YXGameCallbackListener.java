package im.yixin.gamesdk.api;

/**
 * YXGame结果回调
 *
 * @param <T> 结果类型
 */
public interface YXGameCallbackListener<T> {

    /**
     * @param resultCode 结果码
     * @param result     结果, 可为null
     */
    void callback(int resultCode, T result);
}
