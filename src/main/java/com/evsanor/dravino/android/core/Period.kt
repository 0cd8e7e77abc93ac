package com.evsanor.dravino.android.core

import android.content.Context
import com.evsanor.dravino.android.R

/**
 * How often a title's issues or a bundle's purchases come: a title's daily schedule, a bundle's
 * "7d", "14d", "1m", "3m", "6m", "12m" and "24m" periods, any other count of months, or no fixed
 * schedule. Parcels carry it by ordinal, -1 for none.
 */
enum class Period {
    Daily,
    Weekly,
    BiWeekly,
    Monthly,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly,
    Months,
    Irregular;

    /** The period's label as the publishing info shows it ("Daily", "Weekly", ...). */
    fun toString(context: Context): String = context.getString(
        when (this) {
            Daily -> R.string.period_daily
            Weekly -> R.string.period_weekly
            BiWeekly -> R.string.period_biweekly
            Monthly -> R.string.period_monthly
            Quarterly -> R.string.period_quarterly
            HalfYearly -> R.string.period_half_yearly
            Yearly -> R.string.period_yearly
            BiYearly -> R.string.period_biyearly
            Months -> R.string.period_months
            Irregular -> R.string.period_irregular
        }
    )

    companion object {
        fun fromInt(ordinal: Int): Period? = entries.getOrNull(ordinal)
    }
}
