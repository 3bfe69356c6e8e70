/*
 * Stores SDK bookkeeping in one private SharedPreferences file: the shell version last recorded,
 * the current core version and an update MD5. init must run first, because every accessor uses the
 * static sPreferences and throws NullPointerException while it is null. Writes go through apply(),
 * which updates the in-memory values at once and writes to disk asynchronously.
 */
package im.yixin.util;

import android.content.Context;
import android.content.SharedPreferences;

import im.yixin.gamesdk.api.YXGameApi;

public class PreferenceUtil {

    private static final String YX_GAME_SHELL_PREF = "yx_game_shell_pref";

    private final static String KEY_SHELL_VER = "shell_ver";
    private final static String KEY_CURRENT_CORE_VER = "current_core_ver";
    private final static String KEY_UPDATE_MD5 = "update_md5";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(YX_GAME_SHELL_PREF, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defVal) {
        return sPreferences.getString(key, defVal);
    }

    public static void saveString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    private static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }

    public static String shellVer() {
        // "0.0.0" is returned when no version was ever saved, so on a first run the current
        // VERSION_NAME is compared against it.
        return getString(KEY_SHELL_VER, "0.0.0");
    }

    public static void updateShellVer() {
        saveString(KEY_SHELL_VER, YXGameApi.VERSION_NAME);
    }

    /**
     * Compares the running VERSION_NAME with the one last stored by updateShellVer, passing the
     * new version first to Util.isNewVersion.
     */
    public static boolean isShellSDKUpgrade() {
        String oldVer = shellVer();
        final String newVer = YXGameApi.VERSION_NAME;

        YXLog.i(PreferenceUtil.class, "oldVer : " + oldVer + ", newVer:" + newVer);
        return Util.isNewVersion(newVer, oldVer);
    }

    public static String getUpdateMD5() {
        return getString(KEY_UPDATE_MD5, "");
    }

    public static void setUpdateMD5(String md5) {
        saveString(KEY_UPDATE_MD5, md5);
    }

    public static void clearUpdateMD5() {
        remove(KEY_UPDATE_MD5);
    }

    public static void setCurrentCoreVer(String ver) {
        saveString(KEY_CURRENT_CORE_VER, ver);
    }

    public static String getCurrentCoreVer() {
        return getString(KEY_CURRENT_CORE_VER, "");
    }

}
