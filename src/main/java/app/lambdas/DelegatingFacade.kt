/*
 * Adapts a DbCache or a MemoryCache to CacheSource and CacheAccessor. Kind 0 casts target to
 * DbCache and any other kind casts it to MemoryCache, so a mismatched target fails with
 * ClassCastException on first use.
 */
package app.lambdas

import app.data.CacheAccessor
import app.database.SqlConnection
import app.database.SqlStatement

class DelegatingFacade(
    private val target: Any,
    private val kind: Int,
) : CacheSource, CacheAccessor {

    override suspend fun lookup(name: String, loader: (SqlStatement) -> Any?): Any? {
        return when (kind) {
            0 -> (target as DbCache).lookup(name, loader)
            else -> (target as MemoryCache).load(name, loader)
        }
    }

    override fun getStore(): SqlConnection {
        return when (kind) {
            0 -> (target as DbCache).database
            else -> (target as MemoryCache).database
        }
    }
}
