package app.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.datastore.core.CorruptionException
import com.urbanairship.UALog
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Shows the OS settings screen for the current application.
 */
class AppSettingsLauncher :
    w5.b_2,
    bd.q_2,
    bd.k0_2,
    c60.b_2,
    ys.a_2,
    dp.a_2,
    dp.b_2,
    d5.b_2,
    fi.iki.elonen.p_2,
    ReceiverValue,
    i9.h_2 {

    /**
     * Corruption is rethrown, so no replacement value is ever produced.
     */
    override fun a(exception: CorruptionException): Any {
        throw exception
    }

    override fun c(context: Context, name: String, flag: Boolean): Int {
        return dp.c_2.d(context, name, flag)
    }

    override fun d(configuration: i9.g_2): i9.i_2 {
        return j9.k(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }

    override fun e(context: Context, name: String): Int {
        return dp.c_2.a(context, name)
    }

    override fun g(data: ws.a_2) {}

    /**
     * Always throws, so no caller can get a type from this receiver.
     */
    override fun getType(): KotlinType {
        throw IllegalStateException("This method should not be called")
    }

    override fun h(bitmap: Bitmap, pool: vc.a_2) {}

    override fun j() {}

    override fun onOverScrollUpdate(state: Int, offset: Float) {}

    override fun onUpOrCancelTouchEvent() {}

    /**
     * source must be a ParcelFileDescriptor, or this throws ClassCastException.
     */
    override fun p(extractor: MediaExtractor, source: Any) {
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Same rule as p: any other source type throws ClassCastException.
     */
    override fun s(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Picks 0 when neither version is present, -1 when the local version is at least
     * the remote one, and 1 otherwise.
     */
    override fun t(context: Context, name: String, versions: dp.a_2): b7.c_2 {
        val result = b7.c_2()
        val localVersion = versions.e(context, name)
        result.a = localVersion
        // When the local version is 0, the lookup passes true instead of false.
        val remoteVersion = if (localVersion != 0) {
            versions.c(context, name, false)
        } else {
            versions.c(context, name, true)
        }
        result.b = remoteVersion
        // For example, local 0 and remote 0 give 0, local 3 and remote 3 give -1, and local 2 and
        // remote 5 give 1.
        result.c = if (result.a == 0 && remoteVersion == 0) {
            0
        } else if (result.a >= remoteVersion) {
            -1
        } else {
            1
        }
        return result
    }

    companion object {
        /**
         * Opens app-specific settings in the Settings application on this device.
         *
         * If there is no Settings application that supports showing app-specific
         * settings on the device, then this method will return false.
         *
         * @param context the Context to open the settings.
         * @return true if the settings were opened successfully,
         *         false otherwise.
         */
        fun openAppSettings(context: Context): Boolean {
            try {
                // Try to open the App Info page in system settings
                val intentGingerBread =
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("package:" + context.packageName))
                context.startActivity(intentGingerBread)
                return true
            } catch (fallback: ActivityNotFoundException) {
                // If the App Info screen is missing, the general application settings screen is
                // tried next.
                UALog.i(fallback) { "Unable to launch Gingerbread settings, launching fallback" }
                try {
                    // Try to open the General Settings page
                    val intent =
                        Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS)
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse("package:" + context.packageName))
                    context.startActivity(intent)
                    return true
                } catch (fallback2: ActivityNotFoundException) {
                    // Both failures are logged and swallowed, so the caller only ever sees true or
                    // false.
                    UALog.i(fallback2) { "Unable to launch general Settings shutting down" }

                    // Unable to open Settings at all
                    return false
                }
            }
        }
    }
}
