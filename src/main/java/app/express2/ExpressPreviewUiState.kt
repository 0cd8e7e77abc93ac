/*
 * Immutable preview screen state; as a data class it is changed through copy and compared field by
 * field.
 */
package app.express2

import app.billing2.BlockingFeatureConfig

data class ExpressPreviewUiState(
    val isLoading: Boolean,
    val isError: Boolean,
    val content: List<Any>,
    val paywall: BlockingFeatureConfig?,
    val isLogged: Boolean,
    val showTtsAccessDialog: Boolean,
    val ttsAccessConfig: BlockingFeatureConfig,
    val refreshId: Long
)
