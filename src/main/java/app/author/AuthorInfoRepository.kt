package app.author

import app.mappers.CrashAwareHolder
import app.network.getDataDuringNetworkCall
import com.jalrevex.common_functions.data.network.entities.request.author.AuthorInfoRequest

/**
 * Wraps the request so toAuthorInfoResponse builds the author info result from the network
 * response.
 */
class AuthorInfoRepository(private val api: CrashAwareHolder) {
    fun getAuthorInfo(authorId: String) = AuthorInfoRequest(authorId).let { authorInfoRequest ->
        api.getDataDuringNetworkCall(
            request = { api.invokeRequest(authorInfoRequest) },
            createGenericResponseEntity = ::toAuthorInfoResponse
        )
    }
}
