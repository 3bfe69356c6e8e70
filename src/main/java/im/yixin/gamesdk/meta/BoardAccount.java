/*
 * Parses leaderboard entries from JSON into accounts that carry a decimal score. fromJson parses
 * text and passes the object to fromJsonObj, which fills the account. fromJsonArray runs each
 * array element through fromJsonObj. Parse failures are printed and become null rather than
 * thrown.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏的排行榜用户信息
 */
public class BoardAccount extends Account implements Serializable {
    private static final long serialVersionUID = -4757858741333457630L;
    /**
     * Built from the JSON "value" field, read as a double.
     */
    private BigDecimal boardScore;

    public BoardAccount() {
    }

    public BigDecimal getBoardScore() {
        return boardScore;
    }

    public void setBoardScore(BigDecimal boardScore) {
        this.boardScore = boardScore;
    }

    public static BoardAccount fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJsonObj(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing or wrongly typed accountId, nick, icon or value key drops the whole entry and
     * returns null. A bad "yid" is only logged and leaves yid unset.
     */
    public static BoardAccount fromJsonObj(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BoardAccount boardAccount = null;
        try {
            boardAccount = new BoardAccount();
            boardAccount.setAccountId(jsonObject.getString("accountId"));
            boardAccount.setNick(jsonObject.getString("nick"));
            boardAccount.setIcon(jsonObject.getString("icon"));
            // valueOf takes the double's shortest decimal form, so 0.1 stays 0.1
            boardAccount.setBoardScore(BigDecimal.valueOf(jsonObject
                    .getDouble("value")));
            // yid is optional, so its absence or failure must not discard the parsed account.
            if (jsonObject.has("yid")) {
                try {
                    boardAccount.setYid(jsonObject.getString("yid"));
                } catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error yid");
                }
            }
            return boardAccount;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BoardAccount> fromJsonArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray as = new JSONArray(json);
            List<BoardAccount> accounts = new ArrayList<BoardAccount>(10);
            for (int i = 0; i < as.length(); i++) {
                JSONObject jsonObject = (JSONObject) as.get(i);
                BoardAccount boardAccount = fromJsonObj(jsonObject);
                // A null returned by fromJsonObj is still added, so the list size always equals
                // the array length and callers may meet null entries.
                accounts.add(boardAccount);
            }
            // An empty array "[]" yields an empty list, while empty or unparsable text yields
            // null.
            return accounts;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
