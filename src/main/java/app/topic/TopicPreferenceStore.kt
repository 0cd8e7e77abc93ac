/*
 * Lazily obtains SharedPreferences through a dispatch call on first access, and turns stored JSON
 * into a TopicsReadPreference.
 */
package app.topic

import android.content.Context
import android.content.SharedPreferences
import app.images.DispatchFunction0
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TopicPreferenceStore(val context: Context) {
    /**
     * Evaluated once, on first access, and the result may be null.
     */
    val preferences: Lazy<SharedPreferences?> = lazy {
        DispatchFunction0(this, 29).invoke() as SharedPreferences?
    }


    companion object {

        // Falls back to an empty list when the JSON is missing, malformed or parses to null
        @JvmStatic
        fun parseTopicPreferences(json: String?): TopicsReadPreference {
            return json
                ?.let { value ->
                    val type = object : TypeToken<TopicsReadPreference>() {}.type
                    try {
                        // A null result from Gson makes the !! throw, and the catch below turns
                        // that into the empty default.
                        Gson().fromJson<TopicsReadPreference>(value, type)!!
                    } catch (e: Exception) {

                        TopicsReadPreference(arrayListOf<String>())

                    }
                }
                ?: TopicsReadPreference(arrayListOf<String>())
        }

    }
}
