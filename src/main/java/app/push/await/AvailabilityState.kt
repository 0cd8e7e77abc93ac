package app.push.await

/** Whether the push token is there yet; [Available] carries it. */
sealed class AvailabilityState

/** The state with the push token, under the name its readers use. */
typealias AvailableState = Available
