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
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.google.android.gms.dynamite.DynamiteModule
import overscroll.OverScrollListener

/**
 * Shows the OS settings screen for the current application.
 */
// R8 merged these stateless classes (and the Dagger modules that construct it) into one. DataStore's
// CorruptionHandler (handleCorruption) is internal to its library and Glide's
// VideoDecoder.MediaInitializer (p, s) package-private; the interfaces of g and of two more merged
// classes are unknown: their members stay as plain methods.
class AppSettingsLauncher :
    Downsampler.DecodeCallbacks,
    OverScrollListener,
    DynamiteModule.VersionPolicy.IVersions,
    DynamiteModule.VersionPolicy,
    ReceiverValue,
    SupportSQLiteOpenHelper.Factory {

    /**
     * Corruption is rethrown, so no replacement value is ever produced.
     */
    suspend fun handleCorruption(exception: CorruptionException): Any {
        throw exception
    }

    override fun zza(context: Context, name: String, flag: Boolean): Int {
        return DynamiteModule.zza(context, name, flag)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun zzb(context: Context, name: String): Int {
        return DynamiteModule.getLocalVersion(context, name)
    }

    fun g(data: Any?) {}

    /**
     * Always throws, so no caller can get a type from this receiver.
     */
    override fun getType(): KotlinType {
        throw IllegalStateException("This method should not be called")
    }

    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap) {}

    override fun onObtainBounds() {}

    override fun onOverScrollUpdate(state: Int, offset: Float) {}

    override fun onUpOrCancelTouchEvent() {}

    /**
     * source must be a ParcelFileDescriptor, or this throws ClassCastException.
     */
    fun p(extractor: MediaExtractor, source: Any) {
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Same rule as p: any other source type throws ClassCastException.
     */
    fun s(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Picks 0 when neither version is present, -1 when the local version is at least
     * the remote one, and 1 otherwise.
     */
    override fun selectModule(context: Context, name: String, versions: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        val localVersion = versions.zzb(context, name)
        result.localVersion = localVersion
        // When the local version is 0, the lookup passes true instead of false.
        val remoteVersion = if (localVersion != 0) {
            versions.zza(context, name, false)
        } else {
            versions.zza(context, name, true)
        }
        result.remoteVersion = remoteVersion
        // For example, local 0 and remote 0 give 0, local 3 and remote 3 give -1, and local 2 and
        // remote 5 give 1.
        result.selection = if (result.localVersion == 0 && remoteVersion == 0) {
            0
        } else if (result.localVersion >= remoteVersion) {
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
