package com.evsanor.dravino.android.core.domain.model

sealed class FeaturedProductTerm {
    abstract val label: Int

    companion object {
        /**
         * Maps billing periods such as "P3M". Any other value, for example "P2W", falls back to
         * MonthTerm.
         */
        fun parse(value: String): FeaturedProductTerm {
            return when (value) {
                "P1W" -> WeekTerm
                "P1M" -> MonthTerm
                "P3M" -> QuarterTerm
                "P6M" -> HalfYearTerm
                "P1Y" -> YearTerm
                else -> MonthTerm
            }
        }
    }
}
