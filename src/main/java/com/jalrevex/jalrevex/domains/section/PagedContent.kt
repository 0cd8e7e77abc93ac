/*
 * Holds one page of content items with its timestamp and message count, which the comment helpers
 * overwrite as pages are merged.
 */
package com.jalrevex.jalrevex.domains.section

import com.jalrevex.jalrevex.domains.contents.Content

data class PagedContent<T : Content>(var ts: Long,
                                         var numMsg: Int,
                                         var contents: MutableList<T>,
                                         var notRatedMsg: Int = 0){
    /**
     * Same as the primary constructor with notRatedMsg at 0; only the list parameter's name
     * differs.
     */
    constructor(ts: Long,
                numMsg: Int,
                newness: MutableList<T>
    ) : this(ts = ts, numMsg = numMsg, contents = newness, notRatedMsg = 0) {}

    /**
     * Computed on every read, so it follows items added to the list later.
     */
    val contentSize: Int
        get() = contents.size
}
