/*
 * Carrier in a Message from the loading thread to ImageHandler. It holds the target view, the
 * bitmap (null when the download path could not decode it) and the listener to notify on failure.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageRequest {

	public ImageView imageView;
	public Bitmap bitmap;
	public ImageCallback listener;

	public ImageRequest(ImageView imageView, Bitmap bitmap, ImageCallback listener) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.listener = listener;
	}

}
