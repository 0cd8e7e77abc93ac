package app.measurement

/**
 * A consent value as measurement stores it: one character each ('-' not yet set, '0' denied,
 * '1' granted). [fromChar] reads an unknown character as not yet set.
 */
enum class ConsentStatus(val code: Char) {
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1');

    companion object {
        @JvmStatic
        fun fromChar(code: Char): ConsentStatus = entries.firstOrNull { it.code == code } ?: UNINITIALIZED
    }
}
