/*
 * Stand-in for the Yixin open SDK (not served by any registry): sending a message to Yixin
 * (type 1); also what the Yixin app hands back when it opens the app with such a message.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

import im.yixin.open.sdk.util.YixinConstants;

public final class SendMessageToYX {

    private SendMessageToYX() {
    }

    public static class Req extends BaseReq {
        public YXMessage message;

        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return YixinConstants.REQ_SEND_MESSAGE_TYPE;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            message = YXMessage.fromBundle(bundle);
        }
    }
}
