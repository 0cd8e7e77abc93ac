package com.evsanor.dravino.android.reading.nativeflow.blocks;

/**
 * Common contract for feed blocks. getType returns one of the TYPE_ constants, so each value must
 * stay distinct to identify exactly one kind of block.
 */
public interface FlowBlock {
    public static final int TYPE_ADBANNER = 26;
    public static final int TYPE_ADBLOCK = 9;
    public static final int TYPE_ARTICLE = 2;
    /**
     * In composite article codes the hundreds digit matches the column count in the name. For
     * example, 2COL codes are 2xx, 3COL codes are 3xx and 4COL codes are 4xx. A new layout should
     * follow the same range.
     */
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_1ART = 202;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_1ART_IMAGE = 208;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_2ART = 201;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_2ART_1IMAGE = 209;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_2ART_NOIMAGES = 203;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_3ART_1LARGEIMAGE = 204;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_3ART_2SMALLIMAGES = 206;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_3ART_NO_IMAGE = 210;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_4ART_1LARGE_2SMALL_IMAGES = 205;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_4ART_3SMALLIMAGES = 207;
    public static final int TYPE_ARTICLE_COMPOSITE_2COL_UNIVERSAL = 211;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_1ART_1IMAGE = 306;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_2ART_CENTERIMAGE = 310;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_2ART_LEFTIMAGE = 309;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_2ART_NOIMAGE = 307;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_2ART_RIGHTIMAGE = 308;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_3ART_1IMAGE = 304;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_3ART_2IMAGES = 305;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE = 301;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE_1NOTEXT = 302;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_3ART_WITHIMAGES = 303;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_4ART_2IMAGES = 311;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_5ART_NOIMAGE = 312;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_6ART_WITHIMAGES = 313;
    public static final int TYPE_ARTICLE_COMPOSITE_3COL_UNIVERSAL = 314;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_2COL_2SIDE = 404;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE = 401;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE_IMAGE = 413;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE = 410;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE_ONEROW = 411;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE = 412;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE_2COL = 415;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_3ART_ONESIDE = 414;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_4ART_2NOIMAGES = 406;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_4ART_2NOIMAGES_LONG = 407;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_4ART_IMAGES = 403;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_4ART_NOIMAGE = 402;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_5ART_IMAGES = 405;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_6ART_NOIMAGE = 409;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_8ART_IMAGES = 408;
    public static final int TYPE_ARTICLE_COMPOSITE_4COL_UNIVERSAL = 416;
    public static final int TYPE_BANNERS_CAROUSEL = 17;
    public static final int TYPE_BOOKMARKED_PAGE_SET = 8;
    public static final int TYPE_CAMPAIGN_GIFT = 7;
    public static final int TYPE_CATEGORIES_SECTION = 23;
    /**
     * The debug types occupy the top of the int range: this value is Integer.MAX_VALUE minus 1,
     * and TYPE_DEBUGUNKOWN is Integer.MAX_VALUE. That keeps them far from the content codes.
     */
    public static final int TYPE_DEBUG = 2147483646;
    public static final int TYPE_DEBUGUNKOWN = Integer.MAX_VALUE;
    public static final int TYPE_END_OF_STREAM = 6;
    public static final int TYPE_HOTSPOT_BANNER = 28;
    public static final int TYPE_INTERESTS_SECTION = 25;
    public static final int TYPE_INTERESTS_SECTION_HEADER = 24;
    /**
     * The loading states use negative values, which keeps them apart from the positive content
     * types.
     */
    public static final int TYPE_LOADING = -2;
    public static final int TYPE_LOADING_FULL = -3;
    public static final int TYPE_LOADING_MANUAL = -4;
    public static final int TYPE_LOADING_PLACEHOLDER = -5;
    public static final int TYPE_ONBOARDING_FINISHED_BANNER = 13;
    public static final int TYPE_PUBLICATION_SECTION = 16;
    public static final int TYPE_PUBLICATION_SECTION_HEADER = 15;
    public static final int TYPE_RECOMMENDED = 14;
    public static final int TYPE_RSS_SECTION = 18;
    public static final int TYPE_SEARCH_BOOKS_CAROUSEL = 27;
    public static final int TYPE_SEARCH_INTERESTS_CAROUSEL = 21;
    public static final int TYPE_SEARCH_LOAD_STORIES = 22;
    public static final int TYPE_SEARCH_NOTHING = 5;
    public static final int TYPE_SEARCH_PUBLICATIONS_CAROUSEL = 19;
    public static final int TYPE_SEARCH_SORTING = 20;
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_SECTION_HOMEFEED = 10;
    public static final int TYPE_SECTION_HOMEFEED_CONTINUE = 11;
    public static final int TYPE_SECTION_HOMEFEED_HEADER = 12;
    public static final int TYPE_VIDEOS_CAROUSEL = 29;

    /**
     * For AdBlock this is the "id" read from the block JSON.
     */
    long getItemId();

    String getToken();

    int getType();
}
