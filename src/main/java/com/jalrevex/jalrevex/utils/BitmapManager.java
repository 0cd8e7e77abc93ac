package com.jalrevex.jalrevex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a list image from its url off the UI thread into an ImageView, keeping the bitmaps in a
 * memory cache. A width and height above 0 scale the bitmap to that size; 0, 0 keeps its own size.
 * The view shows the bitmap only if it still waits for that url (list rows are reused).
 */
public enum BitmapManager {
	INSTANCE;

	private static final String TAG = "BitmapManager";

	private final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService pool = Executors.newFixedThreadPool(5);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Bitmap getBitmapFromCache(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	public void loadBitmap(final String url, final ImageView imageView, final int width, final int height) {
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(cacheKey(url, width, height));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(null);
		pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = downloadBitmap(url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bmp != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private static String cacheKey(String url, int width, int height) {
		return width > 0 && height > 0 ? url + "#" + width + "x" + height : url;
	}

	private Bitmap downloadBitmap(String url, int width, int height) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (bitmap != null && width > 0 && height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			if (bitmap != null) {
				cache.put(cacheKey(url, width, height), new SoftReference<Bitmap>(bitmap));
			}
			return bitmap;
		} catch (Exception e) {
			Log.e(TAG, "ERROR: al descargar la imagen " + url, e);
			return null;
		}
	}
}
