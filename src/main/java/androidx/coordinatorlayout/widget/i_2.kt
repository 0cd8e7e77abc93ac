package androidx.coordinatorlayout.widget

import app.ads2.RecordKey

/**
 * A comparator whose [mode] picks what it compares. 11: header-bidding records, the higher price
 * (the record's path, a price in hundredths) first.
 */
class i_2(val mode: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (mode) {
        11 -> compareValues((b as RecordKey).path.toIntOrNull(), (a as RecordKey).path.toIntOrNull())
        else -> throw IllegalArgumentException("Unknown comparator mode $mode")
    }
}
