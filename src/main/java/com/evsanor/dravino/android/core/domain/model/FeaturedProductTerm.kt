/*
 * Maps a billing period code to one of five fixed terms, each carrying an Android string resource
 * id for its display label.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

sealed class FeaturedProductTerm {
    abstract val label: Int

    companion object {
        /**
         * Codes must match exactly: P1Y gives YearTerm, while P12M, P2W or an empty string all
         * fall back to MonthTerm.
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

// The terms parse() maps to; each label is the period's string as Period.toString shows it.
object WeekTerm : FeaturedProductTerm() {
    /**
     * label holds a string resource id, not text, and must be resolved through resources.
     */
    override val label: Int = R.string.period_weekly
}

object MonthTerm : FeaturedProductTerm() {
    override val label: Int = R.string.period_monthly
}

object QuarterTerm : FeaturedProductTerm() {
    override val label: Int = R.string.period_quarterly
}

object HalfYearTerm : FeaturedProductTerm() {
    override val label: Int = R.string.period_half_yearly
}

object YearTerm : FeaturedProductTerm() {
    override val label: Int = R.string.period_yearly
}
