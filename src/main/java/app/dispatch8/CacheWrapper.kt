/*
 * Holds one untyped delegate and implements many unrelated callback and adapter interfaces by
 * casting that delegate to the type each method needs. The constructor used decides what the
 * delegate is: a notification, a ContentInfo builder, a chain of memoizing providers, or any
 * object passed to the general constructor. Only the methods that match that object can be called
 * without a ClassCastException. Several methods reach private or package-private members of
 * AndroidX, Material, Volley, IMA and Crashlytics classes through reflection and call them. The
 * companion's file naming is shared by the Lottie cache methods, which write under temporary names
 * and look up final ones.
 */
package app.dispatch8

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec
import image.request.m_2
import imaging.k
import android.app.Notification
import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.Menu
import android.view.Window
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.media3.exoplayer.ExoPlayer
import app.io.l_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.impl.zzcl
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.firestore.local.c0_2
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import app.subscriptions.EntitlementsRepository
import app.wrapper.ValueHolder
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.ads3.AdEvent2
import app.player.PlayerEventListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.NoWhenBranchMatchedException
import kotlin.Result
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ContentInfoCompat
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import com.android.volley.ExecutorDelivery
import com.android.volley.Request
import com.android.volley.Response
import com.google.common.io.BaseEncoding
import dagger.internal.DoubleCheck
import io.grpc.Metadata
import io.perfmark.PerfMark
import java.util.concurrent.Executor
import app.adapter.e_2
import app.adapter.g_2
import result.ErrorResult
import result.SuccessResult
import inputmethod.u_2
import retrofit2.HttpException
import kotlinx.coroutines.flow.MutableStateFlow
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import app.content.model2.UserTier as UserLevel
import androidx.webkit.WebViewCompat.WebMessageListener
import com.airbnb.lottie.network.FileExtension

/**
 * Every interface method here forwards to or reads from delegate and nothing else is stored, so an
 * instance serves the one role its delegate fits.
 */
class CacheWrapper : VectorizedFiniteAnimationSpec<AnimationVector>, MenuPresenter.Callback, WebMessageListener, TBLRecommendationRequestCallback, retrofit2.Callback<Any?>, OnApplyWindowInsetsListener,
    SuccessContinuation<com.google.firebase.crashlytics.internal.settings.Settings, Void>, PlayerEventListener {

    /**
     * Set by every constructor except the no-argument one, which leaves it null; consumeStream is
     * the only method that clears it.
     */
    var delegate: Any? = null
    /**
     * Delegated to the delegate property through a property reference, so reading or writing
     * source reads or writes delegate itself.
     */
    var source: Any? by this::delegate

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Builds a chain of memoizing providers from component. Each DoubleCheck.provider creates its
     * value at most once and then returns the same instance, and later providers take earlier ones
     * as inputs, so these lines follow their dependencies. Only the outermost provider is kept as
     * the delegate.
     */
    constructor(component: k) {
        val source = g_2(component, 0)
        val sourceProvider = DoubleCheck.provider(mo.h_2(source))
        val dependentProvider = DoubleCheck.provider(u_2(28, source, sourceProvider, false))
        val secondaryProvider = DoubleCheck.provider(e_2(source))
        val mergedProvider = DoubleCheck.provider(c0_2(dependentProvider, secondaryProvider, source, 29))
        this.delegate = DoubleCheck.provider(m_2(mergedProvider, 25))
    }

    constructor(notification: Notification) {
        this.delegate = notification
    }

    /**
     * The builder needs API 31, where android.view.ContentInfo was added. f, h and l set extras,
     * link URI and flags on it, and build turns it into a ContentInfoCompat.
     */
    constructor(data: ClipData, source: Int) {
        this.delegate = ContentInfo.Builder(data, source)
    }

    constructor()

    /**
     * Merges a new state into the state flow. Only certain current states may be replaced, so a
     * stale update cannot overwrite a newer one.
     */
    // DataStore's in-memory cache (DataStoreInMemoryCache.tryUpdate): its State classes are internal to
    // androidx.datastore, so they are told apart by class and the version read reflectively.
    private fun dataStoreState(name: String): Class<*> = Class.forName("androidx.datastore.core.$name")

    /**
     * Precondition: state must be an instance of DataStore's State class, since getVersion is
     * looked up on that class; the cast unboxes the returned Integer.
     */
    private fun stateVersion(state: Any): Int =
        dataStoreState("State").getMethod("getVersion").invoke(state) as Int

    /**
     * Loops until compareAndSet succeeds. If another writer changes the flow between reading
     * current and the swap, the decision is made again against the newer value. Example: current
     * is Data with version 3. A new state with version 4 replaces it, while one with version 3
     * leaves next equal to current, so the swap writes the same value back and the method returns
     * with no change. The flow's value must be non-null, or the !! throws.
     */
    fun updateState(newState: Any) {
        while (true) {
            val stateFlow = this.delegate as MutableStateFlow<Any?>
            val current = stateFlow.value
            var next = current!!
            // ReadException states and the UnInitialized state are always replaced. A Data state is
            // replaced only by one with a strictly larger version. A Final state is kept as is.
            if (!dataStoreState("ReadException").isInstance(next) && next !== dataStoreState("UnInitialized").getField("INSTANCE").get(null)) {
                if (!dataStoreState("Data").isInstance(next)) {
                    if (!dataStoreState("Final").isInstance(next)) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (stateVersion(newState) > stateVersion(next)) {
                    next = newState
                }
            } else {
                next = newState
            }
            // Compares against the value read at the top of this pass, so a concurrent change
            // makes the swap fail and the loop repeat.
            if (stateFlow.compareAndSet(current, next)) {
                return
            }
        }
    }

    /**
     * ErrorResult yields false. SuccessResult yields true only when the user level compares
     * strictly greater than REGISTERED. Any other result type throws NoWhenBranchMatchedException.
     */
    suspend fun checkEntitlement(): Boolean {
        val result = (this.delegate as EntitlementsRepository).getEntitlements()
        if (result is ErrorResult) {
            val cause = result.error as ValueHolder
            return false
        } else if (result is SuccessResult) {
            // Example: a level equal to REGISTERED gives compareTo 0, so "<= 0" holds and its
            // negation returns false.
            return (((result.value as UserEntitlements).userLevel.compareTo(UserLevel.REGISTERED)) <= 0).not()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Reads the same flow that updateState writes; throws if the current value is null.
     */
    fun getState(): Any {
        return (this.delegate as MutableStateFlow<Any?>).value!!
    }

    fun f(bundle: Bundle) {
        (this.delegate as ContentInfo.Builder).setExtras(bundle)
    }

    /**
     * Converts the platform ContentInfo, built from whatever extras, link URI and flags f, h and l
     * have set, into its compat wrapper.
     */
    fun build(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((this.delegate as ContentInfo.Builder).build())
    }

    /**
     * This method and the other three animation methods pass their arguments unchanged to the
     * delegate, which must be a VectorizedFiniteAnimationSpec.
     */
    override fun getDurationNanos(initial: AnimationVector, target: AnimationVector, velocity: AnimationVector): Long {
        return (this.delegate as VectorizedFiniteAnimationSpec<AnimationVector>).getDurationNanos(initial, target, velocity)
    }

    override fun getValueFromNanos(time: Long, initial: AnimationVector, target: AnimationVector, velocity: AnimationVector): AnimationVector {
        return (this.delegate as VectorizedFiniteAnimationSpec<AnimationVector>).getValueFromNanos(time, initial, target, velocity)
    }

    override fun getVelocityFromNanos(time: Long, initial: AnimationVector, target: AnimationVector, velocity: AnimationVector): AnimationVector {
        return (this.delegate as VectorizedFiniteAnimationSpec<AnimationVector>).getVelocityFromNanos(time, initial, target, velocity)
    }

    /**
     * Hands the stream to the caller and clears the delegate, so a second call returns null and
     * the wrapper no longer refers to a stream the caller may close.
     */
    fun consumeStream(): InputStream? {
        val stream = this.delegate as InputStream?
        this.delegate = null
        return stream
    }

    /**
     * Marks the request as delivered and records the "post-response" marker before handing the
     * runnable to the delegate executor, so the request already shows as delivered when the
     * response runs; callback may be null.
     */
    fun deliverNetworkResponse(request: Request<*>, response: Response<*>, callback: Runnable?) {
        request.markDelivered()
        request.addMarker("post-response")
        // ExecutorDelivery's ResponseDeliveryRunnable is package-private in Volley: built reflectively.
        (this.delegate as Executor).execute(
            Class.forName(ExecutorDelivery::class.java.name + "\$ResponseDeliveryRunnable")
                .getDeclaredConstructor(Request::class.java, Response::class.java, Runnable::class.java)
                .apply { isAccessible = true }.newInstance(request, response, callback) as Runnable
        )
    }

    // The extended FAB's collapsed size (its package-private ExtendedFloatingActionButton.Size); the button's
    // getCollapsedPadding/getCollapsedSize are package-private too: reached reflectively.
    private fun collapsed(getter: String): Int =
        ExtendedFloatingActionButton::class.java.getDeclaredMethod(getter).apply { isAccessible = true }
            .invoke(this.delegate as ExtendedFloatingActionButton) as Int

    /**
     * Both o and e return the collapsed padding read from the button.
     */
    fun o(): Int {
        return collapsed("getCollapsedPadding")
    }

    fun e(): Int {
        return collapsed("getCollapsedPadding")
    }

    /**
     * getHeight, getWidth and getLayoutParams all use the same collapsed size, so the collapsed
     * button is square.
     */
    fun getHeight(): Int {
        return collapsed("getCollapsedSize")
    }

    /**
     * Example: a collapsed size of 56 gives LayoutParams(56, 56).
     */
    fun getLayoutParams(): ViewGroup.LayoutParams {
        val size = collapsed("getCollapsedSize")
        return ViewGroup.LayoutParams(size, size)
    }

    fun getWidth(): Int {
        return collapsed("getCollapsedSize")
    }

    /**
     * Makes sure a directory exists at the provider's path and returns it. Every lookup and write
     * calls this, so the check runs each time.
     */
    fun getCacheDirectory(): File {
        // The delegate is Lottie's cache provider (by default the app's cache folder
        // "lottie_network_cache").
        val cacheProvider = this.delegate as LottieNetworkCacheProvider
        val file = cacheProvider.cacheDir

        // A regular file at that path would block mkdirs, so it is deleted first.
        if (file.isFile) {
            file.delete()
        }

        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    override fun getEndVelocity(initial: AnimationVector, target: AnimationVector, velocity: AnimationVector): AnimationVector {
        return (this.delegate as VectorizedFiniteAnimationSpec<AnimationVector>).getEndVelocity(initial, target, velocity)
    }

    /**
     * The cast only checks the delegate's type; the spec is always reported as finite.
     */
    override val isInfinite: Boolean
        get() {
            this.delegate as VectorizedFiniteAnimationSpec<AnimationVector>
            return false
        }

    private fun bottomBarField(name: String) =
        BaseTransientBottomBar::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Stores the bottom, left and right system window insets in the bar before asking it to
     * recompute its margins, then returns the insets unchanged. Example: a bottom inset of 48 with
     * no side insets sets the bottom field to 48 and the side fields to 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.systemWindowInsetBottom
        val target = this.delegate as BaseTransientBottomBar<*>
        // The bar's extra window-inset margins and updateMargins are private to Material: reached reflectively.
        bottomBarField("extraBottomMarginWindowInset").setInt(target, inset)
        bottomBarField("extraLeftMarginWindowInset").setInt(target, insets.systemWindowInsetLeft)
        bottomBarField("extraRightMarginWindowInset").setInt(target, insets.systemWindowInsetRight)
        BaseTransientBottomBar::class.java.getDeclaredMethod("updateMargins").apply { isAccessible = true }.invoke(target)
        return insets
    }

    /**
     * Every event other than PlaybackEndedEvent is ignored. The delegate function is called with
     * null and its return value discarded.
     */
    override fun onPlayerEvent(event: AdEvent2) {
        // The onboarding video's listener (app.onboarding2.VideoPlayerHandler kind 2): the callback runs when playback ends.
        if (event is app.ads3.PlaybackEndedEvent) {
            (this.delegate as (Any?) -> Any?).invoke(null)
        }
    }

    // AppCompat's panel menu callback: the delegate's fields and methods it reads are package-private or private,
    // and its PanelFeatureState is protected, so they are reached reflectively.
    private val delegateImplClass: Class<*>
        get() = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl")

    private val panelStateClass: Class<*>
        get() = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl\$PanelFeatureState")

    private val closePanel
        get() = delegateImplClass.getDeclaredMethod("closePanel", panelStateClass, Boolean::class.java)
            .apply { isAccessible = true }

    /**
     * Reads a declared field of AppCompatDelegateImpl from the given delegate; fails if the
     * delegate is not of that class.
     */
    private fun delegateMember(delegateImpl: AppCompatDelegate, name: String): Any? =
        delegateImplClass.getDeclaredField(name).apply { isAccessible = true }.get(delegateImpl)

    /**
     * Reports only the root menu, and only when the delegate has an action bar, its window has a
     * callback and it is not destroyed. Returns true in every case.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        if (menu === menu.rootMenu) {
            val delegateImpl = this.delegate as AppCompatDelegate
            if (delegateMember(delegateImpl, "mHasActionBar") as Boolean) {
                val callback = (delegateMember(delegateImpl, "mWindow") as Window).callback
                if (callback != null && !(delegateMember(delegateImpl, "mDestroyed") as Boolean)) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Setup needs no work for this listener.
     */
    override fun onPlayerSetup(player: ExoPlayer, loader: AdsLoader?) {}

    fun onScriptCall(
        call: la.a_2,
        result: k8.f0_2
    ) {
        val zipline = this.delegate as la.j_2
    }

    fun onScriptDispose(call: la.a_2) {
        val zipline = this.delegate as la.j_2
    }

    override fun onPostMessage(view: WebView, message: WebMessageCompat, uri: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy) {
        val data = message.data
        // IMA's JavaScript bridge (zzcl) takes the message with type "4"; its handler is protected: reached reflectively.
        zzcl::class.java.getDeclaredMethod("zzg", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(this.delegate as zzcl, data, "4")
    }

    /**
     * If the request still holds g, it gets l(1) and g is cleared, so a later result on the same
     * request does not call it again. The failure then goes to j in every case.
     */
    override fun onRecommendationsFailed(e: Throwable) {
        val nativeRequest = this.delegate as com.taboola.android.tblnative.j_2
        val callback = nativeRequest.g
        if (callback != null) {
            (callback as mo.h_2).l(1)
            nativeRequest.g = null
        }
        nativeRequest.j.onRecommendationsFailed(e)
    }

    /**
     * Same flow as onRecommendationsFailed, but g gets l(0) and j receives the fetched response.
     */
    override fun onRecommendationsFetched(response: TBLRecommendationsResponse) {
        val nativeRequest = this.delegate as com.taboola.android.tblnative.j_2
        val callback = nativeRequest.g
        if (callback != null) {
            (callback as mo.h_2).l(0)
            nativeRequest.g = null
        }
        nativeRequest.j.onRecommendationsFetched(response)
    }

    fun h(uri: Uri) {
        (this.delegate as ContentInfo.Builder).setLinkUri(uri)
    }

    fun l(value: Int) {
        (this.delegate as ContentInfo.Builder).setFlags(value)
    }

    /**
     * With no settings, logs a warning and returns an already completed task, so nothing is sent.
     * Otherwise it starts two tasks: the analytics event logging, then sending reports on the
     * common worker. It returns a task that completes when both have completed.
     */
    override fun then(settings: com.google.firebase.crashlytics.internal.settings.Settings?): Task<Void> {
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        val tasks = arrayOfNulls<Task<*>>(2)
        // The delegate is CrashlyticsController's uncaught-exception callable; the controller (its outer
        // instance), its private logAnalyticsAppExceptionEvents, reporting coordinator and workers are
        // reached reflectively.
        val outer = this.delegate!!
        // this$0 is the synthetic field holding an inner class's outer instance, so the delegate
        // must be an inner-class object of the controller.
        val crashlytics = outer.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(outer)
        val controllerClass = crashlytics.javaClass
        tasks[0] = controllerClass.getDeclaredMethod("logAnalyticsAppExceptionEvents").apply { isAccessible = true }
            .invoke(crashlytics) as Task<*>
        val coordinator = controllerClass.getDeclaredField("reportingCoordinator").apply { isAccessible = true }
            .get(crashlytics) as com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
        val workers = controllerClass.getDeclaredField("crashlyticsWorkers").apply { isAccessible = true }
            .get(crashlytics) as com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
        tasks[1] = coordinator.sendReports(workers.common, null)
        return Tasks.whenAll(*tasks)
    }

    /**
     * Finds, by a linear scan, the panel whose menu is the root of menu; nothing happens if none
     * matches. For a submenu, callOnPanelClosed gets the panel's featureId and the root menu, then
     * closePanel gets true. For the root menu, closePanel gets closeAll.
     */
    override fun onCloseMenu(
        menu: MenuBuilder,
        closeAll: Boolean
    ) {
        val rootMenu = menu.rootMenu
        val isSubMenu = rootMenu !== menu
        val delegateImpl = this.delegate as AppCompatDelegate
        var panel: Any? = null
        val panels = delegateMember(delegateImpl, "mPanels") as Array<*>?
        val panelCount = panels?.size ?: 0
        var i = 0
        // panel is reset to null after each mismatch, so if the loop ends without a break no panel
        // is used. Example: panels [A with menu m1, B with the root] leave panel as B at index 1.
        while (i < panelCount) {
            panel = panels?.get(i)
            if (panel != null && panelStateClass.getDeclaredField("menu").apply { isAccessible = true }.get(panel) === rootMenu) {
                break
            }
            i++
            panel = null
        }
        if (panel != null) {
            if (isSubMenu) {
                val featureId = panelStateClass.getDeclaredField("featureId").apply { isAccessible = true }.getInt(panel)
                delegateImplClass.getDeclaredMethod("callOnPanelClosed", Int::class.java, panelStateClass, Menu::class.java)
                    .apply { isAccessible = true }.invoke(delegateImpl, featureId, panel, rootMenu)
                closePanel.invoke(delegateImpl, panel, true)
            } else {
                closePanel.invoke(delegateImpl, panel, closeAll)
            }
        }
    }

    /**
     * Writes the whole stream under the temporary name for the key and type, replacing any file of
     * that name, and returns that file. Both streams are closed even if reading or writing throws.
     */
    @Throws(IOException::class)
    fun writeCacheFile(
        key: String,
        stream: InputStream,
        fileType: FileExtension
    ): File {
        val fileName = cacheFileName(key, fileType, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            val fileOutputStream = FileOutputStream(file)
            try {
                // Copies in chunks of up to 1024 bytes. read returns -1 at end of stream, and only
                // the first bytesRead bytes of each chunk are written.
                val buffer = ByteArray(1024)
                while (true) {
                    val bytesRead = stream.read(buffer)
                    if (bytesRead == -1) break
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                fileOutputStream.flush()
            } finally {
                fileOutputStream.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * Builds the path "/" plus the delegate's full method name. When a payload is given, it
     * appends "?" and the payload's Base64 encoding and sets q. Example: method "pkg.Svc/Get" with
     * payload bytes 1, 2, 3 gives "/pkg.Svc/Get?AQID". The call to l_2.j runs while holding the
     * lock on n.w.
     */
    fun sendPathWithQuery(
        metadata: Metadata,
        payload: ByteArray?
    ) {
        // The PerfMark task is stopped in finally, so it is closed even when the cast or the send
        // throws.
        PerfMark.startTask("CacheWrapper.sendPathWithQuery")
        try {
            val stream = this.delegate as c20.m_2
            var query = "/" + stream.j.fullMethodName
            if (payload != null) {
                stream.q = true
                query = query + "?" + BaseEncoding.base64().encode(payload)
            }
            synchronized(stream.n.w) {
                l_2.j(stream.n, metadata, query)
            }
        } finally {
            PerfMark.stopTask("CacheWrapper.sendPathWithQuery")
        }
    }

    /**
     * The delegate is the suspended coroutine waiting on the call; a failure resumes it with t as
     * the exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(
        call: retrofit2.Call<Any?>,
        t: Throwable
    ) {
        (this.delegate as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * Only successful responses resume with the body. Every other response resumes with an
     * HttpException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(
        call: retrofit2.Call<Any?>,
        response: retrofit2.Response<Any?>
    ) {
        // isSuccessful is true for status codes 200 to 299. A successful response may still resume
        // with a null body, for example a 204.
        val successful = response.raw().isSuccessful
        val continuation = this.delegate as kotlin.coroutines.Continuation<Any?>
        if (successful) {
            continuation.resumeWith(Result.success(response.body()))
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Tries the final, non-temporary names in the order JSON, ZIP, GZIP and returns the first that
     * exists, or null if none does. A file still under its temporary name from writeCacheFile is
     * not found here.
     */
    fun findCachedFile(key: String): File? {
        var file: File
        file = File(getCacheDirectory(), cacheFileName(key, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        file = File(getCacheDirectory(), cacheFileName(key, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        }
        file = File(getCacheDirectory(), cacheFileName(key, FileExtension.GZIP, false))
        if (file.exists()) {
            return file
        }
        return null
    }

    companion object {

        fun cacheFileName(key: String, fileType: FileExtension, temporary: Boolean): String {
            val extension = if (temporary) fileType.tempExtension() else fileType.extension
            var sanitized = key.replace(Regex("\\W+"), "")
            // Example: with a 5-character extension such as ".json", the sanitized key may hold up
            // to 237 characters before it is hashed.
            val maxNameLength = 242 - extension.length
            if (sanitized.length > maxNameLength) {
                sanitized = try {
                    val digest = MessageDigest.getInstance("MD5")
                    val hashBytes = digest.digest(sanitized.toByteArray())
                    val sb = StringBuilder()
                    for (b in hashBytes) {
                        // %02x keeps each byte at two digits with a leading zero, and prints a
                        // negative byte as its unsigned value, e.g. -1 as ff.
                        sb.append(String.format("%02x", b))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    sanitized.substring(0, maxNameLength)
                }
            }
            return "lottie_cache_" + sanitized + extension
        }
    }
}
