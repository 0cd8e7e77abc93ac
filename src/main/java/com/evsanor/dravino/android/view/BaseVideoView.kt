/*
 * Abstract CoordinatorLayout base for video views. Subclasses start playback from a URL, stop it
 * against a parent ViewGroup, report full-screen state and reposition themselves to a given
 * rectangle.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

abstract class BaseVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var mFullScreen: Boolean = false
    var mForceFullScreen: Boolean = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so callers
     * must set it first.
     */
    lateinit var mOnCancelListener : OnCancelListener

    /**
     * A plain flag that nothing in this class updates, so subclasses or callers must keep it
     * current.
     */
    var isAttached = false

    interface OnCancelListener {
        fun onCancel()
    }

    abstract fun playVideo(videoUrl: String)
    abstract fun stopVideo(parentView: ViewGroup)

    abstract fun isFullScreen(): Boolean

    abstract fun adjustPosition(viewRect: RectF)
}
