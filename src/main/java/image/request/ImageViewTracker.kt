/*
 * Tracks one ImageView's current target, pending job and stored request, and re-runs that request
 * when the view is reattached. Reattachment sets isRestart, so the next obtainTarget call on the
 * main thread keeps the existing target instead of replacing it. Detachment cancels the stored
 * job.
 */
package image.request

import android.os.Looper
import android.view.View
import android.widget.ImageView
import q50.DeferredJob

class ImageViewTracker(
    val imageView: ImageView
) : View.OnAttachStateChangeListener {

    var target: ImageTarget? = null
    var job: DeferredJob? = null
    var requestInfo: AttachState? = null
    var isRestart = false

    /** Create a [ImageTarget] for this [ImageView] or return the existing [ImageTarget]. */
    @Synchronized
    fun obtainTarget(): ImageTarget {
        // The reuse flag is consumed on its first use. Off the main thread, or without a prior
        // reattach, any pending job is cancelled and a fresh target replaces the old one.
        val oldTarget = target
        if (oldTarget != null
            && Looper.myLooper() == Looper.getMainLooper()
            && isRestart
        ) {
            isRestart = false
            return oldTarget
        }

        job?.cancel()
        job = null

        val newTarget = ImageTarget(imageView)
        target = newTarget
        return newTarget
    }

    override fun onViewAttachedToWindow(v: View) {
        // With no stored request there is nothing to restart, and isRestart is left unchanged.
        val requestInfo = requestInfo ?: return
        isRestart = true
        requestInfo.delegate.enqueue(requestInfo.request)
    }

    override fun onViewDetachedFromWindow(v: View) {
        requestInfo?.let { requestInfo ->
            requestInfo.job.cancel()
            val lifecycle = requestInfo.lifecycle
            requestInfo.target?.let(lifecycle::c)
            lifecycle.c(requestInfo)
        }
    }
}
