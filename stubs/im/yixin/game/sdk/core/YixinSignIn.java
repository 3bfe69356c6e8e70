/*
 * Stand-in for the Yixin app and its sign-in service (neither can be had). It answers an auth
 * request as the Yixin app would: with a one-time code when a user is signed in to it and approves,
 * otherwise with an error; the code is then swapped for a token and the user's account.
 * Nobody is signed in until a test calls signIn(...): until then every auth request fails (-1).
 * answerNext(errCode) sets what the user does at the next prompt: 0 approve (the default), -2 cancel,
 * -4 deny.
 */
package im.yixin.game.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.open.sdk.api.BaseResp;
import im.yixin.open.sdk.api.SendAuthToYX;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class YixinSignIn {

    private static GameAccount user;
    private static int nextAnswer = 0;
    private static final Map<String, GameAccount> codes = new HashMap<String, GameAccount>();
    private static final Map<String, GameAccount> tokens = new HashMap<String, GameAccount>();

    private YixinSignIn() {
    }

    /** the user signed in to the Yixin app */
    public static synchronized void signIn(String accountId, String yid, String nick) {
        GameAccount account = new GameAccount();
        account.setAccountId(accountId);
        account.setYid(yid);
        account.setNick(nick);
        account.setIcon("");
        user = account;
    }

    /** what the user answers at the next auth prompt: 0 approve, -2 cancel, -4 deny */
    public static synchronized void answerNext(int errCode) {
        nextAnswer = errCode;
    }

    /**
     * The Yixin app takes an auth request from the app and answers it: the returned intent starts
     * the app's <package>.yxapi.YXEntryActivity with the answer.
     */
    public static synchronized Intent authorize(Context app, SendAuthToYX.Req req) {
        SendAuthToYX.Resp resp = new SendAuthToYX.Resp();
        resp.transaction = req.transaction;
        resp.state = req.state;
        if (user == null) {
            resp.errCode = -1;
            resp.errStr = "no user signed in to Yixin";
        } else {
            resp.errCode = nextAnswer;
            if (nextAnswer == 0) {
                resp.code = UUID.randomUUID().toString().replace("-", "");
                codes.put(resp.code, user);
            }
        }
        nextAnswer = 0;
        return answerIntent(app, resp);
    }

    /** an answer from the Yixin app to the app's YXEntryActivity */
    private static Intent answerIntent(Context app, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent();
        intent.setClassName(app.getPackageName(), app.getPackageName() + ".yxapi.YXEntryActivity");
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Swaps a code issued by authorize for a token; a code works once. null for an unknown code.
     */
    public static synchronized String exchange(String code) {
        GameAccount account = code != null ? codes.remove(code) : null;
        if (account == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** the account a token was issued for, or null */
    public static synchronized GameAccount accountOf(String token) {
        GameAccount account = token != null ? tokens.get(token) : null;
        if (account == null) {
            return null;
        }
        GameAccount copy = new GameAccount();
        copy.setAccountId(account.getAccountId());
        copy.setYid(account.getYid());
        copy.setNick(account.getNick());
        copy.setIcon(account.getIcon());
        return copy;
    }
}
