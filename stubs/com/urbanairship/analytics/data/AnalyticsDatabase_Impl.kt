// Stand-in for Airship's Room database AnalyticsDatabase_Impl (the Airship SDK is not served here): only its type is named.
package com.urbanairship.analytics.data

class AnalyticsDatabase_Impl
