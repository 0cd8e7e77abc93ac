package com.evsanor.dravino.android.core.migration

/**
 * One settings migration the kit's resolver runs at start: needMigration() says whether the stored
 * settings still have the old form, migrate() rewrites them.
 */
interface Migration {
    fun migrate()

    fun needMigration(): Boolean
}
