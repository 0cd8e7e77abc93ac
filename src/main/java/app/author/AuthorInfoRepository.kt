package app.author

import app.mappers.CrashAwareHolder
import app.api.AuthorApi
import app.mappers.ResponseMapper
import com.jalrevex.common_functions.data.network.entities.request.author.AuthorInfoRequest

/**
 * Wraps the request so toAuthorInfoResponse builds the author info result from the network
 * response.
 */
class AuthorInfoRepository(private val api: CrashAwareHolder) {
    private companion object {
        /** The author service of the content API, relative to its base url; the query follows. */
        const val AUTHOR_SERVICE = "pf/api/v3/content/fetch/author-service/?query="
    }

    fun getAuthorInfo(authorId: String) = AuthorInfoRequest(authorId).let { authorInfoRequest ->
        api.safeApiCall(
            { (api.api as AuthorApi).getAuthorInfo("$AUTHOR_SERVICE${authorInfoRequest.query}") },
            ResponseMapper(4)
        )
    }
}
