/*
 * Carries one immutable snapshot of the cover screen, covering its loading, error, connection and
 * refresh flags, its blocks, the blocking and TTS access configurations, and the URLs whose TTS is
 * unavailable.
 */
package app.article

import app.billing2.BlockingFeatureConfig
import app.header2.BlockItem
import app.header2.BlockItem as FrontPageBusiness

/**
 * isReload and sectionName have defaults among required parameters, so callers that skip them must
 * name the later arguments.
 */
data class NewsCoverUiState(
    val isLoading: Boolean,
    val isError: Boolean,
    val isConnect: Boolean,
    val isSubscriber: Boolean,
    val idEpAuth: String,
    val showSticky: Boolean,
    val isReload: Boolean = true,
    val frontPageData: List<FrontPageBusiness>?,
    val isRefreshing: Boolean,
    val nameSection: String?,
    val sectionName: String? = null,
    val contextUrl: String?,
    val titleSection: String?,
    val blockConfig: BlockingFeatureConfig,
    val showConnectionToast: Boolean,
    val ttsAccessConfig: BlockingFeatureConfig,
    val showTtsAccessDialog: Boolean,
    val ttsUnavailableUrls: Set<String>,
) {
    /** The cover's blocks (the section screen's items); empty before the first load. */
    val items: List<BlockItem> get() = frontPageData.orEmpty()
}
