package app.live

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import les.mapping.NetworkRepositoryHolder
import les.mapping.NetworkRepositoryWrapper
import les.mapping.RepositoryHolder
import kotlinx.coroutines.SupervisorJob
import les.mapping.ResponseMapper
import my.BaseSection
import my.TiktokItem
import my.TwitterItem
import com.nordetor.les.data.model.LESInfoResponse
import my.CardsBusiness as LESInfo
import my.HtmlDocument as TikTokOembed
import my.HtmlDocument as TwitterOembed

class FeedViewModel(
        private val dispatcher: CoroutineDispatcher,
        private val getLESInfo: RepositoryHolder,
        private val getTwitterOembed: NetworkRepositoryWrapper,
        private val getTikTokOembed: NetworkRepositoryHolder,
) : ViewModel() {

    var isBusy: Boolean = false
    var hasLoaded: Boolean = false
    /**
     * The empty handler swallows uncaught failures from launched blocks, so a failing block ends
     * without crashing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private var scope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
    fun launch(block: suspend () -> Unit) {
        // A cancelled scope is replaced before launching
        if (!scope.isActive) {
            scope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)
        }
        scope.launch(dispatcher) { block() }
    }

    /**
     * Each LiveData holds null until a result is posted.
     */
    private val _lesInfo = MutableLiveData<LESInfo?>(null)
    val lesInfo: LiveData<LESInfo?> = _lesInfo
    private val _twitterOembed = MutableLiveData<TwitterOembed?>(null)
    val twitterOembed: LiveData<TwitterOembed?> = _twitterOembed
    private val _tikTokOembed = MutableLiveData<TikTokOembed?>(null)
    val tikTokOembed: LiveData<TikTokOembed?> = _tikTokOembed

    /**
     * Starts empty until a caller records a query.
     */
    var lastQuery: String = ""

    // The LES view's members (com.nordetor.les.presentation.LES): the cards of the live event, an
    // error signal, the "loading more" flag, the feed order, the next page's path and whether a page
    // request is running.
    private val cardsState = MutableLiveData<List<BaseSection>>()
    val cards: LiveData<List<BaseSection>> = cardsState
    private val errorState = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorState
    val loadingMoreState = MutableLiveData<Boolean>()
    val loadingMore: LiveData<Boolean> = loadingMoreState

    /** Oldest first when true (the messages are asked for in "asc" order). */
    var reversed: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    /** True while a next-page request runs, so only one runs at a time. */
    var isLoadingPage: Boolean
        get() = hasLoaded
        set(value) { hasLoaded = value }

    /** The next page's path (the response's next link); empty when there is no next page. */
    val nextPageToken: String get() = lastQuery

    fun launchRequest(block: suspend () -> Unit) = launch(block)

    /**
     * Loads the first page of the live event [id]'s messages, oldest first when [reversed]. A failed
     * or empty answer posts the error; otherwise the cards replace the list and the next link is kept.
     */
    suspend fun loadCards(id: String, reversed: Boolean) {
        val response = runCatching {
            getLESInfo.repository.getLESInfo(id, if (reversed) "asc" else "des")
        }.getOrNull()
        val cards = response?.let { toSections(it) }.orEmpty()
        if (cards.isEmpty()) {
            errorState.postValue(true)
        } else {
            lastQuery = response?.data?.links?.next?.href ?: ""
            cardsState.postValue(cards)
        }
    }

    /**
     * Loads the page after the current one (its path is [nextPageToken]) and appends its cards to
     * the list. Either way the "loading more" flag and [isLoadingPage] are cleared; only a success
     * moves the next link. [id] is the live event the page belongs to.
     */
    suspend fun loadNextPage(id: String) {
        val response = runCatching { getLESInfo.repository.getLESInfoByPath(lastQuery) }.getOrNull()
        if (response != null) {
            val list = ArrayList<BaseSection>()
            cardsState.value?.let { list.addAll(it) }
            list.addAll(toSections(response))
            lastQuery = response.data?.links?.next?.href ?: ""
            cardsState.postValue(list)
        }
        loadingMoreState.postValue(false)
        isLoadingPage = false
    }

    /**
     * Loads the Twitter (X) post's embed (publish.twitter.com oEmbed of the post's url, light
     * theme) into [item] as a whole HTML page, then posts the cards again so the LES view shows it.
     * A failed load leaves an empty embed, so it is not asked for again.
     */
    fun requestTwitterEmbed(item: TwitterItem) {
        item.html = ""
        launch {
            val url = "https://twitter.com/${item.username.orEmpty()}/status/${item.twitterId.orEmpty()}"
            val response = runCatching {
                getTwitterOembed.networkDataRepository.getOembedTwitter(url, "light")
            }.getOrNull()
            item.html = response?.html?.let { embedPage(it) } ?: ""
            repostCards()
        }
    }

    /**
     * Loads the TikTok video's embed (TikTok oEmbed of the video's url, wrapped by
     * ResponseMapper.tikTokMapper) into [item], then posts the cards again. A failed load leaves an
     * empty embed.
     */
    fun requestTikTokEmbed(item: TiktokItem) {
        item.html = ""
        launch {
            val response = runCatching {
                getTikTokOembed.networkDataRepository.getOembedTikTok(item.url.orEmpty())
            }.getOrNull()
            item.html = ResponseMapper.tikTokMapper(response)?.html ?: ""
            repostCards()
        }
    }

    private fun repostCards() {
        Handler(Looper.getMainLooper()).post {
            cardsState.value?.let { cardsState.value = ArrayList(it) }
        }
    }

    // The same page ResponseMapper builds around the TikTok and Facebook embeds.
    private fun embedPage(html: String): String =
        "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></head><body>$html</body></html>"

    private fun toSections(response: LESInfoResponse): List<BaseSection> =
        ResponseMapper.pageMapper(response).cards.filterIsInstance<BaseSection>()

    override fun onCleared() {
        super.onCleared()
        // After this cancel the scope is inactive, so a later launch call builds a fresh scope and
        // still runs its block.
        scope.cancel()
    }
}
