/*
 * Card cell for an interest search result: a rounded image container holding a darkened image,
 * with name and description text centred on top. The card's background is one of eight drawables,
 * picked from a CRC32 of the name, so a given name always gets the same background. `setBitmap`
 * shows the image and adds the `state_with_image` drawable state. `clear` and `resetImageContent`
 * hide the image and remove that state. When the width is exact, the cell is measured as a square.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.RoundedDrawer
import com.evsanor.dravino.android.view.RoundedFrameLayout
import java.util.zip.CRC32
import kotlin.math.abs

class SearchResultsInterestCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Changed only through `setHasIssueImage`; when true, `onCreateDrawableState` adds
     * `STATE_WITH_INTEREST_IMAGE`.
     */
    private var hasIssueImage: Boolean = false
    private lateinit var imageContainer: RoundedFrameLayout
    var image: AppCompatImageView? = null
        private set
    var name: TextView? = null
        private set
    var description: TextView? = null
        private set

    /**
     * This runs before `STATE_WITH_INTEREST_IMAGE` below is assigned. That works only because
     * `initialize` never reaches `onCreateDrawableState` while `hasIssueImage` is true.
     */
    init {
        initialize(context)
    }

    private val STATE_WITH_INTEREST_IMAGE = intArrayOf(R.attr.state_with_image)

    /**
     * An exact width is reused as the height spec, so an exact width of 120 px gives a 120 px tall
     * cell. Any other width mode measures normally.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun initialize(context: Context) {
        // Default background until `setName` picks one by name.
        background = context.getDrawable(R.drawable.interest_search_card_bg1)
        addImage(context)
        addText(context)

        val outValue = TypedValue()
        // Takes the theme's selectable background for the image container, which follows the
        // cell's pressed state because of `isDuplicateParentStateEnabled`.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        imageContainer.setBackgroundResource(outValue.resourceId)
    }

    private fun addImage(context: Context) {
        imageContainer = RoundedFrameLayout(context).apply {
            isDuplicateParentStateEnabled = true
            setCornerRadius(GlobalConfiguration.getDimensionSize(10).toFloat(), RoundedDrawer.Mode.ABSOLUTE)
        }
        image = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // A semi-transparent black overlay that darkens the image under the white text.
            foreground = ColorDrawable(0x79000000)
            // Hidden until `setBitmap` supplies a bitmap.
            visibility = View.INVISIBLE

            imageContainer.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        addView(imageContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        resetImageContent()
    }

    private fun addText(context: Context) {
        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // The name stays fully opaque; the description below is half transparent and 12sp.
            name = createTextView(context).apply {
                setTextColor(context.getColor(R.color.white))
            }
            addView(name, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            description = createTextView(context).apply {
                alpha = 0.5f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            addView(description, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        }
        // Centres the text block vertically over the full-size image container.
        addView(textContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
    }

    /**
     * Shared styling for both text views: fixed LTR direction, at most two lines ending in an
     * ellipsis, and a soft shadow so the text stays readable on light images.
     */
    private fun createTextView(context: Context) = TextView(context).apply {
        setLTRLayoutDirection(this)
        with(GlobalConfiguration.getDimensionSize(5)) {
            setPadding(this, 0, this, GlobalConfiguration.getDimensionSize(2))
        }
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER_HORIZONTAL
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        isDuplicateParentStateEnabled = true
        setShadowLayer(GlobalConfiguration.getDimensionSize(4).toFloat(), 0f, GlobalConfiguration.getDimensionSize(2).toFloat(), Color.argb(127, 0, 0, 0))
    }

    /**
     * Hides and clears the image and removes the image state without animating drawable
     * transitions.
     */
    private fun resetImageContent() {
        image?.visibility = View.INVISIBLE
        image?.setImageDrawable(null)
        setHasIssueImage(false)
        refreshImageStates()
    }

    private fun setLTRLayoutDirection(v: View) {
        v.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Shows the bitmap and switches the cell into the with-image drawable state.
     */
    fun setBitmap(bitmap: Bitmap) {
        image?.visibility = View.VISIBLE
        image?.setImageBitmap(bitmap)
        setHasIssueImage(true)
        refreshImageStates()
    }

    /**
     * Refreshes the drawable state only on a real change, so repeated calls with the same value do
     * no work.
     */
    private fun setHasIssueImage(value: Boolean /*true: image set, false: image cleared*/) {
        if (hasIssueImage != value) {
            hasIssueImage = value
            refreshDrawableState()
        }
    }

    /**
     * The background is recomputed from the name on every call, so recycled cells take the colour
     * of their new name.
     */
    fun setName(name: CharSequence) {
        this.name?.text = name
        background = context.getDrawable(backgrounds[chooseBackground(name.toString())])
    }

    /**
     * Resets the tag and the image only; the name text, description and background are kept.
     */
    fun clear() {
        tag = 0
        resetImageContent()
    }

    /**
     * Jumps drawables to their current state so the state change shows without its transition
     * animation.
     */
    private fun refreshImageStates() {
        jumpDrawablesToCurrentState()
    }

    /**
     * Reserves one extra slot in the state array for the merged `state_with_image` entry.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (hasIssueImage) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            mergeDrawableStates(drawableState, STATE_WITH_INTEREST_IMAGE)
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    companion object {
        val backgrounds = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8

        )

        /**
         * The CRC32 value is a non-negative Long, so the remainder by 8 always lies in 0..7. For
         * example, a checksum of 13 gives 13 % 8 = 5, which selects bg6.
         */
        fun chooseBackground(name: String): Int {
            val crc32 = CRC32()
            crc32.update(name.toByteArray())
            val value = (crc32.value % backgrounds.size.toLong()).toInt()
            return abs(value)
        }
    }
}
