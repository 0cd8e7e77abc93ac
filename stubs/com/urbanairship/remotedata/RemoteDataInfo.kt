// Stand-in for Airship's com.urbanairship.remotedata.RemoteDataInfo (the Airship SDK is not served here): where a remote data payload came from (url, Last-Modified, source, contact) (Airship's RemoteDataSource is app.push.UpdateTarget in this tree).
package com.urbanairship.remotedata

import app.push.UpdateTarget

data class RemoteDataInfo(
    val url: String,
    val lastModified: String?,
    val source: UpdateTarget,
    val contactId: String? = null
)
