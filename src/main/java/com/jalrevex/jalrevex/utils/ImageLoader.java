package com.jalrevex.jalrevex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

/**
 * Lazy image loading for lists and galleries: a memory cache of soft references (the system may
 * clear them when memory runs low), a file cache in the app's cache folder (one file per url hash)
 * and one background thread that takes the queued requests, newest first. DisplayImage shows a
 * cached bitmap at once, otherwise queues the url for the view. stopThread ends the loader thread
 * (the next queued url starts a new one); clearCache empties both caches.
 */
public class ImageLoader {

	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final File cacheDir;
	private final PhotosQueue photosQueue = new PhotosQueue();
	private PhotosLoader photoLoaderThread = new PhotosLoader();

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * Shows the image of url in imageView. The flag and the size ("small", "medium", "big") and
	 * section names the callers pass do not change how the image is loaded.
	 */
	public void DisplayImage(String url, Activity activity, ImageView imageView, boolean flag, String size,
			String section) {
		imageView.setTag(url);
		Bitmap bitmap;
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			bitmap = ref == null ? null : ref.get();
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queuePhoto(url, activity, imageView);
		}
	}

	private void queuePhoto(String url, Activity activity, ImageView imageView) {
		// The view may still wait for an older url; drop those requests first.
		photosQueue.clean(imageView);
		PhotoToLoad p = new PhotoToLoad(url, imageView, activity);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}
		if (photoLoaderThread.getState() == Thread.State.TERMINATED) {
			photoLoaderThread = new PhotosLoader();
		}
		if (photoLoaderThread.getState() == Thread.State.NEW) {
			photoLoaderThread.start();
		}
	}

	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap b = decodeFile(f);
		if (b != null) {
			return b;
		}
		try {
			InputStream is = new URL(url).openStream();
			try {
				OutputStream os = new FileOutputStream(f);
				try {
					Utils.CopyStream(is, os);
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
			return decodeFile(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			f.delete();
			return null;
		}
	}

	private Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(f);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static class PhotoToLoad {
		final String url;
		final ImageView imageView;
		final Activity activity;

		PhotoToLoad(String url, ImageView imageView, Activity activity) {
			this.url = url;
			this.imageView = imageView;
			this.activity = activity;
		}
	}

	public void stopThread() {
		photoLoaderThread.interrupt();
	}

	private static class PhotosQueue {
		private final Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		void clean(ImageView image) {
			synchronized (photosToLoad) {
				for (int j = 0; j < photosToLoad.size();) {
					if (photosToLoad.get(j).imageView == image) {
						photosToLoad.remove(j);
					} else {
						++j;
					}
				}
			}
		}
	}

	private class PhotosLoader extends Thread {
		PhotosLoader() {
			// Low priority, so the UI stays responsive while images load.
			setPriority(Thread.NORM_PRIORITY - 1);
		}

		@Override
		public void run() {
			try {
				while (true) {
					PhotoToLoad photoToLoad;
					synchronized (photosQueue.photosToLoad) {
						while (photosQueue.photosToLoad.isEmpty()) {
							photosQueue.photosToLoad.wait();
						}
						photoToLoad = photosQueue.photosToLoad.pop();
					}
					final Bitmap bmp = getBitmap(photoToLoad.url);
					if (bmp != null) {
						synchronized (cache) {
							cache.put(photoToLoad.url, new SoftReference<Bitmap>(bmp));
						}
					}
					final PhotoToLoad shown = photoToLoad;
					if (shown.url.equals(shown.imageView.getTag()) && bmp != null) {
						shown.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (shown.url.equals(shown.imageView.getTag())) {
									shown.imageView.setImageBitmap(bmp);
								}
							}
						});
					}
					if (Thread.interrupted()) {
						break;
					}
				}
			} catch (InterruptedException e) {
				// stopThread: end the loader.
			}
		}
	}

	public void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
