/*
 * Handler on the main looper. It receives each ImageRequest that ImageLoader or DownloadTask posts
 * and binds its bitmap to the ImageView. An exception while binding is logged and passed to the
 * request's listener as onFailed.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dalvotor.commonsdk.util.validate.Logger2;

class ImageHandler extends Handler {
    final ImageLoader owner;

    ImageHandler(ImageLoader owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message sent to this handler carries an ImageRequest in obj, so the handler does
        // not check the what code.
        ImageRequest request = (ImageRequest) msg.obj;
        try {
            request.imageView.setImageBitmap(request.bitmap);
            Logger2.debug("dalvotor_common", "绑定图片");
        } catch (Exception e) {
            if (request.listener != null) {
                request.listener.onFailed();
            }
            Logger2.printException(e);
        }
    }
}
