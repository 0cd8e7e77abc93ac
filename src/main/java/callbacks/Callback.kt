package callbacks

/** An action run on a tap, for the result of type [T] the tapped entry stands for. */
fun interface Callback<T> {
    operator fun invoke()
}
