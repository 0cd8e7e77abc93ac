package com.jalrevex.jalrevex.utils;

import android.widget.ImageView;

/** Loads the news detail images; the same loader and cache as BitmapManager. */
public enum BitmapManagerDetalle {
	INSTANCE;

	public void loadBitmap(String url, ImageView imageView, int width, int height) {
		BitmapManager.INSTANCE.loadBitmap(url, imageView, width, height);
	}
}
