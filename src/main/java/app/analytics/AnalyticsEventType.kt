package app.analytics

/** A player event reported to the multimedia trackers. */
enum class AnalyticsEventType {
    PLAY, PAUSE, END, UPDATE_CURRENT_TIME, AD_PLAY, MUTE, UNMUTE, FULL_SCREEN, BACK_SCREEN, ENTER_VIEWPORT, LEAVE_VIEWPORT
}
