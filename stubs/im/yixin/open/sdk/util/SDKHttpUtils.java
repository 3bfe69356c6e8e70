/*
 * Stand-in for the Yixin open SDK's HTTP helper (not served by any registry): plain GET and form
 * POST over HttpURLConnection, returning the body; a non-2xx status is an IOException.
 */
package im.yixin.open.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class SDKHttpUtils {

    private static final SDKHttpUtils INSTANCE = new SDKHttpUtils();

    public static SDKHttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * GET url, with params (already encoded, may be null) as the query string
     */
    public String getByParams(String url, String params, Map<String, String> headers) throws IOException {
        String full = url;
        if (params != null && params.length() > 0) {
            full = url + (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection conn = open(full);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return read(conn, "UTF-8");
    }

    /**
     * POST params as a form encoded in charset
     */
    public String post(String url, String contentType, Map<String, String> params, String charset) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(e.getValue() != null ? e.getValue() : "", charset));
            }
        }
        byte[] bytes = body.toString().getBytes(charset);
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        OutputStream os = conn.getOutputStream();
        try {
            os.write(bytes);
        } finally {
            os.close();
        }
        return read(conn, charset);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        return conn;
    }

    private static String read(HttpURLConnection conn, String charset) throws IOException {
        try {
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + conn.getURL());
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            is.close();
            return new String(out.toByteArray(), charset);
        } finally {
            conn.disconnect();
        }
    }
}
