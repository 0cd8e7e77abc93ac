// Stand-in for Firebase Remote Config's ConfigStorageClient: one ConfigContainer as JSON in an app-private file.
package configstore

import android.content.Context
import java.io.FileNotFoundException
import org.json.JSONObject

class ConfigStorageClient(val context: Context, val fileName: String) {
    @Synchronized
    fun write(container: ConfigContainer) {
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use { it.write(container.content.toString().toByteArray()) }
    }

    @Synchronized
    fun read(): ConfigContainer? = try {
        ConfigContainer(JSONObject(context.openFileInput(fileName).use { String(it.readBytes()) }))
    } catch (e: FileNotFoundException) {
        null
    }
}
