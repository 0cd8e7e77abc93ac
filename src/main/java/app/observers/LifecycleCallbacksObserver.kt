package app.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle observers of the app's DisposableEffect bodies, chosen by [kind]; [first] and
 * [second] are the callbacks they run.
 * Kind 3 (ContentRenderer's default kind, which adds it to a lifecycle and removes it on dispose):
 * [first] when the lifecycle resumes, [second] when it pauses (GUESS: the resume/pause pair, as the
 * screens' other lifecycle hooks; no caller builds that kind yet).
 */
class LifecycleCallbacksObserver(
    val kind: Int,
    val first: Function0<*>,
    val second: Function0<*>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            3 -> when (event) {
                Lifecycle.Event.ON_RESUME -> first()
                Lifecycle.Event.ON_PAUSE -> second()
                else -> Unit
            }
            else -> throw UnsupportedOperationException("LifecycleCallbacksObserver kind $kind")
        }
    }
}
