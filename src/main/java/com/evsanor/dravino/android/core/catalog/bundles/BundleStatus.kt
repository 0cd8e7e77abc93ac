/*
 * Holds a user's bundle state, with defaults for all fields but bundleId, and derives two values
 * from them.
 */
package com.evsanor.dravino.android.core.catalog.bundles


data class BundleStatus(val productName: String? = null,
                        val isFreeTrialBundle: Boolean = false,
                        val endDate: Long = 0L,
                        val bundleId: String,
                        val productId: String? = null,
                        val userBundleId: String? = null,
                        val issueStarDate: Long = 0L,
                        val issueEndDate: Long = 0L,
                        val initialBalance: String? = null,
                        val currentBalance: String? = null,
                        val superiorBundles: MutableList<String> = arrayListOf()){

    /**
     * Compares milliseconds elapsed since issueStarDate against the constant; left at the default
     * 0, the elapsed time is the whole clock reading, so this is true.
     */
    val isBackIssuesUnlimited get() = System.currentTimeMillis() - issueStarDate > MIN_BACK_ISSUES_DURATION

    /**
     * Falls back to "0" when no initial balance was given.
     */
    val initialBalanceRaw get() = initialBalance ?: "0"

    companion object{
        const val MIN_BACK_ISSUES_DURATION = 863913600
    }
}
