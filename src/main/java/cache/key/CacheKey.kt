/*
 * Cache key built from a request config, an optional string key and a data source, with value
 * equality over all three.
 */
package cache.key

import app.network6.DataSource
import app.network6.RequestConfig

class CacheKey internal constructor(
    private val config: RequestConfig,
    private val key: String? = null,
    private val type: DataSource
) : CacheBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CacheKey) {
            // type is compared by identity, so distinct but equal DataSource instances make
            // different keys.
            if (config == other.config && key == other.key && type === other.type) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Example: config hash 1, key null and type hash 2 give (31 + 0) * 31 + 2 = 963.
        val result = config.hashCode() * 31
        val withKey = (result + (key?.hashCode() ?: 0)) * 31
        return type.hashCode() + withKey
    }
}
