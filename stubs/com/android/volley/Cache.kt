// Stand-in for Volley's Cache (com.android.volley, not served): only its Entry, a cached response.
package com.android.volley

interface Cache {
    /** A cached response body with its headers, as a list and (older form) as a name-to-value map. */
    class Entry {
        @JvmField var data: ByteArray? = null
        @JvmField var etag: String? = null
        @JvmField var responseHeaders: Map<String, String> = emptyMap()
        @JvmField var allResponseHeaders: List<Header>? = null
    }
}
