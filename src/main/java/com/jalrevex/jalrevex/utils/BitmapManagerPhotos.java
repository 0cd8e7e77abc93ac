package com.jalrevex.jalrevex.utils;

import android.widget.ImageView;

/** Loads the photo gallery images; the same loader and cache as BitmapManager. */
public enum BitmapManagerPhotos {
	INSTANCE;

	public void loadBitmap(String url, ImageView imageView, int width, int height) {
		BitmapManager.INSTANCE.loadBitmap(url, imageView, width, height);
	}
}
