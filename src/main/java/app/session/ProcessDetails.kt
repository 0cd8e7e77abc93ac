package app.session

/**
 * One process of the app: its name, pid, ActivityManager importance, and whether it is the
 * app's default process (its name is the application's process name).
 */
internal data class ProcessDetails(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean
)
