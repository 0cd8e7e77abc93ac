/*
 * Acts as a zero-argument factory whose result depends on the kind passed in. Kinds 0 and 2 give
 * null. Kind 1 gives the shared LazyHolder, which is created once under a lock. Any other kind
 * builds a new logging interceptor. The companion keeps ready instances for kinds 0, 1 and 2.
 */
package app.settings2

import app.factory.LazyHolder
import app.network7.NetworkUtils
import okhttp3.logging.HttpLoggingInterceptor

class ProviderLambda constructor(private val kind: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                null
            }
            1 -> {
                // Locking on the LazyHolder class means two threads calling at the same time still
                // create only one instance.
                synchronized(LazyHolder) {
                    LazyHolder.instance ?: LazyHolder().also { LazyHolder.instance = it }
                }
            }
            2 -> {
                null
            }
            else -> {
                // A missing key or a value of another type means no logging.
                val printLogs =
                    try {
                        NetworkUtils.iconCache?.getValue("PRINT_LOGS") as? Boolean
                    } catch (e: Exception) {
                        null
                    } ?: false
                HttpLoggingInterceptor().apply {
                    level = if (printLogs) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
            }
        }
    }

    companion object {
        val noneProvider =
            ProviderLambda(0)

        val cacheProvider =
            ProviderLambda(1)

        val emptyProvider =
            ProviderLambda(
                2,
            )
    }
}
