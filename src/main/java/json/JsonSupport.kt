package json

import com.google.gson.Gson

/** One Gson instance for the values stored as JSON, made on first use. */
object JsonSupport {
    @JvmField
    val gson: Lazy<Gson> = lazy { Gson() }
}
