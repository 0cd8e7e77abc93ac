/*
 * A single shared instance parses text to Long, yielding null rather than throwing: "12" gives 12,
 * "1.5" gives null.
 */
package app.continuation

class StringToLongFunction private constructor() :
    Function1<String, Long?> {
    override operator fun invoke(p0: String): Long? {
        return p0.toLongOrNull()
    }

    companion object {
        val TO_LONG: StringToLongFunction = StringToLongFunction()
    }
}
