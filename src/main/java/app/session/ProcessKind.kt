package app.session

/** A kind of process, by number (ProcessUtils names kinds 0 and 1). */
internal class ProcessKind(val kind: Int)
