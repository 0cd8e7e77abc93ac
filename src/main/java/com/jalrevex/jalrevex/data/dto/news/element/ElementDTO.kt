/*
 * Holds one content element of a news item as a single flat record that Gson fills from JSON and
 * Room stores as a table row. Every payload field is nullable, so an element carries only what its
 * JSON object supplies, and elementType names its kind. Elements nest through collection, which is
 * a list of further ElementDTO values. The JSON key "zones" is read into table.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalrevex.jalrevex.data.dto.AudioDTO
import com.jalrevex.jalrevex.data.dto.ListDTO
import com.jalrevex.jalrevex.data.dto.TableDTO
import com.jalrevex.jalrevex.data.dto.VideoDTO
import com.jalrevex.jalrevex.data.dto.section.PhotoDTO
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * The primary key is a random UUID made when the object is constructed rather than a value read
 * from the payload.
 */
@Entity
data class ElementDTO(
    @PrimaryKey
    @Expose(deserialize = false, serialize = false)
    val id: String = UUID.randomUUID().toString(),

    val elementType: ElementType?,
    val primary: Boolean?,
    val title: String?,
    val photo: PhotoDTO?,
    val video: VideoDTO?,
    val audio: AudioDTO?,
    val content: String?,
    val align: String?,
    val tag: String?,
    val media: String?,
    val code: String?,
    val htmlContent: String?,
    val resourcePhoto: ImageDTO?,
    val author: String?,
    val collection: List<ElementDTO>?,
    val threads: List<String>?,
    val photos: List<PhotoElementDTO>?,
    val backings: List<BackingDTO>?,
    val items: List<ListExtensionDTO>?,
    val list: ListDTO?,
    val caption: String?,
    @SerializedName("zones")
    val table: List<TableDTO>?,
    val additionalProperties: AdditionalParagraphPropertiesDTO?,
    val resourceURL: ResourceURLDTO?,
    val time: String?,
    val diners: String?,
    val difficulty: String?,
    val ingredients: List<IngredientsDTO>?,
    val steps: List<StepDTO>?,
    val source: String?,
)
