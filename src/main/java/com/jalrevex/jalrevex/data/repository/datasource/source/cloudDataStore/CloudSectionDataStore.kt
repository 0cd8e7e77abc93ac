/*
 * Fetches comment counts and section content from remote APIs and wraps each single response in a
 * one-element list, the shape SectionDataStore declares.
 */
package com.jalrevex.jalrevex.data.repository.datasource.source.cloudDataStore

import com.jalrevex.jalrevex.data.dto.comment.CommentResultDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.net.disqus.DisqusApi
import com.jalrevex.jalrevex.data.net.disqus.services.DisqusService
import com.jalrevex.jalrevex.data.net.restapi.RestApi
import com.jalrevex.jalrevex.data.repository.datasource.source.SectionDataStore
import io.reactivex.Observable

class CloudSectionDataStore(private val restApi: RestApi, private val disqusApi: DisqusApi) : SectionDataStore {


    override fun getCommentNumber(id: String, type: String): Observable<List<CommentResultDTO>> {
        // The type string picks the backend. Disqus returns a bare count, which is wrapped in a
        // new CommentResultDTO keyed by the same id. The REST API already returns the DTO, so it
        // is only put into a list.
        return if (DisqusService.isDisqusComment(type))
            disqusApi.getCommentNumber(id)
                    .map { commentCount -> arrayListOf(CommentResultDTO(id, "", commentCount)) }
        else
            restApi.getCommentNumber(id).map { commentResultDTO -> arrayListOf(commentResultDTO) }
    }

    override fun getSectionNews(sectionUrl: String): Observable<List<SectionDetailDTO>> {
        return restApi.getSection(sectionUrl).map { sectionDetailDTO -> arrayListOf(sectionDetailDTO) }
    }

}
