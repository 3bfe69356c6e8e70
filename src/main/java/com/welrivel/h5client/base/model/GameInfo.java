/*
 * A process-wide, eagerly created singleton holds whether the current login is a relogin and the
 * user id, in plain fields with no synchronization between threads.
 */
package com.welrivel.h5client.base.model;

public class GameInfo {
    private static final GameInfo gameInfo = new GameInfo();

    public String GAME_BACKGROUND = "backgroundScreen";
    private boolean isRelogin;  //判断是重新登录还是初始登录
    private String uid;

    public static GameInfo getInstance() {
        return gameInfo;
    }

    public boolean isRelogin() {
        return isRelogin;
    }

    public void setRelogin(boolean relogin) {
        isRelogin = relogin;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
