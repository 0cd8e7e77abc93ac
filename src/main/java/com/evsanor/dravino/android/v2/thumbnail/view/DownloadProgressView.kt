/*
 * Shows a download state icon and a progress bar for one bound view model, and redraws them each
 * time that model's state stream emits. bind stores the model, routes taps to it, and subscribes
 * only while the view is attached. Attaching subscribes and detaching clears the shared
 * CompositeDisposable, so no emissions arrive once the view leaves the window. Each emission picks
 * the icon, its size, its margin and its tint from the status together with the lock, sample and
 * book flags.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress.StateEnum
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import com.evsanor.dravino.android.view.utils.setMargin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver

class DownloadProgressView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the current state subscription; clear() disposes it but keeps the container usable for
     * the next subscribe.
     */
    private val subscription = CompositeDisposable()
    private lateinit var progress: ProgressBar
    private lateinit var state: ImageView
    /**
     * The icon's right margin as inflated, restored whenever the status is not downloading; it is
     * 0 if the layout params carry no margins.
     */
    private var defaultMargin = 0

    private var model: DownloadProgressVM? = null

    /**
     * A color resource id, not a color value, used to tint the icon in every case except the
     * primary and error tints; it must be set before a state update to affect that update.
     */
    var buttonColor = R.color.colorTextSecondary

    init {
        LayoutInflater.from(context).inflate(R.layout.download_progress, this)

        progress = findViewById(R.id.item_download_progress)
        state = findViewById(R.id.item_state)
        defaultMargin = (state.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    }

    /**
     * Downloading shows the bar, shrinks the icon to the small size and applies the download
     * margin; any other status hides the bar and restores the large size and the original margin.
     * The width is the size minus the icon padding, so the icon is always narrower than it is
     * tall.
     */
    private fun checkIcons(isDownloading: Boolean) {
        progress.visibility = if (isDownloading) View.VISIBLE else View.GONE

        val size = if (isDownloading) {
            resources.getDimensionPixelOffset(R.dimen.download_progress_icon_size_small)
        } else {
            resources.getDimensionPixelOffset(R.dimen.download_progress_icon_size_large)
        }

        if (isDownloading) {
            state.setMargin(resources.getDimensionPixelOffset(R.dimen.download_progress_icon_margin))
        } else {
            state.setMargin(defaultMargin)
        }

        state.layoutParams = (state.layoutParams).apply {
            width = size - resources.getDimensionPixelOffset(R.dimen.download_progress_icon_padding)
            height = size
        }
    }

    fun clear() {
        model = null
        unsubscribe()
    }

    /**
     * Clearing first disposes the previous model's subscription, so a recycled view never draws a
     * stale model's state. If the view is not attached yet, onAttachedToWindow subscribes later.
     */
    fun bind(model: DownloadProgressVM) {
        clear()
        this.model = model

        setOnClickListener {
            // Reads the field at click time, so a tap after clear() does nothing.
            val vm = this.model ?: return@setOnClickListener
            vm.handleClick(it, NavigationController.getActivity(context))
        }

        if (isAttachedToWindow) {
            subscribe()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        subscribe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        unsubscribe()
    }

    private fun subscribe() {
        // With no model bound there is nothing to observe, so attaching an unbound view is a
        // no-op.
        val vm = this.model ?: return

        // The callback reads the model field again and skips the update if clear() has run since.
        // No error handler is supplied, so errors fall to RxJava's missing-error handler.
        val observer = LambdaObserver(
            { state: DownloadProgressVM.State ->
                this@DownloadProgressView.model?.let {
                    this@DownloadProgressView.updateDownloadState(
                            state.status,
                            it,
                            state.isSample
                    )
                }
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        // state changes are delivered on the main thread
        vm.state.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        // Registering the observer lets unsubscribe dispose it on detach or on rebind.
        subscription.add(observer)
    }

    private fun unsubscribe() {
        subscription.clear()
    }

    private fun updateDownloadState(
        status: StateEnum,
        model: DownloadProgressVM,
        isSample: Boolean
    ) {

        checkIcons(status == StateEnum.Downloading)

        val isBook = model.newspaper is Book

        // Precedence: locked beats everything, then a book sample shows the cloud, then the status
        // decides. A book in Error shows the check icon like Ready. The progress value is only
        // written in the Downloading branch, so a locked item that is downloading shows its bar
        // without updating it.
        if (model.isLocked()) {
            state.setImageResource(R.drawable.ic_lock_filled_24dp)
        } else if (isSample && isBook) {
            state.setImageResource(R.drawable.ic_download_cloud)
        } else if (status == StateEnum.Error) {
            when {
                isBook -> state.setImageResource(R.drawable.ic_check_filled)
                else -> state.setImageResource(R.drawable.ic_renew_error)
            }
        } else if (status == StateEnum.Cloud) {
            state.setImageResource(R.drawable.ic_download_cloud)
        } else if (status == StateEnum.Ready) {
            state.setImageResource(R.drawable.ic_check_filled)
        } else if (status == StateEnum.Downloading) {
            state.setImageResource(R.drawable.ic_stop_white_24dp)
            progress.progress = model.progress
        } else {
            state.setImageResource(R.drawable.ic_download)
        }

        // Tint rules: primary for an unlocked, non-sample Ready item or for any book in Error; the
        // error color for other Error items; buttonColor otherwise. Example: a sample in Ready
        // gets buttonColor, and a locked non-book item in Error gets the error color.
        if ((status == StateEnum.Ready && !model.isLocked() && !isSample) || (isBook && status == StateEnum.Error)) {
            state.setColorFilter(
                PorterDuffColorFilter(
                    this@DownloadProgressView.context.getColor(
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        } else if (status == StateEnum.Error) {
            state.setColorFilter(
                PorterDuffColorFilter(
                    this@DownloadProgressView.context.getColor(
                        R.color.colorError
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        } else {
            state.setColorFilter(
                PorterDuffColorFilter(
                    this@DownloadProgressView.context.getColor(
                        buttonColor
                    ), PorterDuff.Mode.SRC_IN
                )
            )
        }
    }

    companion object {
        /** TargetClickRouter's kind 27: a tap hands the click to the view's model (none bound: nothing). */
        @JvmStatic
        fun onProgressClick(progressView: DownloadProgressView, view: View) {
            val vm = progressView.model ?: return
            vm.handleClick(view, NavigationController.getActivity(progressView.context))
        }
    }
}
