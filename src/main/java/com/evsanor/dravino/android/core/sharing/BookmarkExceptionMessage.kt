package com.evsanor.dravino.android.core.sharing

import com.evsanor.dravino.android.R
import java.util.Locale

/**
 * Turns the message of a failed bookmark or sharing request into the string shown to the user:
 * a refused access, a missing connection, or a general server problem.
 */
class BookmarkExceptionMessage {
    companion object {
        fun parseForResourceId(message: String?): Int {
            val text = message?.lowercase(Locale.US) ?: return R.string.error_connection
            return when {
                text.contains("access") || text.contains("forbidden") || text.contains("denied") ||
                    text.contains("permission") -> R.string.error_access_not_available
                text.contains("network") || text.contains("connect") || text.contains("timeout") ||
                    text.contains("host") -> R.string.error_connection
                else -> R.string.error_contacting_server
            }
        }
    }
}
