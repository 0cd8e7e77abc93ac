/*
 * Room schema migrations for versions 35 to 51, each a Migration object that runs raw SQL to add
 * columns, clear cached rows or rebuild tables. When registered with Room they run in version
 * order, so a database at 40 runs 40→41, then 41→42 and so on, and each step sees the schema the
 * earlier steps left. Several steps empty Editions or Subscription before adding a column, which
 * drops those rows instead of filling the new column for them. One step also sets a top-level
 * flag.
 */
package com.jalrevex.jalrevex.data.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * SQLite needs a default when adding a NOT NULL column, so existing Editions rows get the empty
 * string for analytics.
 */
val MIGRATION_35_36 = object : Migration(35, 36) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Editions ADD COLUMN analytics TEXT NOT NULL DEFAULT ''")
        // The flag is set only after the ALTER succeeds, so it stays false if the statement
        // throws.
        MIGRATED_FROM_35_TO_36 = true
    }
}

/**
 * This is a plain in-memory var, not stored in the database, so it is true only in a process where
 * the 35→36 step actually ran. It is false on a fresh install and after any restart.
 */
var MIGRATED_FROM_35_TO_36 = false

val MIGRATION_36_37 = object : Migration(36, 37) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE TagContentDTO ADD COLUMN info TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Editions is emptied first, so no surviving row ever holds the empty default for idCAPI.
        database.execSQL("DELETE FROM Editions")
        database.execSQL("ALTER TABLE Editions ADD COLUMN idCAPI TEXT NOT NULL DEFAULT ''")

        // IF NOT EXISTS makes this a no-op when TagContentDTO already exists, as it does after
        // 36→37 has added info.
        database.execSQL("CREATE TABLE IF NOT EXISTS `TagContentDTO` (`uri` TEXT NOT NULL, `content` TEXT NOT NULL, `paging` TEXT NOT NULL, `info` TEXT NOT NULL, PRIMARY KEY(`uri`))")
    }
}

val MIGRATION_38_39 = object : Migration(38, 39) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SectionDetails ADD COLUMN title TEXT NOT NULL DEFAULT ''")
        // displayDate has no NOT NULL, so the column is nullable and existing rows read 0.
        database.execSQL("ALTER TABLE NewsDetail ADD COLUMN displayDate  INTEGER DEFAULT 0")
    }
}

val MIGRATION_39_40 = object : Migration(39, 40) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM Editions")
        database.execSQL("ALTER TABLE Editions ADD COLUMN language TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_40_41 = object : Migration(40, 41) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM Editions")
        database.execSQL("ALTER TABLE Editions ADD COLUMN arcSite TEXT NOT NULL DEFAULT ''")

        database.execSQL("DELETE FROM Subscription")
        database.execSQL("ALTER TABLE Subscription ADD COLUMN site TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_41_42 = object : Migration(41, 42) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`purchaseToken` TEXT NOT NULL, `sku` TEXT, `userArcId` TEXT, `acknowledged` INTEGER NOT NULL, `linked` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")

        database.execSQL("DELETE FROM Subscription")
        database.execSQL("ALTER TABLE Subscription ADD COLUMN origin TEXT NOT NULL DEFAULT ''")

        database.execSQL("DELETE FROM Editions")
        database.execSQL("ALTER TABLE Editions ADD COLUMN subOrigin TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_42_43 = object : Migration(42, 43) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping and recreating the table discards all stored tag content. The new definition
        // has the same columns and key as the one in 37→38.
        database.execSQL("DROP TABLE TagContentDTO")
        database.execSQL("CREATE TABLE IF NOT EXISTS TagContentDTO (uri TEXT NOT NULL, content TEXT NOT NULL, paging TEXT NOT NULL, info TEXT NOT NULL, PRIMARY KEY(uri))")
    }
}

val MIGRATION_43_44 = object : Migration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE cannot change a column to NOT NULL, so Purchase is rebuilt to make
        // sku NOT NULL and to add tries and lastTry. All stored purchases are lost.
        database.execSQL("DROP TABLE Purchase")
        database.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`purchaseToken` TEXT NOT NULL, `sku` TEXT NOT NULL, `userArcId` TEXT, `acknowledged` INTEGER NOT NULL, `linked` INTEGER NOT NULL, `tries` INTEGER NOT NULL, `lastTry` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))")
    }
}

val MIGRATION_44_45 = object : Migration(44, 45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NewsDetail ADD COLUMN source TEXT DEFAULT NULL")
    }
}

val MIGRATION_45_46 = object : Migration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // EditionDetail is dropped and recreated with the listed columns, losing its rows, and
        // Editions is cleared in the same step.
        database.execSQL("DROP TABLE EditionDetail")
        database.execSQL("DELETE FROM Editions")
        database.execSQL("CREATE TABLE IF NOT EXISTS `EditionDetail` (`id` TEXT NOT NULL, `ts` INTEGER NOT NULL, `sections` TEXT NOT NULL, `webSections` TEXT, `notifications` TEXT NOT NULL, `pdf` TEXT NOT NULL, `url` TEXT, `articleAds` TEXT NOT NULL, `tagAds` TEXT NOT NULL, `privacy` TEXT NOT NULL, `legalSummary` TEXT NOT NULL, `signUpOk` TEXT NOT NULL, `recoverPwd` TEXT NOT NULL, `dropOutUrl` TEXT NOT NULL, `subscriptionUrl` TEXT NOT NULL, `subscribedLink` TEXT NOT NULL, `profileUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_46_47 = object : Migration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NewsDetail ADD COLUMN relatedAssets TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_47_48 = object : Migration(47, 48) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE NewsDetail ADD COLUMN externalRelation TEXT DEFAULT NULL")
    }
}

val MIGRATION_48_49 = object : Migration(48, 49) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Editions is rebuilt through a copy: create Editions2 with only the nine kept columns,
        // copy, drop and rename. Any other column Editions held is removed this way, and the rows
        // in those nine columns survive.
        database.execSQL("CREATE TABLE Editions2(`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT, `analytics` TEXT NOT NULL, `idCAPI` TEXT NOT NULL, `language` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `arcSite` TEXT NOT NULL, `subOrigin` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The copy is by name, so Editions must have these nine columns, in any order,
        // or the insert fails.
        database.execSQL("INSERT INTO Editions2 (`id`, `name`, `url`, `analytics`, `idCAPI`, `language`, `timestamp`, `arcSite`, `subOrigin`) SELECT `id`, `name`, `url`, `analytics`, `idCAPI`, `language`, `timestamp`, `arcSite`, `subOrigin` FROM Editions")
        // The drop must come before the rename, or renaming Editions2 to Editions would clash with
        // the existing table.
        database.execSQL("DROP TABLE Editions")
        database.execSQL("ALTER TABLE Editions2 RENAME TO Editions")

        // 49→50 creates the same table with IF NOT EXISTS, so a database that already passed
        // through this step gets a no-op there.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ArcIds` (`email` TEXT NOT NULL, `arcId` TEXT NOT NULL, PRIMARY KEY(`email`))")
    }
}

val MIGRATION_49_50 = object : Migration(49, 50) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ArcIds` (`email` TEXT NOT NULL, `arcId` TEXT NOT NULL, PRIMARY KEY(`email`))")
    }
}

val MIGRATION_50_51 = object : Migration(50, 51) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Entitlements is keyed by arcId, so it holds at most one row for each id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Entitlements` (`arcId` TEXT NOT NULL, `entitlements` TEXT NOT NULL, PRIMARY KEY(`arcId`))")
    }
}
