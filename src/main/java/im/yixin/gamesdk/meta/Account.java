package im.yixin.gamesdk.meta;

import java.io.Serializable;

/**
 * 易信用户账户基本信息
 */
public class Account implements Serializable {
    /**
     * A fixed UID keeps serialized accounts readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2389561624578826415L;
    private String accountId;
    private String nick;
    private String icon;
    /**
     * Passed on as "yid" in the login ext.
     */
    private String yid;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getYid() {
        return yid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }
}
