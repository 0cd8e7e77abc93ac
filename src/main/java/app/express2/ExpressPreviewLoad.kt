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
import app.ui.common.UiHelpers
import velritra.DeferredCallback
import kotlin.math.roundToInt
import result.ErrorResult
import result.SuccessResult

suspend fun ContentViewModel.ExpressPreviewLoad() {
    var errorTitle: String? = null

    val newsList = when (val newsResult = profileStore.frontPageRepository.request("/pages/ep/site/jalrevex.com/section/expres/portada", false)
        .execute(DeferredCallback(profileStore, 3))) {
        is ErrorResult -> {
            errorTitle = AnalyticsTracker2.buildErrorEvent(analyticsManager, "express_preview", newsResult.error)
            emptyList()
        }
        is SuccessResult -> newsResult.value
    }

    val contentList = when (val prefsResult = preferencesStore.loadExpressContent()) {
        is ErrorResult -> {
            // Only the first failure is reported, so a news-request error takes precedence over a
            // preferences error.
            if (errorTitle == null) errorTitle = AnalyticsTracker2.buildErrorEvent(analyticsManager, "express_preview", prefsResult.error)
            emptyList()
        }
        is SuccessResult -> prefsResult.value
    }

    // Both sources must have data; if either failed or came back empty, the screen shows the error
    // state instead of a partial list.
    if (newsList.isNotEmpty() && contentList.isNotEmpty()) {
        val headTemplate = contentList.filterIsInstance<ExpressHead>().firstOrNull()
        val adsTemplate = contentList.filterIsInstance<ExpressAds>().firstOrNull()
        val tailTemplate = contentList.filterIsInstance<ExpressTail>().firstOrNull()

        // Reading time is the rounded sum of minute fractions, e.g. 0.4 + 1.3 + 0.9 = 2.6 gives 3.
        _state.update { currentState ->
            currentState.copy(
                error = false,
                loading = false,
                list = UiHelpers.arrayListOf(
                    headTemplate?.copy(
                        user = (networkMonitor.delegate as Adapter2).loadSession()?.name.orEmpty(),
                        newsNumber = newsList.size,
                        timeExpected = newsList.sumOf { it.minuteFraction }.roundToInt()
                    )?.let(::HeadCard),
                    *newsList.map(::SimpleCard).toTypedArray(),
                    adsTemplate?.let(::FullSizeAds),
                    tailTemplate?.let(::TailCard)
                )
            )
        }

        // Only set on success; on error it keeps its previous value.
        pendingList = newsList.map(ExpressNews::url)
    } else {
        _state.update { currentState ->
            currentState.copy(
                error = true,
                loading = false
            )
        }
        // The generic event covers loads that succeeded but returned empty lists, so no error
        // title was built.
        val event = errorTitle ?: "app:express_preview_datos_no_disponibles"
        pushClient.f0(event = event)
    }
}
