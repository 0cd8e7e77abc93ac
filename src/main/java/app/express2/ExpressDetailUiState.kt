package app.express2

import app.billing2.BlockingFeatureConfig

/**
 * State of the express detail screen ("/express/{uri}"), replaced whole via copy. [content] holds
 * the cards of the digest (HeadCard, one DetailCard a news, FullSizeAds, TailCard) and
 * [selectedPage] the card opened first. Eleven fields, in the order ScreenActions' copy passes them
 * (the last two are the speech access dialog and its config, as in ExpressPreviewUiState).
 */
data class ExpressDetailUiState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val content: List<Any> = emptyList(),
    val isReadLater: Boolean = false,
    val showExpressNudges: Boolean = false,
    val isLogged: Boolean = false,
    val paywall: BlockingFeatureConfig? = null,
    val uri: String? = null,
    val selectedPage: Int? = null,
    val showTtsAccessDialog: Boolean = false,
    val ttsAccessConfig: BlockingFeatureConfig = BlockingFeatureConfig()
) {
    /** The cards, under the name the pager's actions read them by. */
    val uiItems: List<Any> get() = content

    /** The state with the speech access dialog closed and its config cleared (ScreenActions 4). */
    fun withTtsAccessClosed(): ExpressDetailUiState =
        copy(showTtsAccessDialog = false, ttsAccessConfig = BlockingFeatureConfig())
}
