/*
 * Reads tag content from the REST API as a one-element list. Saving isn't supported by this remote
 * store.
 */
package com.jalrevex.jalrevex.data.repository.datasource.source.cloudDataStore

import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import com.jalrevex.jalrevex.data.net.restapi.RestApi
import com.jalrevex.jalrevex.data.repository.datasource.source.TagDataStore
import io.reactivex.Observable

class CloudTagDataStore(private val api: RestApi): TagDataStore {

    override fun getTag(url: String): Observable<List<TagContentDTO>> {
        return api.getTag(url)
                .map { arrayListOf(it) }
    }

    override fun saveTag(contentDTO: TagContentDTO): Observable<Long> {
        // Each subscriber gets an error at once and no value.
        return Observable.create({ emitter -> emitter.onError(Throwable("Trying to save in Cloud")) })
    }
}
