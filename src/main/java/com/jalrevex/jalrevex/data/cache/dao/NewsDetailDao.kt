/*
 * Room-generated access to the NewsDetail table. Whole rows are written with REPLACE, while
 * updateNew rewrites the article fields of the row with a given uri in place and leaves its
 * favorite state alone.
 */
package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.news.AuthorDTO
import com.jalrevex.jalrevex.data.dto.news.CommentsDTO
import com.jalrevex.jalrevex.data.dto.news.ContentDTO
import com.jalrevex.jalrevex.data.dto.news.HeadLineDTO
import com.jalrevex.jalrevex.data.dto.news.LocationDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.news.NewsPropertiesDTO
import com.jalrevex.jalrevex.data.dto.news.TaxonomyDTO

/**
 * The cached articles (table NewsDetail), favorites included. Its queries are those of the
 * generated NewsDetailDao_Impl.
 */
@Dao
interface NewsDetailDao {

    /**
     * A row with the same key is deleted and rewritten, so every column, isFavorite included,
     * takes the new object's value; returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNew(newsDetailDto: NewsDetailDTO): Long

    /**
     * Returns one rowid per input item, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVarious(newsDetailDtoList: List<NewsDetailDTO>): List<Long>

    /**
     * Returns the number of rows removed, 0 if the key matched none.
     */
    @Delete
    fun delete(newsDetailDto: NewsDetailDTO): Int

    /**
     * Returns the number of updated rows, 0 when no row has that uri. isFavorite,
     * favoriteTimeStamp, relatedAssets, source and externalRelation are not touched.
     */
    @Query("UPDATE NewsDetail SET status=:status, updatedDate=:updatedDate, publishDate=:publishDate, displayDate=:displayDate, headLines=:headLine, location=:location, author=:author, comments=:comments, genre=:genre, content=:content, type=:type, isPremium=:premium, taxonomy=:taxonomy, isInternalContent=:isInternalContent, additionalProperties=:additionalProperties WHERE uri = :uri")
    fun updateNew(
        uri: String?, status: String?, updatedDate: Long, publishDate: Long, displayDate: Long,
        headLine: HeadLineDTO?, location: List<LocationDTO>?, author: List<AuthorDTO>?,
        comments: CommentsDTO?, genre: String?, content: List<ContentDTO>?, type: String?,
        premium: Boolean, taxonomy: TaxonomyDTO?, isInternalContent: Boolean?,
        additionalProperties: NewsPropertiesDTO?
    ): Int

    /**
     * Only clears the flag: the article stays cached and favoriteTimeStamp is kept.
     */
    @Query("UPDATE NewsDetail SET isFavorite = 0 WHERE uri=:uri")
    fun deleteFavorite(uri: String?)

    @Query("DELETE FROM NewsDetail")
    fun deleteAll(): Int

    /**
     * Returns a list, empty when nothing matches, rather than a nullable row.
     */
    @Query("SELECT * FROM NewsDetail WHERE id= :newId")
    fun getNewById(newId: String?): List<NewsDetailDTO>

    @Query("SELECT * FROM NewsDetail WHERE uri= :newUrl")
    fun getNewByUrl(newUrl: String?): List<NewsDetailDTO>

    /**
     * Oldest favoriteTimeStamp first.
     */
    @Query("SELECT * FROM NewsDetail WHERE isFavorite = 1 ORDER BY favoriteTimeStamp")
    fun getFavorites(): List<NewsDetailDTO>

    @Query("SELECT * FROM NewsDetail")
    fun getNews(): List<NewsDetailDTO>
}
