package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child-view lookup of the hand-written view bindings. */
object ViewFinder {
    /** The view with [id] below [rootView], or null when there is none. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    /** The same lookup under the name PublicationsSectionBinding calls it by. */
    @JvmStatic
    fun <T : View> findViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}
