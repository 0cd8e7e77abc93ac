package callbacks

/** A callback taking two values. */
interface ResultCallback {
    fun accept(client: Any?, taskSource: Any?)
}
