/*
 * Shows a centered, focusable popup with a message, an OK button and a close button. The static
 * show() builds it with a themed context from the anchor. The constructor inflates the layout,
 * caps its size to the usable screen and wires the buttons through bind(). The OK button reports
 * to the optional Listener and then dismisses the popup; the close button only dismisses it.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.StringRes

import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

import androidx.appcompat.view.ContextThemeWrapper

class BookPurchasePopup(
    context: Context,
    val content: Content?,
    val listener: Listener?,
) : PopupWindow(context) {

    interface Listener {
        fun onOkClicked()
    }

    /**
     * Each case carries the string resource that bind() puts into the content text view.
     */
    sealed class Content(@StringRes val message: Int) {
        object Catalog : Content(R.string.book_reader_purchase_popup_content)
        object Reader : Content(R.string.book_reader_sample_popup_message)
    }

    init {
        // The layout is inflated with no parent, so its root's layout_ size attributes are not
        // applied; the popup size comes from the explicit width and height below.
        contentView =
            LayoutInflater.from(context).inflate(R.layout.book_purchase_popup, null)

        val screenSize = GlobalConfiguration.getAppUsableScreenSize(context)

        val popupWidth = context.resources.getDimensionPixelOffset(
            R.dimen.book_reader_purchase_popup_width
        )
        // The dimension is clamped to the usable screen. For example, a 900 px dimension on a 720
        // px-wide screen gives a width of 720.
        width = if (popupWidth > screenSize.x) screenSize.x else popupWidth

        val popupHeight = context.resources.getDimensionPixelOffset(
            R.dimen.book_reader_purchase_popup_height
        )
        height = if (popupHeight > screenSize.y) screenSize.y else popupHeight

        // A focusable popup takes key focus, so the back key goes to it rather than to the window
        // underneath.
        isFocusable = true

        // A transparent drawable replaces the popup window's default background, so only the
        // inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bind(contentView)
    }

    private fun bind(contentView: View) {
        // With null content, the text view keeps whatever text the layout defines.
        content?.let {
            it.message.let(contentView.findViewById<TextView>(R.id.content_text_view)::setText)
        }

        contentView.findViewById<MaterialButton>(R.id.ok_button).setOnClickListener {
            // The listener is notified before the popup is dismissed.
            listener?.onOkClicked()
            dismiss()
        }

        contentView.findViewById<View>(R.id.closeImageView).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(
            anchor: View,
            content: Content? = null,
            listener: Listener? = null,
        ) {
            // The context is wrapped so that inflated views resolve attributes from
            // R.style.Theme_Dravino, not the anchor's theme.
            BookPurchasePopup(
                context = ContextThemeWrapper(anchor.context, R.style.Theme_Dravino),
                content = content,
                listener = listener
            ).also {
                it.animationStyle = R.style.DropdownPopupAnimation
                // The anchor only supplies the window token, so it must be attached.
                // Gravity.CENTER with zero offsets centers the popup in that window.
                it.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            }
        }
    }
}
