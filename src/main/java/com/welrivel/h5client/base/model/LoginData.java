package com.welrivel.h5client.base.model;

import java.util.Map;

/** Login result as handed to the game page. */
public class LoginData {
    private String userId;
    private String sign;
    private String timestamp;
    private String guid;
    private String platformChanleId;
    private String cp_ext;
    /**
     * Holds string values only, so nested data must be encoded into a string first.
     */
    private Map<String, String> ext;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPlatformChanleId(String platformChanleId) {
        this.platformChanleId = platformChanleId;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}
