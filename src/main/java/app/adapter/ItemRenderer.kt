package app.adapter

import android.widget.ImageView
import java.util.concurrent.ConcurrentHashMap

/**
 * A merged holder whose [kind] picks its use. Kind 1 is the Blicasso loader's view keys: the URL
 * most recently asked for each ImageView, keyed by the view's hash code, so a late download is
 * not drawn into a view that has since been given another URL.
 */
class ItemRenderer(@JvmField val kind: Int) {
    /** Kind 1: view hash code -> the URL last requested for that view. */
    @JvmField
    val entries: Any? = if (kind == 1) ConcurrentHashMap<Int, String>() else null

    /** Whether [view] is still waiting for [url]; a null view is bound to nothing. */
    fun isViewBoundTo(view: ImageView?, url: String?): Boolean {
        if (view == null) {
            return false
        }
        val map = entries as ConcurrentHashMap<*, *>
        return map[view.hashCode()] == url
    }
}
