/*
 * Tags for each kind of block on a news page, grouped by comments into header, title, opinion,
 * body and related-news sections.
 */
package com.jalrevex.jalrevex.domains.newscontents;

public enum NewsContentType {

	//Header
	TYPE_HEADER_THUMBNAIL,

	//News / video / photostory
	TYPE_PRE_TITLE,
	TYPE_TITLE,
	TYPE_SUBTITLE,

	//Opinion
	TYPE_OPINION_PRE_TITLE,
	TYPE_OPINION_TITLE,
	TYPE_OPINION_SUBTITLE,
	TYPE_GEO_AUTHOR,

	//Body news
	TYPE_BODY_TEXT,
	TYPE_BODY_H3,
	TYPE_BODY_H4,
	TYPE_BODY_IMAGE,
	TYPE_DIRECT,
	TYPE_BODY_VIDEO,
	TYPE_BODY_COMMENT,
	TYPE_BODY_SUPPORT_HEADER,
	TYPE_BODY_SUPPORT_ELEMENT,
	TYPE_BODY_SUPPORT_LAST_ELEMENT,
	TYPE_BODY_TWEET,
	TYPE_OUTSIDE_LINK,
	TYPE_PHOTO_GALLERY,
	TYPE_PHOTO_TEXT_SUMMARY,
	TYPE_COMMENTS,
	TYPE_GEO_AUTHOR_WITH_COMMENTS_NUMBER,
	TYPE_TAG_NEWS,

	//Related news
	TYPE_OUTSTANDING,
	TYPE_BODY_ADS
}
