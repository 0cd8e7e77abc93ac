package trending

import belromex.loadTags
import com.google.firebase.messaging.x_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tags.TagItem

/**
 * The trending-tags load that x_2's front-page walk (kind 16, M) launches: the tags' articles are
 * fetched in turn into [result] until five tags are had, then reported to the walk's listener.
 * [completion] is the continuation the compiled lambda was made with; the launching coroutine
 * supplies its own, so it is not used.
 */
class LoadTrendingTagsTask(
    private val tags: List<String>,
    private val result: ArrayList<TagItem>,
    private val owner: x_2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.loadTags(scope, tags, result)
    }
}
