/*
 * Stand-in for the Yixin open SDK (not served by any registry): the base of a request between an
 * app and the Yixin app. Written from the callers in this tree; it is read from an intent's extras
 * under the keys of im.yixin.open.sdk.util.YixinConstants.
 */
package im.yixin.open.sdk.api;

import android.os.Bundle;

import im.yixin.open.sdk.util.YixinConstants;

public abstract class BaseReq {

    public String transaction;

    /**
     * YixinConstants.REQ_*: 1 message, 2 auth, 3 click on a message
     */
    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(YixinConstants.INTENT_EXTRA_KEY_REQ_TRANSCACTION_ID);
    }
}
