// Stand-in for Airship's Room DAO CacheDao_Impl (the Airship SDK is not served here): built on its database, as the database's lazy DAO does.
package com.urbanairship.cache

class CacheDao_Impl(val database: CacheDatabase_Impl)
