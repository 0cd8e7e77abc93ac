/*
 * Shows a book reader settings popup for reading mode, spread mode (tablets only), text alignment,
 * font size and font family, and reports each choice to a Listener without applying it itself. The
 * init block inflates the layout, caps the window size to the usable screen, looks up the controls
 * and then calls bind, which wires the click handlers and shows only the font-family button that
 * matches the stored user setting. Callers push the current state in through the set...Selected
 * methods. dismiss notifies the listener and then drops it, so later events reach nobody.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.utils.extensions.isLandscape

class BookFontPopup(context: Context, private var listener: Listener?) : PopupWindow(context) {
    /**
     * Set only when the font-family button is tapped, and read in dismiss so that
     * onFontPopupClosed is skipped while the listener opens the next popup.
     */
    private var isSwitchingToAnotherPopup: Boolean = false

    private val readingModeDayButton: RadioButton
    private val readingModeSepiaButton: RadioButton
    private val readingModeNightButton: RadioButton

    /**
     * This divider and the spreadMode group are hidden by bind on non-tablets, which also hides
     * the three spread buttons inside them.
     */
    private val spreadModeDelimiter: View
    private val spreadMode: View
    private val spreadModeAuto: RadioButton
    private val spreadModeOneColumn: RadioButton
    private val spreadModeTwoColumns: RadioButton

    private val alignmentLeft: ImageButton
    private val alignmentJustify: ImageButton

    /**
     * Mode callbacks pass the string keys "day", "sepia" and "night" or "auto", "single" and
     * "double", the same keys that setReadingModeSelected and setSpreadModeSelected accept.
     */
    interface Listener {
        fun onFontPopupClosed()

        fun onTapFontFamily()
        fun onTapFontIncrease()
        fun onTapFontDecrease()

        fun onReadingModeChanged(readingMode: String)
        fun onSpreadModeChanged(spreadMode: String)
        fun onLineHeightChanged(lineHeight: BookLineHeight)
        fun onTextAlignmentChanged(textAlignment: BookTextAlignment)
    }

    /**
     * Every font-family button wired here opens the family chooser through onFontFamilyTapped
     * instead of selecting that family.
     */
    private fun addListener(button: View) {
        button.setOnClickListener(this::onFontFamilyTapped)
    }

    /**
     * The flag must be set before dismiss runs, because dismiss reads it to decide whether to
     * report a close.
     */
    private fun onFontFamilyTapped(v: View) {
        listener?.onTapFontFamily()
        isSwitchingToAnotherPopup = true
        dismiss()
    }

    private fun bind(content: View) {
        spreadModeDelimiter.isVisible = GlobalConfiguration.isTablet()
        spreadMode.isVisible = GlobalConfiguration.isTablet()
        spreadModeAuto.setOnClickListener(this::onSpreadModeButtonClicked)
        spreadModeOneColumn.setOnClickListener(this::onSpreadModeButtonClicked)
        spreadModeTwoColumns.setOnClickListener(this::onSpreadModeButtonClicked)
        readingModeDayButton.setOnClickListener(this::onReadingModeButtonClicked)
        readingModeNightButton.setOnClickListener(this::onReadingModeButtonClicked)
        readingModeSepiaButton.setOnClickListener(this::onReadingModeButtonClicked)
        alignmentJustify.setOnClickListener(this::onTextAlignmentButtonClicked)
        alignmentLeft.setOnClickListener(this::onTextAlignmentButtonClicked)

        // The stored family must be non-null, because the !! below throws otherwise.
        val selectedFontFamily = ServiceLocator.getInstance().userSettings.booksFontFamily

        val defaultFont = content.findViewById<TextView>(R.id.fontstyle_libre_baskerville)
        // The typeface is loaded from the bundled asset so that this button previews the font in
        // its own face.
        defaultFont.typeface = Typeface.createFromAsset(
                content.context.assets,
                "ThirdParty/Fonts/libre-baskerville/LibreBaskerville-Regular.otf"
        )
        var found = bindFontIfSelected(defaultFont, "Libre Baskerville", selectedFontFamily!!)

        // These names and the view ids below are matched by index, so both lists must keep the
        // same length and order.
        val familiesWithApiNames = listOf(
                "old-style",
                "neutral",
                "humanist",
                "monospace"
        )

        val views = listOf(
                R.id.fontstyle_oldStyle,
                R.id.fontstyle_neutral,
                R.id.fontstyle_humanist,
                R.id.fontstyle_monospace
        )

        familiesWithApiNames.forEachIndexed { index, family ->
            val button = content.findViewById<TextView>(views[index])
            // The non-short-circuit or still sets visibility on every button. With "humanist"
            // stored, found becomes true at index 2 and the monospace button is still hidden.
            found = found or bindFontIfSelected(button, family, selectedFontFamily)
        }

        val defaultFontVisible = content.findViewById<TextView>(R.id.fontstyle_default)

        // If the stored family matches none of the known names, for example "serif", the generic
        // default button is shown and wired instead.
        if (found) {
            defaultFontVisible.isVisible = false
        } else {
            addListener(defaultFontVisible)
            defaultFontVisible.isVisible = true
        }

        content.findViewById<View>(R.id.fontsize_decrease).setOnClickListener(this::onFontDecreaseTapped)
        content.findViewById<View>(R.id.fontsize_increase).setOnClickListener(this::onFontIncreaseTapped)
    }

    private fun onFontDecreaseTapped(v: View) {
        listener?.onTapFontDecrease()
    }

    private fun onFontIncreaseTapped(v: View) {
        listener?.onTapFontIncrease()
    }

    private fun bindFontIfSelected(button: TextView, fontFamily: String, selectedFontFamily: String): Boolean {
        return if (selectedFontFamily == fontFamily) {
            addListener(button)
            button.isVisible = true
            true
        } else {
            button.isVisible = false
            false
        }
    }

    private fun onReadingModeButtonClicked(button: View) {
        // Views are compared by equality, so an unknown view maps to null and no callback fires.
        val readingMode = when (button) {
            readingModeDayButton -> "day"
            readingModeSepiaButton -> "sepia"
            readingModeNightButton -> "night"
            else -> null
        }

        readingMode?.let {
            listener?.onReadingModeChanged(it)
        }
    }

    private fun onSpreadModeButtonClicked(button: View) {
        val spreadModeIndex = when (button) {
            spreadModeAuto -> "auto"
            spreadModeOneColumn -> "single"
            spreadModeTwoColumns -> "double"
            else -> null
        }

        spreadModeIndex?.let {
            listener?.onSpreadModeChanged(it)
        }
    }

    /**
     * The two ImageButtons are not in a radio group, so each tap sets one as activated and clears
     * the other by hand.
     */
    private fun onTextAlignmentButtonClicked(button: View) {
        when (button) {
            alignmentLeft -> {
                alignmentLeft.isActivated = true
                alignmentJustify.isActivated = false
                listener?.onTextAlignmentChanged(BookTextAlignment.LEFT)
            }
            alignmentJustify -> {
                alignmentJustify.isActivated = true
                alignmentLeft.isActivated = false
                listener?.onTextAlignmentChanged(BookTextAlignment.JUSTIFY)
            }
        }
    }

    private fun onTextSpacingButtonClicked(button: View) {
    }

    private fun unSelectTextSpacingButton() {
    }

    /**
     * The close is reported at most once, because the listener is nulled afterwards and any
     * further dismiss call finds nothing to notify.
     */
    override fun dismiss() {
        super.dismiss()
        if (!isSwitchingToAnotherPopup) {
            listener?.onFontPopupClosed()
        }
        listener = null
    }

    /**
     * An unrecognised mode leaves the buttons unchanged. Setting isChecked does not trigger the
     * click listener, so this never calls back onReadingModeChanged.
     */
    fun setReadingModeSelected(mode: String) {
        val button = when (mode) {
            "day" -> readingModeDayButton
            "sepia" -> readingModeSepiaButton
            "night" -> readingModeNightButton
            else -> null
        }

        button?.isChecked = true
    }

    fun setSpreadModeSelected(mode: String) {
        val spread = when (mode) {
            "auto" -> spreadModeAuto
            "single" -> spreadModeOneColumn
            "double" -> spreadModeTwoColumns
            else -> null
        }

        spread?.isChecked = true
    }

    /**
     * Only the matching button is activated and the other is not cleared, so this relies on both
     * starting inactive, as they do in init.
     */
    fun setTextAlignmentSelected(alignment: BookTextAlignment) {

        (when (alignment) {
            BookTextAlignment.LEFT -> alignmentLeft
            BookTextAlignment.JUSTIFY -> alignmentJustify
            else -> null
        })?.isActivated = true
    }

    fun setTextSpacingSelected(lineHeight: Float) {
    }

    /**
     * The anchor's position is ignored and the anchor is used only to reach its window. On a phone
     * in portrait the popup sits bottom-centre, otherwise at the bottom end, shifted by the
     * dimension offsets.
     */
    override fun showAsDropDown(anchor: View) {
        val gravity = if (!GlobalConfiguration.isTablet() && !contentView.context.isLandscape()) {
            Gravity.BOTTOM
        } else {
            Gravity.END or Gravity.BOTTOM
        }

        this.showAtLocation(
                anchor,
                gravity,
                contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_popup_offset_x),
                contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_font_popup_offset_y)
        )
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.book_font_popup, null)
        setContentView(view)

        // Each dimension is clamped to the usable screen. For example, a 400 px width on a 360 px
        // wide screen becomes 360.
        val screenSize = GlobalConfiguration.getAppUsableScreenSize(context)
        val width = context.resources.getDimension(R.dimen.book_reader_font_popup_width).toInt()
        val height = context.resources.getDimension(R.dimen.book_reader_font_popup_height).toInt()

        setWidth(if (width > screenSize.x) screenSize.x else width)
        setHeight(if (height > screenSize.y) screenSize.y else height)
        // A focusable popup takes key input such as Back, and the transparent drawable supplies
        // the background the window draws.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        readingModeDayButton = contentView.findViewById(R.id.readingmode_day)
        readingModeSepiaButton = contentView.findViewById(R.id.readingmode_sepia)
        readingModeNightButton = contentView.findViewById(R.id.readingmode_night)

        spreadModeDelimiter = contentView.findViewById(R.id.spreadmode_delimiter)
        spreadMode = contentView.findViewById(R.id.spreadmode)
        spreadModeAuto = contentView.findViewById(R.id.spreadmode_auto)
        spreadModeOneColumn = contentView.findViewById(R.id.spreadmode_single)
        spreadModeTwoColumns = contentView.findViewById(R.id.spreadmode_double)

        alignmentLeft = contentView.findViewById(R.id.alignment_left_image_button)
        // Both alignment buttons start inactive until setTextAlignmentSelected marks one.
        alignmentLeft.isActivated = false

        alignmentJustify = contentView.findViewById(R.id.alignment_justify_image_button)
        alignmentJustify.isActivated = false

        // bind reads the fields assigned above, so it must stay after every one of them.
        bind(contentView)
    }

    companion object {
        val fontPaths = listOf("https://assets.books.example/ThirdParty/Fonts/libre-baskerville/libre-baskerville.css")
    }
}
