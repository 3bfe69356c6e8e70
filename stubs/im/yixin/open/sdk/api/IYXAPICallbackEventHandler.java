/*
 * Stand-in for the Yixin open SDK (not served by any registry): receives the requests and answers
 * the Yixin app sends to this app.
 */
package im.yixin.open.sdk.api;

public interface IYXAPICallbackEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
