/*
 * Three tag categories whose names overlap NewsContentType but are distinct values.
 */
package com.jalrevex.jalrevex.domains.newscontents;

public enum TagNewsType {
	TYPE_TAG_NEWS,
	TYPE_OUTSTANDING,
	TYPE_ADS
}
