package app.util.concurrency

import android.content.Context

/**
 * Hands out push notification ids from a small rotating range. The next id is kept in the app's
 * preferences, so ids keep advancing across process restarts and an old notification is only
 * replaced once the range wraps around.
 */
object NotificationIconProvider {
    private const val PREFERENCES = "notification_ids"
    private const val NEXT_ID_KEY = "next_id"
    private const val START = 1000
    private const val RANGE = 40

    @JvmStatic
    @Synchronized
    fun nextId(context: Context): Int {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val id = preferences.getInt(NEXT_ID_KEY, START)
        val next = if (id + 1 - START >= RANGE) START else id + 1
        preferences.edit().putInt(NEXT_ID_KEY, next).apply()
        return id
    }
}
