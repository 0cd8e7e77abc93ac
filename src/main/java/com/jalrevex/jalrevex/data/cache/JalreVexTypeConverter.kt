/*
 * Turns the nested values of a cached article into JSON text and back with one shared Gson. Every
 * writer goes through toJson and every reader through fromJson, so null handling lives in those
 * two helpers.
 */
package com.jalrevex.jalrevex.data.cache

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrevex.jalrevex.data.dto.RelatedNewsDTO
import com.jalrevex.jalrevex.data.dto.SourceDTO
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO
import com.jalrevex.jalrevex.data.dto.news.ContentDTO
import com.jalrevex.jalrevex.data.dto.news.HeadLineDTO
import com.jalrevex.jalrevex.data.dto.news.LocationDTO
import com.jalrevex.jalrevex.data.dto.news.NewsPropertiesDTO
import com.jalrevex.jalrevex.data.dto.news.TaxonomyDTO
import com.jalrevex.jalrevex.data.dto.news.element.ExternalRelationDTO

/**
 * Room type converters of JalreVexDatabase: the nested values of a NewsDetail row are stored as
 * JSON text (NewsDetailDao_Impl calls these pairs). A null value is stored as NULL and read back
 * as null; each xToString / stringToX pair round-trips.
 */
class JalreVexTypeConverter {

    /**
     * Gson with its default settings: DTO property names are the JSON keys unless a SerializedName
     * says otherwise, and null properties are left out of the text.
     */
    private val gson = Gson()

    /**
     * The reified T and the anonymous TypeToken subclass keep the full generic type, so for
     * List<LocationDTO> Gson builds LocationDTO elements instead of plain maps; a null cell skips
     * Gson and yields null.
     */
    private inline fun <reified T> fromJson(value: String?): T? =
        value?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Serializes by the value's runtime class; null returns null, which Room binds as NULL.
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun headLineToString(value: HeadLineDTO?): String? = toJson(value)

    @TypeConverter
    fun stringToHeadLine(value: String?): HeadLineDTO? = fromJson(value)

    @TypeConverter
    fun locationToString(value: List<LocationDTO>?): String? = toJson(value)

    /**
     * Declared as MutableList, while the writer takes List; Gson fills the list type with an
     * ArrayList, which satisfies both.
     */
    @TypeConverter
    fun stringToLocation(value: String?): MutableList<LocationDTO>? = fromJson(value)

    @TypeConverter
    fun authorToString(value: List<AuthorDTO>?): String? = toJson(value)

    @TypeConverter
    fun stringToAuthor(value: String?): List<AuthorDTO>? = fromJson(value)

    @TypeConverter
    fun commentsToString(value: CommentsDTO?): String? = toJson(value)

    @TypeConverter
    fun stringToComments(value: String?): CommentsDTO? = fromJson(value)

    @TypeConverter
    fun contentToString(value: List<ContentDTO>?): String? = toJson(value)

    @TypeConverter
    fun stringToContent(value: String?): MutableList<ContentDTO>? = fromJson(value)

    @TypeConverter
    fun taxonomyToString(value: TaxonomyDTO?): String? = toJson(value)

    @TypeConverter
    fun stringToTaxonomy(value: String?): TaxonomyDTO? = fromJson(value)

    /**
     * NewsPropertiesDTO, the type NewsDetailDao.updateNew binds to additionalProperties, is stored
     * through this pair.
     */
    @TypeConverter
    fun aaaToString(value: NewsPropertiesDTO?): String? = toJson(value)

    @TypeConverter
    fun stringToAaaa(value: String?): NewsPropertiesDTO? = fromJson(value)

    /**
     * relatedAssets is a non-null column of NewsDetailDTO: a NULL cell reads back as an empty list.
     */
    @TypeConverter
    fun relatedNewsToString(value: List<RelatedNewsDTO>?): String? = toJson(value)

    /**
     * The only reader here with a non-null result: the elvis turns a null from fromJson into
     * emptyList().
     */
    @TypeConverter
    fun stringToRelatedNews(value: String?): List<RelatedNewsDTO> =
        fromJson<List<RelatedNewsDTO>>(value) ?: emptyList()

    @TypeConverter
    fun sourceToString(value: SourceDTO?): String? = toJson(value)

    @TypeConverter
    fun stringToSource(value: String?): SourceDTO? = fromJson(value)

    @TypeConverter
    fun externalRelationToString(value: List<ExternalRelationDTO>?): String? = toJson(value)

    @TypeConverter
    fun stringToExternalRelation(value: String?): List<ExternalRelationDTO>? = fromJson(value)
}
