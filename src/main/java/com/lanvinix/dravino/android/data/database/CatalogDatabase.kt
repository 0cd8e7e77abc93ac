/*
 * Abstract Room database type with no members; CatalogDatabase_Impl extends it.
 */
package com.lanvinix.dravino.android.data.database

import androidx.room.RoomDatabase

abstract class CatalogDatabase: RoomDatabase()
