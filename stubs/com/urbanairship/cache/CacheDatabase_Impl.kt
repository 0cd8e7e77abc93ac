// Stand-in for Airship's Room database CacheDatabase_Impl (the Airship SDK is not served here): only its type is named.
package com.urbanairship.cache

class CacheDatabase_Impl
