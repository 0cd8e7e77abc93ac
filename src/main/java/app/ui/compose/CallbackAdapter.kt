package app.ui.compose

import app.playback.AudioMetadata
import app.playback.AudioPlayer
import com.google.android.gms.tasks.OnFailureListener
import dto.AuthorDto
import dto.TagDto
import savedtags.SavedTagBusiness

/**
 * Adapts a one-argument callback to a two-argument function; adapterType selects the casts and
 * conversion. An argument of the wrong type throws ClassCastException.
 */
class CallbackAdapter(
    private val callback: (Any?) -> Any?,
    private val adapterType: Int
) : Function2<Any?, Any?, Any?>, OnFailureListener {
    /**
     * As a Firestore query's failure listener: the list types (2 tags, 3 authors) hand the empty
     * list to callback, so it is still called once; the flag types report false with the message.
     */
    override fun onFailure(e: Exception) {
        when (adapterType) {
            2, 3 -> callback(emptyList<Any?>())
            0 -> Unit
            else -> invoke(false, e.message ?: "")
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (adapterType) {
            0 -> {
                // Function2<AudioMetadata, AudioPlayer, Boolean>
                val audioMetadata = p1 as AudioMetadata
                // Only the player reaches callback, and its result must be a Boolean, which is
                // returned.
                val player = p2 as AudioPlayer
                return (callback(player) as Boolean)
            }
            1 -> {
                // Function1<Boolean, Unit>
                val isActive = p1 as Boolean
                (p2 as String)
                // The String second argument is cast, so a non-String throws, but it is not
                // forwarded.
                callback(isActive)
            }
            2 -> {
                // Function2<List<TagDto>, String, Unit> (tags)
                val dtos = p1 as List<TagDto>
                p2 as String
                // Null DTO fields become empty strings; active is false when meta or flag is
                // missing.
                val converted = dtos.map { tag ->
                    val id: String = tag.id ?: ""
                    val idNotification: String = tag.idNotification ?: ""
                    val name: String = tag.name ?: ""
                    val site: String = tag.site ?: ""
                    val url: String = tag.url ?: ""
                    // Compute the active flag from the nested meta flag
                    val isActive = tag.meta?.flag?.active == true
                    SavedTagBusiness(
                        id,
                        idNotification,
                        name,
                        site,
                        url,
                        isActive
                    )
                }
                callback(converted)
            }
            3 -> {
                // Function2<List<AuthorDto>, String, Unit> (authors)
                val dtos = p1 as List<AuthorDto>
                p2 as String
                // Authors become SavedTagBusiness with the same rules as tags.
                val converted = dtos.map { author ->
                    val id: String = author.id ?: ""
                    val idNotification: String = author.idNotification ?: ""
                    val name: String = author.name ?: ""
                    val site: String = author.site ?: ""
                    val url: String = author.url ?: ""
                    // Compute the active flag from the nested meta flag
                    val isActive = author.meta?.flag?.active == true
                    SavedTagBusiness(
                        id,
                        idNotification,
                        name,
                        site,
                        url,
                        isActive
                    )
                }
                callback(converted)
            }
            // Type 7 forwards the negated flag.
            7 -> {
                // Function1<Boolean, Unit> inverted
                val isActive = p1 as Boolean
                val inverted = !isActive
                (p2 as String)
                callback(inverted)
            }
            else -> {
                // Function1<Boolean, Unit> normal fallback
                val isActive = p1 as Boolean
                (p2 as String)
                callback(isActive)
            }
        }
        // Every type except 0 returns Unit, whatever callback returned.
        return Unit
    }
}
