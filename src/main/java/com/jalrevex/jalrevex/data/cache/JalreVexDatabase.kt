/*
 * Defines the Room database that stores ten entity tables, and hands out one shared instance that
 * getDatabase builds lazily under a lock. The instance is built from the application context and
 * runs on a fixed migration plan: schemas from versions 1 to 34 are dropped and recreated, and
 * later ones are upgraded step by step to version 51. Callers reach each table through the
 * abstract DAO getters, which Room implements. needUpdateEditions combines the schema version of
 * the opened file with an edition DAO query.
 */
package com.jalrevex.jalrevex.data.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.jalrevex.jalrevex.data.cache.dao.ArcIdDao
import com.jalrevex.jalrevex.data.cache.dao.EditionDao
import com.jalrevex.jalrevex.data.cache.dao.EditionDetailDao
import com.jalrevex.jalrevex.data.cache.dao.EntitlementsDao
import com.jalrevex.jalrevex.data.cache.dao.NewsDetailDao
import com.jalrevex.jalrevex.data.cache.dao.PurchaseDao
import com.jalrevex.jalrevex.data.cache.dao.SectionDetailDao
import com.jalrevex.jalrevex.data.cache.dao.SubscriptionDao
import com.jalrevex.jalrevex.data.cache.dao.TagContentDao
import com.jalrevex.jalrevex.data.cache.dao.UserReadingDao
import com.jalrevex.jalrevex.data.dto.edition.EditionDTO
import com.jalrevex.jalrevex.data.dto.edition.EditionDetailDTO
import com.jalrevex.jalrevex.data.dto.news.NewsDetailDTO
import com.jalrevex.jalrevex.data.dto.section.SectionDetailDTO
import com.jalrevex.jalrevex.data.dto.subscription.ArcIdDTO
import com.jalrevex.jalrevex.data.dto.subscription.EntitlementsDTO
import com.jalrevex.jalrevex.data.dto.subscription.PurchaseDTO
import com.jalrevex.jalrevex.data.dto.subscription.SubscriptionDTO
import com.jalrevex.jalrevex.data.dto.subscription.UserReadingDTO
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO

/**
 * El Pais database.
 */
@Database(entities = [
    NewsDetailDTO::class,
    EditionDTO::class,
    EditionDetailDTO::class,
    SectionDetailDTO::class,
    TagContentDTO::class,
    UserReadingDTO::class,
    SubscriptionDTO::class,
    EntitlementsDTO::class,
    PurchaseDTO::class,
    ArcIdDTO::class
], version = 51)
/**
 * The converter class lets Room persist entity fields whose types SQLite cannot store directly.
 */
@TypeConverters(JalreVexTypeConverter::class)
abstract class JalreVexDatabase: RoomDatabase() {

    /**
     * Room generates the bodies of these getters, so each DAO it returns works against this same
     * database.
     */
    abstract fun newsDetailDao(): NewsDetailDao
    abstract fun editionDao(): EditionDao
    abstract fun editionDetailDao(): EditionDetailDao
    abstract fun sectionDetailDao(): SectionDetailDao
    abstract fun tagContentDao(): TagContentDao
    abstract fun userReadingDao(): UserReadingDao
    abstract fun subscriptionDao(): SubscriptionDao
    abstract fun entitlementsDao(): EntitlementsDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun arcIdDao(): ArcIdDao

    /**
     * Reads the SQLite user_version of the file, not the version declared in the annotation.
     */
    private val databaseVersion: Int
        get() {
            // Getting readableDatabase opens the file if it is not already open, so the first read
            // can trigger creation or migration.
            return openHelper.readableDatabase.version
        }

    fun needUpdateEditions(): Boolean{
        // The && short-circuits, so on version 35 the DAO is never queried and the result is
        // false; on version 51 with a count of 3 it returns true.
        return (databaseVersion >= 36 && editionDao().isAnalyticsColumnEmpty() > 0)
    }

    /**
     * Holds the single database instance shared by the whole process.
     */
    companion object {

        //Singleton de la base de datos
        @Volatile private var INSTANCE: JalreVexDatabase? = null

        fun getDatabase(context: Context): JalreVexDatabase {
            // The first check runs without the lock for speed, and the second check inside
            // synchronized stops two threads from each building a database; @Volatile makes the
            // stored instance visible to all threads.
            return INSTANCE ?: synchronized(this) {
                // Using the application context keeps the singleton from holding on to a
                // shorter-lived context. A device at version 35 runs all sixteen migrations in
                // order up to 51, while one at version 20 loses its data and gets a fresh schema.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, JalreVexDatabase::class.java, "JalreVex.db")
                    //Permite consultas en el hilo principal de ejecucion.
                    .allowMainThreadQueries()
                    //Destruye y vuelve a crear la base de datos al migrar desde las versiones 1 a 34.
                    .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34)
                    //Migration logic
                    .addMigrations(MIGRATION_35_36)
                    .addMigrations(MIGRATION_36_37)
                    .addMigrations(MIGRATION_37_38)
                    .addMigrations(MIGRATION_38_39)
                    .addMigrations(MIGRATION_39_40)
                    .addMigrations(MIGRATION_40_41)
                    .addMigrations(MIGRATION_41_42)
                    .addMigrations(MIGRATION_42_43)
                    .addMigrations(MIGRATION_43_44)
                    .addMigrations(MIGRATION_44_45)
                    .addMigrations(MIGRATION_45_46)
                    .addMigrations(MIGRATION_46_47)
                    .addMigrations(MIGRATION_47_48)
                    .addMigrations(MIGRATION_48_49)
                    .addMigrations(MIGRATION_49_50)
                    .addMigrations(MIGRATION_50_51)
                    .build().also {
                        //Guarda la base de datos en la propiedad INSTANCE de nuestra clase
                        INSTANCE = it
                    }
            }
        }

    }
}
