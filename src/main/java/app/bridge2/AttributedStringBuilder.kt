package app.bridge2

/**
 * A builder whose result is made on demand; ActionFunction's kind 26 is a bound reference to its
 * [build].
 */
fun interface AttributedStringBuilder {
    fun build(): Any?
}
