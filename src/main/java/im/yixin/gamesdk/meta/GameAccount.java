/*
 * Models a game user with an in-game flag and two timestamps, parsed from JSON. fromJson requires
 * accountId, nick, icon and ingame, and treats yid and lastTimeInGame as optional, only logging a
 * bad value. fromJsonArray reads each array element as a string, parses it with fromJson and can
 * filter the result down to accounts that are in game.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏账户
 */
public class GameAccount extends Account {
    private static final long serialVersionUID = -7148090554288780194L;
    private boolean ingame;
    /**
     * 上次提示正在游戏中的时间 毫秒
     */
    private long lastNotifyTime;
    // 用户最后一次在游戏中的时间
    private long lastTimeInGame;

    /**
     * lastTimeInGame is not set here and keeps the long default of 0, like lastNotifyTime.
     */
    public GameAccount() {
        ingame = false;
        lastNotifyTime = 0;
    }

    public boolean isIngame() {
        return ingame;
    }

    public void setIngame(boolean ingame) {
        this.ingame = ingame;
    }

    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    public long getLastTimeInGame() {
        return lastTimeInGame;
    }

    public void setLastTimeInGame(long lastTimeInGame) {
        this.lastTimeInGame = lastTimeInGame;
    }

    public static GameAccount fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            GameAccount gameAccount = new GameAccount();
            gameAccount.setAccountId(jsonObject.getString("accountId"));
            gameAccount.setNick(jsonObject.getString("nick"));
            gameAccount.setIcon(jsonObject.getString("icon"));
            // A missing or non-boolean "ingame" throws JSONException, so the whole account parse
            // returns null.
            gameAccount.setIngame(jsonObject.getBoolean("ingame"));
            if (jsonObject.has("yid")) {
                try {
                    gameAccount.setYid(jsonObject.getString("yid"));
                } catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error yid");
                }
            }
            if (jsonObject.has("lastTimeInGame")) {
                try {
                    // optLong yields 0 instead of throwing when the value is not numeric, so a bad
                    // timestamp reads as 0.
                    gameAccount.setLastTimeInGame(jsonObject.optLong("lastTimeInGame"));
                } catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error lastTimeInGame");
                }
            }
            return gameAccount;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<GameAccount> fromJsonArray(boolean showIngame,
            String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray as = new JSONArray(json);
            List<GameAccount> accounts = new ArrayList<GameAccount>(10);
            for (int i = 0; i < as.length(); i++) {
                // getString on an object element returns its JSON text, which fromJson then parses
                // again.
                String accountJson = as.getString(i);
                GameAccount gameAccount = fromJson(accountJson);
                // Elements that failed to parse are skipped. With showIngame false every parsed
                // account is kept; with true only those whose ingame is true remain.
                if (gameAccount != null && (!showIngame || gameAccount.isIngame())) {
                    accounts.add(gameAccount);
                }
            }
            return accounts;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
