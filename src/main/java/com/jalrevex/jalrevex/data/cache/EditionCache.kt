package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.dto.edition.EditionDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDetailDTO
import io.reactivex.Observable

/**
 * Logic for EditionCache DAO.
 */
interface EditionCache {

    /**
     * Clears editions cache
     */
    fun clearEditionsCache()

    /**
     * Gets edition from [id]
     * @return EditionDTO
     */
    fun getEdition(id: String): EditionDTO?

    /**
     * Gets edition detail from [url]
     * @return List<EditionDetailDTO>
     */
    fun getEditionDetail(url: String): Observable<List<EditionDetailDTO>>?

    /**
     * Gets editions
     * @return List<EditionDTO>
     */
    fun getEditions(): Observable<List<EditionDTO>>

    /**
     * Inserts [editionDetailDTO]
     * @return Unit
     */
    fun insertEditionDetail(editionDetailDTO: EditionDetailDTO)

    /**
     * Inserts [editions]
     * @return Unit
     */
    fun insertEditions(editions: List<EditionDTO>)
}
