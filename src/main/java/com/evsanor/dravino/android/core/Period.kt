package com.evsanor.dravino.android.core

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

    companion object {
        fun fromInt(ordinal: Int): Period? = entries.getOrNull(ordinal)
    }
}
