package animation

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The onDispose results of the app's DisposableEffect bodies (R8 merged them into one class, also
 * named animation.x0_2); [kind] picks the body, [first] and [second] are its captured values.
 * Kind 15 (CapturingFunction1 5): removes the observer it added from the owner's lifecycle.
 * Kind 16 (ScreenEffectFunction 0): puts back the orientation saved before the screen locked it to
 * portrait, and shows the status bars it hid.
 * Kind 17 (ContentRenderer's default kind): removes the observer it added from that lifecycle.
 * Kind 13 (CallbackLambda 17, the reels screen): runs the screen's leave callback [second]; the
 * reels view model [first] is the effect's key.
 * Kinds 8 and 11 (SwitchLambda 17/22) are not written yet.
 */
class DisposableEffectResult(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            15 -> (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleObserver)
            17 -> (first as Lifecycle).removeObserver(second as LifecycleObserver)
            13 -> (second as () -> Any?).invoke()
            16 -> {
                val activity = second as Activity? ?: return
                val originalOrientation = first as Int?
                if (originalOrientation != null) {
                    activity.requestedOrientation = originalOrientation
                }
                // GUESS: the bars hidden on entry come back on leaving.
                WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                    .show(WindowInsetsCompat.Type.statusBars())
            }
            else -> throw UnsupportedOperationException("DisposableEffectResult kind $kind")
        }
    }
}
