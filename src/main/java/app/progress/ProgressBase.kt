package app.progress

/**
 * A front-page download's progress as the offline flow sends it: started, a percentage
 * ([Progress]), completed.
 */
abstract class ProgressBase

/** The front page has loaded; its downloads start. */
object ProgressStarted : ProgressBase()

/** Every queued download has returned. */
object ProgressCompleted : ProgressBase()
