/*
 * Custom text view that sets its font style from XML, switches between upright and italic font
 * resources, reports text selection to an injected tracker, and can narrow itself to its widest
 * wrapped line. The constructor first injects dependencies, then reads the fontStyle and
 * shrinkToLongestLine attributes, and then attaches the touch listener. normalTypeface and the
 * italic flag are shared by setFont, setItalic and setUpright. These record the current upright
 * font and whether an italic variant is active, so that switching back and forth restores the
 * right face.
 */
package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.jalrevex.jalrevex.R
import injection.ViewComponent
import javax.inject.Inject
import kotlin.math.ceil
import modules.ContextModule
import tracking.CountdownUtils

open class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Upright copy of the current font, used by setUpright's fallback when the current face has no
     * paired upright resource.
     */
    private var normalTypeface: Typeface? = null
    /**
     * Tracks whether an italic face is active; setItalic and setUpright act only when it differs
     * from the requested state.
     */
    private var italic: Boolean = false
    private var shrinkToLongestLine: Boolean = false

    init {
        // Injection runs before attachTouchListener so eventTracker is set before any touch can
        // reach the listener.
        ViewComponent.builder()
            .contextModule(ContextModule(context))
            .build()
            .inject(this)

        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(it, R.styleable.FontTextView)

            // fontStyle holds the font style name
            val fontStyle = styledAttrs.getString(R.styleable.FontTextView_fontStyle)
            // Captured from the theme or XML typeface before fontStyle changes it, so a later
            // setUpright can return to this face.
            normalTypeface = Typeface.create(typeface, Typeface.NORMAL)

            when (fontStyle) {
                "normal" -> setUpright()
                "italic" -> setItalic()
                "bold" -> setBold()
                "bold-italic" -> setBoldItalic()
            }

            // shrinkToLongestLine holds the shrink-to-longest-line flag
            shrinkToLongestLine = styledAttrs.getBoolean(R.styleable.FontTextView_shrinkToLongestLine, false)
            // Styled attributes must be recycled after reading; shrinkToLongestLine is read before
            // this call because the array cannot be used afterwards.
            styledAttrs.recycle()
        }

        attachTouchListener()
    }

    // ---------------------------------------------------------
    // EventTracker Injection
    // ---------------------------------------------------------
    @Inject
    lateinit var eventTracker: CountdownUtils

    // ---------------------------------------------------------
    // FONT MANAGEMENT
    // ---------------------------------------------------------

    private fun setFormat(fontRes: Int) {
        // In the layout editor nothing is loaded, so setItalic and setUpright leave the preview
        // font unchanged apart from the italic flag.
        if (!isInEditMode) {
            val typeface = ResourcesCompat.getFont(context, fontRes)
            setTypeface(typeface)
        }
    }

    /**
     * Applies a bold style to the current typeface without touching the italic flag or
     * normalTypeface.
     */
    fun setBold() = setTypeface(typeface, Typeface.BOLD)
    private fun setBoldItalic() = setTypeface(typeface, Typeface.BOLD_ITALIC)

    /**
     * Loads a font resource and records whether it is italic; only an upright font replaces
     * normalTypeface, so an italic font keeps the earlier upright fallback.
     */
    fun setFont(fontRes: Int, italic: Boolean = false) {
        if (!isInEditMode) {
            val typeface = ResourcesCompat.getFont(context, fontRes)
            this.italic = italic
            if (!italic) {
                // Taken from the font about to be set on the next line.
                normalTypeface = Typeface.create(typeface, Typeface.NORMAL)
            }
            setTypeface(typeface)
        }
    }

    // ---------------------------------------------------------
    // ITALIC / NORMAL SWITCHING
    // ---------------------------------------------------------

    fun setItalic() {
        // Compares the current typeface with each upright font loaded from resources and swaps in
        // its italic partner; any other face gets a synthesized italic style.
        if (!italic) {
            when (typeface) {

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_bold) ->
                    setFormat(R.font.marcin_ant_b_bold_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_extra_light) ->
                    setFormat(R.font.marcin_ant_b_extra_light_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_heavy) ->
                    setFormat(R.font.marcin_ant_b_heavy_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_light) ->
                    setFormat(R.font.marcin_ant_b_light_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_medium) ->
                    setFormat(R.font.marcin_ant_b_medium_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_regular) ->
                    setFormat(R.font.marcin_ant_b_regular_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_super) ->
                    setFormat(R.font.marcin_ant_b_super_italic)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_thin) ->
                    setFormat(R.font.marcin_ant_b_thin_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_black) ->
                    setFormat(R.font.marjit_tx_black_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_bold) ->
                    setFormat(R.font.marjit_tx_bold_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_extra_bold) ->
                    setFormat(R.font.marjit_tx_extra_bold_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_roman) ->
                    setFormat(R.font.marjit_tx_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_roman_no_2) ->
                    setFormat(R.font.marjit_tx_italic_no_2)

                ResourcesCompat.getFont(context, R.font.marjit_tx_medium) ->
                    setFormat(R.font.marjit_tx_medium_italic)

                ResourcesCompat.getFont(context, R.font.marjit_tx_semi_bold) ->
                    setFormat(R.font.marjit_tx_semi_bold_italic)

                else -> setTypeface(typeface, Typeface.ITALIC)
            }
        }
        // Set even when no change was made (already italic), keeping the flag in line with the
        // request.
        italic = true
    }

    fun setUpright() {
        // Mirror of setItalic: matches each italic resource to its upright partner, otherwise
        // falls back to normalTypeface.
        if (italic) {
            when (typeface) {

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_bold_italic) ->
                    setFormat(R.font.marcin_ant_b_bold)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_extra_light_italic) ->
                    setFormat(R.font.marcin_ant_b_extra_light)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_heavy_italic) ->
                    setFormat(R.font.marcin_ant_b_heavy)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_light_italic) ->
                    setFormat(R.font.marcin_ant_b_light)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_medium_italic) ->
                    setFormat(R.font.marcin_ant_b_medium)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_regular_italic) ->
                    setFormat(R.font.marcin_ant_b_regular)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_super_italic) ->
                    setFormat(R.font.marcin_ant_b_super)

                ResourcesCompat.getFont(context, R.font.marcin_ant_b_thin_italic) ->
                    setFormat(R.font.marcin_ant_b_thin)

                ResourcesCompat.getFont(context, R.font.marjit_tx_black_italic) ->
                    setFormat(R.font.marjit_tx_black)

                ResourcesCompat.getFont(context, R.font.marjit_tx_bold_italic) ->
                    setFormat(R.font.marjit_tx_bold)

                ResourcesCompat.getFont(context, R.font.marjit_tx_extra_bold_italic) ->
                    setFormat(R.font.marjit_tx_extra_bold)

                ResourcesCompat.getFont(context, R.font.marjit_tx_italic) ->
                    setFormat(R.font.marjit_tx_roman)

                ResourcesCompat.getFont(context, R.font.marjit_tx_italic_no_2) ->
                    setFormat(R.font.marjit_tx_roman_no_2)

                ResourcesCompat.getFont(context, R.font.marjit_tx_medium_italic) ->
                    setFormat(R.font.marjit_tx_medium)

                ResourcesCompat.getFont(context, R.font.marjit_tx_semi_bold_italic) ->
                    setFormat(R.font.marjit_tx_semi_bold)

                else -> setTypeface(normalTypeface, Typeface.NORMAL)
            }
        }
        italic = false
    }

    // ---------------------------------------------------------
    // TOUCH LISTENER FOR EVENT TRACKING
    // ---------------------------------------------------------

    fun attachTouchListener() {
        // Reports a selection when a touch ends with text selected; returning false leaves the
        // event unconsumed so the view's own selection handling still runs.
        setOnTouchListener { _, motionEvent ->
            if (motionEvent != null &&
                motionEvent.action == MotionEvent.ACTION_UP &&
                hasSelection()
            ) {
                eventTracker.trackTextSelection()
            }
            false
        }
    }

    // ---------------------------------------------------------
    // SHRINK TO LONGEST LINE IF ENABLED
    // ---------------------------------------------------------

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal measure runs first, because the Layout and measured width it produces are
        // what the narrowing below uses.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        // Skipped when the flag is off, before any layout exists, or with a single line.
        if (!shrinkToLongestLine || layout == null || layout.lineCount < 2) return

        val roundedMaxWidth = ceil(getMaxLineWidth(layout)).toInt()
        // Unused horizontal space inside the layout: e.g. layout width 280 with a longest line of
        // 200.4 gives ceil 201 and 79 spare pixels.
        val paddingSpace = layout.width - roundedMaxWidth

        // Continuing the example, a measured width of 300 becomes 300 − 79 = 221, which keeps
        // padding and removes only empty line space.
        val finalWidth = measuredWidth - paddingSpace
        setMeasuredDimension(finalWidth, measuredHeight)
    }

    /**
     * Returns the widest line in pixels, or 0f when the layout has no lines.
     */
    fun getMaxLineWidth(layout: Layout): Float =
        (0 until layout.lineCount).maxOfOrNull { layout.getLineWidth(it) } ?: 0f
}
