// Stand-in for Firebase Remote Config's ConfigContainer: the configs map and fetch time as one JSON object.
package configstore

import java.util.Date
import org.json.JSONObject

class ConfigContainer(val content: JSONObject) {
    val configs: JSONObject
        get() = content.getJSONObject("configs_key")

    class Builder {
        var configsJson = JSONObject()
        var fetchTime = Date(0L)

        fun build(): ConfigContainer =
            ConfigContainer(JSONObject().put("configs_key", configsJson).put("fetch_time_key", fetchTime.time))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
