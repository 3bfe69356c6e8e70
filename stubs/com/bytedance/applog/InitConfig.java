/*
 * Stand-in for the ByteDance AppLog SDK (not served by any registry): the init settings the
 * project's ByteDanceAdvertHandler builds; the app id is kept for a test to read back, the other
 * settings have nothing to act on here.
 */
package com.bytedance.applog;

public class InitConfig {

    private final String appId;

    /**
     * The channel is dropped here; the real InitConfig keeps it.
     */
    public InitConfig(String appId, String channel) {
        this.appId = appId;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public String getAppId() {
        return appId;
    }
}
