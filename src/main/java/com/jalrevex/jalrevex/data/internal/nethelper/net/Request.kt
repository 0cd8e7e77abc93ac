package com.jalrevex.jalrevex.data.internal.nethelper.net

/**
 * One request for [Net]: its url and whether a cached answer may be used (true unless the builder
 * is told otherwise).
 */
class Request private constructor(
    val url: String,
    val shouldCache: Boolean
) {

    class Builder(private val url: String) {
        private var shouldCache: Boolean = true

        fun shouldCache(shouldCache: Boolean): Builder {
            this.shouldCache = shouldCache
            return this
        }

        fun build(): Request = Request(url, shouldCache)
    }
}
