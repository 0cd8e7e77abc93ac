package com.jalrevex.jalrevex.data.net.disqus

import io.reactivex.Observable

/**
 * The Disqus api of the section data store: the number of comments of a thread.
 */
interface DisqusApi {

    fun getCommentNumber(id: String): Observable<Int>
}
