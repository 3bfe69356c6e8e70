/*
 * Web page share message whose type is fixed to WEB_PAGE. It serializes its inherited description,
 * image, title and comment, plus the page url, into one flat JSON object. It mirrors the image
 * share message except for the type string.
 */
package im.yixin.gamesdk.meta;

import im.yixin.open.sdk.api.YXMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageShareMessage extends ShareMessage {
    private static final long serialVersionUID = 4061067483628512356L;
    private String url;// 网页的url
    private YXMessage.MessageType messageType = YXMessage.MessageType.WEB_PAGE;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public YXMessage.MessageType getMessageType() {
        return messageType;
    }

    /**
     * Writes the same keys as the image share message, with "type" set to the literal "webpage".
     * Any null field is left out, because put with a null value removes the key.
     */
    @Override
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // desc部分
        jsonObject.put("desc", getDesc());
        // image部分
        jsonObject.put("image", getImage());
        // title部分
        jsonObject.put("title", getTitle());
        // url部分
        jsonObject.put("url", url);
        // type部分
        jsonObject.put("type",
                "webpage");
        // ps部分
        jsonObject.put("ps", getComment());
        return jsonObject.toString();

    }

}
