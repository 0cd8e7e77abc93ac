package belromex

import com.google.firebase.messaging.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import tags.TagItem

/** Queries each tag until five items are collected, then reports them. */
suspend fun x_2.loadTags(
    scope: CoroutineScope,
    tags: List<String>,
    result: ArrayList<TagItem>,
) {
    for (tag in tags) {
        // Each tag is awaited before the next starts, so appends never overlap.
        scope.async { appendArticles(tag, result) }.await()
        // The check runs only after a whole tag, so result can pass five.
        if (result.distinct().size >= 5) break
    }

    // f is the walk's listener (kind 16, set by M).
    (f as ((TagSuggestions) -> Unit)?)?.invoke(TagSuggestions(tags = result.distinct().take(5)))
}
