/*
 * Background job that ImageLoader starts when the cache misses. It downloads the URL, writes the
 * bytes to the cache file and decodes them. It then posts an ImageRequest to the loader's
 * main-looper handler, which binds the image.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

class DownloadTask implements Runnable {
    final ImageLoader loader;
    final String url;
    final String savePath;
    final ImageView imageView;
    final ImageCallback listener;

    DownloadTask(ImageLoader loader, String url, String savePath, ImageView imageView,
        ImageCallback listener) {
        this.loader = loader;
        this.url = url;
        this.savePath = savePath;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] imgBytes = loader.downloadBytes(url);
        // A null result (failed request) and an empty body both count as failure. onFailed is then
        // called on this worker thread, not on the main thread.
        if (imgBytes != null && imgBytes.length > 0) {
            // The bytes are saved before decoding, so a body that cannot be decoded is still
            // cached.
            loader.saveFile(savePath, imgBytes);
            // decodeByteArray returns null for undecodable data, and that null bitmap is posted as
            // is.
            Bitmap retrunImg =
                BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            Message msg = new Message();
            msg.obj = new ImageRequest(imageView, retrunImg, listener);
            loader.handler.sendMessage(msg);
        } else {
            if (listener != null) {
                listener.onFailed();
            }
        }
    }
}
