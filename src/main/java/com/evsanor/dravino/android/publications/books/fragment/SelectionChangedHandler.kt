/*
 * Reacts to a finished text selection: invoke posts action 1 with the selection to the shared
 * handler, and showSelectionPopup rebuilds the selection with a resolved start locator, shows a
 * highlight popup for it and then registers the fragment's selection-changing handler with the
 * navigator.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup
import utils.ListUtils
import io.flowpub.androidsdk.navigator.SelectionInfo
import io.flowpub.androidsdk.publication.Link
import java.util.UUID

internal class SelectionChangedHandler(
    private val fragment: BookReaderFragment
): (SelectionInfo) -> Unit {

    override fun invoke(it: SelectionInfo) {
        HandlerHolder.handler.post(
            SelectionActionRunnable(fragment, it, 1)
        )
    }

    companion object {
        fun showSelectionPopup(
            fragment: BookReaderFragment,
            originalInfo: SelectionInfo
        ) {
            if (fragment.activity == null) return // fragment is detached

            val rects = originalInfo.rects
            val currentPublication = fragment.publication
            // The start is resolved again from the publication using its href and relative
            // position, which is 0 when missing; with no publication, or a null result, the
            // original start is kept.
            val locator = if (currentPublication != null) {
                currentPublication.resolveRelativePosition(
                    originalInfo.start.locations?.relativePosition ?: 0,
                    Link(originalInfo.start.href)
                ) ?: originalInfo.start
            } else originalInfo.start
            val info = SelectionInfo(
                content = originalInfo.content,
                rects = rects,
                start = locator,
                end = originalInfo.end,
                highlights = originalInfo.highlights
            )

            // Each popup content gets a fresh random UUID string as its id, so two popups never
            // share one.
            fragment.showHighlightPopup(
                BookHighlightPopup.BookHighlightContent(
                    ListUtils.nonNullString(UUID.randomUUID().toString()),
                    info.content,
                    info.start,
                    info.end,
                    null
                ),
                info.rects
            )
            // The handler is registered only after the popup is shown, so later selection changes
            // reach it.
            fragment.navigator?.addSelectionChangingHandler(fragment.selectionChangingHandler)
        }
    }

}
