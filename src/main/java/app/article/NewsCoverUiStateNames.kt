package app.article

import app.billing2.BlockingFeatureConfig

/** The cover's state under the names its content (ScreenContent, cover mode) reads. */
val NewsCoverUiState.hasError: Boolean get() = isError

/** A pull-to-refresh reload in progress. */
val NewsCoverUiState.isProcessing: Boolean get() = isRefreshing

/** The cover's paywall dialog. */
val NewsCoverUiState.dialog: BlockingFeatureConfig get() = blockConfig

/** The speech player's access dialog. */
val NewsCoverUiState.ttsAccessDialog: BlockingFeatureConfig get() = ttsAccessConfig
