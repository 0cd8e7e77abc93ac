package com.lanvinix.dravino.android.data.database

import androidx.room.RoomDatabase as g0_2

/**
 * CatalogDatabase_Impl supplies the overrides for this abstract class.
 */
abstract class CatalogDatabase: g0_2()
