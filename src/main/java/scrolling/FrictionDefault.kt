package scrolling

import android.view.ViewConfiguration

/** The platform's scroll friction, used for flings. */
object FrictionDefault {
    @JvmField
    val value: Float = ViewConfiguration.getScrollFriction()
}
