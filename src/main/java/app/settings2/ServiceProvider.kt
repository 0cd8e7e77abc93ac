/*
 * Builds networking pieces from an AppSettings owner, one per kind: a connection interceptor, the
 * preferences' objInstance, a network client, a network monitor, a networks-available manager, or
 * by default a configured OkHttpClient. Each kind reads the owner properties it needs at call
 * time, so those properties are resolved before the object that uses them is built.
 */
package app.settings2

import app.network7.NetworkClient
import app.network7.NetworkMonitor
import app.network7.NetworkUtils
import app.network7.NetworksAvailableManager
import interceptors.ConnectionInterceptor
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

// Creates the dependency selected by kind for the given settings.
class ServiceProvider constructor(private val owner: AppSettings, private val kind: Int) :
    () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val holder = owner.apiService
                val utils = owner.connInterceptor
                ConnectionInterceptor(holder, utils)
            }

            1 -> {
                owner.sharedPreferences.objInstance
            }

            2 -> {
                NetworkClient(owner.context)
            }

            3 -> {
                val context = owner.context
                val utils = owner.networkCredentials
                NetworkMonitor(context, utils)
            }

            4 -> {
                val context = owner.context
                val validation = owner.connInterceptor
                val holder = owner.oauthService
                NetworksAvailableManager(context, holder, validation)
            }

            else -> {
                val connectionInterceptor = owner.connectionInterceptor
                val loggingInterceptor: HttpLoggingInterceptor = owner.loggingInterceptor
                // Only an absent value is accepted here.
                if (owner.lazyCache != null) {
                    throw ClassCastException()
                }
                val certificatePinner: CertificatePinner? = owner.certificatePinner

                // Timeouts come from NetworkUtils.iconCache as Long seconds. A missing cache, a
                // missing key, a non-Long value or an exception in the lookup all fall back to 60.
                // For example, a stored Int 30 fails the as? Long cast and yields 60.
                val connectTimeout: Long =
                    try {
                        NetworkUtils.iconCache?.getValue("CONNECT_TIMEOUT") as? Long
                    } catch (e: Exception) {
                        null
                    } ?: 60L
                val readTimeout: Long =
                    try {
                        NetworkUtils.iconCache?.getValue("READ_TIMEOUT") as? Long
                    } catch (e: Exception) {
                        null
                    } ?: 60L

                // OkHttp runs application interceptors in the order they are added, so the
                // connection interceptor handles each request before the logging interceptor sees
                // it.
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(connectionInterceptor)
                builder.addInterceptor(loggingInterceptor)
                // A pinner is set only when the owner supplies one; otherwise the builder keeps
                // its default of no pinning.
                if (certificatePinner != null) {
                    builder.certificatePinner(certificatePinner)
                }
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                builder.readTimeout(readTimeout, TimeUnit.SECONDS)
                builder.build()
            }
        }
    }
}
