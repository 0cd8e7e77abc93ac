/*
 * Fills a PublicationCell from a publication: title, free ribbon, selection state, click handling
 * and an image load.
 */
package com.evsanor.dravino.android.onboarding

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

/**
 * [PublicationCellBinder] - привязывает данные публикации к ячейке [PublicationCell].
 */
open class PublicationCellBinder {

  /**
   * Setting the listener also makes it the image binder's loader, so a listener set before
   * imageBinder is replaced isn't carried over.
   */
  var listener: Listener? = null
    set(value) {
      field = value
      imageBinder.imageLoader = value
    }

  var imageBinder: PublicationImageBinder = PublicationImageBinder()

  /**
   * The placeholder is reset before the load, so a reused cell never shows the previous bitmap; a
   * click notifies the listener first and then re-reads the selection from it.
   */
  open fun bind(cell: PublicationCell, publication: NewspaperIssueDescriptionLight) {
    cell.setOnClickListener {
      listener?.onPublicationClicked(publication)
      updateState(cell, publication)
    }
    cell.resetImageContent()
    cell.setName(publication.title ?: "")
    cell.showFreeRibbon(publication.isFree)
    updateState(cell, publication)
    imageBinder
      .loadImageAfterLayout(
        cell.image,
        NewspaperInfo.fromCidAndDate(publication.cid, null)
      ) { cell.setBitmap(it) }
  }

  fun updateState(cell: PublicationCell, publication: NewspaperIssueDescriptionLight) {
    // With no listener the cell is shown unselected.
    cell.isSelected = listener?.isAdded(publication) ?: false
  }

  interface Listener : PublicationImageBinder.ImageLoader {
    fun onPublicationClicked(publication: NewspaperIssueDescriptionLight)
    fun isAdded(publication: NewspaperIssueDescriptionLight): Boolean
  }
}
