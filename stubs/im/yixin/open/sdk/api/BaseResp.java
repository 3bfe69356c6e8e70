/*
 * Stand-in for the Yixin open SDK (not served by any registry): the base of a response from the
 * Yixin app. Written from the callers in this tree; errCode 0 ok, -1 failed, -2 cancelled by the
 * user, -4 auth denied. Carried in an intent's extras under the keys of YixinConstants.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

import im.yixin.open.sdk.util.YixinConstants;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * YixinConstants.RESP_*: 1 message, 2 auth
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(YixinConstants.INTENT_EXTRA_KEY_REQ_CMD_TYPE, getType());
        bundle.putString(YixinConstants.INTENT_EXTRA_KEY_RESP_TRANSCACTION_ID, transaction);
        bundle.putInt(YixinConstants.INTENT_EXTRA_KEY_RESP_ERROR_CODE, errCode);
        bundle.putString(YixinConstants.INTENT_EXTRA_KEY_RESP_ERROR_STRING, errStr);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(YixinConstants.INTENT_EXTRA_KEY_RESP_TRANSCACTION_ID);
        errCode = bundle.getInt(YixinConstants.INTENT_EXTRA_KEY_RESP_ERROR_CODE);
        errStr = bundle.getString(YixinConstants.INTENT_EXTRA_KEY_RESP_ERROR_STRING);
    }
}
