/*
 * Holds the fixed auto clean-up periods and their display labels: label 0 means never, and label
 * i+1 belongs to period i. It also maps a stored period back to its label index.
 */
package com.evsanor.dravino.android.settings.model

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.settings.R

@Deprecated("Should be move to SettingsDataRepository")
class AutoCleanUpPeriods {
    private val mAutoCleanUpPeriods = intArrayOf(3, 7, 14, 30, 60)

    val autoCleanUpStrings: Array<String?> = arrayOfNulls(mAutoCleanUpPeriods.size + 1)

    /**
     * Strings are fetched through ServiceLocator, so its context must be ready before this class
     * is constructed.
     */
    init {
        autoCleanUpStrings[0] = ServiceLocator.getInstance().context.getString(R.string.cleanup_never)
        var i = 1
        for (period in mAutoCleanUpPeriods) {
            autoCleanUpStrings[i++] = ServiceLocator.getInstance().context.getString(R.string.keep_back_issues, period)
        }
    }


    val autoCleanUpPeriods: IntArray
        get() = mAutoCleanUpPeriods

    /**
     * For example, 14 returns 3, and a value not in the list, such as 0, returns 0, the never
     * label.
     */
    fun getAutoCleanUpIndex(autoCleanUp: Int): Int {
        var index = 1
        for (period in mAutoCleanUpPeriods) {
            if (period == autoCleanUp) {
                return index
            } else {
                index++
            }
        }
        return 0
    }
}
