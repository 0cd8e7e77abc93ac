package app.push.await

/**
     * A state when the push token is available.
     */
    public data class Available(public val token: String) : AvailabilityState()

/** The state with the push token, under the name its readers use. */
typealias AvailableState = Available
