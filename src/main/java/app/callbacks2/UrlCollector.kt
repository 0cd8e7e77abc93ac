package app.callbacks2

import com.google.android.gms.tasks.OnFailureListener
import feed.ReadLaterBusiness

/**
 * Collects the saved articles' urls of a favourites query into [items] as [ReadLaterBusiness] and
 * hands the list to [onResult]. A failed query hands over the list as it stands (empty).
 */
class UrlCollector(
    private val items: MutableCollection<Any>,
    private val onResult: (Any?) -> Unit
) : OnFailureListener {

    /** The urls found, newest first. */
    fun onUrls(urls: Collection<String>) {
        for (url in urls) items.add(ReadLaterBusiness(url))
        onResult(items)
    }

    override fun onFailure(e: Exception) {
        onResult(items)
    }
}
