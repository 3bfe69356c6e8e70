/*
 * Entry activity base class that hands every intent it receives to the YXGameApi, with itself as
 * the callback handler. onCreate and onNewIntent are final so that subclasses cannot skip this
 * routing. Subclasses supply the callback methods and may swap in another YXGameApi.
 */
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.open.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.open.sdk.util.SDKFeedBackUtils;
import im.yixin.util.YXLog;

/**
 * 基类，
 * 在onCreate和onNewIntent中把收到的intent交给YXGameApi处理。
 */
public abstract class BaseYXGameEntryActivity extends Activity implements IYXAPICallbackEventHandler {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        YXLog.i(BaseYXGameEntryActivity.class, "onCreate(Bundle bundle)");
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        YXLog.i(BaseYXGameEntryActivity.class, "onNewIntent(Intent intent)");
        super.onNewIntent(intent);
        // setIntent must run before handleIntent, because handleIntent reads getIntent(). Without
        // it, a reused activity would process its original intent again.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent(){
        YXLog.i(BaseYXGameEntryActivity.class, "handleIntent()");
        YXGameApi iyxApi = getIYXGameApi();
        if (iyxApi != null) {
            iyxApi.handleIntent(getIntent(), this);
        } else {
            // Reached when getIYXGameApi returns null, which the default does until
            // YXGameApiFactory.init has run. The intent is then dropped and only an error is
            // logged.
            SDKFeedBackUtils.getInstance().postErrorLog(BaseYXGameEntryActivity.class, "please don't return null by calling getIYXAPI()", null);
        }
    }

    /**
     * 默认返回YXGameApiFactory.get(), 如果是自定义YXGameApi的SDK开发者可以在子类重写该方法
     */
    protected YXGameApi getIYXGameApi() {
        return YXGameApiFactory.get();
    }
}
