package keyframes

import com.airbnb.lottie.value.Keyframe

/**
 * The keyframes an animation reads its current segment from.
 */
interface KeyframesSource {

    fun isEmpty(): Boolean

    fun isValueChanged(f: Float): Boolean

    fun isValueCached(f: Float): Boolean

    fun getCurrentKeyframe(): Keyframe<*>

    fun getStartProgress(): Float

    fun getEndProgress(): Float
}
