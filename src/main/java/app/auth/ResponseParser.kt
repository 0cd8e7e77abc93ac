/*
 * Turns an HTTP status, header map and body into a result whose shape depends on classId, for
 * example Unit, a redirect location, a channel id, a set of list ids or a map from list id to
 * scopes. Most branches first check the status class with status / 100, so 204 counts as 2 and 302
 * as 3, and they return null outside the class they expect. A missing required field or an
 * unsupported field type is reported as JsonException.
 */
package app.auth

import com.urbanairship.actions.WalletLoadingActivity
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonValue
import kotlin.reflect.KClass

// Parses a response in the way selected by classId.
class ResponseParser(val classId: Int) : JsonParser2 {

    @Throws(JsonException::class)
    override fun parse(status: Int, headers: LinkedHashMap<String, String>, body: String): Any? {
        when (classId) {
            0 -> return Unit
            1 -> {
                // Static field read whose value is not used.
                WalletLoadingActivity.s
                // Only a 3xx status yields the Location header, and the result is still null when
                // that header is absent.
                return if (status / 100 == 3) headers["Location"] else null
            }
            2 -> return q00.x_2(headers)
            3 -> {
                if (status / 100 != 2) {
                    return null
                }
                var listIds: JsonList? = null
                val value = JsonValue.a(body).o().b["list_ids"]
                if (value != null) {
                    val type: KClass<*> = JsonList::class
                    // type is fixed to JsonList::class, so only the JsonList arm is taken; the
                    // other arms and the else error are never reached here.
                    listIds = when (type) {
                        String::class -> value.i() as JsonList?
                        CharSequence::class -> value.i() as JsonList?
                        Boolean::class -> value.a(false) as JsonList?
                        Long::class -> value.f() as JsonList?
                        ULong::class -> value.f().toULong() as JsonList?
                        Double::class -> value.b() as JsonList?
                        Float::class -> value.c() as JsonList?
                        java.lang.Integer::class -> value.d(0) as JsonList?
                        Int::class -> value.d(0) as JsonList?
                        UInt::class -> value.d(0).toUInt() as JsonList?
                        JsonList::class -> value.k() as JsonList
                        e10.e_2::class -> value.l() as JsonList
                        JsonValue::class -> value as JsonList
                        else -> throw JsonException(
                            "Invalid type '" + JsonList::class.java.simpleName + "' for field 'list_ids'"
                        )
                    }
                }
                // A missing list_ids field gives an empty set rather than null, and repeated ids
                // collapse into one entry.
                return listIds?.map { it.p() }?.toSet() ?: emptySet<String>()
            }
            4 -> return if (status / 100 == 2) JsonValue.a(body).l().e("channel_id").p() else null
            5 -> {
                if (status / 100 != 2) {
                    return null
                }
                val value = JsonValue.a(body).o().b["channel_id"]
                    ?: throw JsonException("Missing required field: 'channel_id'")
                val type: KClass<*> = String::class
                // With type fixed to String::class, the first arm is always the one taken.
                return when (type) {
                    String::class -> value.i()
                    CharSequence::class -> value.i()
                    Boolean::class -> value.a(false) as String
                    Long::class -> value.f() as String
                    ULong::class -> value.f().toULong() as String
                    Double::class -> value.b() as String
                    Float::class -> value.c() as String
                    java.lang.Integer::class -> value.d(0) as String
                    UInt::class -> value.d(0).toUInt() as String
                    JsonList::class -> value.k() as String
                    e10.e_2::class -> value.l() as String
                    JsonValue::class -> value as String
                    else -> throw JsonException("Invalid type 'String' for field 'channel_id'")
                }
            }
            else -> {
                if (status / 100 != 2) {
                    return null
                }
                val subscriptionLists = JsonValue.a(body).o().f("subscription_lists").n()
                // LinkedHashMap and LinkedHashSet keep list ids and scopes in first-seen order.
                val scopesByListId = LinkedHashMap<String, MutableSet<w00.z2_2>>()
                subscriptionLists.map { entry ->
                    val scope = w00.z2_2.a(entry.l().e("scope"))
                    for (listIdValue in entry.l().e("list_ids").k()) {
                        val listId = listIdValue.p()
                        // An id listed under several entries gathers every scope, e.g. entries
                        // with scopes A and B that both list x give x mapped to {A, B}; a repeated
                        // scope is stored once.
                        scopesByListId.getOrPut(listId) { LinkedHashSet() }.add(scope)
                    }
                }
                // Each set is copied with toSet, so callers receive sets typed as read-only Set
                // rather than the mutable working sets.
                return scopesByListId.mapValues { it.value.toSet() }.toMap()
            }
        }
    }
}
