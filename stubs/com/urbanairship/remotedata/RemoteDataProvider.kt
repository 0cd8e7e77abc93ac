// Stand-in for Airship's com.urbanairship.remotedata.RemoteDataProvider (the Airship SDK is not served here): the source its store-update log message names.
package com.urbanairship.remotedata

abstract class RemoteDataProvider(val source: RemoteDataSource)
