/*
 * This class has no body, so it compiles only if every AnalyticsTracker member has a default
 * implementation.
 */
package com.evsanor.dravino.android.core.analytics

class FakeAnalyticsTracker : AnalyticsTracker
