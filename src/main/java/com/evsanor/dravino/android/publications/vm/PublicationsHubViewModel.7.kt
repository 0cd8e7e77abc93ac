package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.l0_2
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.getIssueIds
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.TimeUtils
import h30.d_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class PublicationsHubViewModel(
    private val categoriesRepository: CategoriesRepository,
    private val serviceManager: ServiceManager,
    private val resourcesManager: ResourcesManager,
    private val hotspotStatusSubject: d_2<Any>,
    private val subscription: CompositeDisposable,
    val latestIssues: LatestIssuesRepository,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val puzzlesRepository: PuzzlesRepository
) : ViewModel(), BasePublicationsFilterableViewModel {

    var thumbnailUrl: String? = null
        private set

    override val filterEvent: l0_2<Unit>

    val viewEffect: Flow<ViewEffect>

    val sectionsFlow: MutableStateFlow<List<Any>>

    val showOnboardingFinishedBanner: l0_2<Boolean>

    val shouldRequestPermissionForGiftBanner: l0_2<Boolean>

    val swipeRefreshing: l0_2<Boolean>

    val countries: List<Country>

    val languages: List<Language>

    private val _gameWebItem: MutableStateFlow<Resource<GameWebItem>>

    val gameWebItem: StateFlow<Resource<GameWebItem>>

    private val _puzzleCarousel: MutableStateFlow<Resource<PuzzleCarousel>>

    fun checkForProductPurchase(productId: String) {
        // The disposable joins the shared CompositeDisposable so it is tracked with the others,
        // and the result is delivered on the main thread.
        subscription += SubscriptionService.isBundlePurchased(getService(), productId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPurchased ->
                sendEffect(ViewEffect.OpenProduct(productId, isPurchased))
            }, { e ->
                sendEffect(ViewEffect.OpenProduct(productId, false))
                // On failure the product still opens, treated as not purchased, so the request
                // always produces a response.
                Timber.e(e)
            })
    }

    fun checkForTrialEligible() {
        // Unlike the purchase check, a failure here sends no effect and is only logged.
        subscription += trialEligibilityDelegate.isTrialEligible(serviceManager.primaryService)
            .subscribe({ eligibility ->
                sendEffect(ViewEffect.OpenFreeTrial(eligibility.isTrialEligible, eligibility.isPremiumAvailable))
            }, { e ->
                Timber.e(e)
            })
    }

    /**
     * Builds the game page item from the title's first category. A title with no categories, or
     * whose first category has a null id, produces nothing.
     */
    fun constructGameWebviewUrl(gameTitle: GameTitleDto, gameIssue: GameIssueDto) {
        val categoryId = gameTitle.categories?.firstOrNull()?.id
        if (categoryId != null) {
            viewModelScope.launch {
                val token = puzzlesRepository.getToken()
                // Loading is published only after the token has been fetched. With category 12 and
                // issue 345, the URL is gameBaseUrl + "12/g/345?tzone=...".
                _gameWebItem.value = Resource.Loading()
                // Game page: category, issue, timezone offset and the user's sign-in token
                val url = String.format(
                    ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl + "%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s",
                    categoryId,
                    gameIssue.id,
                    TimeUtils.getTimezoneOffset(),
                    token
                )
                // The date uses the device's default locale, while the URL always requests en-CA.
                val date = gameIssue.getDate(
                    resourcesManager.getString(R.string.date_format_2),
                    Locale.getDefault()
                )
                val item = GameWebItem(
                    url,
                    date,
                    gameTitle.displayName.orEmpty(),
                    gameIssue.id,
                    gameTitle.categories?.firstOrNull()?.id ?: 0,
                    gameTitle.slug.orEmpty()
                )
                _gameWebItem.value = Resource.Loaded(item)
            }
        }
    }

    fun endBillingConnection() {
        trialEligibilityDelegate.endBillingConnection()
    }

    fun fetchGameStates() {
        viewModelScope.launch {
            // Without a loaded carousel there are no issue IDs to query, so the call returns and
            // leaves all state unchanged.
            val carousel = _puzzleCarousel.value.data() ?: return@launch
            // The issue IDs come from the carousel snapshot read above.
            val gameStates = puzzlesRepository.getUsersGameStatus(carousel.getIssueIds())
            // Only the game states change; the other carousel values are kept
            _puzzleCarousel.value = Resource.Loaded(
                carousel.copy(
                    carousel.component1(),
                    carousel.component2(),
                    carousel.component3(),
                    carousel.component4(),
                    gameStates
                )
            )
            // Sections are rebuilt after the carousel is replaced so the displayed list picks up
            // the new game states.
            rebuildSections()
        }
    }

    val categoriesImageUrl
        get() = categoriesRepository.categoriesImageUrl

    val services: List<Service>
        get() = serviceManager.services
}
