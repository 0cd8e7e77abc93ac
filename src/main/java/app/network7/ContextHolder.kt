/*
 * Holds one Android Context as a read-only property.
 */
package app.network7

import android.content.Context

class ContextHolder(val context: Context)
