package app.listeners

import app.mapper.NewsMapper.toNewsList
import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse

/**
 * Callbacks R8 merged under this name; [kind] picks the body.
 * - kind 5 (callback, file): a download into [second] finished; the callback gets the file.
 * - kinds 1 and 2 (news list client, request): the body of a tag page or its next page, mapped to
 *   the news list (the mapper of the tag-page calls of app.notify).
 */
class TagCallback(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        return when (kind) {
            // The news list page of a tag (1) or its next page (2): a missing body maps to null.
            1, 2 -> (result as NewsListResponse?)?.toNewsList()
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (first as (Any?) -> Any?).invoke(second)
                Unit
            }
            else -> throw IllegalStateException("TagCallback kind $kind")
        }
    }
}
