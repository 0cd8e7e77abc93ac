package app.live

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

    override fun onCleared() {
        super.onCleared()
        // After this cancel the scope is inactive, so a later launch call builds a fresh scope and
        // still runs its block.
        scope.cancel()
    }
}
