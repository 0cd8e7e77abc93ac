package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO

/**
 * The cached tag pages (table TagContentDTO), keyed by the tag uri. Called by TagCacheImpl.
 */
@Dao
interface TagContentDao {

    @Query("SELECT * FROM TagContentDTO WHERE uri=:url")
    fun getTagByUrl(url: String): List<TagContentDTO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTagContent(tagContentDTO: TagContentDTO): Long
}
