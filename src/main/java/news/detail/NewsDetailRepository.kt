package news.detail

import app.api.DisqusDetailApi
import app.api.DisqusSignApi
import app.api.NewsDetailApi
import app.errorreporting.ErrorReporter2
import com.jalrevex.common_functions.data.network.entities.request.newsDetail.NewsDetailRequest
import app.network.ApiCallHelper
import news.api.NewsService
import result.ErrorResult
import result.SuccessResult
import remote.SearchApi
import app.mapper.mapErrorState

/**
 * remoteSource holds one of several API types. Only an instance built with NewsDetailApi works with
 * fetchNewsDetail; others throw ClassCastException there.
 */
class NewsDetailRepository : ApiCallHelper {

    val remoteSource: Any
    val localSource: Any

    constructor(remoteSource: DisqusDetailApi, localSource: DisqusSignApi, crashLogger: ErrorReporter2) : super(
        crashLogger,
        true
    ) {
        this.remoteSource = remoteSource
        this.localSource = localSource
    }


    /**
     * With these constructors localSource holds the error reporter itself.
     */
    constructor(remoteSource: NewsDetailApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.remoteSource = remoteSource
        this.localSource = crashLogger
    }


    constructor(remoteSource: SearchApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.remoteSource = remoteSource
        this.localSource = crashLogger
    }

    constructor(remoteSource: NewsService, crashLogger: ErrorReporter2) : super(crashLogger, true) {
        this.remoteSource = remoteSource
        this.localSource = crashLogger
    }


    /**
     * The when compiles without else, so these two results cover every outcome. Errors pass
     * through mapErrorState; success is wrapped again unchanged.
     */
    fun fetchNewsDetail(requestModel: NewsDetailRequest) =
        when (val loadEvent = safeApiCall(
            { (remoteSource as NewsDetailApi).getNewsDetail(requestModel.newsUrl) },
            { it }
        )) {
            is ErrorResult -> ErrorResult(loadEvent.error.mapErrorState())
            is SuccessResult -> SuccessResult(loadEvent.value)
        }

}
