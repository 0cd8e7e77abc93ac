/*
 * Bundles a list of news items with an optional photo gallery and a selected gallery position;
 * isPhotoLinked tells whether the gallery part applies.
 */
package com.jalrevex.jalrevex.domains.contents;

import com.jalrevex.jalrevex.domains.medias.PhotoGalleryItem;

import java.util.List;

public class LinkedNews {

	public final List<News> newsList;

	public final List<PhotoGalleryItem> photoGalleryItems;
	public final int photoGalleryPosition;
	public final String newsName;

	public LinkedNews(List<News> list, List<PhotoGalleryItem> photoGalleryItems, int photoGalleryPosition, String newsName) {
		this.newsList = list;
		this.photoGalleryItems = photoGalleryItems;
		this.photoGalleryPosition = photoGalleryPosition;
		this.newsName = newsName;
	}

	public boolean isPhotoLinked() {
		// True only for a non-null, non-empty gallery and a position of 0 or more, so position -1
		// means no photo link even when items are present; the position is not checked against the
		// list size.
		return photoGalleryItems != null && !photoGalleryItems.isEmpty() && photoGalleryPosition > -1;
	}
}
