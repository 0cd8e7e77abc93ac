/*
 * Both constructors take the same two values, and only their argument order picks the mode, so
 * swapping arguments at a call site changes behaviour.
 */
package app.consent

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.functionalinterfaces.DidomiCallable

// mode 0 sets up the notice UI, any other mode opens the preferences screen
class PreferencesLauncher private constructor(
    private val mode: Int,
    private val context: Context,
    private val consentHolder: DidomiSetup
) : DidomiCallable {

    constructor(context: Context, consentHolder: DidomiSetup) : this(0, context, consentHolder)

    constructor(consentHolder: DidomiSetup, context: Context) : this(1, context, consentHolder)

    override fun call() {
        when (mode) {
            0 -> {
                // A context that is not a FragmentActivity becomes null; setupUI is still called,
                // just without the callbacks.
                val activity = context as? FragmentActivity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    // Registered before setupUI so that a notice view created afterwards is seen;
                    // false leaves child fragment managers out.
                    fragmentManager.registerFragmentLifecycleCallbacks(NoticeAccessibilityCallbacks(), false)
                }
                consentHolder.didomi.setupUI(activity)
            }
            else -> consentHolder.didomi.showPreferences(context as? FragmentActivity)
        }
    }
}
