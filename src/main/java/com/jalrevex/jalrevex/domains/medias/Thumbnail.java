/*
 * Pairs a photo with a tag marking it as video, photo story or other.
 */
package com.jalrevex.jalrevex.domains.medias;

public class Thumbnail {

	public final Photo photo;
	public final Type type;

	public Thumbnail(Photo photo, Type type) {
		this.photo = photo;
		this.type = type;
	}

	public enum Type {
		VIDEO, PHOTO_STORY, OTHER
	}
}
