/*
 * Request settings created only through Builder: url and the target class are required, noCache
 * starts false and preprocessor starts null. build copies the builder's current values into
 * read-only fields, so changing the builder afterwards does not alter a bundle already built.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

class NetRequestBundle<T : Validatable> private constructor(builder: Builder<T>) {
    val url: String
    val noCache: Boolean
    val iClass: Class<T>
    val preprocessor: ResponsePreprocessor?

    init {
        url = builder.url
        noCache = builder.noCache
        iClass = builder.iClass
        preprocessor = builder.preprocessor
    }

    class Builder<T : Validatable>(val url: String, val iClass: Class<T>) {
        var noCache = false
        var preprocessor: ResponsePreprocessor? = null

        fun build(): NetRequestBundle<T> {
            return NetRequestBundle(this)
        }

        fun noCache(value: Boolean): Builder<T> {
            noCache = value
            return this
        }

        fun preprocessor(preprocessor: ResponsePreprocessor?): Builder<T> {
            this.preprocessor = preprocessor
            return this
        }
    }
}
