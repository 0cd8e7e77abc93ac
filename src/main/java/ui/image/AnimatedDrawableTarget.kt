/*
 * Shows image-loader results in an ImageView and runs any Animatable drawable only while the
 * observed lifecycle is started. Every load callback goes through setDrawable, which stops the
 * outgoing animation before swapping. updateAnimation then starts or stops the new drawable to
 * match isStarted, which onStart and onStop flip. Equality and hashing depend only on the
 * ImageView, so two targets for the same view compare equal.
 */
package ui.image

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import db.BundleSupplier

public class AnimatedDrawableTarget(
  public val imageView: ImageView,
) : BundleSupplier,
  DefaultLifecycleObserver,
  ImageTarget {

  public var isStarted: Boolean = false

  public fun setDrawable(drawable: Drawable?) {
    // Stopping the old drawable first keeps it from animating after it leaves the view.
    val currentDrawable = imageView.drawable
    (currentDrawable as? Animatable)?.stop()
    imageView.setImageDrawable(drawable)
    updateAnimation()
  }

  public fun updateAnimation() {
    val animatable = imageView.drawable as? Animatable ?: return
    when (isStarted) {
      true -> animatable.start()
      else -> animatable.stop()
    }
  }

  override fun onPlaceholder(drawable: Drawable?) {
    setDrawable(drawable)
  }

  override fun onError(drawable: Drawable?) {
    setDrawable(drawable)
  }

  override fun onSuccess(drawable: Drawable?) {
    setDrawable(drawable)
  }

  override fun getDrawable(): Drawable? = imageView.drawable

  override fun onStart(owner: LifecycleOwner) {
    isStarted = true
    updateAnimation()
  }

  override fun onStop(owner: LifecycleOwner) {
    isStarted = false
    updateAnimation()
  }

  override fun equals(other: Any?): Boolean {
    return this === other || other is AnimatedDrawableTarget &&
      imageView == other.imageView
  }

  override fun hashCode(): Int {
    return imageView.hashCode()
  }
}
