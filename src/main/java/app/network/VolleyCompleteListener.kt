/*
 * Both reflective handles are looked up lazily once and shared by every attach call, which wraps
 * the two callbacks in a dynamic proxy of Volley's hidden interface and installs it through the
 * hidden setter.
 */
package app.network

import com.android.volley.Request
import com.android.volley.Response

/**
 * Volley's request-complete listener (Request.NetworkRequestCompleteListener) is package-private,
 * as is Request.setNetworkRequestCompleteListener: this sets one on a request by reflection,
 * forwarding its two calls to the given functions.
 */
object VolleyCompleteListener {

    private val listenerType: Class<*> by lazy {
        Class.forName("com.android.volley.Request\$NetworkRequestCompleteListener")
    }

    /**
     * Making the package-private setter accessible is what lets invoke call it from here instead
     * of throwing IllegalAccessException.
     */
    private val setter by lazy {
        Request::class.java.getDeclaredMethod("setNetworkRequestCompleteListener", listenerType)
            .apply { isAccessible = true }
    }

    fun attach(
        request: Request<*>,
        onResponseReceived: (Request<*>, Response<*>) -> Unit,
        onNoUsableResponseReceived: (Request<*>) -> Unit
    ) {
        // The proxy answers equals, hashCode and toString by identity itself, since returning null
        // for them would fail when the caller unboxes the result.
        val listener = java.lang.reflect.Proxy.newProxyInstance(
            listenerType.classLoader, arrayOf(listenerType)
        ) { proxy, method, args ->
            when (method.name) {
                "onResponseReceived" -> onResponseReceived(args[0] as Request<*>, args[1] as Response<*>)
                "onNoUsableResponseReceived" -> onNoUsableResponseReceived(args[0] as Request<*>)
                "equals" -> return@newProxyInstance proxy === args[0]
                "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                "toString" -> return@newProxyInstance "VolleyCompleteListener@" + Integer.toHexString(System.identityHashCode(proxy))
            }
            // The listener's two callbacks return void, so null is the expected result for them.
            null
        }
        setter.invoke(request, listener)
    }
}
