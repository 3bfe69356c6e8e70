/*
 * Stand-in for the Yixin open SDK (not served by any registry): the Yixin app opens this app after
 * the user clicked one of its messages (type 3); extInfo is what the message carried.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

import im.yixin.open.sdk.util.YixinConstants;

public final class ShowYXMessageFromYX {

    private static final String KEY_EXT_INFO = "_yxapi_showmessage_extinfo";

    private ShowYXMessageFromYX() {
    }

    public static class Req extends BaseReq {
        public String extInfo;

        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return YixinConstants.REQ_ON_CLICK_MESSAGE_TYPE;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            extInfo = bundle.getString(KEY_EXT_INFO);
        }
    }
}
