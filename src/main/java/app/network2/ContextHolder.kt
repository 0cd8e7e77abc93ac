/*
 * Wraps an Android Context in one read-only property.
 */
package app.network2

import android.content.Context

/**
 * Keeps the same Context reference it is given.
 */
class ContextHolder(
    val context: Context,
)
