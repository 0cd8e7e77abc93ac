/*
 * Lets the reader pick one of six font families. Each button maps to a fixed key string. A tap
 * sends that key to onFontSelected and then redraws every check mark from the stored
 * booksFontFamily setting, not from the tapped key. The toolbar's back navigation closes the popup
 * through a flag, so onBackFromFontFamilyPopup is called in place of onFontFamilyPopupClosed.
 * After dismiss the listener is dropped, so later taps report nothing.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.R

/**
 * listener is nulled by dismiss, and every call through it is null-safe.
 */
class FontFamilyPopup(context: Context, private var listener: Listener?) : PopupWindow(context) {

    interface Listener {
        fun onFontFamilyPopupClosed()
        fun onFontSelected(font: String)
        fun onBackFromFontFamilyPopup()
    }

    private val fontStyleLibreBaskerville: TextView
    private val fontStyleOldStyle: TextView
    private val fontStyleNeutral: TextView
    private val fontStyleHumanist: TextView
    private val fontStyleMonospace: TextView
    private val fontStyleDefault: TextView

    /**
     * Set only on the back path; it stops dismiss from reporting a plain close.
     */
    private var isSwitchingToAnotherPopup = false

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.font_family_popup, null)
        val size = GlobalConfiguration.getAppUsableScreenSize(context)
        val width = context.resources.getDimension(R.dimen.book_reader_font_family_popup_width).toInt()
        setWidth(if (width > size.x) size.x else width)
        // Height wraps the list, while width is clamped to the usable screen width, as in the
        // search popup.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        fontStyleLibreBaskerville = contentView.findViewById(R.id.fontstyle_libre_baskerville)
        fontStyleOldStyle = contentView.findViewById(R.id.fontstyle_oldStyle)
        fontStyleNeutral = contentView.findViewById(R.id.fontstyle_neutral)
        fontStyleHumanist = contentView.findViewById(R.id.fontstyle_humanist)
        fontStyleMonospace = contentView.findViewById(R.id.fontstyle_monospace)
        fontStyleDefault = contentView.findViewById(R.id.fontstyle_default)
        bind(contentView)
    }

    private fun addListener(button: View) {
        // The key is looked up once, when the listener is attached. This works because init
        // assigns all six view fields before bind runs.
        val font = fontForButton(button)
        button.setOnClickListener {
            listener?.onFontSelected(font)
            // The check moves only if the listener has already saved the new font to the user
            // settings by the time this runs.
            updateFontSelected()
        }
    }

    private fun bind(view: View) {
        // Draws the initial checks from the stored setting before any click listener exists.
        updateFontSelected()

        // Only the Libre Baskerville button shows its own typeface, loaded from the app's assets;
        // the other buttons keep the layout's typeface.
        val font = Typeface.createFromAsset(view.context.assets, "ThirdParty/Fonts/libre-baskerville/LibreBaskerville-Regular.otf")
        fontStyleLibreBaskerville.typeface = font

        addListener(fontStyleLibreBaskerville)
        addListener(fontStyleOldStyle)
        addListener(fontStyleNeutral)
        addListener(fontStyleHumanist)
        addListener(fontStyleMonospace)
        addListener(fontStyleDefault)

        val toolbar = view.findViewById<Toolbar>(R.id.font_family_toolbar)
        // The lambda's this is the popup, so the back tap runs the companion's view-taking
        // overload.
        toolbar.setNavigationOnClickListener { onFontFamilyClick(this, it) }

    }

    /**
     * Matches the view by equality with the six fields; any other view maps to an empty string,
     * which gives it no key.
     */
    private fun fontForButton(button: View): String {
        return when (button) {
            fontStyleLibreBaskerville -> "Libre Baskerville"
            fontStyleOldStyle -> "old-style"
            fontStyleNeutral -> "neutral"
            fontStyleHumanist -> "humanist"
            fontStyleMonospace -> "monospace"
            fontStyleDefault -> "default"
            else -> ""
        }
    }

    private fun updateFontSelected() {
        val booksFontFamily = ServiceLocator.getInstance().userSettings.booksFontFamily
        // Example: with "neutral" stored, the neutral button gets the check icon and the other
        // five get the unselected icon. A stored value matching no key leaves all six unselected.
        listOf(fontStyleLibreBaskerville, fontStyleOldStyle, fontStyleNeutral, fontStyleHumanist, fontStyleMonospace, fontStyleDefault).forEach {
            if (booksFontFamily == fontForButton(it)) {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_font_selected_check, 0, 0, 0)
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_font_unselected, 0, 0, 0)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (!isSwitchingToAnotherPopup) {
            listener?.onFontFamilyPopupClosed()
        }
        listener = null
    }

    override fun showAsDropDown(anchor: View) {
        // Ignores the anchor's position and pins the popup bottom-end, shifted by the offset
        // dimensions.
        showAtLocation(anchor, Gravity.BOTTOM or Gravity.END, contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_family_popup_offset_x), contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_family_popup_offset_y))
    }

    companion object {
        /** TargetClickRouter's kind 16: the toolbar's back tap returns to the font popup. */
        @JvmStatic
        fun onFontFamilyClick(popup: FontFamilyPopup, view: View): Unit = with(popup) {
            // Does nothing once dismissed, because listener is then null. Inside run, the receiver
            // stays bound, so onBackFromFontFamilyPopup still reaches it even though dismiss nulls
            // the field.
            listener?.run {
                // Must be set before dismiss(), which reads it to skip onFontFamilyPopupClosed.
                isSwitchingToAnotherPopup = true
                dismiss()
                onBackFromFontFamilyPopup()
            }
        }
        /**
         * ClickDispatcher's action 5: as a tapped font button, tells the listener and moves the
         * check to the stored font.
         */
        @JvmStatic
        fun onFontFamilyClick(popup: FontFamilyPopup, font: String, view: View) {
            // The caller supplies the font key here instead of it being derived from a button, and
            // the checks are then redrawn from the stored setting.
            popup.listener?.onFontSelected(font)
            popup.updateFontSelected()
        }
    }
}
