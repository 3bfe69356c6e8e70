package im.yixin.gamesdk.meta;

import org.json.JSONException;

import java.io.Serializable;

/**
 * 消息内容: 标题、图片、描述和附言
 */
public abstract class Message implements Serializable {
    /**
     * A fixed UID keeps serialized messages readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -3155226745376025547L;
    private String title;
    private String image;
    private String desc;
    private String comment;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public String getComment() {
        return comment;
    }

    /**
     * 将消息内容转化成json字符串
     */
    public abstract String toJsonString() throws JSONException;
}
