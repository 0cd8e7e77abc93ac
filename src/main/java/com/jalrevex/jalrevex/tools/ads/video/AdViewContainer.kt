/*
 * Hosts a single advert view inside an inner container with a close button, and publishes whether
 * the ad is shown through a BehaviorSubject. Every non-null assignment to event is forwarded to
 * subject, so a new subscriber first receives the latest state. setAdvert swaps in the new advert
 * view and hides the container. One second later it shows the container at its initial translation
 * and emits STARTED. close() and the close button hide it and emit CLOSED, and setVisibility keeps
 * both inner views in step with the container.
 */
package com.jalrevex.jalrevex.tools.ads.video

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ads.Advert
import databinding.AdViewContainerBinding
import io.reactivex.subjects.BehaviorSubject
import utils.DimensionUtils
import io.reactivex.Observable

class AdViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class AdState {CLOSED, STARTED}

    private val binding = AdViewContainerBinding.inflate(LayoutInflater.from(context), this, true)

    val subject: BehaviorSubject<AdState> = BehaviorSubject.create()
    var event: AdState? = null
      /**
       * The setter is private, so only this class changes the state, and null is stored without
       * being emitted.
       */
      private set(value) {
          field = value
          if (value != null) {
              subject.onNext(value)
          }
      }
    var manuallyClosed = false

    init {
        binding.closeButton.setOnClickListener {
            close()
            // The flag is set after close(), so anything reacting synchronously to the CLOSED
            // emission still reads false.
            manuallyClosed = true
        }
        event = AdState.CLOSED
        visibility = View.GONE
        // Replays the current state to the subject on subscription
        Observable.create<AdState> { emitter -> event?.let(emitter::onNext) }
            .subscribe(subject)
    }

    private val adHeight: Float
        get() = binding.adContainer.height.toFloat()
    fun getInitialTranslation(): Float = adHeight.let {
        // Uses the laid-out height. With a density of 2, 100dp is 200px, so a 300px container
        // starts at 100 and a 150px one at 0.
        if (it > DimensionUtils.dpToPx(context, 100f)) it - DimensionUtils.dpToPx(context, 100f) else 0f
    }
    /**
     * This can be negative when the container is shorter than 50dp.
     */
    fun getMaxTranslation(): Float = adHeight - DimensionUtils.dpToPx(context, 50f)

    fun close() {
        visibility = View.GONE
        event = AdState.CLOSED
    }

    /**
     * This no-op affects only this layout. Inside setAdvert's run block the call resolves to
     * adContainer, which really clears its children.
     */
    override fun removeAllViews() {
        Log.d("AdViewContainer", "removeAllViews: ain't doing that sozz")
    }

    fun setAdvert(advert: Advert) {
        event = AdState.CLOSED
        binding.adContainer.run {
            removeAllViews()
            addView(advert.view)
        }
        visibility = View.GONE
        // The height, and therefore the translation, is read only when the delayed runnable runs,
        // one second later.
        postDelayed({
            translationY = getInitialTranslation()
            visibility = View.VISIBLE
            event = AdState.STARTED
        }, 1000)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        binding.closeButton.visibility = visibility
        binding.adContainer.visibility = visibility
    }
}
