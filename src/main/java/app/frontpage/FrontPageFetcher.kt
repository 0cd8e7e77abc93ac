package app.frontpage

import app.api.FrontPageApi
import app.errorreporting.ErrorReporter2
import app.mapper.mapErrorState
import app.network.ApiCallHelper
import result.ErrorResult
import result.SuccessResult
import com.jalrevex.common_functions.data.network.entities.request.frontPage.FrontPageRequest

/**
 * Loads the front page.
 * One operation: [loadFrontPage].
 */
class FrontPageFetcher(
    val remoteSource: FrontPageApi,
    val crashLogger: ErrorReporter2
) : ApiCallHelper(crashLogger, true) {

    private companion object

    // Runs the request and maps the error state of a failed result; a successful result is passed on as it is.
    fun loadFrontPage(request: FrontPageRequest) =
        when (val result = safeApiCall(
            { remoteSource.getFrontPageByPath(request.path) },
            { it }
        )) {
            is ErrorResult -> ErrorResult(result.error.mapErrorState())
            is SuccessResult -> SuccessResult(result.value)
        }
}
