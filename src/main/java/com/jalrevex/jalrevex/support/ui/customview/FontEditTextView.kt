/*
 * Provides a text input field whose style comes from a fontStyle XML attribute and which swaps
 * between upright and italic cuts of two bundled font families. Every constructor runs
 * applyAttributes. It reads the attribute, calls one of four style methods and installs a
 * long-click listener that reports each long press as handled. toItalic and toUpright are mirror
 * lookups over the same fifteen resource pairs and load the replacement only outside edit mode.
 * Bold and bold-italic are applied as platform styles on the current typeface. On API 26 and up
 * the field also opts out of autofill.
 */
package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.jalrevex.jalrevex.R
import com.google.android.material.textfield.TextInputEditText

class FontEditTextView : TextInputEditText {

    /**
     * Each constructor hands its arguments to the matching TextInputEditText constructor first, so
     * the style methods start from the typeface the superclass styling already set.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(attrs)
    }

    /**
     * Without an AttributeSet no fontStyle is read, but the long-click listener is still
     * installed.
     */
    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    /**
     * Applies the font style attribute to the [EditText].
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        if (null != attrs) {
            // Reads the attributes declared under the FontTextView styleable; the TypedArray has
            // to be recycled once read, which happens below.
            val array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)

            // Only these four exact strings act; a missing attribute gives null, and null or any
            // other value leaves the typeface untouched.
            when (array.getString(R.styleable.FontTextView_fontStyle)) {
                "normal" -> toUpright()
                "italic" -> toItalic()
                "bold" -> setBold()
                "bold-italic" -> setBoldItalic()
            }

            array.recycle()
        }
        // The listener returns true, so the view treats every long press as handled and its
        // default long-press handling does not follow.
        setOnLongClickListener { consumeLongClick(it) }
    }

    /**
     * Toggles font to italic.
     */
    private fun toItalic() {
        val currentType = typeface
        val context = context
        // A when with a subject tests branches in order by equality, and each failed branch still
        // loads its font resource. A match needs the current typeface to equal the one loaded for
        // that resource. For example, a field showing marjit_tx_roman fails eleven checks before
        // switching to marjit_tx_italic.
        when (currentType) {
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_bold
            ) -> { // Marcin Antiqua Bk Bold
                setFont(R.font.marcin_ant_b_bold_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_extra_light
            ) -> { // Marcin Antiqua Bk Extra Light
                setFont(R.font.marcin_ant_b_extra_light_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_heavy
            ) -> { // Marcin Antiqua Bk Heavy
                setFont(R.font.marcin_ant_b_heavy_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_light
            ) -> { // Marcin Antiqua Bk Light
                setFont(R.font.marcin_ant_b_light_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_medium
            ) -> { // Marcin Antiqua Bk Medium
                setFont(R.font.marcin_ant_b_medium_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_regular
            ) -> { // Marcin Antiqua Bk Regular
                setFont(R.font.marcin_ant_b_regular_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_super
            ) -> { // Marcin Antiqua Bk Super
                setFont(R.font.marcin_ant_b_super_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_thin
            ) -> { // Marcin Antiqua Bk Thin
                setFont(R.font.marcin_ant_b_thin_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_black
            ) -> { // Marjit TX Black
                setFont(R.font.marjit_tx_black_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_bold
            ) -> { // Marjit TX Bold
                setFont(R.font.marjit_tx_bold_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_extra_bold
            ) -> { // Marjit TX ExtraBold
                setFont(R.font.marjit_tx_extra_bold_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_roman
            ) -> { // Marjit TX Roman
                setFont(R.font.marjit_tx_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_roman_no_2
            ) -> { // Marjit TX RomanNo2
                setFont(R.font.marjit_tx_italic_no_2)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_medium
            ) -> { // Marjit TX Medium
                setFont(R.font.marjit_tx_medium_italic)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_semi_bold
            ) -> { // Marjit TX Semibold
                setFont(R.font.marjit_tx_semi_bold_italic)
            }
            else -> { // Default
                // For a typeface outside the table, the platform creates the italic style of the
                // current family and synthesizes a slant if that family has no italic face.
                setTypeface(currentType, Typeface.ITALIC)
            }
        }
    }

    /**
     * Sets [typeface] from the given font resource, unless in edit mode.
     */
    private fun setFont(fontResource: Int) {
        // isInEditMode is true inside layout preview tools, where the font is not loaded and the
        // typeface stays as it was.
        if (!isInEditMode) {
            typeface = ResourcesCompat.getFont(context, fontResource)
        }
    }

    /**
     * Applies the bold style to the current typeface.
     */
    fun setBold() {
        // Only the style changes: the current family gains bold from the platform, synthesized if
        // it has no bold face, and none of the named heavier font resources is picked.
        setTypeface(typeface, Typeface.BOLD)
    }

    /**
     * Toggles font to bold-italic while retaining current family.
     */
    fun setBoldItalic() {
        // Like setBold, this sets both bold and italic style on whatever typeface is current, with
        // no lookup of named resources.
        setTypeface(typeface, Typeface.BOLD_ITALIC)
    }

    /**
     * Toggles font to not be italic.
     */
    fun toUpright() {
        val currentType = typeface
        val context = context
        // Inverse of the lookup in toItalic over the same fifteen pairs, again tested branch by
        // branch with each condition loading its font.
        when (currentType) {
            ResourcesCompat.getFont(context, R.font.marcin_ant_b_bold_italic) -> { // Marcin Antiqua Bk Bold Italic
                setFont(R.font.marcin_ant_b_bold)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_extra_light_italic
            ) -> { // Marcin Antiqua Bk Extra Light Italic
                setFont(R.font.marcin_ant_b_extra_light)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_heavy_italic
            ) -> { // Marcin Antiqua Bk Heavy Italic
                setFont(R.font.marcin_ant_b_heavy)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_light_italic
            ) -> { // Marcin Antiqua Bk Light Italic
                setFont(R.font.marcin_ant_b_light)
            }

            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_medium_italic
            ) -> { // Marcin Antiqua Bk Medium Italic
                setFont(R.font.marcin_ant_b_medium)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_regular_italic
            ) -> { // Marcin Antiqua Bk Regular Italic
                setFont(R.font.marcin_ant_b_regular)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_super_italic
            ) -> { // Marcin Antiqua Bk Super Italic
                setFont(R.font.marcin_ant_b_super)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marcin_ant_b_thin_italic
            ) -> { // Marcin Antiqua Bk Thin Italic
                setFont(R.font.marcin_ant_b_thin)
            }

            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_black_italic
            ) -> { // Marjit TX Black Italic
                setFont(R.font.marjit_tx_black)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_bold_italic
            ) -> { // Marjit TX Bold Italic
                setFont(R.font.marjit_tx_bold)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_extra_bold_italic
            ) -> { // Marjit TX ExtraBold Italic
                setFont(R.font.marjit_tx_extra_bold)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_italic
            ) -> { // Marjit TX Roman Italic
                setFont(R.font.marjit_tx_roman)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_italic_no_2
            ) -> { // Marjit TX RomanNo2 Italic
                setFont(R.font.marjit_tx_roman_no_2)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_medium_italic
            ) -> { // Marjit TX Medium Italic
                setFont(R.font.marjit_tx_medium)
            }
            ResourcesCompat.getFont(
                context,
                R.font.marjit_tx_semi_bold_italic
            ) -> { // Marjit TX Semibold Italic
                setFont(R.font.marjit_tx_semi_bold)
            }
            else -> { // Default
                // Style NORMAL clears any synthetic bold or slant, but a typeface that already
                // carries an italic style and is not listed above stays italic.
                setTypeface(typeface, Typeface.NORMAL)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getAutofillType(): Int {
        return AUTOFILL_TYPE_NONE
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun getImportantForAutofill(): Int {
        // Keeps the field out of the view structure that is built for autofill services.
        return IMPORTANT_FOR_AUTOFILL_NO
    }

    companion object {
        @JvmStatic
        fun consumeLongClick(@Suppress("UNUSED_PARAMETER") v: View) = true
    }
}
