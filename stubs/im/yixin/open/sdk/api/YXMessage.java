/*
 * Stand-in for the Yixin open SDK (not served by any registry): a message shared to Yixin; only
 * the fields and types this tree uses.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

public class YXMessage {

    private static final String KEY_TITLE = "_yxmessage_title";
    private static final String KEY_DESCRIPTION = "_yxmessage_description";

    public enum MessageType {
        IMAGE, WEB_PAGE
    }

    public String title;
    public String description;

    public static YXMessage fromBundle(Bundle bundle) {
        YXMessage message = new YXMessage();
        message.title = bundle.getString(KEY_TITLE);
        message.description = bundle.getString(KEY_DESCRIPTION);
        return message;
    }
}
