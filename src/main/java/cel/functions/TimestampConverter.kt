/*
 * Runs an argument function on an Input and converts its outcome when the held item has the
 * expected token type. invoke unwraps the Outcome and, on a type match, applies the conversion
 * chosen by apply: boolean negation, code-point length, splitting a scaled epoch count into
 * seconds and nanos, or reducing a timestamp to a single count. Empty outcomes, type mismatches,
 * range failures and any Exception inside the try become EmptyResult, while a null or null-typed
 * item becomes Outcome.skipped.
 */
package cel.functions

import app.proto.TokenType
import cel.math.ErrorReporter2
import cel.runtime.Input
import cel.runtime.RouteHelper

/**
 * expected is compared by equality with the item's tokenType. apply is fixed per instance and
 * selects one conversion branch.
 */
class TimestampConverter(
    @JvmField val fn: (Any?) -> Any?,
    @JvmField val expected: TokenType,
    @JvmField val apply: Int
) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        // This cast sits outside the try, so a non-Input argument throws out of invoke instead of
        // turning into EmptyResult.
        val generated = input as Input

        return try {
            // A throw from fn, or a failed cast to Outcome, is caught by the outer handler and
            // returns EmptyResult. Errors, which are not Exceptions, still propagate.
            val result = fn.invoke(generated) as Outcome
            if (result.isEmpty) {
                EmptyResult
            } else {
                val data = result.item()
                val type = data?.tokenType()

                // A missing value or a null-typed value yields the skipped result.
                if (type == null || type == TokenType.NULL_VALUE) {
                    Outcome.skipped
                } else if (type == expected) {
                    try {
                        when (apply) {
                            0 -> {
                                // data!! cannot fail here. type is non-null only when data was
                                // non-null, because data?.tokenType() yields null for null data.
                                val enabled = data!!.enabled()
                                Outcome.fromBoolean(!enabled)
                            }
                            1 -> {
                                val text = data!!.text()
                                // Counting code points instead of chars treats a surrogate pair as
                                // one. For example, a letter followed by one supplementary
                                // character has length 3 but a count of 2.
                                val codePointCount = text.codePointCount(0, text.length)
                                IntegerResult(RouteHelper.encode(codePointCount))
                            }
                            2 -> {
                                val subject = data!!.longValue()
                                // These bounds are the seconds bounds of selector 4 scaled by
                                // 1,000,000, with the upper end extended by 999,999 to include
                                // that last second's fraction.
                                if (subject >= -62135596800000000L && subject <= 253402300799999999L) {
                                    // floorDiv and floorMod keep nanos non-negative. For example,
                                    // −1,500,000 splits into seconds −2 and remainder 500,000,
                                    // giving nanos 500,000,000, whereas plain / and % would give
                                    // −1 and −500,000.
                                    val seconds = Math.floorDiv(subject, 1000000L)
                                    val nanos = Math.floorMod(subject, 1000000L).toInt() * 1000
                                    Outcome.fromNanosAndSeconds(nanos, seconds)
                                } else {
                                    EmptyResult
                                }
                            }
                            3 -> {
                                val subject = data!!.longValue()
                                if (subject >= -62135596800000L && subject <= 253402300799999L) {
                                    val seconds = Math.floorDiv(subject, 1000L)
                                    // This is the same split at a scale of 1,000. For example, −1
                                    // becomes seconds −1 and nanos 999,000,000.
                                    val nanos = Math.floorMod(subject, 1000L).toInt() * 1000000
                                    Outcome.fromNanosAndSeconds(nanos, seconds)
                                } else {
                                    EmptyResult
                                }
                            }
                            4 -> {
                                val subject = data!!.longValue()
                                if (subject >= -62135596800L && subject <= 253402300799L) {
                                    // The count is used as seconds directly, with a zero fraction.
                                    Outcome.fromNanosAndSeconds(0, subject)
                                } else {
                                    EmptyResult
                                }
                            }
                            5 -> {
                                val value = data!!.timestamp()
                                val seconds = value.j()
                                if (!TimeBounds.isValid(value.i(), seconds)) {
                                    EmptyResult
                                } else {
                                    // Very negative seconds lend one second to the nanos part so the multiplication stays in range.
                                    val micros = if (value.j() < -9223372036854L) {
                                        // For example, j() = −9,223,372,036,855 and i() =
                                        // 500,000,000 give (j()+1)·1,000,000 =
                                        // −9,223,372,036,854,000,000 plus (500,000 − 1,000,000),
                                        // for a total of −9,223,372,036,854,500,000. By contrast,
                                        // j()·1,000,000 alone would fall below Long.MIN_VALUE.
                                        ErrorReporter2.add(
                                            ErrorReporter2.multiply(value.j() + 1L, 1000000L),
                                            value.i() / 1000L - 1000000L
                                        )
                                    } else {
                                        ErrorReporter2.add(ErrorReporter2.multiply(value.j(), 1000000L), value.i() / 1000L)
                                    }
                                    Outcome.fromLong(micros)
                                }
                            }
                            6 -> {
                                val value = data!!.timestamp()
                                val seconds = value.j()
                                if (!TimeBounds.isValid(value.i(), seconds)) {
                                    EmptyResult
                                } else {
                                    // Borrowing one second leaves the sum unchanged. For example,
                                    // j() = −2 and i() = 500,000,000 give −1,000 + (500 − 1,000) =
                                    // −1,500, the same as −2,000 + 500.
                                    val millis = if (value.j() < 0L && value.i() > 0) {
                                        ErrorReporter2.add(
                                            ErrorReporter2.multiply(value.j() + 1L, 1000L),
                                            value.i() / 1000000L - 1000L
                                        )
                                    } else {
                                        ErrorReporter2.add(ErrorReporter2.multiply(value.j(), 1000L), value.i() / 1000000L)
                                    }
                                    Outcome.fromLong(millis)
                                }
                            }
                            else -> {
                                val token = data!!.timestamp()
                                val seconds = token.j()
                                if (!TimeBounds.isValid(token.i(), seconds)) {
                                    EmptyResult
                                } else {
                                    val nanos = token.i().toLong()
                                    // Only a remainder in [0, 1,000,000,000) passes this check.
                                    // j() is then returned as is, so the fraction is dropped
                                    // rather than rounded.
                                    if (0L <= nanos && nanos < 1000000000L) {
                                        Outcome.fromLong(token.j())
                                    } else {
                                        EmptyResult
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Any Exception raised by a conversion becomes EmptyResult, including one
                        // thrown by the ErrorReporter2 helpers.
                        EmptyResult
                    }
                } else {
                    // A non-null item whose token type differs from expected is rejected here
                    // without any conversion.
                    EmptyResult
                }
            }
        } catch (ex: Exception) {
            EmptyResult
        }
    }
}
