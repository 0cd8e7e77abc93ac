/*
 * Shows a downloaded issue as a list row that follows its view model: a long press goes to the
 * model, selection changes restyle the cover and frame, and library-change events redraw the
 * ribbon and the listen button. bind() casts the model to DownloadedNewspaperViewVM, so any other
 * ThumbnailViewVM throws ClassCastException. Both Rx observers go into one CompositeDisposable
 * that clear() empties. clear() should therefore run before the row is bound to another model, or
 * the old observers keep updating it.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationListItemView
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import app.graphics.ColorMath
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver

class MyLibraryListItemView(
        context: Context,
        attrs: AttributeSet?
) : PublicationListItemView(context, attrs) {

    /**
     * Holds the observers created in bind(); clear() disposes them but leaves the container usable
     * for the next bind().
     */
    private val subscription = CompositeDisposable()
    var isUsingSelectionFrame: Boolean = false
        set(value) {
            field = value
            // With the frame on, the same padding goes on all four sides, so the selected
            // background drawable shows around the cover. Only the padding changes here; the
            // selected look is recomputed from this flag at the next selection emission.
            val padding = if (field) {
                GlobalConfiguration.getDimensionSize(2)
            } else {
                0
            }
            findViewById<View>(R.id.thumbnail_frame).setPadding(padding, padding, padding, padding)
        }

    override fun bind(model: ThumbnailViewVM) {
        super.bind(model)
        val vm = model as DownloadedNewspaperViewVM
        setOnLongClickListener {
            vm.handleLongTap()
            true
        }

        // Reads isUsingSelectionFrame at each emission, so the style follows the flag's value at
        // that moment, not at bind time.
        val selectedObserver = LambdaObserver({ selected: Boolean ->
            val cover = findViewById<ImageView>(R.id.thumbnail)
            val frame = findViewById<View>(R.id.thumbnail_frame)
            if (isUsingSelectionFrame) {
                if (selected) {
                    frame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                    // MULTIPLY scales each cover pixel by the filter colour, and white leaves a
                    // pixel unchanged, so blending grey_3 with white gives a lighter tint than
                    // grey_3 alone.
                    cover.setColorFilter(
                            ColorMath.blendColors(
                                    0.6f,
                                    context.getColor(R.color.grey_3),
                                    Color.WHITE
                            ),
                            PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    // Dropping both the background and the filter restores the unselected look on
                    // a reused row.
                    frame.background = null
                    cover.clearColorFilter()
                }
            } else {
                // Without the frame, selection shows only as a green-based tint on the cover; this
                // branch never touches the frame background.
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
        // Delivered on the main thread because the observer changes views.
        vm.getSelected()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedObserver)
        subscription += selectedObserver

        // The change type is ignored; any change redraws the ribbon and re-evaluates the listen
        // button.
        val itemChangedObserver = LambdaObserver({ _: MyLibraryItemChangedEvent.ItemChangeType ->
            bindRibbon(model)
            val radioButton = findViewById<ImageButton>(R.id.item_listen)
            bindRadioButton(radioButton, vm.newspaper)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        vm.itemChanged
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemChangedObserver)
        subscription += itemChangedObserver

        // Sets the listen button now rather than waiting for an item-change event.
        val radioButton = findViewById<ImageButton>(R.id.item_listen)
        bindRadioButton(radioButton, vm.newspaper)
    }

    private fun bindRadioButton(radioButton: ImageButton, newspaper: NewspaperIssueDescription) {
        // Outside a NavigationActivity the button is left as it is, with no new listener and its
        // visibility unchanged.
        val activity = context as? NavigationActivity ?: return

        val serviceName = newspaper.serviceName
        val service = if (serviceName.isNullOrEmpty()) {
            // fallback when the issue names no service
            com.google.android.libraries.places.internal.a_2.f()
        } else {
            ServiceLocator.getInstance().serviceManager.getByName(serviceName)
        }

        // Enabled only when a service was found, it is online and the issue supports radio; for
        // example, an online service with isRadioSupported false still disables it.
        val available = service != null &&
                !service.isOffline &&
                newspaper.isRadioSupported

        radioButton.isEnabled = available
        // The tint follows the same flag, so enabled and disabled buttons also differ in colour.
        radioButton.setColorFilter(
                context.getColor(
                        if (available) R.color.colorOnSecondary
                        else R.color.colorControlNormal
                )
        )

        radioButton.setOnClickListener {
            // A null issueDate becomes an empty string, and serviceName is passed as read from the
            // issue, even when it was null or empty.
            ServiceLocator.getInstance().navigationController.openRadio(
                    activity.dialogRouter,
                    newspaper.title,
                    newspaper.cid,
                    newspaper.issueDate?.let { ThumbnailViewVM.urlFormatter.format(it) }.orEmpty(),
                    serviceName,
                    false,
                    -1
            )
        }
        // Made visible in every case that reaches here, whether enabled or not.
        radioButton.visibility = VISIBLE
    }

    override fun clear() {
        super.clear()
        subscription.clear()
    }
}
