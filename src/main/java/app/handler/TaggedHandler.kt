/*
 * Implements many unrelated callback and listener interfaces in one class. An integer kind is
 * picked by the constructor, and an untyped value is cast by each method to the type it needs,
 * such as a DAO, a future, a view, a header array or a counter. Most methods never check kind, so
 * calling one on an instance built for another role throws ClassCastException at the cast. Several
 * methods reach private library members by reflection. The key-value methods run through
 * DatabaseRunner, log failures through UALog and rethrow only cancellation.
 */
package app.handler

import android.animation.Animator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.view.Window
import androidx.appcompat.widget.DecorToolbar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import com.google.firebase.appcheck.AppCheckTokenResult
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.internal.client.zzfe
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.urbanairship.UALog
import app.billing.SubscriptionManager as ContentRepository
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import counters.EventCounter
import db.DatabaseRunner
import app.di.CommonUtils
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.internal.fido.zzr
import kotlin.Lazy
import logging.MessageSupplier
import news.detail.NewsDetailRepository
import domain.ModeOfflineRepository
import ops.DaoBlock
import queries.QueryBlock
import okhttp3.Headers
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat
import app.wrapper2.DelegateHolder
import store.EntryUpdateBlock
import store.KeyValueDao
import store.KeyValueEntry
import app.dispatch2.AppUtils
import java.util.ArrayList
import java.util.HashSet
import java.util.Optional
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.CompletableFuture
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler as BreadcrumbLogger
import com.google.android.gms.fido.fido2.Fido2ApiClient as FidoClient
import com.google.firebase.appcheck.AppCheckTokenResult as TokenResult

// Shared implementation of several callbacks; kind selects the role an instance plays and what value holds.
class TaggedHandler : MenuBuilder.Callback, Continuation<AppCheckTokenResult, Uri>, EventCounter, ViewUtils.OnApplyWindowInsetsListener,
    Callback<Any?>, Converter<ResponseBody, Any>, BreadcrumbSource,
    AnalyticsEventReceiver, DFS.Neighbors<ClassDescriptor>, RemoteCall<zzp, TaskCompletionSource<Any?>>, Transition<Any?> {

    /**
     * Set once by a constructor. Of the methods shown, only toString branches on it, and only for
     * 20.
     */
    @JvmField
    val kind: Int

    /**
     * The payload for the instance's role; each constructor sets it, and registerBreadcrumbHandler
     * overwrites it later. Methods cast it without checking, so its runtime type must match the
     * method that is called.
     */
    @JvmField
    var value: Any? = null

    /**
     * flag is ignored and value stays null, so any method that casts value to a non-null type
     * fails on such an instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * client is not kept; only the options are stored, for accept to send.
     */
    constructor(client: FidoClient, options: PublicKeyCredentialCreationOptions) {
        kind = 17
        value = options
    }

    /**
     * Value comes before kind here, which keeps this overload apart from the single-Int
     * constructor; collectionInfo uses it with kind 29.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(newsDetailRepository: NewsDetailRepository) {
        kind = 24
        value = newsDetailRepository
    }

    /**
     * The holder is read back by putValue and store.
     */
    constructor(r: DelegateHolder) {
        kind = 26
        value = r
    }

    constructor(repository: ContentRepository) {
        kind = 22
        value = repository
    }

    /** Kind 22's purchases repository (the billing SubscriptionManager), as FeedViewModel reads it. */
    val repository: ContentRepository get() = value as ContentRepository

    /**
     * The DAO backs findRow2, upsert and delete2.
     */
    constructor(dao: KeyValueDao) {
        kind = 19
        value = dao
    }

    /**
     * Example: TaggedHandler(5).increment() adds to the AtomicLong, while
     * TaggedHandler(3).increment() throws because kind 3 gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            1 -> AppUtils.createHandler(Looper.getMainLooper())
            5 -> AtomicLong()
            else -> HashSet<Any>()
        }
    }

    /**
     * getMethod throws NoSuchMethodException if OkHttp has no accessor by this name.
     */
    constructor(builder: Headers.Builder) {
        kind = 20
        // OkHttp keeps the builder's names and values internal: read through its accessor.
        @Suppress("UNCHECKED_CAST")
        val namesAndValues = builder.javaClass.getMethod("getNamesAndValues\$okhttp").invoke(builder) as List<String>
        // toTypedArray copies the list, so headers added to the builder later do not show up in
        // toString.
        value = namesAndValues.toTypedArray()
    }

    constructor(modeOfflineRepository: ModeOfflineRepository) {
        kind = 2
        value = modeOfflineRepository
    }

    /**
     * Kind 2 (value: the offline repository): downloads the front page of [params] and its articles
     * for offline reading; the flow gives ProgressStarted once the page is read, Progress steps while
     * the articles load and ProgressCompleted at the end, or the failure (FrontPageLoader).
     */
    fun downloadFrontPage(params: velritra.FrontPageParams): kotlinx.coroutines.flow.Flow<result.Result2> =
        velritra.FrontPageLoader(this, params)

    /**
     * Only the sides whose padding flags are enabled get updated. The bottom inset is stored
     * without change tracking, so a bottom-only change never triggers the repositioning below. The
     * insets are returned unchanged, not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        // The value is a BottomAppBar; the inset state it keeps is private to Material, so it is
        // reached reflectively.
        val bar = this.value as BottomAppBar
        if (barField("paddingBottomSystemWindowInsets").getBoolean(bar)) {
            barField("bottomInset").setInt(bar, insets.systemWindowInsetBottom)
        }
        var leftChanged = false
        val leftEnabled = barField("paddingLeftSystemWindowInsets").getBoolean(bar)
        if (leftEnabled) {
            // The old value has to be read before the set on the next line; reversed, the
            // comparison would always find no change.
            leftChanged = barField("leftInset").getInt(bar) != insets.systemWindowInsetLeft
            barField("leftInset").setInt(bar, insets.systemWindowInsetLeft)
        }
        var rightChanged = false
        if (barField("paddingRightSystemWindowInsets").getBoolean(bar)) {
            rightChanged = barField("rightInset").getInt(bar) != insets.systemWindowInsetRight
            barField("rightInset").setInt(bar, insets.systemWindowInsetRight)
        }
        // Example: leftInset 0 and a new left inset of 48 set leftChanged, so running mode and
        // menu animators are cancelled before the cutout, FAB translation and action menu position
        // are recomputed.
        if ((leftChanged || rightChanged)) {
            val animator = barField("modeAnimator").get(bar) as Animator?
            animator?.cancel()
            val animator2 = barField("menuAnimator").get(bar) as Animator?
            animator2?.cancel()
            barMethod("setCutoutStateAndTranslateFab").invoke(bar)
            barMethod("setActionMenuViewPosition").invoke(bar)
        }
        return insets
    }

    /**
     * The field is looked up again on every call, with no caching; a missing name throws
     * NoSuchFieldException.
     */
    private fun barField(name: String) = BottomAppBar::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun barMethod(name: String) = BottomAppBar::class.java.getDeclaredMethod(name).apply { isAccessible = true }

    /**
     * Replaces value with the handler that onEvent later reads; passing null stops breadcrumbs
     * from being sent.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        this.value = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * The callback gets a null client and the task source; together with the stored options it
     * goes to the service's zzc. A RemoteException from that call propagates to the caller.
     */
    @Throws(RemoteException::class)
    override fun accept(client: zzp, source: TaskCompletionSource<Any?>) {
        // The registration callback is package-private in play-services-fido (it keeps only the
        // task source): built reflectively.
        val callback = Class.forName("com.google.android.gms.fido.fido2.zzf")
            .getDeclaredConstructor(Fido2ApiClient::class.java, TaskCompletionSource::class.java)
            .apply { isAccessible = true }.newInstance(null, source) as zzr
        (client.service as zzs).zzc(callback, this.value as PublicKeyCredentialCreationOptions)
    }

    /**
     * With a null view nothing is animated. Returning false tells Glide that the transition did
     * not put the resource on the view.
     */
    override fun transition(current: Any?, adapter: Transition.ViewAdapter): Boolean {
        val view: View? = adapter.view
        if (view != null) {
            view.clearAnimation()
            // The value is Glide's view animation factory, whose type is package-private in Glide.
            val build = Class.forName("com.bumptech.glide.request.transition.ViewTransition\$ViewTransitionAnimationFactory")
                .getMethod("build", Context::class.java).apply { isAccessible = true }
            view.startAnimation(build.invoke(this.value, view.context) as Animation)
        }
        return false
    }

    /**
     * Gives DFS the neighbours of a class: each supertype's original class descriptor, replaced by
     * its Java analogue when the lookup finds one. Results keep the supertype order.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val jvmBuiltInsCustomizer = this.value as JvmBuiltInsCustomizer
        // The customizer's Java analogue lookup is private to kotlin-reflect: reached reflectively.
        val javaAnalogue = JvmBuiltInsCustomizer::class.java
            .getDeclaredMethod("getJavaAnalogue", ClassDescriptor::class.java).apply { isAccessible = true }
        val supertypes = current.typeConstructor.supertypes
        val arrayList: MutableList<ClassDescriptor> = ArrayList<ClassDescriptor>()
        for (type in supertypes) {
            // declarationDescriptor can be something other than a class (for example a type
            // parameter); such supertypes are skipped rather than added.
            val original = type.constructor.declarationDescriptor?.original
            val classDescriptor = (if (original is ClassDescriptor) original else null)
            var classDescriptor2: ClassDescriptor? = null
            if (classDescriptor != null) {
                classDescriptor2 = javaAnalogue.invoke(jvmBuiltInsCustomizer, classDescriptor) as ClassDescriptor?
                if (classDescriptor2 == null) {
                    classDescriptor2 = classDescriptor
                }
            }
            if (classDescriptor2 != null) {
                arrayList.add(classDescriptor2)
            }
        }
        return arrayList
    }

    /**
     * Wraps the delegate converter's result, so a null conversion comes back as Optional.empty()
     * instead of null.
     */
    override fun convert(body: ResponseBody): Any =
        Optional.ofNullable((this.value as Converter<ResponseBody, Any?>).convert(body))

    /**
     * The future's waiters get the Retrofit failure itself as the cause.
     */
    override fun onFailure(call: Call<Any?>, th: Throwable) {
        (this.value as CompletableFuture<Any?>).completeExceptionally(th)
    }

    /**
     * Thread-safe increment. It needs an AtomicLong value, which only the kind-5 path of the
     * single-Int constructor creates.
     */
    override fun increment() {
        (this.value as AtomicLong).getAndAdd(1L)
    }

    /**
     * Returning false leaves menu item handling to other callbacks.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean = false

    /**
     * Whether the emoji font has loaded, as Compose state. The emoji font loader and Compose's fixed
     * state are internal to Compose, so the public EmojiCompat and mutableStateOf stand in their place.
     */
    fun createPermissionState(): State<Boolean> {
        // EmojiCompat.get() throws IllegalStateException if EmojiCompat was never initialised.
        val shared = EmojiCompat.get()
        // When loadState already reports 1 (loaded), a true state is returned and no callback is
        // registered.
        if (shared.loadState == 1) {
            return mutableStateOf(true)
        }
        // onFailed is not overridden, so after a failed load the state stays false.
        val state = mutableStateOf(false)
        shared.registerInitCallback(object : EmojiCompat.InitCallback() {
            override fun onInitialized() {
                state.value = true
            }
        })
        return state
    }

    /**
     * Compose's target approach of a snap fling (the value is its animation spec). The approach and
     * the animation it runs are internal to Compose's snapping, so the animation is reached through
     * its accessor; the result is Compose's animation result.
     */
    fun animateOffset(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onStep: (Float) -> Unit,
        continuation: kotlin.coroutines.Continuation<Any?>
    ): Any? {
        // The animation starts from 0 at the fling velocity. Example: offset -120 and velocity 800
        // give a target of 120 and an offset argument of -120. The result may be the coroutine
        // suspension marker, so callers must treat this as a suspend call.
        val animationState = AnimationState(0.0f, velocity)
        val distance = Math.abs(offset)
        @Suppress("UNCHECKED_CAST")
        val result = Class.forName("androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt").getMethod(
            "access\$animateWithTarget", ScrollScope::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            AnimationState::class.java, AnimationSpec::class.java, Function1::class.java, kotlin.coroutines.Continuation::class.java,
        ).invoke(null, scope, Math.signum(velocity) * distance, offset, animationState, this.value as AnimationSpec<Float>, onStep, continuation)
        return result
    }

    /**
     * Looks up the entry for key. If it is missing, null is returned and nothing is written. If it
     * is not marked, an EntryUpdateBlock write runs first and then the entry's value is returned.
     * Any failure other than cancellation is logged and also yields null.
     */
    suspend fun findRow2(key: String): String? {
        val dao = this.value as KeyValueDao
        val operation = "findRow($key)"
        try {
            // perform gets the raw continuation and returns either the result or the suspension
            // marker, which resumes with the row later.
            val entry = suspendCoroutineUninterceptedOrReturn<Any?> {
                DatabaseRunner.perform(it, QueryBlock(key, 29), dao.database, true, false)
            } as KeyValueEntry? ?: return null
            if (!entry.marked) {
                suspendCoroutineUninterceptedOrReturn<Any?> {
                    DatabaseRunner.perform(it, EntryUpdateBlock(key, 1), dao.database, false, true)
                }
            }
            return entry.value
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UALog.e(e, MessageSupplier(operation, 6))
            return null
        }
    }

    /**
     * With no handler registered, the event is dropped. Example: name "login" with bundle
     * {method="email"} becomes $A$:{"name":"login","parameters":{"method":"email"}}. A
     * JSONException drops the event after logging a warning.
     */
    override fun onEvent(name: String, bundle: Bundle) {
        val handler = this.value as BreadcrumbLogger?
        if (handler != null) {
            try {
                val breadcrumb = "${'$'}A${'$'}:".plus(toEventJson(bundle, name))
                handler.handleBreadcrumb(breadcrumb)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Does nothing when no view is held.
     */
    fun hideKeyboard() {
        val view = this.value as View?
        if (view != null) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /** Keeps [obj] under [key] in the shared values (kind 26), as the express screens store their lists. */
    fun store(obj: Any, key: String) = putValue(obj, key)

    /**
     * Reading the Lazy's value forces its initialisation. put replaces any earlier object stored
     * under the same key.
     */
    fun putValue(obj: Any, key: String) {
        val delegateHolder = this.value as DelegateHolder
        ((delegateHolder.delegate.lazyValues as Lazy<*>).value as MutableMap<Any?, Any?>).put(key, obj)
    }

    /**
     * Relays menu mode changes to the window callback. If the overflow menu is showing (held,
     * despite its name, in closed), the panel is reported closed. Otherwise it opens only when
     * onPreparePanel returns true.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        // The value is AppCompat's toolbar action bar, a package-private class: its toolbar and
        // window callback are reached reflectively.
        val menuOwner = this.value!!
        fun ownerField(name: String) = menuOwner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(menuOwner)
        val closed = (ownerField("mDecorToolbar") as DecorToolbar).isOverflowMenuShowing
        val callback = ownerField("mWindowCallback") as Window.Callback
        if (closed) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    /**
     * Writes the entry with its third argument set to true, through DaoBlock 23. Failures are
     * logged and swallowed, so the caller cannot tell whether the write happened.
     */
    suspend fun upsert(key: String, entryValue: String) {
        val operation = "upsert($key)"
        try {
            val dao = this.value as KeyValueDao
            val entry = KeyValueEntry(key, entryValue, true)
            suspendCoroutineUninterceptedOrReturn<Any?> {
                DatabaseRunner.perform(it, DaoBlock(23, dao, entry), dao.database, false, true)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UALog.e(e, MessageSupplier(operation, 6))
        }
    }

    /**
     * Calls the DAO directly rather than through DatabaseRunner. Failures other than cancellation
     * are logged and swallowed.
     */
    suspend fun delete2(key: String) {
        val operation = "delete($key)"
        try {
            val dao = this.value as KeyValueDao
            dao.delete(key)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UALog.e(e, MessageSupplier(operation, 6))
        }
    }

    /**
     * A successful response completes the future with its body, which may be null. Any other
     * status completes it exceptionally with an HttpException that carries the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val successful = response.isSuccessful
        val androidNetworkLibSuspendDispatcherImpl = this.value as CompletableFuture<Any?>
        if (successful) {
            androidNetworkLibSuspendDispatcherImpl.complete(response.body())
        } else {
            androidNetworkLibSuspendDispatcherImpl.completeExceptionally(HttpException(response))
        }
    }

    /**
     * An editor view, or one in edit mode, takes focus itself. Any other view defers to whatever
     * already has focus in its hierarchy, with the content view as a fallback. The keyboard is
     * requested only when the target has window focus, and posting runs that request after the
     * current message.
     */
    fun focusView() {
        val view = this.value as View?
        if (view != null) {
            var target: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                target = view.rootView.findFocus()
            } else {
                view.requestFocus()
                target = view
            }
            if (target == null) {
                target = view.rootView.findViewById(android.R.id.content)
            }
            if (target != null && target.hasWindowFocus()) {
                // AndroidX's IME show runnable: the soft keyboard is asked for on the focused target.
                val focused: View = target
                focused.post { (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focused, 0) }
            }
        }
    }

    /**
     * A successful task appends fac=<token> as the URI fragment, even when the token result
     * carries an error. A failed task is logged and the URI comes back unchanged.
     */
    override fun then(task: Task<TokenResult>): Uri {
        val buildUpon: Uri.Builder = (this.value as Uri).buildUpon()
        if (task.isSuccessful) {
            val tokenResult: TokenResult = task.result
            val firebaseException = tokenResult.error
            if (firebaseException != null) {
                Log.w(
                    "RecaptchaActivity",
                    "Error getting App Check token; using placeholder token instead. Error: ".plus(firebaseException.toString())
                )
            }
            // Setting the fragment replaces any fragment the original URI already had.
            buildUpon.fragment("fac=" + tokenResult.token)
        } else {
            // The double-bang assumes a failed task always carries an exception; without one, this
            // throws NullPointerException.
            CommonUtils.logError("Unexpected error getting App Check token: ", task.exception!!.message, "RecaptchaActivity")
        }
        return buildUpon.build()
    }

    /**
     * Example: ["Accept","text/html","X-Id","7"] yields "Accept: text/html\nX-Id: 7\n". An odd
     * last entry is left out by the integer division.
     */
    override fun toString(): String {
        return if (this.kind != 20) {
            super.toString()
        } else {
            // Alternating name/value entries, one "name: value" line per pair.
            val stringBuilder = StringBuilder()
            val namesAndValues = this.value as Array<String?>
            val length = namesAndValues.size / 2
            for (pair in 0 until length) {
                val index = pair * 2
                stringBuilder.append(namesAndValues.getOrNull(index))
                stringBuilder.append(": ")
                stringBuilder.append(namesAndValues.getOrNull(index + 1))
                stringBuilder.append("\n")
            }
            stringBuilder.toString()
        }
    }

    // The native ad view's media-content listener of the app's Mobile Ads SDK version (its zzbhu; package-private in play-services-ads 25.5.0).
    fun zza(mediaContent: MediaContent?) {
        // Nothing happens while c is null. A zzfe passes its zzc() result, null passes null, and
        // any other MediaContent is refused with a logged message.
        val iOActor = (this.value as NativeAdView).c
        if (iOActor != null) {
            try {
                when (mediaContent) {
                    is zzfe -> iOActor.zzdI(mediaContent.zzc())
                    null -> iOActor.zzdI(null)
                    else -> zzo.zzd("Use MediaContent provided by NativeAd.getMediaContent")
                }
            } catch (e: RemoteException) {
                zzo.zzg("Unable to call setMediaContent on delegate", e)
            }
        }
    }

    companion object {
        /**
         * Volatile, so a write on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instanceHolder: TaggedHandler? = null

        /**
         * The parameter order differs from obtain, which takes hierarchical before selectionMode;
         * the arguments are reordered to match. The CollectionInfo is wrapped as kind 29.
         */
        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): TaggedHandler {
            return TaggedHandler(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                29
            )
        }

        /**
         * Each bundle key is copied with bundle.get. JSONObject.put removes the key when the value
         * is null and throws JSONException for NaN or infinite numbers; onEvent catches that
         * exception.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            val it = bundle.keySet().iterator()
            while (it.hasNext()) {
                val key = it.next()
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
