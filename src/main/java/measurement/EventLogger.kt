package measurement

import android.os.Bundle

/** Measurement's internal event log: an event with its origin, parameters and time. */
interface EventLogger {
    fun logEventInternal(
        origin: String,
        name: String,
        params: Bundle?,
        addToLog: Boolean,
        checkInterceptor: Boolean,
        timestampMillis: Long
    )
}
