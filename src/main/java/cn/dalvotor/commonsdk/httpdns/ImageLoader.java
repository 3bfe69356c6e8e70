/*
 * Loads images by URL into ImageViews, using a shared in-memory cache keyed by URL. A key mapped
 * to null means a download is in progress, and loadImage then starts a BitmapWaiter. A non-null
 * value is shown at once. A missing key gets a null marker, the placeholder and a download task on
 * the network pool. The task calls downloadBitmap and roundCorners, then posts the result through
 * the shared ImageHandler, which sets it on the view.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** 从服务器上下载图片，并以URL为key缓存在内存的Map集合中。 */
public class ImageLoader {
    // 用来缓存图片的Map集合，key是图片的URL地址，value是图片（下载中时为null）；多个线程读写，故同步
    static Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    // 处理消息线程的Handler对象
    static Handler handler = new ImageHandler();
    // 设置一个Drawable对象做为图片未被加载出来时的占位图
    private static Drawable placeholder = null;

    /**
     * Assumes a BitmapDrawable; any other Drawable type throws ClassCastException.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    // 创建DefaultHttpClient对象
    private static HttpClient createHttpClient(Context context) {
        // Builds a new client on every call. On a WAP network it uses 15-second connect and read
        // timeouts, a 100 KB socket buffer, redirects and a fixed proxy on port 80. Otherwise it
        // uses 10-second timeouts and default routing.
        HttpClient httpClient = null;
        // 如果当前移动设备正在使用WAP方式接入互联网，则设置代理对象
        if (isWapNetwork(context)) {
            // 设置连接超时时间
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParams, 100 * 1024);
            // 支持URL重定向
            HttpClientParams.setRedirecting(httpParams, true);
            HttpHost httpHost = new HttpHost("10.0.0.172", 80);
            // 设置代理对象
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
            httpClient = new DefaultHttpClient(httpParams);
        } else {
            httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        }
        return httpClient;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Radius 0 means ImageDownloadTask does no corner rounding.
        loadImage(context, url, imageView, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView,
            int cornerRadiusPixels) {
        // A null or empty URL is ignored, and the view is left unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The placeholder is created once and shared by every view.
        if (placeholder == null)
            placeholder = new BitmapDrawable();
        // This is a substring test, not a prefix test: any string containing http anywhere passes.
        // An https URL already satisfies the first check.
        if (!url.contains("http") && !url.contains("https")) {
            Log.e("dalvotor_sdk", "image url is err " + url);
            return;
        }
        if (cache != null && cache.containsKey(url)) {
            Bitmap bitmap = cache.get(url);
            // A new waiter thread is started on each call while the download runs, so repeated
            // calls for one URL each start their own waiter.
            if (bitmap == null) {
                // 图片正在下载中，启动线程等待下载完成
                new Thread(new BitmapWaiter(url, imageView)).start();
            } else {
                // 如果缓存中的图片资源还存在的话，则直接将图片显示在客户端界面
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // 如果图片没有被下载过，则先将图片放到Map集合中，起到占位功能
            cacheBitmap(url, null);
            imageView.setImageDrawable(placeholder);// 使用默认图片
            startDownload(context, url, imageView, cornerRadiusPixels);
        }
    }

    /**
     * The map itself is synchronized, so ImageDownloadTask and BitmapWaiter read and write it
     * directly.
     */
    private synchronized static void cacheBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    // 通过GET方式从特定的URL地址的服务器下载位图对象
    static Bitmap downloadBitmap(Context context, String url) {
        // 创建DefaultHttpClient对象
        HttpClient httpClient = createHttpClient(context);
        // A failed download falls back to the "dalvotor_nodata_cat" drawable from the host package.
        // If that resource name is missing, getIdentifier returns 0 and getDrawable throws.
        if (httpClient == null) {
            return toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier(
                    "dalvotor_nodata_cat", "drawable", context.getPackageName())));
        }
        // The same request is retried. A non-200 status, a protocol error or an I/O error each use
        // up one of two attempts. A 200 response is decoded and ends the loop, even if decoding
        // yields null.
        HttpGet httpGet = new HttpGet(url);
        Bitmap bitmap = null;
        int i = 0;
        // 最多尝试下载两次图片
        while (i < 2) {
            try {
                // 执行请求，获取服务器发还的相应对象
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // 检查响应状态码是否为200，如果是，执行下面的代码
                int status = httpResponse.getStatusLine().getStatusCode();
                Logger.d("status == " + status);
                if (status == HttpStatus.SC_OK) {
                    // 获得服务器端返回的输入流
                    InputStream input = httpResponse.getEntity().getContent();
                    // 对原始的位图进行压缩
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 with sample size 2 means, for example, that an 800x600 image decodes
                    // to 400x300 at 2 bytes per pixel, which is 240,000 bytes.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 2;// 表示长宽都缩小到1/2，缩小到原来的1/4
                    // decodeStream can return null for data it cannot decode. That null takes the
                    // fallback below, as a failed download does.
                    bitmap = BitmapFactory.decodeStream(input, null, options);
                    input.close();
                    break;
                }
            } catch (ClientProtocolException e) {
                Logger.d(e.getMessage());
            } catch (IOException e) {
                Logger.d(e.getMessage());
            }
            i++;
        }
        // The client belongs to this call only, so its connections are released after the loop
        // whether or not a bitmap was decoded.
        httpClient.getConnectionManager().shutdown();
        // After two failed attempts or an undecodable body, the packaged fallback drawable is
        // returned instead.
        if (bitmap == null) {
            bitmap = toBitmap(context.getResources().getDrawable(
                    context.getResources().getIdentifier("dalvotor_nodata_cat", "drawable",
                            context.getPackageName())));
        }
        return bitmap;
    }

    // 让位图变圆角
    static Bitmap roundCorners(Bitmap source, int cornerRadiusPixels) {
        // ARGB_8888 is needed for transparency, because the rounded corners end up with zero
        // alpha.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(output);
        final int color = 0xFF424242;// 用于填充颜色
        final Paint paint = new Paint();// 声明出画笔
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());// 要显示的区域
        final RectF rectF = new RectF(rect);
        float roundPx = cornerRadiusPixels;
        paint.setAntiAlias(true);// 打开抗锯齿
        canvas.drawARGB(0, 0, 0, 0);// 将画布清为透明
        paint.setColor(color);// 先填充颜色
        // Only the alpha of this opaque mask matters; its colour is replaced by the source pixels
        // in the next step.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置相交模式
        // SRC_IN keeps source pixels only where the mask was drawn, so pixels outside the rounded
        // rectangle stay transparent. The source is only read, and a new bitmap is returned.
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    // 判断当前移动设备是否使用wap接入互联网
    private static boolean isWapNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or no extra info, counts as not WAP.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null)
            return false;
        String extraInfo = info.getExtraInfo();
        if (extraInfo == null)
            return false;
        // Only these three access point names, compared ignoring case, switch on the proxy
        // settings in createHttpClient.
        if ("cmwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo)
                || "uniwap".equalsIgnoreCase(extraInfo)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queues the download on the shared network thread pool and returns at once; the view is
     * updated later through the handler.
     */
    private static void startDownload(Context context, String url, ImageView imageView, int cornerRadiusPixels) {
        ImageDownloadTask task = new ImageDownloadTask(url, context, cornerRadiusPixels, imageView);
        NetWorkThreadManager.getInstance().execute(task);
    }
}
