package logging

/**
 * Receives log messages; the message is built only when it is written.
 */
interface Logger {

    fun log(tag: String, i: Int, e: Throwable?, message: () -> String)
}
