/*
 * Gives a base for callbacks passed to ForegroundTracker.addActivityCallback. Every other
 * lifecycle hook is a final no-op.
 */
package app.foreground

import android.app.Activity
import android.os.Bundle

/** Ignores every lifecycle event except resumes, which subclasses must handle. */
abstract class ActivityCallbackAdapter : ActivityCallbacks {
    /**
     * Final, so a subclass cannot react to these events even though the dispatcher forwards all of
     * them.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    final override fun onActivityDestroyed(activity: Activity) {
    }

    final override fun onActivityPaused(activity: Activity) {
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    final override fun onActivityStarted(activity: Activity) {
    }

    final override fun onActivityStopped(activity: Activity) {
    }
}
