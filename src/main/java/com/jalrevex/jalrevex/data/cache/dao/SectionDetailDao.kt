package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO

/**
 * The cached section pages (table SectionDetails), keyed by the section path url. Called by
 * SectionCacheImpl.
 */
@Dao
interface SectionDetailDao {

    @Query("DELETE FROM SectionDetails")
    fun deleteSectionDetails()

    @Delete
    fun deleteSectionDetails(sectionDetailDTO: SectionDetailDTO)

    @Query("SELECT * FROM SectionDetails WHERE sectionPathUrl=:sectionUrl")
    fun getSectionByUrl(sectionUrl: String): List<SectionDetailDTO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSectionDetails(sectionDetailDTO: SectionDetailDTO)
}
