/*
 * Adapts one object to many unrelated callback roles: App Check token URIs, Crashlytics report
 * sending, Material button, snackbar and swipe-dismiss actions, ad and content-info wrappers,
 * Glide transcoding and transitions, Compose outlines, snap flings and pointer input, media
 * browser results, Lottie network responses and metric JSON. Each constructor stores the object
 * its role needs in `target` and a fixed `kind`. Each role method then casts `target` to its own
 * type, so only the methods matching the constructor used may be called. Apart from the lazy
 * transition in `build`, `target` is not replaced after construction.
 */
package app.dispatch8

import androidx.core.view.accessibility.AccessibilityViewCommand

import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.media.browse.MediaBrowser
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.RemoteException
import android.service.media.MediaBrowserService
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView


import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope


import androidx.collection.LongSparseArray

import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.FirebaseException

import app.di.CommonUtils

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult

import com.google.firebase.remoteconfig.internal.ConfigCacheClient as ConfigSource

import io.reactivex.rxjava3.functions.Function as Converter

import data.Repository

import com.google.android.material.snackbar.BaseTransientBottomBar

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource

import com.bumptech.glide.load.engine.Resource

import com.airbnb.lottie.network.LottieNetworkFetcher as FetchOptions

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options

import com.airbnb.lottie.utils.Logger

import io.reactivex.functions.Function as Mapper

import metrics.MetricEvent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import payload.PayloadHandler


import sdk.SdkContext

import com.google.firebase.crashlytics.internal.settings.Settings as AppSettings



import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import wrapping.DynamicDelegate
import com.google.android.gms.dynamic.ObjectWrapper
import com.airbnb.lottie.network.FileExtension as CacheFileType
import com.airbnb.lottie.utils.Logger as LottieLog
import com.google.firebase.appcheck.AppCheckTokenResult as TokenResult

/**
 * Nothing checks which role an instance was built for. Calling a method whose cast does not match
 * `target` fails with a cast or null-pointer exception rather than returning a value.
 */
class ResponseHandler :
    Continuation<TokenResult, Uri>, AccessibilityViewCommand,
    Mapper<Any, Any>, Converter<Any, Any>,
    ResourceTranscoder<Bitmap, BitmapDrawable>, SuccessContinuation<AppSettings?, Any?>, TransitionFactory<Drawable>,
    Shape, PayloadHandler {

    /**
     * In the shown code only `toString` reads this; the content-info constructor sets it to 23,
     * which selects the ContentInfoCompat form.
     */
    @JvmField
    val kind: Int

    /**
     * This is the one object every role method works on. `build` is the only method that assigns
     * it after construction.
     */
    @JvmField
    var target: Any? = null

    /**
     * Only `kind` is stored, so `target` stays null until `build` fills it with a shared
     * cross-fade.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The null check runs before the assignment, so a missing delegate fails here rather than in a
     * later cast.
     */
    constructor(delegate: DynamicDelegate) {
        kind = 26
        Preconditions.checkNotNull(delegate)
        target = delegate
    }

    /**
     * Worked example: mask 3 has bit 0 set, so `target` is null; mask 2 leaves bit 0 clear, so the
     * given source is kept.
     */
    constructor(source: ConfigSource?, mask: Int) {
        kind = 2
        // bit 0 of the mask selects the default, which is no source
        target = if ((mask and 1) != 0) null else source
    }

    constructor(repository: Repository) {
        kind = 19
        target = repository
    }

    /**
     * Only the cache wrapper is kept, for `handleResponse`; the fetch options are not stored.
     */
    constructor(cacheWrapper: CacheWrapper, options: FetchOptions) {
        kind = 0
        target = cacheWrapper
    }

    constructor(info: ContentInfo) {
        kind = 23
        target = info
    }

    /**
     * Kind 14 gets the LongSparseArray that `convertToPointerInput` installs as the producer's
     * previous snapshots. Any other kind, for example 5, gets an AtomicLong starting at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = LongSparseArray<Any>()
            else -> target = AtomicLong()
        }
    }

    /**
     * The result is always built from the target Uri. On success its fragment is replaced with
     * "fac=" plus the token, so a token "abc" yields "#fac=abc". That token is used even when the
     * result also carries an error. On failure the Uri comes back unchanged after the error is
     * logged.
     */
    override fun then(task: Task<TokenResult>): Uri {
        val builder: Uri.Builder = (target as Uri).buildUpon()
        if (task.isSuccessful) {
            val result = task.result
            val e: FirebaseException? = result.error
            if (e != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + e
                )
            }
            builder.fragment("fac=" + result.token)
        } else {
            CommonUtils.logError(
                "Unexpected error getting App Check token: ",
                task.exception!!.message,
                "GenericIdpActivity"
            )
        }
        return builder.build()
    }

    /**
     * With null settings nothing is sent, and the returned task still completes with null.
     * Otherwise, in order, analytics exception events are logged, cached reports are sent on the
     * common worker, and the unsent-reports signal is completed.
     */
    override fun then(settings: AppSettings?): Task<Any?> {
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null
            )
            return Tasks.forResult(null)
        }
        // The target is CrashlyticsController's submitAllReports continuation; the controller (its outer
        // instance) and the members used here are private to Crashlytics: reached reflectively.
        val outer = target!!
        // `this$0` is the inner class's outer-instance field. getDeclaredField throws if `target`
        // has no such field.
        val controller = outer.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(outer)
        // This searches only fields declared on the controller's own class, not on its
        // superclasses.
        fun member(name: String): Any? =
            controller.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(controller)
        controller.javaClass.getDeclaredMethod("logAnalyticsAppExceptionEvents").apply { isAccessible = true }.invoke(controller)
        val reportingCoordinator = member("reportingCoordinator") as com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
        val workers = member("crashlyticsWorkers") as com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
        reportingCoordinator.sendReports(workers.common, null)
        // trySetResult returns false instead of throwing when the source is already complete, so a
        // repeated call does not fail here.
        @Suppress("UNCHECKED_CAST")
        (member("unsentReportsHandled") as com.google.android.gms.tasks.TaskCompletionSource<Void?>).trySetResult(null)
        return Tasks.forResult(null)
    }


    // The extended button's wrap-content size. Its Size type and extended paddings are private to
    // Material, so the paddings are read reflectively.
    fun getWidth(): Int {
        val view = target as ExtendedFloatingActionButton
        // Content width plus the extended paddings. For example, 200 - 16 - 16 + 20 + 20 = 208.
        return view.measuredWidth - view.paddingStart - view.paddingEnd + getPaddingStart() + getPaddingEnd()
    }

    /**
     * Only the width swaps in the extended paddings; the measured height is returned as is.
     */
    fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).measuredHeight
    }

    fun getPaddingStart(): Int = extendedPadding("extendedPaddingStart")

    fun getPaddingEnd(): Int = extendedPadding("extendedPaddingEnd")

    /**
     * The field is looked up on ExtendedFloatingActionButton itself, so this works when `target`
     * is a subclass instance.
     */
    private fun extendedPadding(name: String): Int =
        ExtendedFloatingActionButton::class.java.getDeclaredField(name).apply { isAccessible = true }.getInt(target)

    fun onDismiss(view: View) {
        // The view is hidden only while it is attached, but the listener is told in every case.
        if (view.parent != null) view.visibility = View.GONE
        // The bar's swipe-dismiss listener: dispatchDismiss(DISMISS_EVENT_SWIPE) is protected in Material.
        BaseTransientBottomBar::class.java.getDeclaredMethod("dispatchDismiss", Int::class.java)
            .apply { isAccessible = true }.invoke(target as BaseTransientBottomBar<*>, 0)
    }

    /**
     * This is the accessibility dismiss action. Moving the view by its full width puts it entirely
     * off-screen, and alpha 0 hides it before the listener runs.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        // When the view can't be swiped away nothing moves and false is returned.
        return if (swipeDismissBehavior.canSwipeDismissView(view)) {
            val rtlSwipe = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // The swipe direction is package-private in Material: read reflectively.
            val swipeValue: Int = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
                .apply { isAccessible = true }.getInt(swipeDismissBehavior)
            // Worked example with width 300: swipeValue 0 in RTL, or 1 in LTR, gives -300. Every
            // other case, including any other swipe value, gives +300.
            val offset = if (swipeValue == 0 && rtlSwipe || swipeValue == 1 && !rtlSwipe) -view.width else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0f
            swipeDismissBehavior.listener?.onDismiss(view)
            true
        } else {
            false
        }
    }

    /**
     * Every call returns a new wrap-content params object.
     */
    fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // The media view's scale-type listener of the app's Mobile Ads SDK version (its zzbhw; a final class in play-services-ads 25.5.0).
    fun zza(scaleType: ImageView.ScaleType?) {
        val adViewDelegate = (target as NativeAdView).c
        // A missing delegate or a null scale type does nothing. A RemoteException is logged and
        // not rethrown.
        if (adViewDelegate != null && scaleType != null) {
            try {
                adViewDelegate.zzdG(ObjectWrapper.wrap(scaleType))
            } catch (e: RemoteException) {
                zzo.zzg("Unable to call setMediaViewImageScaleType on delegate", e)
            }
        }
    }

    // AndroidX's content-info wrapper for API 31 (its Compat type is package-private in androidx.core).
    fun getClip(): ClipData {
        val contentInfo: ContentInfo = (target as ContentInfo)
        return contentInfo.getClip()
    }

    fun getFlags(): Int {
        val contentInfo: ContentInfo = (target as ContentInfo)
        return contentInfo.getFlags()
    }

    /**
     * The stored ContentInfo instance itself is returned.
     */
    fun getWrapped(): ContentInfo {
        return (target as ContentInfo)
    }

    fun getSource(): Int {
        val contentInfo: ContentInfo = (target as ContentInfo)
        return contentInfo.getSource()
    }

    /**
     * Only kind 23 uses the ContentInfoCompat form, wrapping the platform object's own string.
     * Every other kind falls back to Object's default.
     */
    override fun toString(): String {
        return when (kind) {
            23 -> "ContentInfoCompat{" + target as ContentInfo? + "}"
            else -> return super.toString()
        }
    }

    /**
     * The drawable is created lazily against the stored Resources.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return if (resource == null) null else LazyBitmapDrawableResource.obtain((target as Resources), resource)
    }

    /**
     * This acts as a checked cast to the stored class. With String's class, "a" comes back
     * unchanged and 1 throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return (target as Class<*>).cast(value)
    }


    /**
     * Compose's decay approach of a snap fling (the target is its decay spec). The approach and the
     * decay animation it runs are internal to Compose's snapping, so the decay is reached through
     * its accessor; the suspension marker or the finished animation result is returned.
     */
    fun approach(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        callback: (Float) -> Unit,
        continuation: kotlin.coroutines.Continuation<Any?>
    ): Any? {
        // The accessor is a static method on the file-level class, so the receiver is null.
        // `Float::class.javaPrimitiveType` matches the primitive float parameter, and `offset` is
        // boxed by invoke.
        @Suppress("UNCHECKED_CAST")
        return Class.forName("androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt").getMethod(
            "access\$animateDecay", ScrollScope::class.java, Float::class.javaPrimitiveType, AnimationState::class.java,
            DecayAnimationSpec::class.java, Function1::class.java, kotlin.coroutines.Continuation::class.java,
        ).invoke(
            null, scope, offset,
            // The state starts at 0 with the fling's velocity; its other parameters take their defaults.
            AnimationState(0.0f, velocity),
            (target as DecayAnimationSpec<Float>), callback, continuation
        )
    }

    override fun build(dataOrigin: DataSource?, isFirstResource: Boolean): Transition<Drawable> {
        // Memory-cache hits get no transition. All other origins share one cross-fade (Glide's
        // default 300 ms, without cross-fading the previous image), created on first use and kept
        // in `target`.
        return if (dataOrigin !== DataSource.MEMORY_CACHE) {
            // Because the instance is stored, every non-memory-cache load shares the same
            // transition object.
            if (target == null) target = DrawableCrossFadeTransition(300, false)
            target as DrawableCrossFadeTransition
        } else {
            NoTransition.get()
        }
    }

    /**
     * The stored Path is used as is. Size, direction and density do not scale or mirror it.
     */
    override fun createOutline(size: Size, direction: LayoutDirection, density: Density): Outline {
        return Outline.Generic((target as Path))
    }

    fun convertToPointerInput(event: Any, view: android.view.View): Any {
        // Compose's PointerInputChangeEventProducer.produce (the producer, its PointerInputData snapshots,
        // PointerInputEvent and InternalPointerEvent are internal to compose-ui): the real producer runs
        // on this handler's snapshot array, and the view is its PositionCalculator.
        val pointerPackage = "androidx.compose.ui.input.pointer."
        val producerClass = Class.forName(pointerPackage + "PointerInputChangeEventProducer")
        val producer = producerClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // Each call creates a new producer, but its previous snapshots are the shared `target`
        // array. Pointer history therefore carries over between calls through that array.
        producerClass.getDeclaredField("previousPointerInputData").apply { isAccessible = true }.set(producer, target)
        return producerClass.getDeclaredMethod(
            "produce", Class.forName(pointerPackage + "PointerInputEvent"), Class.forName(pointerPackage + "PositionCalculator")
        ).apply { isAccessible = true }.invoke(producer, event, view)!!
    }

    /**
     * MediaBrowserService.Result is fed MediaItems rebuilt from parcels. Anything that is neither
     * a List nor a Parcel, including null, sends null.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendResult(value: Any?) {
        val isList = value is List<*>
        var list: ArrayList<MediaBrowser.MediaItem>? = null
        val result = target as MediaBrowserService.Result<Any?>
        if (isList) {
            val parcels = value as List<Parcel>?
            if (parcels != null) {
                list = ArrayList(parcels.size)
                // Each parcel is rewound to 0 before reading and recycled afterwards, so every
                // parcel is consumed exactly once. Two parcels yield a list of two items in the
                // same order.
                for (parcel in parcels) {
                    parcel.setDataPosition(0)
                    list.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                    parcel.recycle()
                }
            }
            result.sendResult(list)
            return
        }
        // A single parcel follows the same rewind, read and recycle order as the list case.
        if (value is Parcel) {
            value.setDataPosition(0)
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(value))
            value.recycle()
            return
        }
        result.sendResult(null)
    }

    /**
     * The format is chosen from the content type, defaulting to JSON when it is null, and from the
     * URL path before any "?". With a cache key the stream is first written to a cache file and
     * parsed from that file. Without one it is parsed directly and no cache key is passed on.
     */
    @Throws(IOException::class)
    fun handleResponse(
        context: Context,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): LottieResult<LottieComposition> {
        var mimeType: String? = contentType
        if (mimeType == null) {
            mimeType = "application/json"
        }
        val isZip = mimeType.contains("application/zip")
        val cacheWrapper = target as CacheWrapper
        val cacheFileType: CacheFileType
        val result: LottieResult<LottieComposition>
        if (!isZip && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed") && !url.split(
                "\\?".toRegex(), limit = 0
            ).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        ) {
            // A ".tgs" path or a gzip content type takes the gzip branch. Everything else is
            // parsed as plain JSON.
            if (!mimeType.contains("application/gzip") && !mimeType.contains("application/x-gzip") && !url.split(
                    "\\?".toRegex(), limit = 0
                ).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")
            ) {
                Logger.debug("Received json response.")
                cacheFileType = CacheFileType.JSON
                result = if (cacheKey != null) {
                    val cacheFile: File = cacheWrapper.writeCacheFile(url, inputStream, cacheFileType)
                    LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(cacheFile.absolutePath), url)
                } else {
                    LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
                }
            } else {
                Logger.debug("Handling gzip response.")
                cacheFileType = CacheFileType.GZIP
                result = if (cacheKey != null) {
                    val cacheFile: File = cacheWrapper.writeCacheFile(url, inputStream, cacheFileType)
                    // Gzip responses contain JSON, so the same JSON parser reads them through a
                    // GZIPInputStream.
                    LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(cacheFile)), url)
                } else {
                    LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
                }
            }
        } else {
            Logger.debug("Handling zip response.")
            cacheFileType = CacheFileType.ZIP
            result = if (cacheKey != null) {
                val cacheFile: File = cacheWrapper.writeCacheFile(url, inputStream, cacheFileType)
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(cacheFile)), url)
            } else {
                LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        }
        // The rename happens only when parsing produced a composition. A failed parse leaves the
        // file under its temp name.
        if (cacheKey != null && result.value != null) {
            val tempFileName = CacheWrapper.cacheFileName(url, cacheFileType, true)
            val tempFile = File(cacheWrapper.getCacheDirectory(), tempFileName)
            // The final path is the temp file's absolute path with ".temp" removed.
            val replace: String = tempFile.absolutePath.replace(".temp", "")
            val file = File(replace)
            val renameTo: Boolean = tempFile.renameTo(file)
            Logger.debug("Copying temp file to real file (" + file + ")")
            // A failed rename is only logged; the parsed result is still returned.
            if (!renameTo) {
                LottieLog.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + file.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * The envelope is {"v":1,"aps":{...}}. Inside it go "t" (milliseconds), "id", optional "di"
     * and "s", and "m", a one-element array holding the entry's key and value. Each call draws a
     * new timestamp and UUID, so two calls never produce the same payload.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val payload = JSONObject()
        payload.put("v", 1)
        val body = JSONObject()
        body.put("t", System.currentTimeMillis())
        body.put("id", UUID.randomUUID().toString())
        val entry = (target as MetricEvent).entry
        // Device and session objects are added only when the entry asks for context.
        if (entry.includesContext()) {
            val deviceJson = JSONObject()
            val deviceInfo = SdkContext.deviceInfo
            deviceJson.put("os", deviceInfo.os)
            deviceJson.put("dp", deviceInfo.dp)
            // The OS version is the SDK level as a string, for example "34".
            deviceJson.put(
                "ov",
                Build.VERSION.SDK_INT.toString()
            )
            deviceJson.put("dm", Build.MANUFACTURER)
            deviceJson.put("md", Build.MODEL)
            // Null device fields are left out rather than written.
            val pcv = deviceInfo.pcv
            if (pcv != null) {
                deviceJson.put("pcv", pcv)
            }
            val pc = deviceInfo.pc
            if (pc != null) {
                deviceJson.put("pc", pc)
            }
            val ds = deviceInfo.ds
            if (ds != null) {
                deviceJson.put("ds", ds)
            }
            val dt = deviceInfo.dt
            if (dt != null) {
                deviceJson.put("dt", dt)
            }
            val ct = deviceInfo.ct
            if (ct != null) {
                deviceJson.put("ct", ct)
            }
            body.put("di", deviceJson)
            val sessionInfo = SdkContext.sessionInfo
            // The session object is always attached when context is included, even if every field
            // is null and it stays {}.
            val sessionJson = JSONObject()
            val cv = sessionInfo.cv
            if (cv != null) {
                sessionJson.put("cv", cv)
            }
            val av = SdkContext.av
            if (av != null) {
                sessionJson.put("av", av)
            }
            val aid = sessionInfo.aid
            if (aid != null) {
                sessionJson.put("aid", aid)
            }
            body.put("s", sessionJson)
        }
        val metrics = JSONArray()
        val metricJson = JSONObject()
        // The metric object has exactly one key, taken from the entry.
        metricJson.put(entry.key(), entry.value())
        metrics.put(metricJson)
        body.put("m", metrics)
        payload.put("aps", body)
        return payload
    }
}
