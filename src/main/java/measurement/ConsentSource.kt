package measurement

/**
 * Where a consent setting came from, each written as one character (see [code]); UNSET when
 * nothing set it.
 */
enum class ConsentSource(private val codeChar: Char) {
    UNSET('0'),
    REMOTE_DEFAULT('1'),
    REMOTE_DELEGATION('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    CHILD_ACCOUNT('6'),
    TCF('7'),
    REMOTE_ENFORCED_DEFAULT('8'),
    FAILSAFE('9');

    /** The character this source is written as. */
    fun code(): Char = codeChar
}
