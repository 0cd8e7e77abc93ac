package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao

/**
 * The e-mail to ARC id table (ArcIds). Nothing in the sources calls it beyond JalreVexDatabase's
 * accessor.
 */
@Dao
interface ArcIdDao
