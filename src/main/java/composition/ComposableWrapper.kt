package composition

import androidx.compose.runtime.SkippableUpdater

/**
 * The node updater handed to a layout's modifier materializer: Compose's SkippableUpdater over the
 * composer (ComputeHelpers.measureComposable builds one, invokeThenPublish passes it on).
 */
typealias ComposableWrapper = SkippableUpdater<Any?>
