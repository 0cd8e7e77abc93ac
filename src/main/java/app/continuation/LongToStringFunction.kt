/*
 * A single shared instance turns any Number into decimal text.
 */
package app.continuation

class LongToStringFunction private constructor() :
    Function1<Number, String> {
    override operator fun invoke(p0: Number): String {
        // Fractions drop first: 3.9 gives "3".
        return p0.toLong().toString()
    }

    companion object {
        val TO_STRING: LongToStringFunction = LongToStringFunction()
    }
}
