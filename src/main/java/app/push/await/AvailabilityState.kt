package app.push.await

/** Whether the push token is there yet; Available carries it. */
sealed class AvailabilityState
