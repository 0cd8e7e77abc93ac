/*
 * Emits nullable video details for an account and external id.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.contents.VideoBO
import io.reactivex.Observable

interface VideosRepository {
    fun getVideoDetails(account: String, idExternal: String): Observable<VideoBO?>
}
