/*
 * Shows a downloaded issue as a thumbnail tile with the same long-press and selection styling as
 * the list row, but without a listen button. The constructor adjusts the layout once: on tablets
 * it left-aligns the root, and outside e-ink mode it overrides the date text size. bind() casts
 * the model to DownloadedNewspaperViewVM and adds two main-thread observers to a
 * CompositeDisposable that clear() empties. clear() should therefore run before the tile is bound
 * again.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import app.graphics.ColorMath
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver

class MyLibraryThumbnailView(
        context: Context,
        attrs: AttributeSet?
) : ThumbnailView(context, attrs) {

    private val subscription = CompositeDisposable()
    var isUsingSelectionFrame: Boolean = false
        set(value) {
            field = value
            // Only the padding changes here; the selected look is recomputed from this flag at the
            // next selection emission.
            val padding = if (field) {
                GlobalConfiguration.getDimensionSize(2)
            } else {
                0
            }
            findViewById<View>(R.id.thumbnail_frame).setPadding(padding, padding, padding, padding)
        }

    /**
     * The superclass constructor runs first, so root_view and date must already exist when this
     * block looks them up.
     */
    init {
        if (GlobalConfiguration.isTablet()) {
            findViewById<LinearLayout>(R.id.root_view).gravity = Gravity.LEFT
        }
        if (!ServiceLocator.getInstance().userSettings.isEinkMode) {
            // getDimensionPixelSize already converts to pixels, so the size is applied as PX to
            // avoid scaling it a second time; in e-ink mode the layout's own size is kept.
            findViewById<TextView>(R.id.date).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat())
        }
    }

    override fun bind(model: ThumbnailViewVM) {
        super.bind(model)
        val vm = model as DownloadedNewspaperViewVM
        setOnLongClickListener {
            vm.handleLongTap()
            true
        }

        // The flag is read at each emission, not at bind time.
        val selectedObserver = LambdaObserver({ selected: Boolean ->
            val cover = findViewById<ImageView>(R.id.thumbnail)
            val frame = findViewById<View>(R.id.thumbnail_frame)
            if (isUsingSelectionFrame) {
                if (selected) {
                    frame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                    // MULTIPLY scales each cover pixel by the filter colour, and white leaves a
                    // pixel unchanged, so blending with white softens the grey tint.
                    cover.setColorFilter(
                            ColorMath.blendColors(
                                    0.6f,
                                    context.getColor(R.color.grey_3),
                                    Color.WHITE
                            ),
                            PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    frame.background = null
                    cover.clearColorFilter()
                }
            } else {
                // Without the frame only the cover is tinted; this branch never touches the frame
                // background.
                if (selected) {
                    cover.setColorFilter(
                            ColorMath.blendColors(
                                    0.6f,
                                    context.getColor(R.color.dravino_main_green),
                                    Color.WHITE
                            ),
                            PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    cover.clearColorFilter()
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Observed on the main thread because the observer changes views.
        vm.getSelected()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedObserver)
        subscription += selectedObserver

        // Unlike the list row, an item change only redraws the ribbon here.
        val itemChangedObserver = LambdaObserver({ _: MyLibraryItemChangedEvent.ItemChangeType ->
            bindRibbon(model)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        vm.itemChanged
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemChangedObserver)
        subscription += itemChangedObserver
    }

    override fun clear() {
        super.clear()
        subscription.clear()
    }
}
