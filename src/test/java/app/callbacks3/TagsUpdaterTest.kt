/*
 * Checks that two TagsUpdater calls sharing one Ref to a SavedTags fill separate lists, kind 0 the
 * authors and kind 1 the tags, with the update callback called once for each call.
 */
package app.callbacks3

import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import savedtags.SavedTagBusiness

/** The splash's saved-tags load: both fetches fill one SavedTags, each its own list, keyed for Airship. */
class TagsUpdaterTest {

    @Test
    fun authorsAndTagsFillTheirOwnListsAndKeepTheirAirshipKeys() {
        val ref = Ref.ObjectRef<SavedTags>().apply { element = SavedTags() }
        var updates = 0
        // The author's id is already in the full key form, and buildKey returns it as it is; the
        // tag's bare id comes back with news|tag| in front.
        TagsUpdater(ref, { updates++ }, 0)(listOf(SavedTagBusiness("news|autor|ana_lopez_a", "u1", "Ana", "news", "author", true)))
        TagsUpdater(ref, { updates++ }, 1)(listOf(SavedTagBusiness("economia_a", "u2", "Economía", "news", "tag", false)))

        assertEquals(2, updates)
        assertEquals("news|autor|ana_lopez_a", ref.element.authors!!.single().buildKey())
        val tag = ref.element.tags!!.single()
        assertEquals("news|tag|economia_a", tag.buildKey())
        // The input's false flag is kept in the stored tag.
        assertEquals(false, tag.active)
    }
}
