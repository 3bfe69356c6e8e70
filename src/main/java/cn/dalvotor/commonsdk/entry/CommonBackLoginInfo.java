package cn.dalvotor.commonsdk.entry;

/**
 * What the backend's login verify answered for the current user; one instance per process.
 */
public class CommonBackLoginInfo {

    private static CommonBackLoginInfo instance;

    /**
     * Starts empty rather than null, so requests made before login verify still send a user_id.
     */
    public String userId = "";
    public String guid;
    public String cp_ext;
    public String new_sign;
    public String timestamp;
    public String isRegister;
    public String channelToken;
    public int userCenter;
    public int share;
    public boolean isChangeUser;

    /**
     * Synchronized only for creation. The public fields are read and written with no lock.
     */
    public static synchronized CommonBackLoginInfo getInstance() {
        if (instance == null) {
            instance = new CommonBackLoginInfo();
        }
        return instance;
    }
}
