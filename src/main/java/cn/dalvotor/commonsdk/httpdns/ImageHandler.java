/*
 * Applies finished bitmaps to image views on the handler's thread. Code 1 carries the bitmap in
 * its data. Code 2 carries only the URL, so the bitmap is read from the cache, and the message is
 * ignored if the entry has been removed. Any other code does nothing.
 */
package cn.dalvotor.commonsdk.httpdns;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/** 声明消息处理线程的Handler，用于更新客户端界面中的位图 */
final class ImageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap = null;
        ImageView imageView = null;
        switch (msg.what) {
            case 1: {
                bitmap = msg.getData().getParcelable("bitmap");
                imageView = (ImageView) msg.obj;
                break;
            }
            case 2: {
                String url = msg.getData().getString("url");
                imageView = (ImageView) msg.obj;
                if (!ImageLoader.cache.containsKey(url))
                    return;
                bitmap = ImageLoader.cache.get(url);
                break;
            }
            default:
                return;
        }
        // 设置图像的位图并显示到界面中
        imageView.setImageBitmap(bitmap);
    }
}
