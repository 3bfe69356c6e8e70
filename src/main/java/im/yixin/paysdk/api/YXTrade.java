package im.yixin.paysdk.api;

/**
 * 一笔交易: 交易流水号和支付网关地址
 */
public class YXTrade {
    /**
     * Plain holder; both fields stay null until their setters are called.
     */
    private String id;
    private String gateUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGateUrl() {
        return gateUrl;
    }

    public void setGateUrl(String gateUrl) {
        this.gateUrl = gateUrl;
    }
}
