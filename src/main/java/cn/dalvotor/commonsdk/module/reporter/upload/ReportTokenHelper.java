package cn.dalvotor.commonsdk.module.reporter.upload;

import com.dalvotor.utils.Encoder;

/**
 * Timestamp and token that sign a request to the backend (reporter and ApiClient): the timestamp
 * is sent in clear as "ts", and the AES key is taken from the token, so the backend derives the
 * same key from "ts".
 */
public class ReportTokenHelper {

    /** Current time in epoch seconds, as text. */
    public static String getTimestamp() {
        // Whole seconds, because integer division drops the milliseconds; two calls within the
        // same second give the same text and the same token.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 32-char MD5 hex of the timestamp, long enough for a 16-char key from every third char. */
    public static String getToken(String ts) {
        return Encoder.md5(ts);
    }
}
