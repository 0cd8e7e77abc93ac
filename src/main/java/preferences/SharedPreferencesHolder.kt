package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's default preferences, opened on first use. */
class SharedPreferencesHolder(context: Context) {
    val preferences: Lazy<SharedPreferences?> = lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
