package payload

import android.util.JsonWriter
import java.io.IOException

/**
 * Writes itself as a part of a JSON request body.
 */
interface JsonPayload {

    @Throws(IOException::class)
    fun writeTo(writer: JsonWriter)
}
