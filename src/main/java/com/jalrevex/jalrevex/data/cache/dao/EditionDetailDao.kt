package com.jalrevex.jalrevex.data.cache.dao

import androidx.room.Dao

/**
 * The cached edition details (table EditionDetail). Nothing in the sources calls it beyond
 * JalreVexDatabase's accessor.
 */
@Dao
interface EditionDetailDao
