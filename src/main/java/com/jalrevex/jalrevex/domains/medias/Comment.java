/*
 * Holds a title, an author, a photo and a list of content strings, all set once in the
 * constructor.
 */
package com.jalrevex.jalrevex.domains.medias;

import java.util.List;

public class Comment {

	public final String title;
	public final String author;
	public final Photo photo;
	public final List<String> contents;

	public Comment(String title, String author, Photo photo, List<String> contents) {
		this.title = title;
		this.author = author;
		this.photo = photo;
		this.contents = contents;
	}
}
