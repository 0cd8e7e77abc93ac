/*
 * Wraps a newspaper thumbnail item view, forwarding click listeners to it and cleaning it up.
 */
package com.evsanor.dravino.android.thumbnail

import android.view.View
import com.evsanor.dravino.android.view.ViewHolderCleanable

class NewspapersThumbnailViewHolder(itemView: View) : ViewHolderCleanable(itemView) {
    /**
     * Requires the item view to be a NewspaperThumbnailView; any other view throws
     * ClassCastException here.
     */
    override fun clean() {
        (itemView as NewspaperThumbnailView).cleanup()
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        itemView.setOnClickListener(onClickListener)
    }
}
