// Stand-in for Airship's Room DAO EventDao_Impl (the Airship SDK is not served here): built on its database, as the database's lazy DAO does.
package com.urbanairship.analytics.data

class EventDao_Impl(val database: AnalyticsDatabase_Impl)
