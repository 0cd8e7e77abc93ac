/*
 * Builds Gson JsonObject sections that describe the app, the device, the OS and the session. Each
 * public method returns a new object on every call. The values come from the package manager,
 * Build, the default Locale and GlobalConfiguration.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.os.Build
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.catalog.Language
import java.util.Locale
import java.util.UUID

class AppDeviceConfigurationJson constructor(private val context: Context) {

    /**
     * The language code goes through Language.convertIsoJava2Net, and the country code is appended
     * after a hyphen. The result is lowercased, and if the locale has no country it ends with "-".
     */
    private fun appLanguage(): String {
        return "${
            Language.convertIsoJava2Net(Locale.getDefault().language)
        }-${Locale.getDefault().country}".lowercase(
            Locale.getDefault()
        )
    }

    private fun appVersion(): String {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 on, longVersionCode is read, which also carries versionCodeMajor in its
        // upper 32 bits. Older devices use the int versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pInfo.longVersionCode.toString()
        } else {
            pInfo.versionCode.toString()
        }
    }

    /**
     * Divides real pixel size by GlobalConfiguration.DPI and truncates each side. For example,
     * 1080x2340 px with DPI 2.625 gives 411.4 and 891.4, reported as "411x891".
     */
    private fun screenSizeInDp(): String {
        val screenMetrics = GlobalConfiguration.getRealScreenSize(context)
        val dpi = GlobalConfiguration.DPI
        val width = (screenMetrics.x / dpi).toInt()
        val height = (screenMetrics.y / dpi).toInt()
        return "${width}x$height"
    }

    fun app(): JsonObject {
        return JsonObject().apply {
            addProperty("name", "native")
            addProperty("version", appVersion())
            // The value is the four-letter string "null", not a JSON null.
            addProperty("majorVersion", "null")
            addProperty("acceptLanguage", appLanguage())
            addProperty("touchSupported", true)
        }
    }

    fun device(): JsonObject {
        return JsonObject().apply {
            addProperty("screenSize", screenSizeInDp())
            addProperty("type", if (GlobalConfiguration.isTablet()) "tablet" else "mobile")
            addProperty("model", Build.MODEL)
            addProperty("vendor", Build.MANUFACTURER)
            addProperty("devicePixelRatio", GlobalConfiguration.DPI)
        }
    }

    fun os(): JsonObject {
        return JsonObject().apply {
            addProperty("name", "Android")
            addProperty("version", Build.VERSION.RELEASE)
        }
    }

    fun session(): JsonObject {
        return JsonObject().apply {
            // Each call makes a new random UUID, so callers have to reuse one result to keep the
            // same session id.
            addProperty("id", UUID.randomUUID().toString())
        }
    }
}
