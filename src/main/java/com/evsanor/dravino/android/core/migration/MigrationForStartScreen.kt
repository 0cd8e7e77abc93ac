/*
 * Replaces a "|"-joined start-screen setting with "MyPublications"; because that value holds no
 * "|", a later needMigration check returns false.
 */
package com.evsanor.dravino.android.core.migration

import com.evsanor.dravino.android.core.configuration.UserSettings

class MigrationForStartScreen(private val userSettings: UserSettings) : Migration {
    override fun migrate() {
        userSettings.startScreen = "MyPublications"
    }

    // Older settings stored several start screens joined by "|"
    override fun needMigration(): Boolean {
        return userSettings.startScreen.contains("|")
    }
}
