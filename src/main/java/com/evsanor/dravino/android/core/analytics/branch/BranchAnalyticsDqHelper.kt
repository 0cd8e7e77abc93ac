/*
 * Stores one boolean flag in private shared preferences. Reads default to false, and writes are
 * saved asynchronously through apply.
 */
package com.evsanor.dravino.android.core.analytics.branch

import android.content.Context


class BranchAnalyticsDqHelper(
    context: Context
) {

    private val storage = context.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE)

    fun forceUpdatingIds(): Boolean = storage.getBoolean("ForceUpdatingIds", false)

    fun setForceUpdatingIds(value: Boolean) {
        storage.edit().putBoolean("ForceUpdatingIds", value).apply()
    }

}
