/*
 * Runs each registered settings migration in list order, applying one only when its own
 * needMigration check returns true and skipping it otherwise.
 */
package com.evsanor.dravino.android.core.migration

import com.evsanor.dravino.android.core.configuration.UserSettings

class DraviNoMigrationResolver(userSettings: UserSettings) {

    private val migrations = listOf(
        MigrationForStartScreen(userSettings)
    )

    fun migrate() {
        migrations.forEach {
            if (it.needMigration()) {
                it.migrate()
            }
        }
    }
}
