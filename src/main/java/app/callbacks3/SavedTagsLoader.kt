/*
 * Loads a signed-in user's saved authors and saved alert tags with two fetches and delivers them
 * together once both callbacks have run.
 */
package app.callbacks3

import app.adapter.Adapter2
import app.startup.AirshipInitializer
import firestore.UserFirestoreSource
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

class SavedTagsLoader(
    airship: AirshipInitializer,
    private val repository: UserFirestoreSource,
    private val userSession: Adapter2
) {
    @Suppress("UNCHECKED_CAST")
    fun loadSavedTags(completion: (SavedTags) -> Unit) {
        val user = (userSession.delegate as Adapter2).loadSession()
        // With no session the method returns at once, and completion is never called.
        val id = user?.idEPAuth ?: return
        val channel = AirshipInitializer.getChannelId()

        val savedTagsRef = Ref.ObjectRef<SavedTags>().apply { element = SavedTags() }
        // Counts the two outstanding fetches. Each TagsUpdater call decrements once, so completion
        // fires on the second arrival, whichever fetch it is.
        val pending = AtomicInteger(2)
        val group: () -> Unit = {
            if (pending.decrementAndGet() == 0) {
                completion(savedTagsRef.element)
            }
        }

        // Both fetches share one ref; completion runs once, after both have arrived.
        repository.fetchUserDocument(id, channel, TagsUpdater(savedTagsRef, group, 0) as (Any?) -> Unit)
        repository.fetchUserAlerts(id, channel, TagsUpdater(savedTagsRef, group, 1) as (Any?) -> Unit)
    }
}
