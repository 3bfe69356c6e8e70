/*
 * Loads an image for an ImageView from a file cache in the app's external go_img directory,
 * falling back to an HTTP download. displayImage looks up the cache under a name that
 * CacheNameHasher derives from the URL. On a hit, the file is decoded on the calling thread and
 * posted to the main-looper handler. On a miss, a DownloadTask thread downloads the image, saves
 * it under that name and posts it the same way. Binding always happens in ImageHandler on the main
 * thread.
 */
package cn.dalvotor.commonsdk.module.reco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.dalvotor.commonsdk.util.codec.text.CacheNameHasher;
import cn.dalvotor.commonsdk.util.validate.Logger2;

public class ImageLoader {
	
	Handler handler;
	{
		// Set in an instance initializer on the main looper, so results go to the UI thread no
		// matter which thread created the loader.
		handler = new ImageHandler(this, Looper.getMainLooper());
	}

	private Context context;

	private ImageLoader(Context context) {
		// Keeps the application context rather than the context passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * Returns a new loader, with its own handler, on every call.
	 */
	public static ImageLoader getInstance(Context context) {
		return new ImageLoader(context);
	}

	private Bitmap loadLocalBitmap(String name) {

		String filePath = context.getExternalFilesDir("go_img").getAbsolutePath() + File.separator + name;
		Logger2.debug("dalvotor_common", "本地完整路径.." + filePath);
		File file = new File(filePath);
		// A missing path, or a path that names a directory, returns null, which displayImage
		// treats as a cache miss.
		if (!file.exists() || !file.isFile()) {
			Logger2.error("dalvotor_common", "文件不存在");
			return null;
		}

		byte[] data = readFile(filePath);
		// readFile returns null on a read error. Null data, empty data and bytes that cannot be
		// decoded all produce null here.
		if (data != null && data.length > 0) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return null;
	}

	public void displayImage(final String url, final ImageView imageView, final ImageCallback listener) {
		final String name = CacheNameHasher.hash(url);
		// The cache read and the decode run on the caller's thread.
		Bitmap retrunImg = loadLocalBitmap(name);
		if (retrunImg != null) {
			Logger2.info("dalvotor_common", "使用本地的图片");
			Message msg = new Message();
			msg.obj = new ImageRequest(imageView, retrunImg, listener);
			handler.sendMessage(msg);
		} else {
			Logger2.debug("dalvotor_common", "本地无缓存文件,从网络下载");
			// Starts one new unpooled thread per miss. The hashed name becomes the save path,
			// which saveFile resolves inside go_img.
			new Thread(new DownloadTask(this, url, name, imageView, listener)).start();
		}
	}

	/**
	 * Overwrites any file of the same name. Errors are only logged, so a failed save just means a
	 * later call downloads the image again.
	 */
	public void saveFile(String name, byte[] bytes) {
		FileOutputStream fos = null;
		try {
			File internalFile = new File(context.getExternalFilesDir("go_img"), name);
			fos = new FileOutputStream(internalFile);
			fos.write(bytes, 0, bytes.length);
		} catch (Exception e) {
			Logger2.printException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					Logger2.printException(e);
				}
			}
		}
	}

	/**
	 * Reads the whole body into memory in 1 KB chunks, and only for a 200 response. The connect
	 * timeout is 5 seconds and no read timeout is set. Returns null after any exception.
	 */
	public byte[] downloadBytes(final String picUrl) {
		byte[] data = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			URL url = new URL(picUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.connect();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				outputStream = new ByteArrayOutputStream();
				inputStream = connection.getInputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
			}
			// on any other response outputStream is null; the exception is logged and null returned
			data = outputStream.toByteArray();
		} catch (Exception e) {
			Logger2.printException(e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception e) {
				Logger2.printException(e);
			}
		}
		return data;
	}
	
	/**
	 * Returns the whole file contents, or null if opening or reading fails; the error is logged.
	 */
	public byte[] readFile(String filePath){
		byte[] data = null;
		ByteArrayOutputStream out = null;
		FileInputStream inputStream = null;
		try {
			File file = new File(filePath);
			inputStream = new FileInputStream(file);
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			data = out.toByteArray();
		}catch (Exception e) {
			Logger2.printException(e);
		}finally{
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				Logger2.printException(e);
			}
		}
		return data;
	}

}
