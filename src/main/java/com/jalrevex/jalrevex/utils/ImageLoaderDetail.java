package com.jalrevex.jalrevex.utils;

import android.content.Context;

/** The image loader of the news detail pages: the same lazy loading and caches as ImageLoader. */
public class ImageLoaderDetail extends ImageLoader {

	public ImageLoaderDetail(Context context) {
		super(context);
	}
}
