/*
 * Runs on a pool thread to fetch one image, optionally round its corners, store it in the
 * ImageLoader cache and send a what=1 message to the UI handler. The message holds the bitmap and
 * the target view. The cache entry stays null while the download runs, and that null is what sends
 * later loadImage calls for the same URL to a BitmapWaiter.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.Logger;

/** 声明一个下载图片的线程对象 */
final class ImageDownloadTask implements Runnable {
    final String url;
    final Context context;
    final int roundRadius;
    final ImageView targetView;

    /**
     * 构造一个下载图片的线程对象
     * 
     * @param url
     *            要下载的图片的资源文件的URL
     * @param targetView
     *            显示图片的视图
     */
    ImageDownloadTask(String url, Context context, int roundRadius, ImageView targetView) {
        this.url = url;
        this.context = context;
        this.roundRadius = roundRadius;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // 在当前线程使用Looper对象必须调用prepare和loop方法（复用的线程池线程已有Looper）。
        if (Looper.myLooper() == null) Looper.prepare();
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("url", url);
        Logger.d("下载开始：" + url);
        // 在ImageLoader的缓存中加入一个对象来占位
        ImageLoader.cache.put(url, null);
        Bitmap bitmap = ImageLoader.downloadBitmap(context, url);// 从指定URL地址下载图片
        Bitmap roundBitmap = null;
        // A radius of 0 skips rounding, so the three-argument form of loadImage yields the decoded
        // bitmap unchanged.
        if (roundRadius != 0 && bitmap != null)
            roundBitmap = ImageLoader.roundCorners(bitmap, roundRadius);
        if (roundBitmap != null)
            bitmap = roundBitmap;
        Logger.d("下载完成：" + url);
        // 图片下载完毕后，设置消息what属性为1，并将下载的图片对象设置到消息的data属性中
        msg.what = 1;
        data.putParcelable("bitmap", bitmap);
        // Storing the final, possibly rounded bitmap replaces the null marker, and waiters and
        // later loadImage calls then get this same bitmap.
        ImageLoader.cache.put(url, bitmap);
        // 如果图片不为空，则发送消息到UI线程
        if (bitmap != null) {
            msg.setData(data);
            msg.obj = targetView;
            ImageLoader.handler.sendMessage(msg);
        }
        // 先退出Looper：loop只处理已到期的消息便返回，线程回到线程池
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
