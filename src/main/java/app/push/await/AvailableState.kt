package app.push.await

/**
     * A state when the push token is available.
     */
    public data class Available(public val token: String) : AvailabilityState()
