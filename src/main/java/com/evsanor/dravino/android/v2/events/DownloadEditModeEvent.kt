package com.evsanor.dravino.android.v2.events

/**
 * Posted when a long press on a downloaded issue asks the downloads list to enter edit mode.
 */
class DownloadEditModeEvent
