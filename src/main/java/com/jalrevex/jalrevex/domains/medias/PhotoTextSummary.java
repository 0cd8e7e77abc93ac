/*
 * Read-only holder pairing a photo with title text, body text and a link, exposed only through
 * getters.
 */
package com.jalrevex.jalrevex.domains.medias;

/**
 * NOT USED ANYMORE
 */
@Deprecated
public class PhotoTextSummary {

	private Photo photo;
	private String summaryTitleText;
	private String summaryBodyText;
	private String link;

	/**
	 * Leaves all four fields null, and since there are no setters they stay null for the life of
	 * the object.
	 */
	public PhotoTextSummary() {

	}

	public PhotoTextSummary(final Photo photo, final String summaryTitleText, final String summaryBodyText, final String link) {

		this.photo = photo;
		this.summaryTitleText = summaryTitleText;
		this.summaryBodyText = summaryBodyText;
		this.link = link;
	}

	public String getLink() {

		return link;
	}

	public Photo getPhoto() {

		return photo;
	}

	public String getSummaryBodyText() {

		return summaryBodyText;
	}

	public String getSummaryTitleText() {

		return summaryTitleText;
	}

}
