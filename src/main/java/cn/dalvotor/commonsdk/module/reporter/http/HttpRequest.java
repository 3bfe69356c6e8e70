package cn.dalvotor.commonsdk.module.reporter.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * Function:一次网络请求。POST时把body写入请求体，GET时把body拼到url的查询串；
 * 只有HTTP 200算成功，失败原因记在getStatus()里，不抛出受检异常。
 */
public class HttpRequest
{
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    private final String url;
    private final String body;
    /**
     * Headers are sent in insertion order; adding a name a second time replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * Starts as a failure, so reading it before execute never reports success.
     */
    private HttpErrorType status = HttpErrorType.HTTP_ERR_OTHERS;
    /**
     * Never null. It changes only on a 200 response, so a failed second execute keeps the earlier
     * body.
     */
    private String responseString = "";

    public HttpRequest(String url, String body)
    {
        this.url = url;
        this.body = body;
    }

    public void addHeader(String name, String value)
    {
        headers.put(name, value);
    }

    public void execute(RequestOptions options)
    {
        // No options means GET.
        HttpMode mode = options == null ? HttpMode.Get : options.getHttpMode();
        boolean post = mode == HttpMode.Post;
        HttpURLConnection conn = null;
        try
        {
            String target = url;
            // The body is appended as it is, so it must already be encoded query text. Example:
            // url "a?x=1" with body "y=2" gives "a?x=1&y=2".
            if (!post && body != null && body.length() > 0)
            {
                target = url + (url.indexOf('?') >= 0 ? "&" : "?") + body;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod(mode.toString());
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet())
            {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post)
            {
                byte[] data = (body == null ? "" : body).getBytes("UTF-8");
                conn.setDoOutput(true);
                // The length is the UTF-8 byte count, not the character count; a Chinese character
                // takes 3 bytes.
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try
                {
                    out.write(data);
                    out.flush();
                }
                finally
                {
                    out.close();
                }
            }
            // With GET nothing has been written yet, so this call is what sends the request.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK)
            {
                responseString = readAll(conn.getInputStream());
                status = HttpErrorType.HTTP_ERR_NONE;
            }
            else
            {
                // Logs the base url only, so a GET body never reaches the log.
                Logger2.warn("dalvotor_report", "http " + code + " " + url);
                status = HttpErrorType.HTTP_ERR_OTHERS;
            }
        }
        catch (SocketTimeoutException e)
        {
            // These three exceptions are all IOException subclasses, so their catches must stay
            // above the IOException catch or it would take them.
            status = HttpErrorType.HTTP_ERR_TIMEOUT;
            Logger2.exception("dalvotor_report", e);
        }
        catch (MalformedURLException e)
        {
            status = HttpErrorType.HTTP_ERR_URL;
            Logger2.exception("dalvotor_report", e);
        }
        catch (SocketException e)
        {
            status = HttpErrorType.HTTP_ERR_SOCKET;
            Logger2.exception("dalvotor_report", e);
        }
        catch (java.io.IOException e)
        {
            status = HttpErrorType.HTTP_ERR_IO;
            Logger2.exception("dalvotor_report", e);
        }
        catch (Exception e)
        {
            // Runtime failures end here, for example a non-HTTP url failing the cast or a null
            // mode.
            status = HttpErrorType.HTTP_ERR_OTHERS;
            Logger2.exception("dalvotor_report", e);
        }
        finally
        {
            if (conn != null)
            {
                // The connection is released on success and on every failure.
                conn.disconnect();
            }
        }
    }

    public boolean isSuccess()
    {
        return status == HttpErrorType.HTTP_ERR_NONE;
    }

    public String getResponseString()
    {
        return responseString;
    }

    public HttpErrorType getStatus()
    {
        return status;
    }

    private static String readAll(InputStream in) throws java.io.IOException
    {
        try
        {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1)
            {
                buffer.write(chunk, 0, n);
            }
            // The response is always decoded as UTF-8, whatever charset the server declares.
            return buffer.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
