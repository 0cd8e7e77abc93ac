/*
 * Callback for one saved-tags fetch: it maps the received items to article models, stores them in
 * the shared SavedTags ref through copy, and then signals the caller's counter.
 */
package app.callbacks3

import app.core.mapping.toArticleModel
import app.tags.ContentKind
import kotlin.jvm.internal.Ref
import savedtags.SavedTagBusiness

class TagsUpdater(
    private val savedTagsRef: Ref.ObjectRef<SavedTags>,
    private val onUpdated: () -> Unit,
    private val kind: Int
) : (List<SavedTagBusiness>) -> Unit {

    // kind 0 fills the authors, any other value fills the tags
    override fun invoke(tags: List<SavedTagBusiness>) {
        when (kind) {
            0 -> savedTagsRef.element = savedTagsRef.element.copy(authors = tags.map { it.toArticleModel(ContentKind.Author) })
            else -> savedTagsRef.element = savedTagsRef.element.copy(tags = tags.map { it.toArticleModel(ContentKind.Tag) })
        }
        // Signals only after the ref is updated, so the final completion sees this list.
        onUpdated.invoke()
    }
}
