package image.size

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.f_2
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ViewSizeResolver(
    private val view: ImageView,
) : SizeResolver {

    override suspend fun getSize(): Size2 {
        val size = computeSize()
        if (size != null) return size

        // Reached only when a dimension is still unknown; the listener waits for the next pre-draw
        // pass.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            continuation.invokeOnCancellation {
                // The captured observer may have died since registration; the view's current
                // observer is used instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    /**
     * @return [null] if the dimensions aren't computed yet.
     */
    internal fun computeSize(): Size2? {
        // Missing layoutParams count as -1, which equals MATCH_PARENT, so the measured view size
        // decides.
        val widthDimension = computeDimension(
            layoutParamSize = view.layoutParams?.width ?: -1,
            viewSize = view.width,
            paddingSize = view.paddingLeft + view.paddingRight
        )
        if (widthDimension == null) return null

        val heightDimension = computeDimension(
            layoutParamSize = view.layoutParams?.height ?: -1,
            viewSize = view.height,
            paddingSize = view.paddingTop + view.paddingBottom
        )
        if (heightDimension == null) return null

        return Size2(widthDimension, heightDimension)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ViewSizeResolver && view == other.view
    }

    override fun hashCode(): Int {
        // Padding is always subtracted.
        return 31 * view.hashCode() + true.hashCode()
    }
}

/**
 * @return [SizeResolverDefaults.ORIGINAL] if the size param is [ViewGroup.LayoutParams.WRAP_CONTENT].
 * @return [null] if the size param is [ViewGroup.LayoutParams.MATCH_PARENT] and the view hasn't attached yet.
 */
internal fun computeDimension(
    layoutParamSize: Int,
    viewSize: Int,
    paddingSize: Int
): f_2? {
    // Treat wrap content as an original size.
    if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
        return SizeResolverDefaults.ORIGINAL
    }

    // If the layout parameter is positive, we should use this size in the request.
    val layoutParamDimension = layoutParamSize - paddingSize
    // A fixed size of 300 with padding 20+20 gives 260. A fixed size no larger than its padding
    // falls through to the measured size.
    if (layoutParamDimension > 0) {
        return PixelDimension(layoutParamDimension)
    }

    // Otherwise the view has dynamic size and we should use the size of the view if it has measured.
    val viewDimension = viewSize - paddingSize
    // The view size is 0 before layout, so this returns null until the view has been measured.
    if (viewDimension > 0) {
        return PixelDimension(viewDimension)
    }

    // If neither the layout parameter or the view's size are positive, we can't compute the size for this dimension.
    return null
}
