package com.jalrevex.jalrevex.support.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import images.ImageRequest

/**
 * ImageView that loads remote images while reserving the correct height based on a known aspect ratio.
 */
class ResizableImageView : AppCompatImageView {

    /**
     * Stays false until loadImageWithRatio runs; until then measuring is left to super.
     */
    private var hasAspectRatio = false
    private var aspectRatio = 0.0

    /**
     * Returns a new [ImageView] with the given parameters.
     * @param context The context
     * @param attrSet The [AttributeSet] passed by the system
     * @param defStyle the default style to apply to this view. If 0, no style will be applied
     * (beyond what is included in the theme). This may either be an attribute resource, whose
     * value will be retrieved from the current theme, or an explicit style resource.
     */
    @JvmOverloads
    constructor(
        context: Context?, attrSet: AttributeSet? = null, defStyle: Int = 0
    ) : super(context!!, attrSet, defStyle)

    /**
     * Loads the remote image with a specific aspect ratio.
     * The view's height will be calculated based on the measured width and the aspect ratio,
     * ensuring the image maintains its intended proportions.
     * @param imageOriginalUrl URL of the image to load
     * @param originalWidth    Original image width (used for ratio calculation)
     * @param originalHeight   Original image height (used for ratio calculation)
     */
    fun loadImageWithRatio(imageOriginalUrl: String, originalWidth: Int, originalHeight: Int) {
        // A zero width gives ratio 0 instead of dividing by zero, so the view measures 0 high.
        aspectRatio = if (originalWidth == 0) {
            0.0
        } else {
            // Height per unit of width; a 1000x667 image gives 0.667.
            originalHeight.toDouble() / originalWidth.toDouble()
        }

        // Set even for ratio 0, so a zero-width source collapses the view.
        hasAspectRatio = true

        // Load the image into this view
        ImageRequest.ImageRequestBuilder().source(imageOriginalUrl).into(this)
    }

    /**
     * Enforces the aspect ratio on height-measure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (hasAspectRatio) {
            val width = measuredWidth
            // Truncates: width 1080 at ratio 0.667 gives 720.36, measured as 720.
            val height = if (aspectRatio == 0.0) 0 else (width * aspectRatio).toInt()

            // The height ignores heightMeasureSpec limits.
            setMeasuredDimension(width, height)
        }
    }
}
