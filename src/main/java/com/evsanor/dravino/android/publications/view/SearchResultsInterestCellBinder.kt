/*
 * Binds an Interest to a search-result cell by setting its name, showing or hiding its
 * description, routing clicks to the listener and loading its image after layout. Image loading
 * waits for the cell's first pre-draw so its width is known, resolves a URL for that width, then
 * asks the listener for the bitmap. An interest-hash tag written to the cell is rechecked at each
 * async step, so a rebound cell ignores stale results. Pending URL lookups live in a
 * CompositeDisposable that clear() cancels.
 */
package com.evsanor.dravino.android.publications.view

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.evsanor.dravino.android.core.onboarding.model.Interest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.disposables.CompositeDisposable

class SearchResultsInterestCellBinder {
    var listener: Listener? = null

    var disposable = CompositeDisposable()

    interface Listener {
        fun onInterestClicked(interest: Interest)
        fun loadImage(url: String, width: Int, callback: (Bitmap) -> Unit)
    }

    private fun loadImage(cell: SearchResultsInterestCell, interest: Interest) {
        // Set again even though loadImageAfterLayout already wrote it, so the checks below compare
        // against this interest; distinct interests with equal hashes would still pass them.
        val tag = interest.hashCode()
        cell.tag = tag

        interest.imageId?.let {
            // Read after layout, so the same measured width sizes both the URL lookup and the
            // listener's load.
            val width = cell.width

            // The observer is kept in the disposable so that clear() can cancel the request
            val observer = MaybeCallbackObserver({ url: String? ->
                url?.let {
                    if (cell.tag == tag) {
                        listener?.loadImage(it, width) {
                            // Checked again because the cell may be rebound while the listener
                            // fetches the bitmap.
                            if (cell.tag == tag) {
                                cell.setBitmap(it)
                            }
                        }
                    }
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            interest
                .getImageUrl(width)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
            disposable.add(observer)
        }
    }

    private fun loadImageAfterLayout(cell: SearchResultsInterestCell, publication: Interest) {
        val tag = publication.hashCode()
        cell.tag = tag
        cell.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so the load runs once per bind; returning true lets this frame
                // draw.
                cell.viewTreeObserver.removeOnPreDrawListener(this)

                if (cell.tag == tag) {
                    loadImage(cell, publication)
                }

                return true
            }
        })
    }

    fun bind(cell: SearchResultsInterestCell, interest: Interest) {
        cell.setName(interest.name)

        cell.description?.let {
            if (interest.hasDescription()) {
                it.visibility = View.VISIBLE
                it.text = interest.description
            } else {
                it.visibility = View.GONE
            }
        }

        cell.setOnClickListener {
            listener?.onInterestClicked(interest)
        }

        if (cell.image != null) {
            loadImageAfterLayout(cell, interest)
        }
    }

    fun clear() {
        // clear() cancels pending lookups but, unlike dispose(), leaves the container usable for
        // later binds.
        disposable.clear()
    }

    companion object {
        /** ClickDispatcher's action 10: as a tapped interest cell, tells the binder's listener. */
        @JvmStatic
        fun onInterestClick(binder: SearchResultsInterestCellBinder, interest: Interest, view: View) {
            binder.listener?.onInterestClicked(interest)
        }
    }
}
