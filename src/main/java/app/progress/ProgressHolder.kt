package app.progress

/** Holds a progress that SessionCollector (kind 7) updates with each collected fraction. */
interface ProgressHolder {
    val progress: Target

    fun interface Target {
        fun update(value: Float)
    }
}
