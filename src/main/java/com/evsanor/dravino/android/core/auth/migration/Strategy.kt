package com.evsanor.dravino.android.core.auth.migration

/**
 * Overwrite and Merge both store the source favorites locally; Skip stores none.
 */
enum class Strategy {
    /**
     * Do nothing.
     */
    Skip,
    /**
     * Overwrite user account settings.
     */
    Overwrite,
    /**
     * Merge local with account settings.
     */
    Merge
}
