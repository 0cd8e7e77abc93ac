/*
 * Describes one row of a native feed: its kind (one of the constants below), an id and an optional
 * token. The factory builds article, ad and recommended blocks from feed items. The end-of-stream
 * and nothing-found rows use their kind as their id, so a feed holds at most one of each, while a
 * bookmarked page set takes the hash of its set id.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

interface FlowBlock {
    /**
     * Not unique per object: EndOfStreamView always gives 6, and two PageSetBlocks of the same
     * page set give the same hash.
     */
    val itemId: Long

    /**
     * Article cards keep the feed item's token from its JSON and page sets get one passed in,
     * while the end-of-stream and nothing-found rows give null.
     */
    val token: String?

    val type: Int

    /**
     * These are block kinds, not feed item types: the factory reads a feed article as item type 1
     * (FEED_TYPE_ARTICLE), which here is TYPE_SECTION, while an article block's kind is
     * TYPE_ARTICLE, 2.
     */
    companion object {
        const val TYPE_ADBANNER = 26
        const val TYPE_ADBLOCK = 9
        const val TYPE_ARTICLE = 2
        /**
         * Composite article rows are numbered by the column count in their name: 2xx for two
         * columns, 3xx for three, 4xx for four, and each group's highest number is its UNIVERSAL
         * layout (211, 314, 416).
         */
        const val TYPE_ARTICLE_COMPOSITE_2COL_1ART = 202
        const val TYPE_ARTICLE_COMPOSITE_2COL_1ART_IMAGE = 208
        const val TYPE_ARTICLE_COMPOSITE_2COL_2ART = 201
        const val TYPE_ARTICLE_COMPOSITE_2COL_2ART_1IMAGE = 209
        const val TYPE_ARTICLE_COMPOSITE_2COL_2ART_NOIMAGES = 203
        const val TYPE_ARTICLE_COMPOSITE_2COL_3ART_1LARGEIMAGE = 204
        const val TYPE_ARTICLE_COMPOSITE_2COL_3ART_2SMALLIMAGES = 206
        const val TYPE_ARTICLE_COMPOSITE_2COL_3ART_NO_IMAGE = 210
        const val TYPE_ARTICLE_COMPOSITE_2COL_4ART_1LARGE_2SMALL_IMAGES = 205
        const val TYPE_ARTICLE_COMPOSITE_2COL_4ART_3SMALLIMAGES = 207
        const val TYPE_ARTICLE_COMPOSITE_2COL_UNIVERSAL = 211
        const val TYPE_ARTICLE_COMPOSITE_3COL_1ART_1IMAGE = 306
        const val TYPE_ARTICLE_COMPOSITE_3COL_2ART_CENTERIMAGE = 310
        const val TYPE_ARTICLE_COMPOSITE_3COL_2ART_LEFTIMAGE = 309
        const val TYPE_ARTICLE_COMPOSITE_3COL_2ART_NOIMAGE = 307
        const val TYPE_ARTICLE_COMPOSITE_3COL_2ART_RIGHTIMAGE = 308
        const val TYPE_ARTICLE_COMPOSITE_3COL_3ART_1IMAGE = 304
        const val TYPE_ARTICLE_COMPOSITE_3COL_3ART_2IMAGES = 305
        const val TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE = 301
        const val TYPE_ARTICLE_COMPOSITE_3COL_3ART_NOIMAGE_1NOTEXT = 302
        const val TYPE_ARTICLE_COMPOSITE_3COL_3ART_WITHIMAGES = 303
        const val TYPE_ARTICLE_COMPOSITE_3COL_4ART_2IMAGES = 311
        const val TYPE_ARTICLE_COMPOSITE_3COL_5ART_NOIMAGE = 312
        const val TYPE_ARTICLE_COMPOSITE_3COL_6ART_WITHIMAGES = 313
        const val TYPE_ARTICLE_COMPOSITE_3COL_UNIVERSAL = 314
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_2COL_2SIDE = 404
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE = 401
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_2SIDE_IMAGE = 413
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE = 410
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_CENTER_2SIDE_ONEROW = 411
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE = 412
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_NOIMAGE_2COL = 415
        const val TYPE_ARTICLE_COMPOSITE_4COL_3ART_ONESIDE = 414
        const val TYPE_ARTICLE_COMPOSITE_4COL_4ART_2NOIMAGES = 406
        const val TYPE_ARTICLE_COMPOSITE_4COL_4ART_2NOIMAGES_LONG = 407
        const val TYPE_ARTICLE_COMPOSITE_4COL_4ART_IMAGES = 403
        const val TYPE_ARTICLE_COMPOSITE_4COL_4ART_NOIMAGE = 402
        const val TYPE_ARTICLE_COMPOSITE_4COL_5ART_IMAGES = 405
        const val TYPE_ARTICLE_COMPOSITE_4COL_6ART_NOIMAGE = 409
        const val TYPE_ARTICLE_COMPOSITE_4COL_8ART_IMAGES = 408
        const val TYPE_ARTICLE_COMPOSITE_4COL_UNIVERSAL = 416
        const val TYPE_BANNERS_CAROUSEL = 17
        const val TYPE_BOOKMARKED_PAGE_SET = 8
        const val TYPE_CAMPAIGN_GIFT = 7
        const val TYPE_CATEGORIES_SECTION = 23
        /**
         * The debug kinds are the two largest Int values, Int.MAX_VALUE minus one and
         * Int.MAX_VALUE, far above every other kind.
         */
        const val TYPE_DEBUG = 2147483646
        const val TYPE_DEBUGUNKOWN = Int.MAX_VALUE
        const val TYPE_END_OF_STREAM = 6
        const val TYPE_HOTSPOT_BANNER = 28
        const val TYPE_INTERESTS_SECTION = 25
        const val TYPE_INTERESTS_SECTION_HEADER = 24
        /**
         * Loading rows use negative kinds, -2 to -5, so they never collide with the content kinds,
         * which are all positive.
         */
        const val TYPE_LOADING = -2
        const val TYPE_LOADING_FULL = -3
        const val TYPE_LOADING_MANUAL = -4
        const val TYPE_LOADING_PLACEHOLDER = -5
        const val TYPE_ONBOARDING_FINISHED_BANNER = 13
        const val TYPE_PUBLICATION_SECTION = 16
        const val TYPE_PUBLICATION_SECTION_HEADER = 15
        const val TYPE_RECOMMENDED = 14
        const val TYPE_RSS_SECTION = 18
        const val TYPE_SEARCH_BOOKS_CAROUSEL = 27
        const val TYPE_SEARCH_INTERESTS_CAROUSEL = 21
        const val TYPE_SEARCH_LOAD_STORIES = 22
        const val TYPE_SEARCH_NOTHING = 5
        const val TYPE_SEARCH_PUBLICATIONS_CAROUSEL = 19
        const val TYPE_SEARCH_SORTING = 20
        const val TYPE_SECTION = 1
        const val TYPE_SECTION_HOMEFEED = 10
        const val TYPE_SECTION_HOMEFEED_CONTINUE = 11
        const val TYPE_SECTION_HOMEFEED_HEADER = 12
        const val TYPE_VIDEOS_CAROUSEL = 29
    }
}
