// Stand-in for Airship's com.urbanairship.remotedata.RemoteDataProvider (the Airship SDK is not served here): the source its store-update log message names (Airship's RemoteDataSource is app.push.UpdateTarget in this tree).
package com.urbanairship.remotedata

import app.push.UpdateTarget

abstract class RemoteDataProvider(val source: UpdateTarget)
