/*
 * Mutable per-content restrictions. Comments are allowed unless commentsDisabled is set.
 */
package com.evsanor.dravino.android.core.layout

data class Restrictions(var commentsDisabled: Boolean = false)
