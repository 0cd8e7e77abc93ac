package app.process

import java.io.File

/** Reads the current process's name where the platform has no API for it. */
object ProcessNameReader {
    /**
     * The name in /proc/self/cmdline (up to its first NUL), or null when it cannot be read or is
     * empty.
     */
    fun getProcessNameByReading(): String? = runCatching {
        File("/proc/self/cmdline").readText().substringBefore('\u0000').trim()
    }.getOrNull()?.takeIf { it.isNotEmpty() }
}
