package androidx.appcompat.widget

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button

/**
 * The app's accessibility delegate that R8 placed in appcompat's package under this name; kind
 * picks the body. Kind 1 (the sticky ad's close button, ContentRenderer) announces the view as a
 * button, so its content description is read as an action.
 */
class x_2(@JvmField val kind: Int) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (kind == 1) {
            info.className = Button::class.java.name
        }
    }
}
