package app.launch

/**
 * What the splash shows: [delayed] while it waits out the splash time, [onSplash] while "/splash"
 * is the current destination.
 */
data class SplashState(val delayed: Boolean, val onSplash: Boolean)
