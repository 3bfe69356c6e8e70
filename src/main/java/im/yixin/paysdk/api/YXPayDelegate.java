package im.yixin.paysdk.api;

/**
 * 支付结果回调
 */
public interface YXPayDelegate {

    /**
     * @param resultCode 支付结果, -1 表示交易或token无效
     */
    void onTradeComplete(int resultCode);
}
