/*
 * Internal contract for saving one news detail, with the outcome emitted as an Observable of
 * Boolean.
 */
package com.jalrevex.jalrevex.data.repository

import io.reactivex.Observable

internal interface NewsRepositoryInternal {
    fun saveNewDetail(editionId: String, sectionPathUrl: String, url: String): Observable<Boolean>
}
