/*
 * One TouchExplorationHelper instance is handed to the accessibility delegate and to the hover,
 * key and focus listeners, so all four work with the same helper.
 */
package app.consent

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.accessibility.TouchExplorationHelper
import app.accessibility2.FocusChangeDelegate
import app.accessibility2.HoverDelegate
import io.didomi.sdk.R
import io.didomi.sdk.jn_2
import androidx.core.view.ViewCompat

// Adds accessibility handling to the notice text once, then unregisters itself.
class NoticeAccessibilityCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstance: Bundle?
    ) {
        // Views without the notice text return early, leaving the callbacks registered for later
        // fragments.
        val textView: TextView = view.findViewById<TextView>(R.id.text_notice_content) ?: return
        val touchExplorationHelper = TouchExplorationHelper(textView)
        // The existing focus listener is read before it is replaced, then passed on to
        // FocusChangeDelegate.
        val delegate = textView.onFocusChangeListener
        // This AccessibilityManager, which getSystemService may return as null, is shared by the
        // key and focus listeners.
        val accessibilityManager = textView.context.getSystemService(AccessibilityManager::class.java)
        ViewCompat.setAccessibilityDelegate(textView, touchExplorationHelper)
        textView.setOnHoverListener(HoverDelegate(touchExplorationHelper))
        textView.setOnKeyListener(jn_2(1, accessibilityManager, touchExplorationHelper))
        textView.onFocusChangeListener =
            FocusChangeDelegate(delegate, accessibilityManager, touchExplorationHelper)
        fragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }
}
