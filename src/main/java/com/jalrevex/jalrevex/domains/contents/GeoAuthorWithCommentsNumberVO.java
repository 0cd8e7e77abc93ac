/*
 * Pairs an author-and-location string with a comment count, both held as strings and replaceable
 * through setters.
 */
package com.jalrevex.jalrevex.domains.contents;

public class GeoAuthorWithCommentsNumberVO {

	private String geoAuthor;

	/**
	 * Kept as text, so callers must parse it before using it as a number.
	 */
	private String commentsNumber;

	public GeoAuthorWithCommentsNumberVO(String geoAuthor, String commentsNumber) {
		this.geoAuthor = geoAuthor;
		this.commentsNumber = commentsNumber;
	}

	public String getCommentsNumber() {
		return commentsNumber;
	}

	public String getGeoAuthor() {
		return geoAuthor;
	}

	public void setCommentsNumber(String commentsNumber) {
		this.commentsNumber = commentsNumber;
	}

	public void setGeoAuthor(String geoAuthor) {
		this.geoAuthor = geoAuthor;
	}
}
