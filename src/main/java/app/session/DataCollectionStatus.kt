package app.session

/**
 * The data collection state a SessionInfo carries (the session SDK's copy keeps it whole; nothing
 * here reads its parts).
 */
internal class DataCollectionStatus
