package app.express2

import analytics.tracking.AnalyticsTracker2
import app.adapter.Adapter2
import app.express.model.ExpressAds
import app.express.model.ExpressHead
import app.express.model.ExpressNews
import app.express.model.ExpressTail
import app.home.cards.FullSizeAds
import app.home.cards.HeadCard
import app.home.cards.SimpleCard
import app.home.cards.TailCard
import app.wrapper.ValueHolder
import velritra.DeferredCallback
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update
import app.express.ExpressContentUseCase
import com.google.firebase.messaging.x_2
import result.ErrorResult
import result.Result2
import result.SuccessResult

/**
 * Loads the express preview in two steps, front-page news and then the head, ads and tail
 * templates, and publishes either a content state or an error state to uiState.
 */
suspend fun ContentViewModel.ExpressPreviewLoad() {
    // Only the first failing step sets this, so a later failure never overwrites it.
    var errorTitle: String? = null

    val newsList = when (val newsResult = profileStore.frontPageRepository.request("/pages/ep/site/jalrevex.com/section/expres/portada", false)
        .execute(DeferredCallback(profileStore, 3))) {
        is ErrorResult -> {
            errorTitle = AnalyticsTracker2.buildErrorEvent(analyticsManager, "express_preview", newsResult.error as ValueHolder?)
            // A failed news request yields an empty list, which leads to the error branch below.
            emptyList()
        }
        is SuccessResult -> newsResult.value as List<ExpressNews>
    }

    val contentList = when (val prefsResult = preferencesStore.loadExpressContent()) {
        is ErrorResult -> {
            // The guard keeps an error from the news request ahead of one from the preferences.
            if (errorTitle == null) errorTitle = AnalyticsTracker2.buildErrorEvent(analyticsManager, "express_preview", prefsResult.error as ValueHolder?)
            emptyList<Any?>()
        }
        is SuccessResult -> prefsResult.value as List<*>
    }

    // Both lists must be non-empty: three news items with no templates still shows the error
    // state.
    if (newsList.isNotEmpty() && contentList.isNotEmpty()) {
        // Only the first template of each kind is used; a missing template just drops its card
        // through listOfNotNull.
        val headTemplate = contentList.filterIsInstance<ExpressHead>().firstOrNull()
        val adsTemplate = contentList.filterIsInstance<ExpressAds>().firstOrNull()
        val tailTemplate = contentList.filterIsInstance<ExpressTail>().firstOrNull()

        // Cards run head, one SimpleCard per news item, ads, then tail; the head's minutes are the
        // rounded sum, e.g. 2.4 + 1.3 gives 4.
        uiState.update { currentState ->
            currentState.copy(
                isError = false,
                isLoading = false,
                content = listOfNotNull(
                    headTemplate?.copy(
                        userName = (networkMonitor.delegate as Adapter2).loadSession()?.name.orEmpty(),
                        newsCount = newsList.size,
                        minutes = newsList.sumOf { it.fractionMinutes }.roundToInt()
                    )?.let(::HeadCard),
                    *newsList.map(::SimpleCard).toTypedArray(),
                    adsTemplate?.let(::FullSizeAds),
                    tailTemplate?.let(::TailCard)
                )
            )
        }

        // The URLs keep the same order as the SimpleCards.
        pendingList = newsList.map(ExpressNews::url)
    } else {
        uiState.update { currentState ->
            currentState.copy(
                isError = true,
                isLoading = false
            )
        }
        // If errorTitle is still null, for example when both steps succeeded but a list was empty,
        // the fixed no-data event is sent instead.
        val event = errorTitle ?: "app:express_preview_datos_no_disponibles"
        pushClient.f0(event = event)
    }
}

/** The express head, tail and ad cards from the remote config: a SuccessResult with their list, or an ErrorResult. */
internal fun ExpressContentUseCase.loadExpressContent(): Result2 = invoke() as Result2

/**
 * Reports the express screen's page view with [event] as its error type (the tracker of
 * SwitchingProvider, kind 11), once the login state is known.
 */
internal fun x_2.f0(event: String) = j0 { (c as AnalyticsTracker2).trackPageView(event) }
