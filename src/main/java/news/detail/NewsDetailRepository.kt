package news.detail

import app.api.DisqusDetailApi
import app.api.DisqusSignApi
import com.jalrevex.common_functions.data.network.entities.request.DisqusDetailRequest
import com.jalrevex.common_functions.data.network.entities.request.DisqusSignRequest
import com.jalrevex.common_functions.data.network.entities.response.DisqusDetailResponse
import com.jalrevex.common_functions.data.network.entities.response.DisqusSignResponse
import retrofit2.Call
import app.api.NewsDetailApi
import app.errorreporting.ErrorReporter2
import com.jalrevex.common_functions.data.network.entities.request.newsDetail.NewsDetailRequest
import app.network.ApiCallHelper
import news.api.NewsService
import result.ErrorResult
import result.SuccessResult
import app.mapper.mapErrorState
import remote.SearchApi as NewsDetailSourceApi

/**
 * remoteSource holds one of several API types. Only an instance built with NewsService works with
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


    constructor(remoteSource: NewsDetailSourceApi, crashLogger: ErrorReporter2) : super(crashLogger, true) {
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
            { (remoteSource as NewsDetailApi).getNewsDetail(requestModel.detailPath()) },
            { it }
        )) {
            is ErrorResult -> ErrorResult(loadEvent.error.mapErrorState())
            is SuccessResult -> SuccessResult(loadEvent.value)
        }

    /**
     * Where the detail of the request's article is asked for: the path (and query) of its link,
     * relative to the client's base url, the content service (the request's base backend
     * endpoint). A link of the site and one the service gave for the same article lead to the same
     * answer.
     */
    private fun NewsDetailRequest.detailPath(): String {
        val link = android.net.Uri.parse(newsUrl)
        return (link.encodedPath.orEmpty() + (link.encodedQuery?.let { "?$it" } ?: "")).removePrefix("/")
    }

    /**
     * The Disqus settings the two Disqus calls send (the sign service's url and its signature
     * header, the forum and the public API key). They are not in the sources: whoever builds the
     * Disqus client sets them; left empty the calls fail and the comments stay unsigned/uncounted.
     */
    var disqusSignUrl: String = ""
    var disqusSignature: String = ""
    var disqusForum: String = ""
    var disqusApiKey: String = ""

    /** The Disqus single sign-on of the user in [request] (built with the Disqus apis). */
    fun signDisqus(request: DisqusSignRequest): Call<DisqusSignResponse> =
        (localSource as DisqusSignApi).postDisqusSign(disqusSignUrl, disqusSignature, "application/json", request)

    /** The Disqus thread of the content in [request], whose posts are its comment count. */
    fun getDisqusDetail(request: DisqusDetailRequest): Call<DisqusDetailResponse> =
        (remoteSource as DisqusDetailApi).getThreadDetails(request.threadId, disqusForum, disqusApiKey)

}
