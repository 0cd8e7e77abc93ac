package com.nordetor.sdkanalytics.model

/**
 * UNSPECIFIED selects no environment config in the Galrerel setUp.
 */
enum class AnalyticEnvironment {
    UNSPECIFIED,
    DEV,
    PRE,
    PRO,
}
