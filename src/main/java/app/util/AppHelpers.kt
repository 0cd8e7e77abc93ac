/*
 * Gathers unrelated helpers in one object: blocking Firebase token lookups and storage URL
 * parsing, Volley cache-header merging and pooled stream reads, temp-file and resource copying,
 * MIME guessing and hex conversion, packed Offset arithmetic, car-app host dispatch, typography
 * presets, and several Compose screens and widgets written directly against the Composer API. The
 * non-UI helpers are independent calls; the only mutable field is memoryFraction, read by
 * getMemoryCacheSize. Each composable follows one protocol: open a restart group, fold
 * per-argument change flags into a dirty mask, skip when nothing changed, otherwise remember
 * callbacks in replace groups and emit layout nodes, then register a restart lambda that calls the
 * same function again with the force bit set. Composer calls must stay paired and in the order
 * shown (start/end groups, startReusableNode/endNode), or the slot table falls out of step.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.util

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import actions.ContextAction
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.net.Uri
import android.os.Process
import android.os.RemoteException
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import androidx.car.app.HostException
import androidx.car.app.IOnDoneCallback
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider as AppCheckProviderImpl
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.auth.internal.InternalAuthProvider as AuthTokenProvider
import buttons.ButtonSpecs
import callbacks.BoundCallback
import callbacks.IndexedCallback
import app.content.model2.TabViewEntity as TabsConfig
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as CodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.jalrevex.jalrevex.R
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taboola.android.Taboola
import composable.ComposableBlock
import content.ArticleItem
import content.ContentItem
import androidx.compose.ui.semantics.contentDescription
import dialogmodel.DialogSpec
import dialogs.Dialogs
import dimens.Dimens
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import events.AnalyticsEvent
import androidx.compose.ui.text.font.FontWeight
import foundationkit.AndroidOverscroll
import foundationkit.OverscrollConfig
import foundationkit.OverscrollDefaults
import androidx.compose.foundation.OverscrollEffect
import foundationkit.OverscrollLocals
import foundationkit.ScrollClip
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.ScrollState
import gesture.StateSetter
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider as AppCheckProvider
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.reflect.KFunction
import androidx.compose.foundation.layout.PaddingValues
import lifecycleeffects.LifecycleEffects
import app.ui.compose.ContentLambda as StateContent
import material.SwitchSizes
import material.TextComposables
import matrix.MatrixHolder
import androidx.media3.common.Format.Builder as FormatBuilder
import androidx.media3.common.MimeTypes
import menu.ContextMenus
import model.Config
import model.ConfigSource
import com.android.volley.Cache.Entry as CacheEntry
import com.android.volley.Header as HttpHeader
import com.android.volley.Request as HttpRequest
import com.android.volley.VolleyLog as NetLog
import com.android.volley.NetworkResponse as NetworkResult
import app.notify.SettingsAction as NotificationsAction
import notifications.NotificationsLoadingContent
import app.notify.NotificationSettingsLambda as NotificationsSettingsAction
import app.notify.UIState as NotificationsUiState
import app.notify.NewsListViewModel as NotificationsViewModel
import app.billing2.BlockingFeatureConfig as PaywallConfig
import app.images.DispatchFunction0 as LoginAction
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
import pullrefresh.PullRefresh
import runtime.ComposeOps
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import saveable.SaveableHolder
import saveable.SaveableUpdate
import saveable.SaverDefaults
import saver.SaverImpl
import app.ads.ScreenType
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.overscroll
import app.article.NewsCoverCallback as PaywallAction
import section.ScrollResetEffect
import section.SectionContent
import section.SectionListContent
import section.SectionLoadEffect
import section.SectionLoader
import app.article.NewsCoverUiState as SectionUiState
import app.article.ArticleViewModel as SectionViewModel
import selection.Selection
import selection.SelectionChangeHandler
import selection.SelectionDisposer
import selection.SelectionFactories
import selection.SelectionManager
import selection.SelectionRegistry
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import shared.SharedUi
import androidx.sqlite.SQLiteConnection
import stateholder.SelectionContent
import storage.StorageEndpoints
import androidx.compose.ui.text.TextStyle
import textalign.TextAlignment
import app.typography.ThemeMode
import theme.TypographySet
import app.adapter.AppTheme
import androidx.compose.foundation.selection.toggleable
import toggles.SwitchThumbContent
import com.google.firebase.auth.GetTokenResult as AccessTokenResult
import tracking.ImpressionTracker
import tracking.TrackedItem
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import uikit.Lists
import uikit.UiKit
import androidx.compose.ui.unit.sp
import viewmodel.ViewModelOwners
import viewstate.ItemStates
import viewstate.MethodRef
import vmextras.EmptyExtrasHolder
import webtext.TextBlocks
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import compose.bridge.RowScopeInstance as RowScopeOps

/**
 * Kotlin object, so every helper is reached through one shared instance; memoryFraction is its
 * only mutable field and is shared by every caller of getMemoryCacheSize.
 */
object AppHelpers {

    // Share of the available heap used for the memory cache.
    @JvmField
    var memoryFraction: Float = 0.15f

    /**
     * Log tag used only when copyStreamToFile fails.
     */
    private const val TAG = "TypefaceCompatUtil"

    /**
     * Builds the error text for a value the saveable registry rejects; the value goes in through
     * its toString, so null produces a message that starts with "null cannot be saved".
     */
    fun describeUnsaveable(value: Any?): String {
        return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
    }

    /**
     * Builds a new Config from the source's primary and secondary values, in that order.
     */
    fun toConfig(source: ConfigSource): Config {
        return Config(source.primary, source.secondary)
    }

    /**
     * Resolves the file to its canonical path, with symbolic links and . or .. segments resolved,
     * which is why IOException can be thrown, and makes the result end with a slash. Example:
     * /a/b/../c becomes /a/c/. With the slash, a startsWith test against this value cannot accept
     * a sibling such as /a/c2 when the directory is /a/c.
     */
    @Throws(IOException::class)
    fun canonicalDirPath(file: File): String {
        var canonicalPath: String = file.canonicalPath
        if (!canonicalPath.endsWith("/")) {
            canonicalPath = canonicalPath + "/"
        }
        return canonicalPath
    }

    /**
     * Blocks the calling thread for up to 30 000 ms waiting for an App Check token, passing false
     * so a cached token may be reused instead of forcing a refresh. A null provider returns null
     * at once. Tasks.await rejects the main thread with IllegalStateException, which is not caught
     * here, so this must run on a worker thread.
     */
    fun getAppCheckToken(appCheckProvider: AppCheckProvider?): String? {
        if (appCheckProvider == null) {
            return null
        }
        var exc: Exception? = null
        try {
            val result = Tasks.await(
                (appCheckProvider as AppCheckProviderImpl).getToken(false),
                30000L,
                TimeUnit.MILLISECONDS
            ) as AppCheckTokenResult
            // A result that carries an error still has its token returned; the warning only
            // records that this token is the placeholder the message mentions.
            if (result.error != null) {
                Log.w(
                    "StorageUtil",
                    "Error getting App Check token; using placeholder token instead. Error: " + result.error
                )
            }
            return result.token
        } catch (e: ExecutionException) {
            exc = e
        } catch (e: InterruptedException) {
            exc = e
        } catch (e: TimeoutException) {
            exc = e
        }

        Log.e(
            "StorageUtil",
            "Unexpected error getting App Check token: $exc"
        )
        return null
    }

    /**
     * Fetches the current access token in the same blocking way, up to 30 s, without forcing a
     * refresh. A null provider, a null token and an empty token all take the warning path, so
     * callers only ever receive a non-empty token or null.
     */
    fun getAuthToken(authProvider: AuthTokenProvider?): String? {
        var exc: Exception? = null
        try {
            val token: String? = if (authProvider != null) {
                (Tasks.await(authProvider.getAccessToken(false), 30000L, TimeUnit.MILLISECONDS) as AccessTokenResult).token
            } else {
                null
            }

            // TextUtils.isEmpty treats null and "" alike, so a provider that returns an empty
            // string is reported as having no token.
            if (!TextUtils.isEmpty(token)) {
                return token
            }

            Log.w("StorageUtil", "no auth token for request")
            return null
        } catch (e: ExecutionException) {
            exc = e
        } catch (e: InterruptedException) {
            exc = e
        } catch (e: TimeoutException) {
            exc = e
        }

        // Reached only from the three catch blocks; any other exception, such as the
        // IllegalStateException Tasks.await throws on the main thread, propagates to the caller.
        Log.e("StorageUtil", "error getting token $exc")
        return null
    }

    /**
     * Scales a packed Offset to unit length by dividing both components by its Euclidean length.
     * Example: (3, 4) has length 5 and becomes (0.6, 0.8).
     */
    fun normalize(offset: Long): Long {
        val x: Float = unpackX(offset)
        val xSquared = unpackX(offset) * x
        val y: Float = unpackY(offset)
        val length: Float = Math.sqrt((unpackY(offset) * y + xSquared).toDouble()).toFloat()
        // A zero vector fails here with IllegalArgumentException; a NaN component fails as well,
        // since NaN > 0 is false.
        require(length > 0.0f) { "Can't get the direction of a 0-length vector" }
        return divideOffset(offset, length)
    }

    /**
     * Builds the 304 Not Modified response returned when the server confirms the cached copy. The
     * body bytes come from the cache entry, and the headers are the union of the fresh network
     * headers and the cached ones. On a name clash the network header wins.
     */
    fun mergeCacheHeaders(
        request: HttpRequest<*>,
        list: List<*>,
        networkTimeMs: Long = 0L
    ): NetworkResult {
        val cacheEntry: CacheEntry? = request.getCacheEntry()
        // Without a cache entry there is no body to reuse, so the response carries null data and
        // only the network headers.
        if (cacheEntry == null) {
            return NetworkResult(304, null, true, networkTimeMs, list as List<HttpHeader>)
        }
        // The TreeSet's comparator makes name lookups ignore case, so a network "etag" hides a
        // cached "ETag".
        val hashSet: MutableSet<String> =
            TreeSet(String.CASE_INSENSITIVE_ORDER)
        if (!list.isEmpty()) {
            val it: Iterator<*> = list.iterator()
            while (it.hasNext()) {
                hashSet.add(
                    (it.next() as HttpHeader).name
                )
            }
        }
        // The result starts as a copy of the network list, so network headers keep their order and
        // come first, and cached headers are appended after them.
        val arrayList = ArrayList<Any?>(list)
        val allHeaders = cacheEntry.allResponseHeaders
        // The ordered cached header list is preferred, and the name-to-value map is read only when
        // that list is null. A non-null but empty list adds no cached headers, even if the map has
        // entries.
        if (allHeaders != null) {
            if (!allHeaders.isEmpty()) {
                for (header in cacheEntry.allResponseHeaders as List<*>) {
                    // Example: network [etag: a] with cached [ETag: b, Date: d] gives [etag: a,
                    // Date: d].
                    if (!hashSet.contains((header as HttpHeader).name)) {
                        arrayList.add(header)
                    }
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            // key is String and value is String
            for (entry in (cacheEntry.responseHeaders as Map<*, *>).entries) {
                // A map holds one value per name, so on this path each cached name contributes at
                // most one header.
                val key: String = entry.key as String
                if (!hashSet.contains(key)) {
                    arrayList.add(HttpHeader(key, entry.value as String))
                }
            }
        }
        // The response is flagged as not modified (true) and carries networkTimeMs, which is 0
        // when the caller omits it.
        return NetworkResult(304, cacheEntry.data, true, networkTimeMs, arrayList as List<HttpHeader>)
    }

    /**
     * Returns the memory-cache budget in bytes as memoryFraction of the app's heap class. With a
     * memory class of 256 that is 256 × 1048576 × 0.15, about 40.3 million bytes. The context
     * comes from Taboola.getTBLImpl(); when it is null, the JVM's maxMemory is used instead.
     */
    @JvmStatic
    fun getMemoryCacheSize(): Int {
        val context = Taboola.getTBLImpl().applicationContext
        val maxMemory: Float = if (context != null) {
            val activityManager = context.getSystemService("activity") as ActivityManager
            // 0x100000 is the largeHeap application flag
            ((if ((context.applicationInfo.flags and 0x100000) != 0) activityManager.largeMemoryClass else activityManager.memoryClass) * 1048576L).toFloat()
        } else {
            // Runtime.maxMemory is already in bytes, so no unit conversion happens on this path.
            Runtime.getRuntime().maxMemory().toInt().toFloat()
        }
        // The fractional product is truncated toward zero when it is converted back to Int.
        return (maxMemory * memoryFraction).toInt()
    }

    /**
     * Creates a new empty file in the cache directory with a name tied to the process and thread,
     * for example .font1234-5678-0 for pid 1234 and tid 5678. Suffixes 0 through 99 are tried in
     * turn; an existing name or an IOException moves on to the next. Returns null when there is no
     * cache directory or when all 100 attempts fail.
     */
    fun createTempFontFile(context: Context): File? {
        val file: File = context.getCacheDir() ?: return null
        val prefix = ".font${Process.myPid()}-${Process.myTid()}-"
        for (i in 0 until 100) {
            val file2 = File(file, prefix + i)
            try {
                // createNewFile returns false when the name already exists, so a file left from an
                // earlier run is skipped instead of being reused.
                if (file2.createNewFile()) {
                    return file2
                }
            } catch (unused: IOException) {
            }
        }
        return null
    }

    /**
     * Copies the raw resource with id i into the file and returns copyStreamToFile's success flag.
     * The resource stream is closed in finally on every path. If openRawResource itself throws,
     * for example Resources.NotFoundException for an unknown id, isStream is still null and
     * closeQuietly does nothing.
     */
    fun copyRawResource(file: File, resources: Resources, i: Int): Boolean {
        var isStream: InputStream? = null
        try {
            isStream = resources.openRawResource(i)
            return copyStreamToFile(file, isStream)
        } finally {
            closeQuietly(isStream)
        }
    }

    /**
     * Writes the whole stream into the file through a 1024-byte buffer, replacing any earlier
     * contents because append is false. Returns true only after read reports -1. An IOException is
     * logged and gives false, and a partly written file can remain. The input stream is left open
     * for the caller to close.
     */
    fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
        // Disk writes are allowed on this thread for the copy, and the previous StrictMode policy
        // is restored in finally whether the copy succeeds or fails.
        val threadPolicy = StrictMode.allowThreadDiskWrites()
        var fileOutputStream: FileOutputStream? = null
        try {
            val outputStream = FileOutputStream(file, false)
            fileOutputStream = outputStream
            val bArr = ByteArray(1024)
            var readBytes: Int
            while (true) {
                readBytes = inputStream.read(bArr)
                if (readBytes == -1) {
                    break
                }
                outputStream.write(bArr, 0, readBytes)
            }
            return true
        } catch (e: IOException) {
            Log.e(TAG, "Error copying resource contents to temp file: " + e.message)
            return false
        } finally {
            // The output is closed before the policy is restored, and a close error is swallowed,
            // so it cannot turn a successful result into an exception.
            closeQuietly(fileOutputStream)
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    /**
     * Closes any Closeable, ignoring null and swallowing IOException; other exception types thrown
     * by close still propagate.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (unused: IOException) {
                // ignore
            }
        }
    }

    /**
     * Returns how many rows the most recent INSERT, UPDATE or DELETE on this connection changed,
     * using SQLite's changes() function. use closes the prepared statement even if step or getLong
     * throws, and the 64-bit count is narrowed to Int.
     */
    fun getChangeCount(connection: SQLiteConnection): Int {
        val statement = connection.prepare("SELECT changes()")
        val changes = statement.use {
            it.step()
            it.getLong(0)
        }
        return changes.toInt()
    }

    /**
     * Reads a boolean from a string map. defaultValue applies when the map is null or empty, the
     * key is missing, or its value is empty. Only text equal to "true", ignoring case, gives true;
     * any other text gives false even when the default is true. Example: {"ads": "yes"} with
     * default true gives false, while {"ads": ""} gives true.
     */
    fun getBooleanFlag(
        key: String,
        map: Map<String, String>?,
        defaultValue: Boolean
    ): Boolean {
        var value: String = defaultValue.toString()
        if (map != null && !map.isEmpty()) {
            val mapped = map[key]
            if (!TextUtils.isEmpty(mapped)) {
                value = mapped!!
            }
        }
        return value.toBoolean()
    }

    /**
     * An Offset travels as one Long in the layout of Compose's Offset.packedValue: X's raw float
     * bits in the high 32 bits and Y's in the low 32. Example: Offset(1f, 2f) packs to
     * 0x3F80000040000000, and the high half 0x3F800000 reads back as 1.0.
     */
    fun unpackX(packed: Long): Float {
        return Float.fromBits((packed shr 32).toInt())
    }

    /**
     * Takes the low 32 bits as Y's raw float bits.
     */
    fun unpackY(packed: Long): Float {
        return Float.fromBits((packed and 0xffffffffL).toInt())
    }

    /**
     * Maps a file name or path to a MIME type. URLConnection's built-in table is asked first; only
     * when it has no answer is the text after the last dot lowercased and looked up in the table
     * below. A null name, a name without a dot and any unlisted extension all give text/plain.
     * Example: "clip.WEBM", if URLConnection does not know it, yields extension "webm" and
     * video/webm.
     */
    fun guessMimeType(str: String?): String {
        val name: String
        if (str == null) return "text/plain"
        val guessContentTypeFromName = URLConnection.guessContentTypeFromName(str)
        if (guessContentTypeFromName != null) {
            return guessContentTypeFromName
        }
        // Only the last dot counts, so archive.tar.gz is judged by gz, and a dot in a folder name,
        // as in dir.v2/readme, yields the unlisted extension v2/readme.
        val lastIndexOf = str.lastIndexOf('.')
        var extension: String? = null
        if (lastIndexOf != -1) {
            val substring = str.substring(lastIndexOf + 1)
            extension = substring.lowercase(Locale.getDefault())
        }
        // The elvis return exits early when no dot was found, and the else branch also returns
        // directly, so name is assigned only for listed extensions.
        name = when (extension ?: return "text/plain") {
            "apng" -> "image/apng"
            "bmp" -> "image/bmp"
            "css" -> "text/css"
            "flac" -> "audio/flac"
            "gif" -> "image/gif"
            "gz", "tgz" -> "application/gzip"
            "htm", "html", "shtm", "ehtml", "shtml" -> "text/html"
            "ico" -> "image/x-icon"
            "jpg", "pjp", "jfif", "jpeg", "pjpeg" -> "image/jpeg"
            "js", "mjs" -> "text/javascript"
            "json" -> "application/json"
            "m4a" -> "audio/x-m4a"
            "m4v", "mp4" -> "video/mp4"
            "mht", "mhtml" -> "multipart/related"
            "mp3" -> "audio/mpeg"
            "mpg", "mpeg" -> "video/mpeg"
            "oga", "ogg", "opus" -> "audio/ogg"
            "ogm", "ogv" -> "video/ogg"
            "pdf" -> "application/pdf"
            "png" -> "image/png"
            "svg", "svgz" -> "image/svg+xml"
            "tif", "tiff" -> "image/tiff"
            "wasm" -> "application/wasm"
            "wav" -> "audio/wav"
            "webm" -> "video/webm"
            "webp" -> "image/webp"
            "woff" -> "application/font-woff"
            "xht", "xhtm", "xhtml" -> "application/xhtml+xml"
            "xml" -> "text/xml"
            "zip" -> "application/zip"
            else -> return "text/plain"
        }
        return name
    }

    /**
     * Shifts i right by i2 bits and keeps the low five bits, so the result is always 0 to 31.
     * Example: i = 928 (binary 1110100000) and i2 = 5 give 928 shr 5 = 29, and 29 and 31 = 29.
     * Kotlin's shr uses only the low five bits of i2, so i2 = 37 acts like 5.
     */
    fun extractBits(i: Int, i2: Int): Int {
        return (i shr i2) and 31
    }

    /**
     * Reads the stream to its end into a byte array, using a scratch buffer borrowed from Volley's
     * pool. size only pre-sizes the output and does not cap how much is read. The finally block
     * closes the input, logging rather than throwing if that fails, returns the scratch buffer and
     * closes the output. An IOException from read still propagates after this cleanup.
     */
    @Throws(IOException::class)
    fun readStreamToBytes(inputStream: InputStream, size: Int, pool: com.android.volley.toolbox.ByteArrayPool): ByteArray {
        val output = com.android.volley.toolbox.PoolingByteArrayOutputStream(pool, size)
        var buffer: ByteArray? = null
        try {
            val buf: ByteArray = pool.getBuf(1024)
            buffer = buf
            while (true) {
                val read: Int = inputStream.read(buf)
                if (read == -1) {
                    // toByteArray returns a copy, so closing the output in finally afterwards does
                    // not affect the returned array.
                    return output.toByteArray()
                }
                output.write(buf, 0, read)
            }
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                NetLog.v("Error occurred when closing InputStream")
            }
            pool.returnBuf(buffer)
            output.close()
        }
    }

    /**
     * Builds a small-text set from the base style: body 13 sp on 15.9 sp lines, label 12 sp on
     * 14.7 sp, caption 10 sp on 10 sp, all Medium weight. Every other slot of the set is passed as
     * null.
     */
    fun compactTypography(base: TextStyle): TypographySet {
        val fontSize = 13.sp
        val medium = FontWeight.Medium
        val body = base.copy(fontSize = fontSize, fontWeight = medium, lineHeight = 15.9.sp)
        val label = base.copy(fontSize = 12.sp, fontWeight = medium, lineHeight = 14.7.sp)
        val caption = base.copy(fontSize = 10.sp, fontWeight = medium, lineHeight = 10.sp)
        return TypographySet(null, null, null, body, label, caption, null, null, 199)
    }

    /**
     * Component-wise difference of two packed offsets; (5, 7) minus (2, 3) is (3, 4).
     */
    fun subtractOffset(first: Long, second: Long): Long {
        return Offset(unpackX(first) - unpackX(second), unpackY(first) - unpackY(second)).packedValue
    }

    /**
     * Maps the content behind the URI read-only into memory. use closes both the
     * ParcelFileDescriptor and the input stream when the block exits, yet the returned buffer
     * stays usable because a mapping does not depend on the channel that created it. A provider
     * that returns no descriptor, or any IOException including a missing file, gives null.
     */
    fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        try {
            val descriptor = contentResolver.openFileDescriptor(uri, "r", null) ?: return null
            descriptor.use {
                FileInputStream(it.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    // The whole file is mapped from offset 0; FileChannel.map rejects sizes above
                    // Integer.MAX_VALUE with IllegalArgumentException, which is not caught here.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            return null
        }
    }

    fun toStorageUri(url: String?): Uri? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val defaultUri: Uri = StorageEndpoints.defaultUri
        val isGsUrl = url!!.lowercase(Locale.getDefault()).startsWith("gs://")
        var objectName = ""
        if (isGsUrl) {
            val normalized = SharedUi.normalizeSlashes(url.substring(5))
            if (!TextUtils.isEmpty(normalized)) {
                val encoded = Uri.encode(normalized)
                com.google.android.gms.common.internal.Preconditions.checkNotNull(encoded)
                objectName = encoded.replace("%2F", "/")
            }
            return Uri.parse("gs://$objectName")
        }
        val parse = Uri.parse(url)
        val scheme: String? = parse.scheme
        // Only http and https, in any case, pass this check; a URL with no scheme at all is
        // rejected as well.
        if (scheme == null || !com.google.android.gms.common.internal.Objects.equal(scheme.lowercase(Locale.getDefault()), "http") && !com.google.android.gms.common.internal.Objects.equal(scheme.lowercase(Locale.getDefault()), "https")) {
            Log.w(
                "StorageUtil",
                "FirebaseStorage is unable to support the scheme:" + scheme
            )
            throw IllegalArgumentException("Uri scheme")
        }
        // indexOf is where the default endpoint's authority appears in this URL's lowercased host:
        // 0 means the host starts with it, a larger value means a bucket name comes before it, and
        // -1 means it is absent. The !! throws NullPointerException for a URL without an
        // authority.
        val indexOf: Int = parse.authority!!.lowercase(Locale.getDefault()).indexOf(defaultUri.authority!!)
        val encodedPath = parse.encodedPath
        com.google.android.gms.common.internal.Preconditions.checkNotNull(encodedPath)
        // Escaped slashes become real ones before the path is split, so an object name like
        // images%2Fcat.png reads as images/cat.png.
        var path: String = encodedPath!!.replace("%2F", "/")
        val bucket: String
        if (indexOf == 0 && path.startsWith("/")) {
            val indexOf2: Int = path.indexOf("/b/", 0)
            val i2 = indexOf2 + 3
            val indexOf3: Int = path.indexOf("/", i2)
            val indexOf4: Int = path.indexOf("/o/", 0)
            // A path with no /b/, or no slash after the bucket name, does not identify a bucket
            // and is rejected.
            if (indexOf2 == -1 || indexOf3 == -1) {
                Log.w(
                    "StorageUtil",
                    "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl()."
                )
                throw IllegalArgumentException(
                    "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl()."
                )
            }
            bucket = path.substring(i2, indexOf3)
            if (indexOf4 != -1) {
                objectName = path.substring(indexOf4 + 3)
            }
            path = objectName
        } else {
            // Host form: the bucket is the host text before the separator that precedes the
            // default authority. Example: host my-bucket.<default authority> puts the match at
            // index 10, so bucket = substring(0, 9) = my-bucket, and the full path is kept. A
            // match at 0 or 1, no match at all, or a host that starts with the default authority
            // but whose path lacks a leading slash is rejected.
            if (indexOf <= 1) {
                Log.w(
                    "StorageUtil",
                    "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl()."
                )
                throw IllegalArgumentException(
                    "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl()."
                )
            }
            bucket = parse.authority!!.substring(0, indexOf - 1)
        }
        // Rejects an empty bucket slice, as produced by a path such as /v0/b//o/x, where the
        // bucket sits between two adjacent slashes.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(bucket, "No bucket specified")
        // Because an authority is set, Uri.Builder gives the object path a leading slash, so the
        // object name follows a single slash after the bucket.
        return Uri.Builder().scheme("gs").authority(bucket).encodedPath(path).build()
    }

    /**
     * Large-text set: display 34 sp Light on 23 sp lines, headline 20 sp Medium on 23 sp, title 16
     * sp Light on 16 sp, body 12 sp Light on 16 sp. The label, caption and later slots are null.
     */
    fun largeTypography(base: TextStyle): TypographySet {
        val fontSize = 34.sp
        val lineHeight = 23.sp
        val light = FontWeight.Light
        val display = base.copy(fontSize = fontSize, fontWeight = light, lineHeight = lineHeight)
        val headlineSize = 20.sp
        val headlineLineHeight = 23.sp
        val headline = base.copy(fontSize = headlineSize, fontWeight = FontWeight.Medium, lineHeight = headlineLineHeight)
        val title = base.copy(fontSize = 16.sp, fontWeight = light, lineHeight = 16.sp)
        val body = base.copy(fontSize = 12.sp, fontWeight = light, lineHeight = 16.sp)
        return TypographySet(display, headline, title, body, null, null, null, null, 240)
    }

    /**
     * Component-wise sum of two packed offsets; (1, 2) plus (3, 4) is (4, 6).
     */
    fun addOffset(first: Long, second: Long): Long {
        val x = unpackX(first)
        val sumX = unpackX(second) + x
        val y = unpackY(first)
        return Offset(sumX, unpackY(second) + y).packedValue
    }

    /**
     * Works like rememberSaveable. It restores a value from the SaveableStateRegistry under a key
     * derived from the composition position, falls back to init, and keeps a SaveableHolder in the
     * slot table. A SaveableUpdate is then run as a SideEffect after each applied composition.
     * Setting the 2 bit of defaults selects the auto saver instead of the given one.
     */
    fun rememberSaveable(inputs: Array<Any?>, saver: SaverImpl?, init: Function0<*>, composer: Composer, changed: Int, defaults: Int): Any? {
        val actualSaver = (if ((defaults and 2) != 0) SaverDefaults.autoSaver else saver) as SaverImpl
        val composerImpl = composer
        val keyHash = composerImpl.compoundKeyHash
        // The key is the compound key hash written in base 36, so the same call site and position
        // find the same saved entry. Example: a hash of 100 becomes "2s", and a negative hash
        // keeps its minus sign.
        val key = keyHash.toString(36)
        val registry = composerImpl.consume(LocalSaveableStateRegistry) as SaveableStateRegistry?
        var remembered = composerImpl.rememberedValue()
        val empty = Composer.Empty
        var value: Any? = null
        // First composition only: a restored saved form goes through the saver's restore, and if
        // there is none, or restore yields null, init supplies the value.
        if (remembered === empty) {
            val saved = registry?.consumeRestored(key)
            val restored: Any? = if (saved != null) {
                (actualSaver.restore as Function1<Any?, Any?>).invoke(saved)
            } else {
                null
            }
            val initial = restored ?: init.invoke()
            val newHolder = SaveableHolder(actualSaver, registry, key, initial, inputs)
            composerImpl.updateRememberedValue(newHolder)
            remembered = newHolder
        }
        val holder = remembered as SaveableHolder
        // The remembered value is reused only while inputs matches element by element; any change
        // makes value null, and init runs again. A stored null is treated the same way, so init
        // also runs when the holder holds null.
        if (Arrays.equals(inputs, holder.inputs)) {
            value = holder.value
        }
        if (value == null) {
            value = init.invoke()
        }
        // The update object is rebuilt whenever anything it captures changes, so the side effect
        // always works with the current holder, saver, registry, key, value and inputs.
        val invalid = composerImpl.changedInstance(holder) or composerImpl.changedInstance(actualSaver) or
            composerImpl.changedInstance(registry) or composerImpl.changed(key) or
            composerImpl.changedInstance(value) or composerImpl.changedInstance(inputs)
        // Each rememberedValue call reads the next slot of the group, so this read and the holder
        // read above must stay in this order.
        var update = composerImpl.rememberedValue()
        if (invalid || update === empty) {
            update = SaveableUpdate(holder, actualSaver, registry, key, value, inputs)
            composerImpl.updateRememberedValue(update)
        }
        // SideEffect runs the update only after the composition is applied, so a composition that
        // is discarded never reaches the registry through it.
        compose.bridge.ComposeCall.call(composerImpl) { SideEffect(update as () -> Unit) }
        return value
    }

    /**
     * Medium-text set: headline 20 sp Thin on 23 sp lines, title 16 sp on 20 sp and body 14 sp on
     * 17 sp, both keeping the base weight. Only the headline, title and body slots are filled.
     */
    fun mediumTypography(base: TextStyle): TypographySet {
        val fontSize = 20.sp
        val lineHeight = 23.sp
        val headline = base.copy(fontSize = fontSize, fontWeight = FontWeight.Thin, lineHeight = lineHeight)
        val title = base.copy(fontSize = 16.sp, lineHeight = 20.sp)
        val body = base.copy(fontSize = 14.sp, lineHeight = 17.sp)
        return TypographySet(null, headline, title, body, null, null, null, null, 241)
    }

    /**
     * Builds a scroll modifier chain: an axis-specific clip, an overscroll effect, then
     * scrollable. The effect is an AndroidOverscroll made from the context and the
     * OverscrollConfig provided through OverscrollLocals, and it is remembered until either of
     * them changes. With no config provided, OverscrollDefaults.none is used.
     */
    fun scrollableWithOverscroll(
        modifier: Modifier,
        state: ScrollState,
        orientation: Orientation,
        enabled: Boolean,
        flingBehavior: FlingBehavior?,
        interactionSource: MutableInteractionSource?,
        viewportSpec: BringIntoViewSpec?,
        composer: Composer,
        defaults: Int
    ): Modifier {
        // The 0x40 bit of defaults marks viewportSpec as defaulted, in which case null is passed
        // on to scrollable.
        val currentSpec = if ((defaults and 0x40) != 0) null else viewportSpec
        val localContext = LocalContext
        val composerImpl = composer
        val context = composerImpl.consume(localContext) as Context
        val config = composerImpl.consume(OverscrollLocals.localConfig) as OverscrollConfig?
        val overscroll: OverscrollEffect
        if (config != null) {
            // The two branches use different replace-group keys, so switching between having and
            // not having a config replaces the remembered effect instead of reading a slot of
            // another shape.
            composerImpl.startReplaceGroup(1586021609)
            val invalid = composerImpl.changed(context) or composerImpl.changed(config)
            var effect = composerImpl.rememberedValue()
            if (invalid || effect === Composer.Empty) {
                effect = AndroidOverscroll(context, config)
                composerImpl.updateRememberedValue(effect)
            }
            overscroll = effect as AndroidOverscroll
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(1586120933)
            composerImpl.endReplaceGroup()
            overscroll = OverscrollDefaults.none
        }
        val clipSize = ScrollClip.size
        val vertical = Orientation.Vertical
        // The clip chosen by orientation wraps the overscroll modifier, so whatever the effect
        // draws stays inside that clip.
        val clipped = modifier.then(if (orientation == vertical) ScrollClip.verticalClip else ScrollClip.horizontalClip)
            .overscroll(overscroll)
        val reverseDirection: Boolean
        // reverseDirection is false only for a horizontal scroller in a right-to-left layout;
        // every vertical scroller and every left-to-right horizontal one passes true.
        if (composerImpl.consume(LocalLayoutDirection) as LayoutDirection == LayoutDirection.Rtl && orientation != vertical) {
            reverseDirection = false
        } else {
            reverseDirection = true
        }
        return clipped.scrollable(state, orientation, overscroll, enabled, reverseDirection, flingBehavior, interactionSource, currentSpec)
    }

    /**
     * Reports a failure to the host through the car-app callback. The call is named "<callName>
     * onFailure" for logs and errors, and the exception is wrapped in a FailureResponse and
     * serialised with Bundleable.create. A RemoteException, logged here as an unresponsive host,
     * is swallowed. A HostException raised by dispatchHostCall propagates to the caller.
     */
    fun dispatchFailure(callback: IOnDoneCallback, callName: String, exception: Exception) {
        val fullName = callName + " onFailure"
        val call = androidx.car.app.utils.RemoteUtils.RemoteCall<Any?> { callback.onFailure(androidx.car.app.serialization.Bundleable.create(androidx.car.app.FailureResponse(exception))); null }
        try {
            dispatchHostCall(fullName, call)
        } catch (e: RemoteException) {
            Log.e("CarApp.Dispatch", "Host unresponsive when dispatching call $fullName", e)
        }
    }

    /**
     * Composable that shows body as link-aware text with the standard horizontal padding and
     * passes link taps to onLinkClicked. Each argument has a three-bit change slot: body's holds 4
     * when it changed and 2 when not, and onLinkClicked's holds 32 or 16.
     */
    fun linkBody(body: String, onLinkClicked: Function1<String, Unit>, composer: Composer, changed: Int) {
        val composerImpl = composer
        composerImpl.startRestartGroup(363870147)
        val dirty = (if (composerImpl.changed(body)) 4 else 2) or changed or (if (composerImpl.changedInstance(onLinkClicked)) 32 else 16)
        // Masking with 0x13 keeps the force bit (1) and the unchanged bit of both slots. 18 means
        // both are unchanged and nothing is forced, and the body is skipped only if the composer
        // is also skipping.
        if ((dirty and 0x13) == 18 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // The flag word keeps body's slot and moves onLinkClicked's slot from bits 4-6 to bits
            // 16-18 (shl 12), the slot of linkText's sixth argument, where the callback is passed.
            // 28 sets default bits 2, 3 and 4, so linkText uses its own defaults for its third to
            // fifth arguments.
            TextBlocks.linkText(
                body, Modifier.Companion.padding(Dimens.horizontalPadding), 0, null, 0L, onLinkClicked,
                composerImpl, (dirty and 0xe) or ((dirty shl 12) and 0x70000), 28
            )
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // When only this function needs to recompose, the restart lambda calls it again with
            // the same arguments and the force bit (1) set through updateChangedFlags.
            restartScope.updateScope { c, _ -> linkBody(body, onLinkClicked, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Success counterpart of dispatchFailure: a null response is sent as null, and anything else
     * is serialised with Bundleable.create first. Errors are handled as in dispatchFailure.
     */
    fun dispatchSuccess(callback: IOnDoneCallback, callName: String, response: Any?) {
        val fullName = callName + " onSuccess"
        val call = androidx.car.app.utils.RemoteUtils.RemoteCall<Any?> { callback.onSuccess(if (response == null) null else androidx.car.app.serialization.Bundleable.create(response)); null }
        try {
            dispatchHostCall(fullName, call)
        } catch (e: RemoteException) {
            Log.e("CarApp.Dispatch", "Host unresponsive when dispatching call $fullName", e)
        }
    }

    /**
     * Composable list of a section's items. Each composition that is not skipped reports the
     * section's article items to the impression tracker. It then shows all items in a lazy column,
     * padded at start, top and end. SectionListContent builds the item content from the items,
     * view model, context, tracker, tracked ids and a remembered item-state holder.
     */
    fun sectionList(
        items: List<*>,
        viewModel: SectionViewModel,
        sectionId: String,
        listState: LazyListState,
        tracker: ImpressionTracker,
        trackedIds: Set<*>,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(214650452)
        // The six arguments have six three-bit slots, each given its changed or unchanged bit
        // (4/2, 32/16, up to 131072/65536).
        val dirty = changed or (if (composerImpl.changedInstance(items)) 4 else 2) or
            (if (composerImpl.changedInstance(viewModel)) 32 else 16) or
            (if (composerImpl.changed(sectionId)) 256 else 128) or
            (if (composerImpl.changed(listState)) 2048 else 1024) or
            (if (composerImpl.changedInstance(tracker)) 16384 else 8192) or
            (if (composerImpl.changedInstance(trackedIds)) 131072 else 65536)
        // 0x12493 keeps the force bit and every unchanged bit, and 74898 is the case where all six
        // are unchanged and nothing is forced, the only case in which the list is skipped.
        if ((dirty and 0x12493) == 74898 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val context = composerImpl.consume(LocalContext) as Context
            composerImpl.startReplaceGroup(-1202730784)
            composerImpl.startReplaceGroup(1849434622)
            // ItemStates lives in a MutableState that is remembered once in its own replace group,
            // so it survives recompositions, and writes to it recompose whoever reads it.
            var rememberedStates = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (rememberedStates === empty) {
                rememberedStates = androidx.compose.runtime.mutableStateOf(ItemStates(), androidx.compose.runtime.structuralEqualityPolicy())
                composerImpl.updateRememberedValue(rememberedStates)
            }
            val itemStates = rememberedStates as MutableState<Any?>
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            // Only ArticleItem entries become TrackedItem records, tagged with the section id and
            // ScreenType.HOME; other entries are dropped, and the articles keep their order. Every
            // item must be a ContentItem, or the cast throws ClassCastException.
            val trackedItems = items.mapIndexedNotNull { _, item ->
                val contentItem = item as ContentItem
                if (contentItem is ArticleItem) {
                    TrackedItem(sectionId, contentItem.title, contentItem.link, contentItem.position, contentItem.format, ScreenType.HOME)
                } else {
                    null
                }
            }
            // This runs on every non-skipped recomposition, so the tracker can receive the same
            // items several times.
            tracker.track(context, trackedItems)
            val fullWidth = Modifier.Companion.fillMaxSize(1.0f)
            val topPadding = Dimens.smallSpacing
            val horizontalPadding = Dimens.horizontalPadding
            val paddedModifier = fullWidth.padding(start = horizontalPadding, top = topPadding, end = horizontalPadding)
            composerImpl.startReplaceGroup(-1224400529)
            // The content lambda is rebuilt when any captured value changes. For tracker the dirty
            // slot is trusted first: (dirty and 0xe000) == 16384 means the caller already reported
            // a change, and only otherwise is changedInstance asked.
            val invalid = composerImpl.changedInstance(items) or composerImpl.changedInstance(viewModel) or
                composerImpl.changedInstance(context) or composerImpl.changed(itemStates) or
                ((dirty and 0xe000) == 16384 || composerImpl.changedInstance(tracker)) or
                composerImpl.changedInstance(trackedIds)
            var itemContent = composerImpl.rememberedValue()
            if (invalid || itemContent === empty) {
                itemContent = SectionListContent(items, viewModel, context, tracker, trackedIds, itemStates)
                composerImpl.updateRememberedValue(itemContent)
            }
            val content = itemContent as Function1<*, *>
            composerImpl.endReplaceGroup()
            // (dirty shr 6) and 0x70 moves listState's slot from bits 10-12 down to bits 4-6, the
            // slot of lazyColumn's second argument, where listState is passed.
            Lists.lazyColumn(paddedModifier, listState, null, null, null, null, false, content, composerImpl, (dirty shr 6) and 0x70, 252)
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> sectionList(items, viewModel, sectionId, listState, tracker, trackedIds, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    /**
     * Vertical divider 1 dp wide and as tall as its parent, filled with the theme's divider colour
     * in a rectangle.
     */
    fun sectionSeparator(modifier: Modifier, composer: Composer, changed: Int) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-1001914722)
        // Mask 3 keeps the force bit and modifier's unchanged bit; 2 means unchanged and not
        // forced.
        if ((((if (composerImpl.changed(modifier)) 4 else 2) or changed) and 3) == 2 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val sized = modifier.width(1.dp).fillMaxHeight(1.0f)
            val colors = AppTheme.colors
            val shape = RectangleShape
            compose.bridge.Spacer(sized.background(colors.divider, shape), composerImpl, 0)
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> sectionSeparator(modifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Multiplies both components of a packed offset by factor; (2, -3) scaled by 0.5 is (1, -1.5).
     */
    fun scaleOffset(offset: Long, factor: Float): Long {
        return Offset(unpackX(offset) * factor, unpackY(offset) * factor).packedValue
    }

    /**
     * Settings-style row: a full-width, surface-coloured column that toggles as one switch-role
     * control. It holds a row with the title at the start, taking the remaining width, and a
     * Material3 Switch. Defaults: modifier (defaults bit 4) becomes Modifier, padding (bit 0x10)
     * becomes mediumSpacing horizontally and compactSpacing vertically, and enabled (bit 0x20)
     * becomes true. Taps reach onCheckedChange through the toggleable modifier.
     */
    fun switchRow(
        title: String,
        checked: Boolean,
        modifier: Modifier?,
        subtitle: String?,
        padding: PaddingValues?,
        enabled: Boolean,
        onCheckedChange: Function1<Boolean, Unit>,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-831118771)
        // A slot the caller already filled (non-zero in changed) is taken as given; only empty
        // slots are compared in the composer, which is why each test first masks changed with that
        // argument's slot.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changed(title)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(checked)) 32 else 16)
        }
        val modifierDefault = defaults and 4
        var currentModifier = modifier
        if (modifierDefault != 0) {
            // A defaulted argument's slot gets both bits (0x180 here), which includes the
            // unchanged bit, so the slot passes the skip test.
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
        }
        var dirty2 = dirty or 0xc00
        val paddingDefault = defaults and 0x10
        var currentPadding = padding
        if (paddingDefault != 0) {
            dirty2 = dirty or 0x6c00
        } else if ((changed and 0x6000) == 0) {
            dirty2 = dirty2 or (if (composerImpl.changed(padding)) 16384 else 8192)
        }
        val enabledDefault = defaults and 0x20
        if (enabledDefault != 0) {
            dirty2 = dirty2 or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty2 = dirty2 or (if (composerImpl.changed(enabled)) 131072 else 65536)
        }
        val dirty3 = if ((0x180000 and changed) == 0) {
            dirty2 or (if (composerImpl.changedInstance(onCheckedChange)) 1048576 else 524288)
        } else {
            dirty2
        }
        var currentEnabled = enabled
        val restartSubtitle: String?
        if ((dirty3 and 0x92493) == 599186 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            restartSubtitle = subtitle
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion
            }
            if (paddingDefault != 0) {
                val horizontal = Dimens.mediumSpacing
                val vertical = Dimens.compactSpacing
                currentPadding = PaddingValues(horizontal, vertical, horizontal, vertical)
            }
            if (enabledDefault != 0) {
                currentEnabled = true
            }
            // The spoken description is the title followed by the on or off state string, joined
            // with ", ", and listOfNotNull drops the null between them.
            val description = listOfNotNull(
                title, null,
                compose.bridge.stringResource(if (checked) R.string.state_on else R.string.state_off, composerImpl, 0)
            ).joinToString(", ")
            val fullWidth = currentModifier!!.fillMaxWidth(1.0f)
            val colors = AppTheme.colors
            val shape = RectangleShape
            val background = fullWidth.background(colors.surface, shape)
            // Role 2 is the switch role.
            val role = Role.Switch
            // toggleable makes the whole column the click target and reports the switch role; when
            // currentEnabled is false the row still shows but ignores taps.
            val toggleable = background.toggleable(value = checked, enabled = currentEnabled, role = role, onValueChange = onCheckedChange)
            composerImpl.startReplaceGroup(5004770)
            val descriptionChanged = composerImpl.changed(description)
            var semanticsBlock = composerImpl.rememberedValue()
            val empty = Composer.Empty
            // The semantics block is remembered per description, so a new lambda, and with it a
            // semantics update, appears only when the text changes.
            if (descriptionChanged || semanticsBlock === empty) {
                semanticsBlock = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = description }
                composerImpl.updateRememberedValue(semanticsBlock)
            }
            val setDescription = semanticsBlock as Function1<*, *>
            composerImpl.endReplaceGroup()
            // true merges descendants, so accessibility services see the column as one node that
            // carries the description.
            val semanticModifier = toggleable.semantics(true, setDescription as SemanticsPropertyReceiver.() -> Unit)
            val columnArrangement = Arrangement.Top
            val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, Alignment.Start, composerImpl, 0)
            val columnHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, semanticModifier)
            // Node emission follows a fixed order: start a reusable node, create it when inserting
            // or reuse the existing one, then set the measure policy, the composition locals, the
            // compound key hash (only when it differs from the remembered one) and finally the
            // modifier. Each startReusableNode is matched by an endNode further down.
            val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
            compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
            compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocalMap)
            val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setKeyHash)
            }
            val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
            compose.bridge.UpdaterSet.set(composerImpl, columnModifier, setModifier)
            val companion = Modifier.Companion
            val rowModifier = companion.fillMaxWidth(1.0f).padding(currentPadding!!)
            composerImpl.startReplaceGroup(1849434622)
            var clearBlock = composerImpl.rememberedValue()
            if (clearBlock === empty) {
                // The inner row's semantics are cleared and replaced by this remembered block, so
                // the title text and the switch add no separate nodes beside the merged
                // description.
                clearBlock = IndexedCallback(12)
                composerImpl.updateRememberedValue(clearBlock)
            }
            val clearSemantics = clearBlock as Function1<*, *>
            composerImpl.endReplaceGroup()
            val rowSemantics = rowModifier.clearAndSetSemantics(clearSemantics as SemanticsPropertyReceiver.() -> Unit)
            val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composerImpl, 0)
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowSemantics)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
            compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setKeyHash)
            }
            compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, setModifier)
            // A weight of 1 lets the title take all the width the switch leaves; the title is
            // centred vertically, while the switch is aligned to the row's bottom.
            val weighted = RowScopeOps.weight(companion, 1.0f)
            val centerVertically = Alignment.CenterVertically
            val titleModifier = weighted.then(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, centerVertically))
            val titleStyle = AppTheme.typography.label
            TextComposables.text(
                title, titleModifier, AppTheme.colors.textPrimary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, dirty3 and 0xe,
                0, 65528
            )
            val bottom = Alignment.Bottom
            val switchAlign = compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, bottom)
            val switchWidth = SwitchSizes.width
            val checkedThumbColors = AppTheme.colors
            val checkedTrackColors = AppTheme.colors
            val uncheckedThumbColors = AppTheme.colors
            val uncheckedTrackColors = AppTheme.colors
            val uncheckedBorderColors = AppTheme.colors
            // SwitchDefaults.colors with the theme's thumb, track and border colours; the icon and
            // disabled colours are its defaults (disabled ones composited over the scheme's
            // surface), and both checked borders stay transparent.
            val switchColors = compose.bridge.ComposeCall.value(composerImpl) {
                SwitchDefaults.colors(
                    checkedThumbColor = checkedThumbColors.divider, checkedTrackColor = checkedTrackColors.accentBackground,
                    uncheckedThumbColor = uncheckedThumbColors.accent, uncheckedTrackColor = uncheckedTrackColors.surface,
                    uncheckedBorderColor = uncheckedBorderColors.accent
                )
            }
            val thumbContent = compose.bridge.ComposeCall.value(composerImpl) { rememberComposableLambda(1366504175, true, SwitchThumbContent(checked)) }
            val shifted = dirty3 shr 3
            // onCheckedChange is null here, so the Switch takes no input of its own, and taps go
            // to the column's toggleable instead.
            compose.bridge.ComposeCall.call(composerImpl) { androidx.compose.material3.Switch(checked, null, switchAlign, thumbContent as (@androidx.compose.runtime.Composable () -> Unit)?, currentEnabled, switchColors) }
            // This endNode closes the row, and the one after the empty replace group closes the
            // column.
            composerImpl.endNode()
            composerImpl.startReplaceGroup(-102862321)
            composerImpl.endReplaceGroup()
            composerImpl.endNode()
            restartSubtitle = ""
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // The restart lambda passes back the resolved modifier, padding and enabled values,
            // not the raw arguments, together with the original defaults mask.
            restartScope.updateScope { c, _ -> switchRow(title, checked, currentModifier, restartSubtitle, currentPadding, currentEnabled, onCheckedChange, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
        }
    }

    /**
     * Applies the holder's Matrix to a packed offset, using the holder's float array as scratch
     * space, so its first two entries are overwritten on every call. Example: with a matrix that
     * scales by 2, (1, 3) maps to (2, 6).
     */
    fun transformOffset(offset: Long, holder: MatrixHolder): Long {
        val x = unpackX(offset)
        val y = unpackY(offset)
        val points = holder.points as FloatArray
        points[0] = x
        points[1] = y
        (holder.matrix as Matrix).mapPoints(points)
        val mapped = Offset(points[0], points[1]).packedValue
        return Offset(Float.fromBits((mapped shr 32).toInt()), Float.fromBits((mapped and 0xffffffffL).toInt())).packedValue
    }

    /**
     * Composable that shows text inside a Box only when text is non-null. Defaults: fontWeight
     * (defaults mask 2) becomes W500, style (mask 4) the theme body style, color (mask 8) the
     * theme's primary text colour, and textAlign (mask 0x20) the value 5, which is wrapped in
     * TextAlignment.
     */
    fun optionalText(
        text: String?,
        fontWeight: FontWeight?,
        style: TextStyle?,
        color: Long,
        modifier: Modifier,
        textAlign: Int,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(467941745)
        var dirty = changed or (if (composerImpl.changed(text)) 4 else 2)
        val weightDefault = defaults and 2
        var currentWeight = fontWeight
        if (weightDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(fontWeight)) 32 else 16)
        }
        var currentStyle = style
        val styleBits = if ((defaults and 4) == 0 && composerImpl.changed(style)) 256 else 128
        val colorBits = if ((defaults and 8) == 0 && composerImpl.changed(color)) 2048 else 1024
        val dirty2 = dirty or styleBits or colorBits or (if (composerImpl.changed(modifier)) 16384 else 8192)
        val alignBits = if ((defaults and 0x20) == 0 && composerImpl.changed(textAlign)) 131072 else 65536
        var dirty3 = dirty2 or alignBits
        var currentColor = color
        var currentAlign = textAlign
        // 0x12493 keeps the force bit and the unchanged bit of all six slots; 74898 means every
        // slot is unchanged or defaulted and nothing is forced.
        if ((0x12493 and dirty3) == 74898 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            // Defaults are resolved between startDefaults and endDefaults. On a forced
            // recomposition whose defaults are still valid, that group is skipped so earlier
            // default values stand, and only the dirty slots of defaulted arguments are cleared.
            // Otherwise each defaulted argument is assigned here.
            composerImpl.startDefaults()
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                if ((defaults and 4) != 0) {
                    // Clearing a defaulted argument's slot makes it read as unknown, so the callee
                    // compares that value itself instead of relying on the flag.
                    dirty3 = dirty3 and 0x380.inv()
                }
                if ((defaults and 8) != 0) {
                    dirty3 = dirty3 and 0x1c00.inv()
                }
                dirty3 = if ((defaults and 0x20) != 0) dirty3 and 0x70000.inv() else dirty3
            } else {
                if (weightDefault != 0) {
                    currentWeight = FontWeight.W500
                }
                if ((defaults and 4) != 0) {
                    currentStyle = AppTheme.typography.body
                    dirty3 = dirty3 and 0x380.inv()
                }
                if ((defaults and 8) != 0) {
                    val colors = AppTheme.colors
                    dirty3 = dirty3 and 0x1c00.inv()
                    currentColor = colors.textPrimary.value.toLong()
                }
                if ((defaults and 0x20) != 0) {
                    dirty3 = dirty3 and 0x70000.inv()
                    currentAlign = 5
                }
            }
            composerImpl.endDefaults()
            // A null text emits nothing, so no Box node is created, although the change-flag
            // bookkeeping above still runs.
            if (text != null) {
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
                    composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val alignment = TextAlignment(currentAlign)
                val shifted = dirty3 shl 12
                TextComposables.text(
                    text, null, currentColor, 0L, currentWeight, null, 0L, null, alignment, 0L, 0, false, 0, 0, null, currentStyle, composerImpl,
                    (dirty3 and 0xe) or ((dirty3 shr 3) and 0x380) or (0x70000 and shifted) or (0x70000000 and shifted), shifted and 0x380000, 64986
                )
                composerImpl.endNode()
            }
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            // The restart lambda passes the resolved weight, style, colour and alignment back in,
            // with the original defaults mask.
            restartScope.updateScope { c, _ -> optionalText(text, currentWeight, currentStyle, currentColor, modifier, currentAlign, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
        }
    }

    /**
     * Thin wrapper that returns ThemeMode.of(value).
     */
    fun themeModeOf(value: Int): ThemeMode {
        return ThemeMode.of(value)
    }

    fun holderStateProvider(content: ComposableBlock, composer: Composer, changed: Int) {
        // Compose foundation's LazySaveableStateHolderProvider (internal to the library, reached by
        // reflection): a saveable state holder over the current registry, provided as the registry
        // of [content].
        val holderContent: (androidx.compose.runtime.saveable.SaveableStateHolder, Composer, Int) -> Unit =
            { _, c, ch -> content.invoke(c, ch) }
        // The provider is looked up by reflection on every call, so a missing class or method
        // surfaces at run time as ClassNotFoundException or NoSuchMethodException. An exception
        // thrown inside content arrives wrapped in InvocationTargetException. holderContent
        // ignores the SaveableStateHolder argument it receives.
        Class.forName("androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt")
            .getMethod("LazySaveableStateHolderProvider", Function3::class.java, Composer::class.java, Int::class.javaPrimitiveType)
            .invoke(null, holderContent, composer, changed)
    }

    /**
     * Composable screen for one news section. It resolves a SectionViewModel keyed by path through
     * the Hilt factory, collects its UI state and wires effects: a refresh-timer check on resume
     * when autoRefresh is on, a load effect keyed on refreshKey, a scroll reset keyed on the item
     * list, and a scroll-to-top action handed to onScrollToTopReady. When the section name or
     * normalised path differs from the view model's params, it rewrites them and calls
     * loadFrontPage. The content sits in a pull-to-refresh box.
     */
    fun sectionScreen(
        tabs: TabsConfig?,
        sectionName: String,
        section: String,
        sectionLabel: String?,
        path: String?,
        highlighted: Boolean,
        refreshKey: String?,
        autoRefresh: Boolean,
        onScrollToTopReady: Function1<Function0<Unit>, Unit>?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(954110009)
        val tabsDefault = defaults and 1
        var currentTabs = tabs
        // tabs uses slot 0; when it is defaulted, the slot is set to 6 (both bits) so it cannot
        // block skipping.
        val dirty = if (tabsDefault != 0) {
            changed or 6
        } else {
            (if (composerImpl.changedInstance(tabs)) 4 else 2) or changed
        }
        val dirty2 = dirty or (if (composerImpl.changed(sectionName)) 32 else 16) or (if (composerImpl.changed(section)) 256 else 128)
        val dirty3 = (if ((changed and 0xc00) == 0) dirty2 or (if (composerImpl.changed(sectionLabel)) 2048 else 1024) else dirty2) or
            (if (composerImpl.changed(path)) 16384 else 8192)
        var currentRefreshKey = refreshKey
        val refreshKeyBits = if ((defaults and 0x40) == 0 && composerImpl.changed(refreshKey)) 1048576 else 524288
        val dirty4 = dirty3 or refreshKeyBits
        val autoRefreshDefault = defaults and 0x80
        val dirty5 = if (autoRefreshDefault != 0) {
            dirty4 or 0xc00000
        } else {
            dirty4 or (if (composerImpl.changed(autoRefresh)) 8388608 else 4194304)
        }
        val callbackDefault = defaults and 0x100
        var currentCallback = onScrollToTopReady
        var dirty6 = if (callbackDefault != 0) {
            dirty5 or 0x6000000
        } else {
            dirty5 or (if (composerImpl.changedInstance(onScrollToTopReady)) 67108864 else 33554432)
        }
        var currentAutoRefresh = autoRefresh
        // 0x2492493 covers the force bit and the unchanged bit of all nine slots; 38347922 means
        // all nine are unchanged or defaulted and nothing is forced.
        if ((dirty6 and 0x2492493) == 38347922 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startDefaults()
            val empty = Composer.Empty
            if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                composerImpl.skipToGroupEnd()
                if ((defaults and 0x40) != 0) {
                    dirty6 = dirty6 and 0x380000.inv()
                }
            } else {
                if (tabsDefault != 0) {
                    currentTabs = null
                }
                if ((defaults and 0x40) != 0) {
                    dirty6 = dirty6 and 0x380000.inv()
                    // refreshKey defaults to section, so without an explicit key the load effect
                    // restarts whenever the section changes.
                    currentRefreshKey = section
                }
                if (autoRefreshDefault != 0) {
                    currentAutoRefresh = false
                }
                if (callbackDefault != 0) {
                    composerImpl.startReplaceGroup(1849434622)
                    var block = composerImpl.rememberedValue()
                    if (block === empty) {
                        block = IndexedCallback(4)
                        composerImpl.updateRememberedValue(block)
                    }
                    currentCallback = block as Function1<Function0<Unit>, Unit>
                    composerImpl.endReplaceGroup()
                }
            }
            composerImpl.endDefaults()
            composerImpl.startReplaceableGroup(1890788296)
            // Throws IllegalStateException when no ViewModelStoreOwner is present in the
            // composition.
            val owner = ViewModelOwners.current(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val diScope = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
            composerImpl.startReplaceableGroup(1729797275)
            // Owners that supply default creation extras pass them through; any other owner gets
            // an empty set.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                EmptyExtrasHolder.empty
            }
            // path is the view-model key, so each distinct path under the same owner gets its own
            // SectionViewModel, while a null path uses the default key.
            val resolved = compose.bridge.ComposeCall.value(composerImpl) { androidx.lifecycle.viewmodel.compose.viewModel(SectionViewModel::class.java, owner, path, diScope, extras) }
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            val viewModel = resolved as SectionViewModel
            val uiState = compose.bridge.ComposeCall.value(composerImpl) { viewModel.uiState.collectAsState() }
            val scrollFlag = SharedUi.rememberState(composerImpl)
            val listState = compose.bridge.ComposeCall.value(composerImpl) { rememberLazyListState() }
            val coroutineScope = compose.bridge.ComposeCall.value(composerImpl) { rememberCoroutineScope() }
            val context = composerImpl.consume(LocalContext) as Context
            composerImpl.startReplaceGroup(2071704927)
            // With autoRefresh on, checkRefreshTimer runs on every lifecycle resume through a
            // method reference that is remembered per view model.
            if (currentAutoRefresh) {
                composerImpl.startReplaceGroup(5004770)
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                var timerCheck = composerImpl.rememberedValue()
                if (viewModelChanged || timerCheck === empty) {
                    timerCheck = MethodRef(0, viewModel, SectionViewModel::class.java, "checkRefreshTimer", "checkRefreshTimer()V", 0, 9)
                    composerImpl.updateRememberedValue(timerCheck)
                }
                val checkTimer = timerCheck as KFunction<*>
                composerImpl.endReplaceGroup()
                LifecycleEffects.onResume(null, checkTimer as Function0<*>, composerImpl, 0)
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-1224400529)
            // The load effect is rebuilt when the view model, the effective refresh key, section
            // or context changes. For refreshKey, a caller-reported change (slot bits 0x180000
            // reading 1048576) counts directly, and an uncertain slot falls back to comparing the
            // key in the composer. (dirty6 and 0x380) == 256 is section's changed bit.
            val loadChanged = composerImpl.changedInstance(viewModel) or
                ((((0x380000 and dirty6) xor 0x180000) > 1048576 && composerImpl.changed(currentRefreshKey)) || (dirty6 and 0x180000) == 1048576) or
                ((dirty6 and 0x380) == 256) or composerImpl.changedInstance(context)
            var loadEffect = composerImpl.rememberedValue()
            if (loadChanged || loadEffect === empty) {
                loadEffect = SectionLoadEffect(viewModel, currentRefreshKey, section, context, null)
                composerImpl.updateRememberedValue(loadEffect)
            }
            val load = loadEffect as Function2<*, *, *>
            composerImpl.endReplaceGroup()
            // LaunchedEffect cancels and restarts the load coroutine whenever currentRefreshKey
            // changes; a new lambda with the same key does not restart it.
            compose.bridge.ComposeCall.call(composerImpl) { LaunchedEffect(currentRefreshKey, load as suspend CoroutineScope.() -> Unit) }
            val items = (uiState.value as SectionUiState).items
            composerImpl.startReplaceGroup(5004770)
            val flagChanged = composerImpl.changed(scrollFlag)
            var resetEffect = composerImpl.rememberedValue()
            if (flagChanged || resetEffect === empty) {
                resetEffect = ScrollResetEffect(scrollFlag, null)
                composerImpl.updateRememberedValue(resetEffect)
            }
            val reset = resetEffect as Function2<*, *, *>
            composerImpl.endReplaceGroup()
            // Keyed on the item list, so each new list from the UI state restarts
            // ScrollResetEffect with the remembered scroll flag.
            compose.bridge.ComposeCall.call(composerImpl) { LaunchedEffect(items, reset as suspend CoroutineScope.() -> Unit) }
            composerImpl.startReplaceGroup(-1633490746)
            val scrollChanged = composerImpl.changedInstance(coroutineScope) or composerImpl.changed(listState)
            var scrollToTop = composerImpl.rememberedValue()
            if (scrollChanged || scrollToTop === empty) {
                scrollToTop = BoundCallback(1, coroutineScope, listState)
                composerImpl.updateRememberedValue(scrollToTop)
            }
            val scrollAction = scrollToTop as Function0<Unit>
            composerImpl.endReplaceGroup()
            // Called on every non-skipped composition and hands the caller the current
            // scroll-to-top action, which is rebuilt only when the coroutine scope or list state
            // changes.
            currentCallback!!.invoke(scrollAction)
            val loader = SectionLoader(viewModel, null)
            // launchWith also runs on every non-skipped composition, starting a SectionLoader in
            // the view model's loadContext.
            viewModel.launchWith(viewModel.loadContext, loader)
            val params = viewModel.params
            // An empty path or the literal text {path} counts as no path. Example: path "{path}"
            // is treated as null, so it matches a params.path of null and causes no reload.
            val storedPath = if (path != null && path.length != 0 && path != "{path}") path else null
            // Params are rewritten and the front page reloaded only when the section name or
            // normalised path differs from what the view model holds; a change to section,
            // sectionLabel, tabs or highlighted alone does not reload.
            if (sectionName != params.sectionName || storedPath != params.path) {
                val resolvedTabs: TabsConfig?
                if (currentTabs == null) {
                    val adsConfig = viewModel.adsConfig
                    // Without explicit tabs, the "tabs" entry of the view model's ads config is
                    // read with a null fallback argument.
                    resolvedTabs = adsConfig.y("tabs", null) as TabsConfig?
                } else {
                    resolvedTabs = currentTabs
                }
                params.tabs = resolvedTabs
                params.sectionName = sectionName
                params.section = section
                params.sectionLabel = sectionLabel
                params.highlighted = highlighted
                params.path = if (path != null && path.length != 0 && path != "{path}") path else null
                viewModel.loadFrontPage()
            }
            val refreshing = (uiState.value as SectionUiState).isRefreshing
            val fullWidth = Modifier.Companion.fillMaxSize(1.0f)
            composerImpl.startReplaceGroup(-1633490746)
            val refreshChanged = composerImpl.changedInstance(viewModel) or composerImpl.changed(scrollFlag)
            var onRefresh = composerImpl.rememberedValue()
            if (refreshChanged || onRefresh === empty) {
                onRefresh = BoundCallback(2, viewModel, scrollFlag)
                composerImpl.updateRememberedValue(onRefresh)
            }
            val refreshAction = onRefresh as Function0<*>
            composerImpl.endReplaceGroup()
            // The refresh indicator follows isRefreshing from the UI state, a pull runs the
            // remembered action bound to the view model and scroll flag, and SectionContent
            // renders the body.
            PullRefresh.box(
                refreshing, refreshAction, fullWidth, null, null, null,
                compose.bridge.ComposeCall.value(composerImpl) { rememberComposableLambda(-1577499245, true, SectionContent(section, viewModel, uiState, listState, scrollFlag)) },
                composerImpl, 1573248
            )
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> sectionScreen(
                currentTabs, sectionName, section, sectionLabel, path, highlighted, currentRefreshKey, currentAutoRefresh, currentCallback, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults
            ) }
        }
    }

    /**
     * Composable that keeps the current text Selection in remembered state and passes it to
     * selectionContainer, together with a setter that writes back into that state.
     */
    fun selectionArea(modifierCompanion: ModifierCompanion, content: ComposableBlock, composer: Composer, changed: Int) {
        val composerImpl = composer
        composerImpl.startRestartGroup(-1075498320)
        var currentModifier = modifierCompanion
        // (changed or 6) marks the modifier slot as settled; content's slot comes only from the
        // caller's flags, since content is not compared here.
        if (((changed or 6) and 0x13) == 18 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            var rememberedState = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (rememberedState === empty) {
                rememberedState = androidx.compose.runtime.mutableStateOf(null, androidx.compose.runtime.structuralEqualityPolicy())
                composerImpl.updateRememberedValue(rememberedState)
            }
            val selectionState = rememberedState as MutableState<Any?>
            val selection = selectionState.value as Selection?
            var setter = composerImpl.rememberedValue()
            if (setter === empty) {
                setter = StateSetter(selectionState, 6)
                composerImpl.updateRememberedValue(setter)
            }
            // 3462 fills the modifier (6), onSelectionChange (0x180) and content (0xc00) slots, so
            // selectionContainer skips its own comparisons for those three and compares only
            // selection.
            selectionContainer(companion, selection, setter as Function1<*, *>, content, composerImpl, 3462)
            currentModifier = companion
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> selectionArea(currentModifier, content, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Composable that wires a SelectionManager around content: a saveable SelectionRegistry, a
     * manager remembered on the first composition, platform services refreshed on each pass, the
     * context-menu container, and a disposable effect tied to the manager.
     */
    fun selectionContainer(
        modifier: Modifier,
        selection: Selection?,
        onSelectionChange: Function1<*, *>,
        content: ComposableBlock,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer
        composerImpl.startRestartGroup(2078139907)
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(selection)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(onSelectionChange)) 256 else 128)
        }
        val dirty2 = if ((changed and 0xc00) == 0) {
            dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
        } else {
            dirty
        }
        // 0x493 keeps the force bit and the unchanged bit of the four slots; 1170 means all four
        // are unchanged and nothing is forced.
        if ((dirty2 and 0x493) == 1170 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val inputs = arrayOfNulls<Any>(0)
            // With empty inputs, the factory creates the registry only when nothing can be
            // restored. defaults mask 4 leaves the 2 bit clear, so SelectionRegistry.saver is used
            // rather than the auto saver.
            val registry = rememberSaveable(inputs, SelectionRegistry.saver, SelectionFactories.registryFactory, composerImpl, 3072, 4) as SelectionRegistry
            var rememberedManager = composerImpl.rememberedValue()
            val empty = Composer.Empty
            // The manager is remembered without keys, so it keeps the registry from the first
            // composition.
            if (rememberedManager === empty) {
                rememberedManager = SelectionManager(registry)
                composerImpl.updateRememberedValue(rememberedManager)
            }
            val selectionManager = rememberedManager as SelectionManager
            // Haptics, clipboard and text toolbar are read again from composition locals on every
            // pass, so the manager follows any change in them.
            selectionManager.haptics = composerImpl.consume(LocalHapticFeedback) as HapticFeedback
            selectionManager.clipboard = composerImpl.consume(LocalClipboardManager) as ClipboardManager
            selectionManager.toolbar = composerImpl.consume(LocalTextToolbar) as TextToolbar
            // The change handler is rebuilt on each pass around the latest onSelectionChange, and
            // the manager is then given the selection the caller currently holds.
            selectionManager.onSelectionChange = SelectionChangeHandler(0, selectionManager, onSelectionChange)
            selectionManager.updateSelection(selection)
            ContextMenus.selectionContainer(
                selectionManager,
                compose.bridge.ComposeCall.value(composerImpl) { rememberComposableLambda(-123806316, true, SelectionContent(registry, modifier, selectionManager, content, 2)) },
                composerImpl, 48
            )
            val managerChanged = composerImpl.changedInstance(selectionManager)
            var disposer = composerImpl.rememberedValue()
            if (managerChanged || disposer === empty) {
                disposer = SelectionDisposer(selectionManager, 0)
                composerImpl.updateRememberedValue(disposer)
            }
            // Keyed on the manager, so SelectionDisposer's cleanup runs when this leaves the
            // composition or the manager instance changes.
            compose.bridge.ComposeCall.call(composerImpl) { DisposableEffect(selectionManager, disposer as DisposableEffectScope.() -> DisposableEffectResult) }
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> selectionContainer(modifier, selection, onSelectionChange, content, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Composable author header: a column holding a top-bar-coloured row (optional avatar, then
     * name and follow button stacked), a divider and a heading line. The heading is news_about
     * formatted with the upper-cased name when there is no image URL, and author_news otherwise.
     */
    fun authorHeader(name: String, imageUrl: String?, following: Boolean, onFollowClick: Function0<Unit>, composer: Composer, changed: Int) {
        val composerImpl = composer
        composerImpl.startRestartGroup(1236752541)
        val dirty = changed or (if (composerImpl.changed(name)) 4 else 2) or (if (composerImpl.changed(imageUrl)) 32 else 16) or
            (if (composerImpl.changed(following)) 256 else 128) or
            (if (composerImpl.changedInstance(onFollowClick)) 2048 else 1024)
        // 0x493 keeps the force bit and the four unchanged bits; 1170 means all four are unchanged
        // and nothing is forced.
        if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            val columnArrangement = Arrangement.Top
            val start = Alignment.Start
            val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, start, composerImpl, 0)
            val columnHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, companion)
            val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
            compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
            compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocalMap)
            val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setKeyHash)
            }
            val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
            compose.bridge.UpdaterSet.set(composerImpl, columnModifier, setModifier)
            val fullWidth = companion.fillMaxWidth(1.0f)
            val colors = AppTheme.colors
            val shape = RectangleShape
            val background = fullWidth.background(colors.topBarBackground, shape)
            val topPadding = Dimens.mediumSpacing
            val endSpacing = Dimens.endSpacing
            val horizontalPadding = Dimens.horizontalPadding
            val padded = background.padding(horizontalPadding, topPadding, horizontalPadding, endSpacing)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, centerVertically, composerImpl, 48)
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, padded)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
            compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setKeyHash)
            }
            compose.bridge.UpdaterSet.set(composerImpl, rowModifier, setModifier)
            composerImpl.startReplaceGroup(1197211681)
            // The avatar appears only for a non-null URL, and its replace group keeps the slot
            // layout the same whether or not the image is present.
            if (imageUrl != null) {
                app.screens.NewsComposables.NetworkImage(
                    imageUrl,
                    ((companion.padding(end = endSpacing).size(Dimens.avatarSize)).wrapContentHeight()).fillMaxWidth(0.35f),
                    0f, null, 0L, false, null, 0, 0L, 0.0f, null, composerImpl, 0, 0x7fc
                )
            }
            composerImpl.endReplaceGroup()
            val innerPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, start, composerImpl, 0)
            val innerHash = composerImpl.compoundKeyHash
            val innerLocals = composerImpl.currentCompositionLocalMap
            val innerModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, companion)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composerImpl, innerPolicy, setMeasurePolicy)
            compose.bridge.UpdaterSet.set(composerImpl, innerLocals, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerHash) {
                composerImpl.updateRememberedValue(innerHash); composerImpl.apply(innerHash, setKeyHash)
            }
            compose.bridge.UpdaterSet.set(composerImpl, innerModifier, setModifier)
            val nameStyle = AppTheme.typography.title
            val nameColors = AppTheme.colors
            TextComposables.text(
                name, companion.padding(bottom = Dimens.bottomSpacing), nameColors.textPrimary, 0L, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composerImpl, dirty and 0xe, 0, 65528
            )
            SharedUi.followButton(null, onFollowClick, following, composerImpl, (dirty shr 3) and 0x3f0, 1)
            // These two endNode calls close the inner column and then the row; the outer column is
            // closed after the heading.
            composerImpl.endNode()
            composerImpl.endNode()
            compose.bridge.ComposeCall.call(composerImpl) { androidx.compose.material3.HorizontalDivider(thickness = Dimens.smallSpacing, color = AppTheme.colors.divider) }
            val heading: String
            if (imageUrl == null) {
                composerImpl.startReplaceGroup(-546595491)
                val args = arrayOfNulls<Any>(1)
                // Locale.ROOT gives the same upper-casing under every device locale, so "Ana"
                // becomes "ANA".
                args[0] = name.uppercase(Locale.ROOT)
                heading = compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.ui.res.stringResource(R.string.news_about, *args.requireNoNulls()) }
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-546592981)
                heading = compose.bridge.stringResource(R.string.author_news, composerImpl, 0)
                composerImpl.endReplaceGroup()
            }
            val headingStyle = AppTheme.typography.caption
            val headingColors = AppTheme.colors
            TextComposables.text(
                heading, companion.padding(start = horizontalPadding, top = horizontalPadding), headingColors.textPrimary, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, headingStyle, composerImpl, 0, 0, 65528
            )
            composerImpl.endNode()
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> authorHeader(name, imageUrl, following, onFollowClick, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Composable notifications screen. It resolves its view model with no key, routes system back
     * to a view-model action, and stacks a top bar (title, settings action, close action) above a
     * box. Three animated layers in the box show the main content, the permission notice and the
     * loading content according to the UI state. A dialog controlled by showDisabledDialog offers
     * a go-to-settings button and a follow-without-notification button, worded for an author or a
     * tag as isAuthor says.
     */
    fun notificationsScreen(composer: Composer, changed: Int) {
        val composerImpl = composer
        composerImpl.startRestartGroup(1206436980)
        // With no parameters there is nothing to compare, so it skips whenever the composer is
        // skipping and no recomposition was forced (changed == 0).
        if (changed == 0 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startReplaceableGroup(1890788296)
            val owner = ViewModelOwners.current(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val diScope = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
            composerImpl.startReplaceableGroup(1729797275)
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                EmptyExtrasHolder.empty
            }
            val resolved = compose.bridge.ComposeCall.value(composerImpl) { androidx.lifecycle.viewmodel.compose.viewModel(NotificationsViewModel::class.java, owner, null, diScope, extras) }
            composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
            val viewModel = resolved as NotificationsViewModel
            val uiState = compose.bridge.ComposeCall.value(composerImpl) { viewModel.uiState.collectAsState() }
            val listState = compose.bridge.ComposeCall.value(composerImpl) { rememberLazyListState() }
            val context = composerImpl.consume(LocalContext) as Context
            composerImpl.startReplaceGroup(5004770)
            val backChanged = composerImpl.changedInstance(viewModel)
            var onBack = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (backChanged || onBack === empty) {
                onBack = NotificationsAction(viewModel, 0)
                composerImpl.updateRememberedValue(onBack)
            }
            val backAction = onBack as Function0<*>
            composerImpl.endReplaceGroup()
            // BackHandler intercepts system back while this screen is composed and runs the
            // remembered view-model action instead.
            compose.bridge.ComposeCall.call(composerImpl) { androidx.activity.compose.BackHandler(onBack = { backAction.invoke() }) }
            val companion = Modifier.Companion
            val columnArrangement = Arrangement.Top
            val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(columnArrangement, Alignment.Start, composerImpl, 0)
            val columnHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, companion)
            val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
            compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
            compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocalMap)
            val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setKeyHash)
            }
            val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
            compose.bridge.UpdaterSet.set(composerImpl, columnModifier, setModifier)
            val title = (uiState.value as NotificationsUiState).title
            composerImpl.startReplaceGroup(-1633490746)
            // The settings action captures the context and the whole state holder, and it is
            // rebuilt only when either of them changes.
            val settingsChanged = composerImpl.changedInstance(context) or composerImpl.changed(uiState)
            var onSettings = composerImpl.rememberedValue()
            if (settingsChanged || onSettings === empty) {
                onSettings = ContextAction(19, context, uiState)
                composerImpl.updateRememberedValue(onSettings)
            }
            val settingsAction = onSettings as Function0<*>
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(5004770)
            val closeChanged = composerImpl.changedInstance(viewModel)
            var onClose = composerImpl.rememberedValue()
            if (closeChanged || onClose === empty) {
                onClose = NotificationsAction(viewModel, 1)
                composerImpl.updateRememberedValue(onClose)
            }
            val closeAction = onClose as Function0<*>
            composerImpl.endReplaceGroup()
            TextBlocks.topBar(title, settingsAction, closeAction, composerImpl, 0, 2)
            val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = composerImpl.compoundKeyHash
            val boxLocals = composerImpl.currentCompositionLocalMap
            val boxModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, companion)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setMeasurePolicy)
            compose.bridge.UpdaterSet.set(composerImpl, boxLocals, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                composerImpl.updateRememberedValue(boxHash); composerImpl.apply(boxHash, setKeyHash)
            }
            compose.bridge.UpdaterSet.set(composerImpl, boxModifier, setModifier)
            // The main content shows while not loading; the second flag passed to
            // UiKit.animatedVisibility is true when either the disabled dialog or the permission
            // notice is up.
            UiKit.animatedVisibility(
                !(uiState.value as NotificationsUiState).isLoading,
                (uiState.value as NotificationsUiState).showDisabledDialog || (uiState.value as NotificationsUiState).showPermissionNotice, 0, null,
                compose.bridge.ComposeCall.value(composerImpl) { rememberComposableLambda(-1839186739, true, StateContent(listState, uiState, viewModel, 4)) }, composerImpl, 24576, 12
            )
            UiKit.animatedVisibility(
                (uiState.value as NotificationsUiState).showPermissionNotice, false, 0, null,
                compose.bridge.ComposeCall.value(composerImpl) { rememberComposableLambda(-1395896508, true, StateContent(viewModel, context, uiState, 5)) }, composerImpl, 24576, 14
            )
            UiKit.animatedVisibility((uiState.value as NotificationsUiState).isLoading, false, 0, null, NotificationsLoadingContent.content, composerImpl, 24576, 14)
            val dialogVisible = (uiState.value as NotificationsUiState).showDisabledDialog
            val dialogTitle = compose.bridge.stringResource(R.string.app_notifications_disabled_title, composerImpl, 0)
            val isAuthor = (uiState.value as NotificationsUiState).isAuthor
            val dialogMessage = String.format(
                compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.ui.res.stringResource(R.string.app_notifications_disabled_message, *arrayOf<Any>(compose.bridge.stringResource(if (isAuthor) R.string.author else R.string.tag, composerImpl, 0))) }
            )
            // The settings button's label is upper-cased with Locale.ROOT, so the result does not
            // depend on the device locale.
            val settingsLabel = compose.bridge.stringResource(R.string.go_to_settings, composerImpl, 0).uppercase(Locale.ROOT)
            composerImpl.startReplaceGroup(-1633490746)
            val openChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
            var onOpenSettings = composerImpl.rememberedValue()
            if (openChanged || onOpenSettings === empty) {
                onOpenSettings = NotificationsSettingsAction(viewModel, context, 0)
                composerImpl.updateRememberedValue(onOpenSettings)
            }
            val confirmButton = ButtonSpecs.button(composerImpl, false, settingsLabel, onOpenSettings as Function0<*>)
            val followLabel = String.format(
                compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.ui.res.stringResource(R.string.follow_without_notification, *arrayOf<Any>(compose.bridge.stringResource(if ((uiState.value as NotificationsUiState).isAuthor) R.string.author else R.string.tag, composerImpl, 0))) }
            )
            composerImpl.startReplaceGroup(5004770)
            val followChanged = composerImpl.changedInstance(viewModel)
            var onFollowWithout = composerImpl.rememberedValue()
            if (followChanged || onFollowWithout === empty) {
                onFollowWithout = NotificationsAction(viewModel, 2)
                composerImpl.updateRememberedValue(onFollowWithout)
            }
            val followAction = onFollowWithout as Function0<*>
            composerImpl.endReplaceGroup()
            val followButton = Pair(followLabel, followAction)
            composerImpl.startReplaceGroup(5004770)
            val dismissChanged = composerImpl.changedInstance(viewModel)
            var onDismiss = composerImpl.rememberedValue()
            if (dismissChanged || onDismiss === empty) {
                onDismiss = NotificationsAction(viewModel, 3)
                composerImpl.updateRememberedValue(onDismiss)
            }
            val dismissAction = onDismiss as Function0<*>
            composerImpl.endReplaceGroup()
            // The dialog spec is rebuilt on every pass; showDisabledDialog decides its visibility,
            // and dismissal runs view-model action 3.
            Dialogs.alert(
                DialogSpec(dialogVisible, null, dialogTitle, dialogMessage, null, null, null, confirmButton, null, followButton, dismissAction, null, 52198),
                composerImpl, 8
            )
            composerImpl.endNode()
            composerImpl.endNode()
        }
        val restartScope = composerImpl.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> notificationsScreen(c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Composable factory that builds, but does not show, the paywall DialogSpec for the config's
     * type. onClose defaults (defaults mask 4) to a method reference to the view model's
     * closePaywall, remembered per view model. Ordinals 0 and 1 give an empty spec. Ordinal 2
     * gives primary and secondary buttons plus an optional login button. Ordinals 3 and 4 give a
     * subscribe button, an optional login button and the message. Any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    fun paywallDialog(
        config: PaywallConfig,
        viewModel: SectionViewModel,
        onClose: Function0<*>?,
        showTts: Boolean,
        composer: Composer,
        defaults: Int
    ): DialogSpec {
        composer.startReplaceGroup(161662282)
        val context = composer.consume(LocalContext) as Context
        val empty = Composer.Empty
        val closeAction: Function0<*>?
        if ((defaults and 4) != 0) {
            composer.startReplaceGroup(5004770)
            val viewModelChanged = composer.changedInstance(viewModel)
            var closeRef = composer.rememberedValue()
            if (viewModelChanged || closeRef === empty) {
                closeRef = MethodRef(0, viewModel, SectionViewModel::class.java, "closePaywall", "closePaywall()V", 0, 12)
                composer.updateRememberedValue(closeRef)
            }
            val closeFunction = closeRef as KFunction<*>
            composer.endReplaceGroup()
            closeAction = closeFunction as Function0<*>
        } else {
            closeAction = onClose
        }
        // Branching uses the enum's ordinal, so reordering the enum constants changes which dialog
        // each type receives.
        val ordinal = config.type.ordinal
        when (ordinal) {
            0, 1 -> {
                composer.startReplaceGroup(738640440)
                composer.endReplaceGroup()
                // An all-default spec; the outer group is closed before returning.
                val dialog = DialogSpec(false, null, null, null, null, null, null, null, null, null, null, null, 65534)
                composer.endReplaceGroup()
                return dialog
            }
            else -> {
                var extraButton: Pair<*, *>? = null
                val loginLabel = config.loginAction
                val primaryLabel = config.primaryAction
                when (ordinal) {
                    2 -> {
                        composer.startReplaceGroup(738643157)
                        composer.startReplaceGroup(-1633490746)
                        val primaryChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
                        var primary = composer.rememberedValue()
                        if (primaryChanged || primary === empty) {
                            primary = PaywallAction(viewModel, context, 1)
                            composer.updateRememberedValue(primary)
                        }
                        val primaryAction = primary as Function0<*>
                        composer.endReplaceGroup()
                        val primaryButton = Pair(primaryLabel, primaryAction)
                        composer.startReplaceGroup(-1633490746)
                        val secondaryChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
                        var secondary = composer.rememberedValue()
                        if (secondaryChanged || secondary === empty) {
                            secondary = PaywallAction(viewModel, context, 2)
                            composer.updateRememberedValue(secondary)
                        }
                        val secondaryAction = secondary as Function0<*>
                        composer.endReplaceGroup()
                        val secondaryButton = Pair(config.secondaryAction, secondaryAction)
                        // The login button is added only when the config supplies a login label.
                        if (loginLabel != null) {
                            composer.startReplaceGroup(5004770)
                            val loginChanged = composer.changedInstance(viewModel)
                            var login = composer.rememberedValue()
                            if (loginChanged || login === empty) {
                                login = LoginAction(viewModel, 26)
                                composer.updateRememberedValue(login)
                            }
                            extraButton = ButtonSpecs.button(composer, false, loginLabel, login as Function0<*>)
                        }
                        val dialog = DialogSpec(
                            false, null, config.title, null, null, null, null, primaryButton, secondaryButton, extraButton,
                            closeAction, null, 50167
                        )
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        return dialog
                    }
                    3, 4 -> {
                        composer.startReplaceGroup(1423466259)
                        composer.startReplaceGroup(-1633490746)
                        val subscribeChanged = composer.changedInstance(viewModel) or composer.changedInstance(config)
                        var subscribe = composer.rememberedValue()
                        if (subscribeChanged || subscribe === empty) {
                            subscribe = BoundCallback(3, viewModel, config)
                            composer.updateRememberedValue(subscribe)
                        }
                        val primaryButton = ButtonSpecs.button(composer, false, primaryLabel, subscribe as Function0<*>)
                        // With showTts the spec carries the tag "tts:suscribete"; otherwise the
                        // tag is null.
                        val ttsTag = if (showTts) "tts:suscribete" else null
                        if (loginLabel != null) {
                            composer.startReplaceGroup(-1633490746)
                            val loginChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
                            var login = composer.rememberedValue()
                            if (loginChanged || login === empty) {
                                login = PaywallAction(viewModel, context, 0)
                                composer.updateRememberedValue(login)
                            }
                            extraButton = ButtonSpecs.button(composer, false, loginLabel, login as Function0<*>)
                        }
                        val dialog = DialogSpec(
                            false, null, config.title, config.message, null, null, null, primaryButton, null, extraButton, closeAction,
                            ttsTag, 35559
                        )
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        return dialog
                    }
                    else -> {
                        composer.startReplaceGroup(738639150)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * Returns a set that contains only a caption: the given caption in Bold, with its line height
     * set to Unspecified so this style no longer fixes it.
     */
    fun boldCaption(typography: TypographySet): TypographySet {
        val bold = FontWeight.Bold
        val lineHeight = TextUnit.Unspecified
        val caption = typography.caption.copy(fontWeight = bold, lineHeight = lineHeight)
        return TypographySet(null, null, null, null, null, caption, null, null, 223)
    }

    /**
     * Medium-weight variant: title, body, label, caption and footnote from the given set switched
     * to Medium, with body and label also set to 16 sp lines. The other slots are null.
     */
    fun mediumWeightTypography(typography: TypographySet): TypographySet {
        val medium = FontWeight.Medium
        val title = typography.title.copy(fontWeight = medium)
        val bodyLineHeight = 16.sp
        val body = typography.body.copy(fontWeight = medium, lineHeight = bodyLineHeight)
        val labelLineHeight = 16.sp
        val label = typography.label.copy(fontWeight = medium, lineHeight = labelLineHeight)
        val caption = typography.caption.copy(fontWeight = medium)
        val footnote = typography.footnote.copy(fontWeight = medium)
        return TypographySet(null, null, title, body, label, caption, footnote, null, 131)
    }

    /**
     * Caption-only set: the given caption in SemiBold, keeping its size and line height.
     */
    fun semiBoldCaption(typography: TypographySet): TypographySet {
        val semiBold = FontWeight.SemiBold
        val caption = typography.caption.copy(fontWeight = semiBold)
        return TypographySet(null, null, null, null, null, caption, null, null, 223)
    }

    /**
     * Converts an event to a map by serialising it to JSON with Gson and parsing it back. Gson
     * leaves out null fields by default and reads every JSON number in an untyped map as Double,
     * so an int field count = 3 comes back as 3.0. Nested objects become nested maps.
     */
    fun createHashMap(event: AnalyticsEvent): HashMap<String, Any> {
        val gson = Gson()
        val result: HashMap<String, Any> = gson.fromJson(gson.toJson(event), object : TypeToken<HashMap<String, Any>>() {}.type)
        return result
    }

    /**
     * Parses hexadecimal text two characters per byte, high digit first, in either case. Example:
     * "0aFf" gives bytes 0x0A and 0xFF. An empty string gives an empty array, and an odd length or
     * any non-hex character throws IllegalArgumentException.
     */
    fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val size = hex.length / 2
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val index = i * 2
            val high = Character.digit(hex[index], 16)
            val low = Character.digit(hex[index + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            // high * 16 + low lies in 0..255, and toByte keeps the low eight bits, so 255 is
            // stored as -1.
            bytes[i] = (high * 16 + low).toByte()
        }
        return bytes
    }

    /**
     * Forwards straight to RemoteUtils.dispatchCallFromHost with the same callback, name and call.
     */
    fun postCallback(callback: IOnDoneCallback, callName: String, listener: androidx.car.app.utils.RemoteUtils.HostCall) {
        androidx.car.app.utils.RemoteUtils.dispatchCallFromHost(callback, callName, listener)
    }

    /**
     * Runs one host call, logging its name first when the CarApp tag is loggable at level 3
     * (Log.DEBUG). Any RuntimeException other than SecurityException is wrapped in a HostException
     * named "Remote <callName> call failed". A RemoteException declared by RemoteCall.call passes
     * through to the caller.
     */
    fun dispatchHostCall(callName: String, call: androidx.car.app.utils.RemoteUtils.RemoteCall<*>) {
        try {
            if (Log.isLoggable("CarApp", 3)) {
                Log.d("CarApp", "Dispatching call $callName to host")
            }
            call.call()
        } catch (e: SecurityException) {
            // SecurityException is itself a RuntimeException, so it is caught first to escape the
            // wrapping below unchanged.
            throw e
        } catch (e: RuntimeException) {
            throw HostException("Remote $callName call failed", e)
        }
    }

    /**
     * Divides both components; a zero divisor gives infinities or NaN rather than an exception, as
     * float division does.
     */
    fun divideOffset(offset: Long, divisor: Float): Long {
        return Offset(unpackX(offset) / divisor, unpackY(offset) / divisor).packedValue
    }

    /**
     * Example: (1, 2) · (3, 4) = 1×3 + 2×4 = 11.
     */
    fun dotProduct(first: Long, second: Long): Float {
        val x = unpackX(first)
        val xProduct = unpackX(second) * x
        val y = unpackY(first)
        return unpackY(second) * y + xProduct
    }

    /**
     * Lower-case hex, two characters per byte, high nibble first; and 0xff turns negative bytes
     * into 128..255. Example: -1 becomes "ff" and 10 becomes "0a".
     */
    fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val value = b.toInt() and 0xff
            builder.append("0123456789abcdef"[value / 16])
            builder.append("0123456789abcdef"[value % 16])
        }
        return builder.toString()
    }

    // Returns 2 when an AVC decoder covers the target performance point, 1 when decoders report
    // performance points but none covers it, and 0 otherwise.
    fun getAvcPerformanceLevel(secure: Boolean): Int {
        // Asks Media3 for AVC decoders, secure as requested, with soft MIME matching and no
        // tunnelling requirement, and checks them in list order. The first decoder that reports a
        // non-empty list of performance points decides the answer, so later decoders are not
        // examined. Decoders without capabilities or points are passed over. A
        // DecoderQueryException gives 0.
        try {
            val builder = FormatBuilder()
            builder.setSampleMimeType(MimeTypes.normalizeMimeType("video/avc"))
            val format = builder.build()
            if (format.sampleMimeType != null) {
                val decoders = MediaCodecUtil.getDecoderInfosSoftMatch(MediaCodecSelector.DEFAULT, format, secure, false)
                for (i in 0 until decoders.size) {
                    if ((decoders.get(i) as CodecInfo).capabilities != null) {
                        val videoCapabilities = (decoders.get(i) as CodecInfo).capabilities!!
                            .videoCapabilities
                        if (videoCapabilities != null) {
                            val supportedPerformancePoints = videoCapabilities.supportedPerformancePoints
                            if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()) {
                                // The target is 720p at 60 frames per second.
                                val target = PerformancePoint(1280, 720, 60)
                                for (j in 0 until supportedPerformancePoints.size) {
                                    if (supportedPerformancePoints[j].covers(target)) {
                                        return 2
                                    }
                                }
                                return 1
                            }
                        }
                    }
                }
            }
        } catch (e: MediaCodecUtil.DecoderQueryException) {
        }
        return 0
    }
}
