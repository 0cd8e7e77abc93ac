package imaging

import android.graphics.drawable.Drawable

/** Receives the drawables of one image load: the placeholder, the failure drawable and the result. */
interface DrawableTarget {
    fun onPrepareLoad(drawable: Drawable?)

    fun onLoadFailed(drawable: Drawable?)

    fun onDrawableLoaded(drawable: Drawable?)
}
