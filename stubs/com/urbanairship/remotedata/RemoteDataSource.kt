// Stand-in for Airship's com.urbanairship.remotedata.RemoteDataSource (the Airship SDK is not served here): where a remote data payload comes from.
package com.urbanairship.remotedata

enum class RemoteDataSource {
    APP,
    CONTACT
}
