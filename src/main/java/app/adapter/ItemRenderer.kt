package app.adapter

import android.widget.ImageView
import app.category.NewsPaperBusiness
import java.util.concurrent.ConcurrentHashMap
import paging.PageRepository

/**
 * A merged holder whose [kind] picks its use. Kind 1 is the Blicasso loader's view keys: the URL
 * most recently asked for each ImageView, keyed by the view's hash code, so a late download is
 * not drawn into a view that has since been given another URL.
 */
class ItemRenderer(@JvmField val kind: Int) {
    /** Kind 1: view hash code -> the URL last requested for that view. */
    @JvmField
    val entries: Any? = if (kind == 1) ConcurrentHashMap<Int, String>() else null

    /** Kind 2: the printed-edition archive whose editions [getItems] reads. */
    @JvmField
    var pages: PageRepository? = null

    constructor(pages: PageRepository) : this(2) {
        this.pages = pages
    }

    /**
     * Kind 2: the first page of editions of the newspapers [cidList] (a print-edition category's
     * filter), those of the file types [filters] flagged allowed. Nothing without an archive.
     */
    suspend fun getItems(cidList: List<String>, filters: List<String>): List<NewsPaperBusiness> =
        pages?.loadPage(cidList, filters, PAGE_SIZE, null)
            ?.second?.filterIsInstance<NewsPaperBusiness>().orEmpty()

    /** Whether [view] is still waiting for [url]; a null view is bound to nothing. */
    fun isViewBoundTo(view: ImageView?, url: String?): Boolean {
        if (view == null) {
            return false
        }
        val map = entries as ConcurrentHashMap<*, *>
        return map[view.hashCode()] == url
    }

    companion object {
        /** Editions in one category row (as many as a page of the print-edition feed). */
        const val PAGE_SIZE = 8L
    }
}
