/*
 * Builds a Glide URL for an article thumbnail whose request address and cache key differ: the
 * request goes to the URL from HashUtils.buildUrl, while Glide caches it under a key built from
 * the "thumbnail" prefix and the article id.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import java.util.Objects;

import hashing.HashUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class GlideThumbnailUrl extends GlideUrl {
	public static GlideUrl thumbnailUrl(String baseUrl, String articleId) {
		return new GlideThumbnailUrl(HashUtils.buildUrl(baseUrl, articleId), HashUtils.createKey("thumbnail", articleId));
	}

	private String mCacheKey;

	private GlideThumbnailUrl(String hashedUrl, String plainUrl) {
		super(hashedUrl);
		mCacheKey = plainUrl;
	}

	@Override
	public String getCacheKey() {
		return mCacheKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		GlideThumbnailUrl that = (GlideThumbnailUrl) o;
		return Objects.equals(mCacheKey, that.mCacheKey);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), mCacheKey);
	}

	/**
	 * Returns the parent's key, which is the request URL, not the thumbnail cache key.
	 */
	@Override
	public String toString() {
		return super.getCacheKey();
	}
}
