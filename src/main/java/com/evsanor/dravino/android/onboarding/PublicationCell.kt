/*
 * Builds one tile of a publication grid as a vertical stack: a rounded image area on top and a
 * two-line name below, both created in init. The image area holds the picture, an overlay with a
 * subscribe button and, depending on app configuration, a rotated "free" ribbon. The cell shows a
 * shared logo placeholder until setBitmap installs a real bitmap, and resetImageContent puts the
 * placeholder back. hasIssueImage adds a custom drawable state that the children copy through
 * duplicate parent state. Every drawable state change also runs the press animation handler, and
 * the wave animation hides the name while it plays.
 */
package com.evsanor.dravino.android.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedStateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.onboarding.animation.WaveAnimationView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.PRImageView
import com.evsanor.dravino.android.view.RoundedDrawer
import com.evsanor.dravino.android.view.RoundedFrameLayout

import fonts.FontLoader

class PublicationCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), WaveAnimationView {

    /**
     * Caps the real image's height and is the minimum height of the placeholder, so empty and
     * loaded cells start at the same size.
     */
    private val imageHeight: Int = resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_image_height)

    lateinit var name: TextView
    lateinit var image: PRImageView
    /**
     * Stays null unless the configuration flag in addImage is set, and then showFreeRibbon does
     * nothing.
     */
    private var ribbon : AppCompatTextView? = null

    private lateinit var imageContainer: RoundedFrameLayout
    private lateinit var imageOverlay: FrameLayout
    private lateinit var subscribeButton: AppCompatImageView
    /**
     * Its apply() runs on each drawable state change, such as press or selection.
     */
    private var pressAnimationHandler = PressAnimationHandler(this, 0.95f)

    /**
     * The state is refreshed only on a real change, so repeated resets cost nothing; a refresh
     * re-runs onCreateDrawableState and the overlay selectors follow.
     */
    private var hasIssueImage: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    init {
        initialize()
    }

    /**
     * Declared after init, but it is read only while hasIssueImage is true, and only setBitmap
     * sets that, after construction.
     */
    private val STATE_WITH_ISSUE_IMAGE = intArrayOf(R.attr.state_with_image)

    fun setName(name: CharSequence) {
        this.name.text = name
    }

    /**
     * Returns the cell to its unbound look: zero tags, full opacity, unselected and the
     * placeholder image.
     */
    fun clear() {
        tag = 0
        image.tag = 0
        alpha = 1f
        isSelected = false
        resetImageContent()
    }

    fun showFreeRibbon(show: Boolean) {
        ribbon?.visibility = if (show) View.VISIBLE else View.GONE
    }
    /**
     * Asks the parent for one extra slot so that state_with_image can be merged without growing
     * the array.
     */
    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (hasIssueImage) {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_WITH_ISSUE_IMAGE)
            return drawableState
        }
        return super.onCreateDrawableState(extraSpace)
    }

    private fun initialize() {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        addImage()
        addName()
    }

    /**
     * Jumps the state-list drawables to their end state, so a swap between placeholder and bitmap
     * doesn't play a selector transition.
     */
    private fun refreshImageStates() {
        jumpDrawablesToCurrentState()
    }

    private fun addImage() {
        imageContainer = RoundedFrameLayout(context)
        // The container and its children take the cell's pressed and selected states and
        // state_with_image, which their selector backgrounds react to.
        imageContainer.isDuplicateParentStateEnabled = true
        imageContainer.setCornerRadius(
            GlobalConfiguration.getDimensionSize(5),
            RoundedDrawer.Mode.ABSOLUTE
        )

        image = PRImageView(context)
        image.needFillVertically = false
        image.setMaxHeight(imageHeight)
        image.setBackgroundColor(context.getColor(R.color.publication_onboarding_image_bg))
        image.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageContainer.addView(image)

        imageOverlay = FrameLayout(context)
        imageOverlay.isDuplicateParentStateEnabled = true
        imageOverlay.setBackgroundResource(R.drawable.publication_card_image_overlay_selector)
        imageOverlay.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageContainer.addView(imageOverlay)

        subscribeButton = AppCompatImageView(context)
        subscribeButton.isDuplicateParentStateEnabled = true
        subscribeButton.setBackgroundResource(R.drawable.publication_subscribe_bg_selector)
        subscribeButton.setImageResource(R.drawable.publication_subscribe_selector)
        subscribeButton.scaleType = ImageView.ScaleType.CENTER

        // The subscribe button sits higher (8) than the container (6), so it casts its own shadow
        // above the image.
        imageContainer.elevation = GlobalConfiguration.getDimensionSize(6) * 1f
        subscribeButton.elevation = GlobalConfiguration.getDimensionSize(8) * 1f

        val size = GlobalConfiguration.getDimensionSize(32)
        val margin = GlobalConfiguration.getDimensionSize(10)

        // A square button anchored at the bottom-left corner of the overlay, inset by the same
        // margin on both sides.
        val params = FrameLayout.LayoutParams(size, size)

        params.gravity = Gravity.BOTTOM
        params.bottomMargin = margin
        params.leftMargin = margin

        subscribeButton.layoutParams = params

        imageOverlay.addView(subscribeButton)

        // Only with this flag set is the ribbon built and attached.
        if (ServiceLocator.getInstance().appConfiguration.oemParams.showFreeIconOnboarding) {
            val view = createFreeRibbonView()
            ribbon = view
            imageOverlay.addView(view)
        }

        imageContainer.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        addView(imageContainer)
        // Called last, so a new cell shows the placeholder before any bitmap arrives.
        resetImageContent()
    }

    private fun createFreeRibbonView(): AppCompatTextView {
        val ribbonTextView = AppCompatTextView(context)
        ribbonTextView.apply {
            isDuplicateParentStateEnabled = true
            text = context.getString(R.string.ribbon_free)
            setTextColor(Color.WHITE)
            setBackgroundColor(resources.getColor(R.color.dravino_main_green))
            maxLines = 1
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.MARQUEE
            elevation = GlobalConfiguration.getDimensionSize(2) * 1f

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            } else {
                setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            val width = GlobalConfiguration.getDimensionSize(110)
            val height = GlobalConfiguration.getDimensionSize(18)
            // With RIGHT gravity and a right margin of minus its width, the ribbon starts just
            // past the overlay's right edge.
            layoutParams = FrameLayout.LayoutParams(width, height).apply {
                rightMargin = -width
                gravity = Gravity.RIGHT
            }
            // Shifts the ribbon so that, rotated by 45 degrees around its top-left corner, it crosses the top-right corner
            val cos = Math.cos(Math.toRadians(45.0))
            // Taking width 110 and height 18 with cos 45° ≈ 0.707, this gives about -77.8 + 12.7 +
            // 5 = -60.1, and translationY lifts the ribbon by its height.
            translationX =
                (cos * -width + height * cos + GlobalConfiguration.getDimensionSize(5)).toFloat()
            translationY = (-height).toFloat()
            pivotY = 0f
            pivotX = 0f
            rotation = 45.0f
        }
        return ribbonTextView
    }

    private fun addName() {
        name = TextView(context)
        // The title is always laid out left to right, whatever the app's layout direction.
        setLTRLayoutDirection(name)
        name.setTextColor(Color.WHITE)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        name.ellipsize = TextUtils.TruncateAt.END
        name.typeface =
            FontLoader.loadFont(name.context, R.font.roboto_medium)
        // Both max and min lines are 2, so every cell keeps the same text height whether the title
        // is short or long.
        name.maxLines = 2
        name.minLines = 2
        name.setTextColor(name.context.getColor(R.color.colorOnSecondary))
        name.setShadowLayer(
            GlobalConfiguration.getDimensionSize(4) * 1f,
            0f,
            GlobalConfiguration.getDimensionSize(2) * 1f,
            Color.argb(127, 0, 0, 0)
        )
        name.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_text_horizontal_padding)
        val topPadding = GlobalConfiguration.getDimensionSize(7)
        name.setPadding(padding, topPadding, padding, 0)
        addView(name)
    }

    /**
     * The placeholder is centred at its own size inside a box at least imageHeight tall; all cells
     * share the same LogoDrawable instance.
     */
    fun resetImageContent() {
        image.adjustViewBounds = false
        image.minimumHeight = imageHeight
        image.scaleType = ImageView.ScaleType.CENTER
        image.setImageDrawable(LogoDrawable)
        hasIssueImage = false
        refreshImageStates()
    }

    /**
     * With adjustViewBounds on and the minimum height at zero, the view's height follows the
     * bitmap's aspect ratio, up to the imageHeight cap.
     */
    fun setBitmap(bitmap: Bitmap) {
        image.adjustViewBounds = true
        image.minimumHeight = 0
        image.scaleType = ImageView.ScaleType.MATRIX
        image.setImageBitmap(bitmap)
        hasIssueImage = true
        refreshImageStates()
    }

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
        pressAnimationHandler.apply()
    }

    /**
     * The name goes transparent when the animation starts and fades back in over the same duration
     * when it ends; on cancel it is shown at once.
     */
    override fun onAnimatorCreated(animator: Animator) {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
                name.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                name.animate().setDuration(animator.duration).alpha(1f).start()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                name.alpha = 1f
            }
        })
    }

    /**
     * Only while the cell has no parent is the subscribe drawable's frame set directly: index 0
     * when selected, 1 otherwise.
     */
    override fun setSelected(selected: Boolean) {
        if (parent == null) {
            (subscribeButton.drawable as? AnimatedStateListDrawable)?.selectDrawable(
                if (selected) 0 else 1
            )
        }
        super.setSelected(selected)
    }

    private fun setLTRLayoutDirection(view: View) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
    }

    companion object {
        /**
         * One instance shared by all cells, at half opacity (128 of 255) and with a fixed width.
         */
        private val LogoDrawable = LogoLoaderDrawable().also {
            it.alpha = 128
            it.setExplicitWidth(GlobalConfiguration.getDimensionSize(64))
        }
        @JvmStatic
        val logoDrawable: LogoLoaderDrawable
            get() = LogoDrawable
    }
}
