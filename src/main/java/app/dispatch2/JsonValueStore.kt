/*
 * Keeps one insertion-ordered map for two uses. The put methods build JSON values under string
 * keys, and snapshot wraps them in a JsonMap. The StartStopTokens methods keep work tokens under
 * generational ids. The kind parameter is not read.
 */
package app.dispatch2

import app.json.JsonMap
import app.json.JsonSerializable
import com.urbanairship.json.JsonValue
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopTokens

/** Keeps JSON values by key and work tokens by work id in one ordered map. */
class JsonValueStore(kind: Int) : StartStopTokens {

    /**
     * String keys map to JsonValue and WorkGenerationalId keys map to StartStopToken. snapshot and remove each
     * assume only their own kind of key is present.
     */
    val entries = LinkedHashMap<Any?, Any?>()

    fun putAll(jsonStore: JsonMap) {
        for ((key, value) in jsonStore.map) {
            putValue(key, value)
        }
    }

    /**
     * Null values, and values that serialize to JSON null, remove the key instead of being stored,
     * so snapshot never contains a null entry. For example, putString("a", null) drops "a".
     */
    fun putValue(key: String, value: JsonSerializable?) {
        if (value == null) {
            entries.remove(key)
            return
        }
        val jsonValue = value.toJsonValue()
        if (jsonValue.isNull) {
            entries.remove(key)
        } else {
            entries[key] = jsonValue
        }
    }

    fun putString(key: String, value: String?) {
        if (value == null) {
            entries.remove(key)
        } else {
            putValue(key, JsonValue.wrap(value))
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        putValue(key, JsonValue.wrap(value))
    }

    @Suppress("UNCHECKED_CAST")
    fun snapshot(): JsonMap = JsonMap(entries as Map<String, JsonValue>)

    override fun remove(id: WorkGenerationalId): StartStopToken? {
        return entries.remove(id) as StartStopToken?
    }

    /**
     * A token is created and stored on first request, so repeated calls with the same id return
     * the same instance until it is removed.
     */
    override fun tokenFor(id: WorkGenerationalId): StartStopToken {
        var token = entries[id]
        if (token == null) {
            token = StartStopToken(id)
            entries[id] = token
        }
        return token as StartStopToken
    }

    override fun contains(id: WorkGenerationalId): Boolean {
        return entries.containsKey(id)
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(workSpecId: String): List<StartStopToken> {
        // Matches are collected first and removed afterwards, because removing during the
        // iteration would throw ConcurrentModificationException. The returned tokens keep
        // insertion order, and the list is empty when nothing matches.
        val matched = LinkedHashMap<Any?, Any?>()
        for ((key, value) in entries) {
            if ((key as WorkGenerationalId).workSpecId == workSpecId) {
                matched[key] = value
            }
        }
        for (id in matched.keys) {
            entries.remove(id)
        }
        return matched.values.toList() as List<StartStopToken>
    }
}
