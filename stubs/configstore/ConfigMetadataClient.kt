// Stand-in for Firebase Remote Config's ConfigMetadataClient: the fetch settings in their shared preferences, written under one lock.
package configstore

import android.content.SharedPreferences

class ConfigMetadataClient(val preferences: SharedPreferences) {
    val lock = Any()
}
