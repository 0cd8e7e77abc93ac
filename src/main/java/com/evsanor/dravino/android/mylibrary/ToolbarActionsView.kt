/*
 * Drives the edit-mode toolbar of the downloaded-items list. It inflates its own layout, and
 * bind() then ties it to a DownloadedViewViewModel: each selection set, delivered on the main
 * thread, rewrites the summary text and tints and enables the lock, unlock and delete buttons, and
 * each tap calls back into the model. Delete first shows a confirmation dialog built in the
 * companion object. The selection observer is cleared when the view leaves the window, so a later
 * attach needs a fresh bind() to get updates again.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.file.FileUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.LambdaObserver

class ToolbarActionsView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Holds the selection observer; clear() in onDetachedFromWindow disposes it but leaves the
     * container usable for a later bind().
     */
    private val subscription = CompositeDisposable()

    private fun Context.getColorFromAttr(
        attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        theme.resolveAttribute(
            attrColor,
            typedValue, resolveRefs
        )
        return typedValue.data
    }

    init {
        // Attaches the layout's children directly to this FrameLayout, which is what lets bind()
        // find its buttons with findViewById.
        LayoutInflater.from(context).inflate(R.layout.my_library_toolbar, this)
    }

    fun bind(model: DownloadedViewViewModel) {
        // Emissions move to the main thread because the observer below writes to views.
        val selectedItems = model.selectedItems.observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver({ items: Set<MyLibraryItem> ->
            findViewById<TextView>(R.id.selection_size).text = if (items.isEmpty()) {
                ""
            } else {
                // For three items this is "3 / " plus FileUtil.formatBytes of their summed sizes;
                // an empty set clears the text.
                String.format(
                    "%d / %s",
                    items.size,
                    FileUtil.formatBytes(items.sumOf { it.size })
                )
            }
            // lock and delete stay enabled unless every selected item is already locked
            val allSelectedOld = items.all { item -> item.isPreventCleanup }
            val allSelectedNew = !allSelectedOld
            // Example: one locked and one unlocked item make neither all() nor none() true, so all
            // three buttons are enabled and active; an empty set makes both true, disabling and
            // dimming every button.
            val allUnselected = items.none { item -> item.isPreventCleanup }
            val allUnselectedNew = !allUnselected

            val colorActive = context.getColor(R.color.colorOnSecondary)
            val colorInactive = context.getColor(R.color.colorOverlays)
            val colorOld = if (allSelectedOld) colorInactive else colorActive
            // Unlock is dimmed only when no selected item is locked.
            val colorNew = if (allUnselected) colorInactive else colorActive

            (findViewById<ImageView>(R.id.lock)).apply {
                // SRC_IN replaces the icon's colour with the tint and keeps its shape.
                colorFilter = PorterDuffColorFilter(colorOld, PorterDuff.Mode.SRC_IN)
                isEnabled = allSelectedNew

            }
            (findViewById<ImageView>(R.id.delete)).apply {
                colorFilter = PorterDuffColorFilter(colorOld, PorterDuff.Mode.SRC_IN)
                isEnabled = allSelectedNew

            }
            (findViewById<ImageView>(R.id.unlock)).apply {
                colorFilter = PorterDuffColorFilter(colorNew, PorterDuff.Mode.SRC_IN)
                isEnabled = allUnselectedNew

            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        // Stream errors are not handled here; ON_ERROR_MISSING hands them to RxJava's global error
        // handler.
        selectedItems.subscribe(observer)
        subscription += observer
        // Read once from editMode's current value: null or false hides the toolbar, and later
        // changes are not observed here.
        visibility = if (model.editMode.value == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener {
            model.setEditMode(false)
        }
        findViewById<View>(R.id.select_all).setOnClickListener {
            model.selectAll()
        }
        findViewById<View>(R.id.unselect_all).setOnClickListener {
            model.unSelectAll()
        }
        findViewById<View>(R.id.lock).setOnClickListener {
            model.lock(true)
        }
        findViewById<View>(R.id.unlock).setOnClickListener {
            model.lock(false)
        }
        // Delete goes through the confirmation dialog rather than straight to the model.
        findViewById<View>(R.id.delete).setOnClickListener { onDownloadedActionClick(this, model, it) }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.clear()
    }

    companion object {
        /**
         * ArgumentClickRouter's kind 20: the delete tap asks for confirmation in the view's
         * context; only the positive button deletes the selected items.
         */
        @JvmStatic
        fun onDownloadedActionClick(actionsView: ToolbarActionsView, model: DownloadedViewViewModel, view: View): Unit = with(actionsView) {
            // Inside with(actionsView), context is the toolbar's own.
            AlertDialog.Builder(
                context,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                setTitle(com.evsanor.dravino.android.R.string.confirmation)
                setMessage(com.evsanor.dravino.android.R.string.dlg_confirm_delete_my_library_selected_items)
                setPositiveButton(com.evsanor.dravino.android.R.string.btn_yes) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is dismissed before the model deletes the current selection.
                    model.deleteSelected()
                }
                setNegativeButton(com.evsanor.dravino.android.R.string.btn_no) { dialog, _ -> dialog.dismiss() }
            }.show()
        }
    }
}
