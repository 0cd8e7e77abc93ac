package app.mediation

/**
 * Told when the Ogury SDK has been started for the ad mediation adapters.
 */
fun interface OguryInitListener {
    fun onSuccess()
}
