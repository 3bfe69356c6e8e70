package im.yixin.gamesdk.meta;

import org.json.JSONException;

import java.io.Serializable;

/**
 * 消息内容: 标题、图片、描述和附言
 */
public abstract class Message implements Serializable {
    private static final long serialVersionUID = -3155226745376025547L;
    private String title;
    private String image;
    private String desc;
    private String comment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 将消息内容转化成json字符串
     */
    public abstract String toJsonString() throws JSONException;
}
