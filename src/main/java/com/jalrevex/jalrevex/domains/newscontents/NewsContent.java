/*
 * Pairs a NewsContentType tag with a payload; nothing checks that they match.
 */
package com.jalrevex.jalrevex.domains.newscontents;

public class NewsContent<T> {

	public final NewsContentType type;
	public final T content;

	public NewsContent(NewsContentType type, T content) {
		this.type = type;
		this.content = content;
	}
}
