// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (and its Builder), with Firebase's defaults.
package fetchconfig

class FetchSettings {
    var fetchTimeoutSeconds = 60L
    var minimumFetchIntervalSeconds = 12 * 60 * 60L
}
