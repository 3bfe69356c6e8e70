/*
 * Stand-in for the Yixin open SDK (not served by any registry): the sign-in (auth) request to the
 * Yixin app and its answer, which carries a one-time auth code when the user approved.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

import im.yixin.open.sdk.util.YixinConstants;

public final class SendAuthToYX {

    private static final String KEY_STATE = "_yxapi_sendauth_state";
    private static final String KEY_CODE = "_yxapi_sendauth_resp_code";

    private SendAuthToYX() {
    }

    public static class Req extends BaseReq {
        /** echoed back unchanged in the answer */
        public String state;

        @Override
        public int getType() {
            return YixinConstants.REQ_SEND_AUTH_TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** auth code, set only when errCode is 0 */
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return YixinConstants.RESP_SEND_AUTH_TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString(KEY_CODE);
            state = bundle.getString(KEY_STATE);
        }
    }
}
