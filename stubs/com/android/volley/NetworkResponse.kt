// Stand-in for Volley's NetworkResponse (com.android.volley, not served): status, body, not-modified flag and headers of a response.
package com.android.volley

class NetworkResponse(
    @JvmField val statusCode: Int,
    @JvmField val data: ByteArray?,
    @JvmField val notModified: Boolean,
    @JvmField val networkTimeMs: Long,
    @JvmField val allHeaders: List<Header>?
) {
    /** Headers as a name-to-value map; a later header of the same name wins. */
    @JvmField
    val headers: Map<String, String>? = allHeaders?.associate { it.name to it.value }

    /** Without a network time; every entry of [allHeaders] must be a [Header]. */
    constructor(statusCode: Int, data: ByteArray?, notModified: Boolean, allHeaders: List<*>?) :
        this(statusCode, data, notModified, 0L, allHeaders?.map { it as Header })
}
