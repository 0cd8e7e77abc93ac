/*
 * Opens a publication at a locator and, once the navigator reports the result, connects the reader
 * fragment to it. On failure it closes the progress dialog and shows the error in a long toast. On
 * success it closes progress, applies the optional reading mode, shows the toolbar with a
 * three-second auto-hide, stores the publication, binds the seek bar, registers the fragment's
 * handlers and hot zones, and adds saved highlights. It then asks for the current location to
 * place the seek bar.
 */
package com.evsanor.dravino.android.publications.books.fragment

import android.widget.Toast
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.extenstions.toVisible
import io.flowpub.androidsdk.navigator.Navigator
import io.flowpub.androidsdk.navigator.NewHighlightInfo
import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.ViewSettings
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication

class LocatorOpenHandler(
    private val navigator: Navigator,
    private val publication: Publication,
    private val viewSettings: ViewSettings,
    private val fragment: BookReaderFragment,
    private val readingMode: ReadingMode?) : (Locator) -> Unit {

    override fun invoke(locator: Locator) {
        navigator.openPublication(
                publication,
                locator,
                viewSettings
        ) { e: Exception? ->
            if (e != null) {
                fragment.progress?.dismiss()
                // Falls back to toString when the exception has no localized message; no toast is
                // shown when the fragment has no activity.
                fragment.activity?.let { Toast.makeText(it, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show() }
            }
            if (e == null) {

                fragment.progress?.dismiss()
                if (readingMode != null) {
                    fragment.changeReadingMode(readingMode)
                }
                fragment.toggleToolbar(true)
                // Removing any pending hide before posting keeps a single auto-hide queued, so the
                // toolbar hides 3000 ms after this point.
                HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
                HandlerHolder.handler.postDelayed(fragment.autoHideToolbarRunnable, 3000)
                fragment.publication = publication
                fragment.bindSeekBar()
                navigator.setHighlightingOnReflow(true, "", 1000)
                navigator.addLocationChangedHandler(fragment.locationChangedHandler)
                navigator.addHighlightSelectedHandler(fragment.highlightsSelectedHandler)
                navigator.addSelectionChangedHandler(fragment.selectionChangedHandler)
                navigator.addOnViewportResizeStartImmediate(fragment.onViewportResizeStartImmediateHandler)
                navigator.addOnViewportResized(fragment.onViewportResizedHandler)
                navigator.configureHotZone(fragment.leftTapHotZone)
                navigator.configureHotZone(fragment.rightTapHotZone)
                navigator.configureHotZone(fragment.middleHotZone)
                // The steps below go through fragment.navigator rather than the constructor's
                // navigator, so each is skipped when the fragment's navigator is null.
                fragment.navigator?.setExternalLinkCLickListener {
                    ServiceLocator.getInstance().navigationController.launchExternalWebViewer(fragment.activity, it)
                }
                // Each highlight saved in the view model's book content becomes a NewHighlightInfo
                // with the same id and color, and its start and end are converted to locators.
                fragment.navigator?.addHighlights(fragment.viewModel.getBookContent().highlights.getHighlights()
                        .map {
                            NewHighlightInfo(
                                    it.id,
                                    it.start.toLocator(),
                                    it.end.toLocator(),
                                    it.color
                            )
                        })
                // The error argument is ignored, and a null or empty result leaves the seek bar
                // and stored location unchanged.
                fragment.navigator?.getLocation { result: MutableList<Locator>?, error: Exception? ->
                    if (result?.isNotEmpty() == true) {
                        // Only the first locator's position is used. For example, a position that
                        // converts to 42 sets seek bar progress to 42 and passes 42 to the chapter
                        // and location updates. A null position skips every update.
                        result.first().locations?.position?.toInt()?.let { position ->
                            fragment.seekBar?.let { seekBar ->
                                seekBar.progress = position
                                seekBar.toVisible()
                            }
                            fragment.updateSeekBarChapter(position)
                            fragment.updateBookLocation(position)
                            fragment.viewModel.updateBookmarkState(result)
                        }
                    }
                }
            }
        }
    }
}
