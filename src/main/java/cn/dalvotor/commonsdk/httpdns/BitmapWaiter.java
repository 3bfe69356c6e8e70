/*
 * Polls the shared ImageLoader cache for a URL whose download another thread has started, then
 * asks the UI handler to show the image. It checks once per second, up to 30 times. When a
 * non-null bitmap appears, it sends a what=2 message carrying the URL and the target view, then
 * stops. After 30 misses it ends without sending anything.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

/** 声明一个线程对象，当图片还没下载完的时候等待图片的下载完成， 通过发送消息的方式，通知界面图片已经下载完成。 */
final class BitmapWaiter implements Runnable {
    /** 线程对象监控的图片路径 */
    final String url;
    /** 要显示图片的视图 */
    final ImageView targetView;

    /**
     * 构造一个等待图片线程
     * 
     * @param url
     *            要下载的图片的资源文件的URL
     * @param imageView
     *            显示图片的视图
     */
    BitmapWaiter(String url, ImageView imageView) {
        this.url = url;
        this.targetView = imageView;
    }

    @Override
    public void run() {
        // 每秒检查一次，最多等待30秒
        for (int i = 0; i < 30; i++) {
            try {
                // The sleep comes before each lookup, so the first check happens one second after
                // the thread starts.
                Thread.sleep(1 * 1000);
                Bitmap bitmap = ImageLoader.cache.get(url);
                if (bitmap != null) {
                    // 如果图片下载完成，则使用Message发送消息给主线程
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    msg.what = 2;
                    msg.setData(data);
                    msg.obj = targetView;
                    ImageLoader.handler.sendMessage(msg);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
