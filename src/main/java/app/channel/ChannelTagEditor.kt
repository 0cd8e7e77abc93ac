package app.channel

import com.urbanairship.channel.AirshipChannel

/**
 * Collects tag additions and removals for the device channel and applies them together on commit.
 * A tag is only ever in one of the two sets: adding it drops a pending removal and the reverse.
 */
class ChannelTagEditor(private val channel: AirshipChannel) {
    val tagsToAdd = LinkedHashSet<String>()
    val tagsToRemove = LinkedHashSet<String>()

    fun addTags(tags: Set<String>) {
        tagsToRemove.removeAll(tags)
        tagsToAdd.addAll(tags)
    }

    fun removeTags(tags: Set<String>) {
        tagsToAdd.removeAll(tags)
        tagsToRemove.addAll(tags)
    }

    fun commit() {
        channel.applyTagEdits(tagsToAdd, tagsToRemove)
    }
}
