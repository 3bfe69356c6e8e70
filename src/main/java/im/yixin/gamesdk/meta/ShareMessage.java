/*
 * Base for share messages: each subclass reports its share type and renders its content as a JSON
 * string.
 */
package im.yixin.gamesdk.meta;

import im.yixin.open.sdk.api.YXMessage;

import org.json.JSONException;

public abstract class ShareMessage extends Message {

    /**
     * 获取分享的类型
     */
    public abstract YXMessage.MessageType getMessageType();
    
    /**
     * 将分享内容转化成json字符串
     */
    @Override
    public abstract String toJsonString() throws JSONException;
}
