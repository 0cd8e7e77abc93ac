/*
 * Builds one HomeViewModel dependency per instance, chosen by index. Index 0 builds a
 * ContextHolder, 1 a NetworkMonitor, 2 a ConnectivityInterceptor, 3 an OkHttpClient, and any other
 * index a NetworksAvailableManager. Branches 1 to 3 read other holders through their value
 * property, so those holders must be resolvable whenever invoke runs for them. A non-null optional
 * component makes index 3 throw before any client is built.
 */
package app.home2

import app.network2.ContextHolder
import app.network2.NetworkMonitor
import app.network2.NetworksAvailableManager
import app.network3.ConnectivityInterceptor
import app.ui.common.UiHelpers
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

class ServiceFactory(private val module: HomeViewModel, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        val deps = module
        return when (index) {
            0 -> {
                ContextHolder(deps.context)
            }
            1 -> {
                NetworkMonitor(deps.context, deps.networksAvailableManager.value)
            }
            2 -> {
                ConnectivityInterceptor(deps.contextHolder.value, deps.repository)
            }
            3 -> {
                // The list order matters here, because OkHttp runs application interceptors in the
                // order they are added. The connectivity interceptor therefore wraps the logging
                // one and sees each request first.
                val list: List<Interceptor> = UiHelpers.listOfOrEmpty(deps.connectivityInterceptor.value, deps.loggingInterceptor.value)
                // Only a null value fits the type expected for this dependency.
                if (deps.optionalComponent.value != null) {
                    throw ClassCastException()
                }
                val certificatePinner: CertificatePinner? = deps.certificatePinner.value
                // Typed setting lookup; a Long never resolves here, so the default is used.
                val connectTimeout: Long = try {
                    val type: KClass<*> = Long::class
                    (if (type == String::class) "" else null) as Long?
                } catch (e: Exception) {
                    null
                } ?: 60L
                val readTimeout: Long = try {
                    val type: KClass<*> = Long::class
                    (if (type == String::class) "" else null) as Long?
                } catch (e: Exception) {
                    null
                } ?: 60L
                // Each call builds a new client, so callers that want one shared client must cache
                // the result.
                val builder = OkHttpClient.Builder()
                for (interceptor in list) {
                    builder.addInterceptor(interceptor)
                }
                // With a null pinner the builder keeps OkHttp's default of no pinning.
                if (certificatePinner != null) {
                    builder.certificatePinner(certificatePinner)
                }
                // Both timeouts resolve to the 60L fallback, so connect and read each allow 60
                // seconds.
                builder.connectTimeout(connectTimeout, TimeUnit.SECONDS)
                builder.readTimeout(readTimeout, TimeUnit.SECONDS)
                builder.build()
            }
            else -> {
                NetworksAvailableManager(deps.context, deps.dispatchers, deps.repository)
            }
        }
    }
}
