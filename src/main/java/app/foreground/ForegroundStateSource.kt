package app.foreground

/** Where foreground listeners register (ForegroundTracker). */
interface ForegroundStateSource {
    fun addListener(listener: ForegroundListener)
}
