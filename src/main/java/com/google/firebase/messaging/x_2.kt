/*
 * Bundles many unrelated helpers into one class whose role is fixed by the kind number each
 * constructor stores in b, with four untyped slots c, d, e and f holding that kind's state. Each
 * method casts the slots to what its kind stored, so a method only works on an instance built by
 * the matching constructor, while then() branches on b itself. Roles include Volley request
 * coalescing (T, U, onVolleyResponse), Firestore snapshot and connectivity fan-out (W, Y, Z, a0),
 * paywall and game access decisions built from entitlements and remote-config dialogs (K, L, n, o,
 * F, G, u), front-page loading (J, M), encrypted preference storage (l0, m0), Firebase user
 * parsing (k0) and reCAPTCHA retry continuations. Package-private classes of Media3, Material,
 * DataStore and gRPC are driven through reflection helpers declared after the class. Some kinds
 * need an order of calls: j0 queues page-view work until h0 records the login state, and d0 runs p
 * once before completing its deferred.
 */
package com.google.firebase.messaging

import app.billing2.BlockingFeatureConfig as AccessState
import analytics.tracking.AnalyticsTracker2 as AnalyticsManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.media3.common.PlaybackException
import com.google.common.collect.ImmutableList
import app.config.MediaTtsRepository as AudioDetailRepository
import authors.AuthorItem
import authors.AuthorType
import app.business.AreaBusiness
import app.business.AuthorsBusiness
import app.business.ContentBusiness
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.jalrevex.remoteconfig.data.entities.KickerConfig
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaao
import com.google.android.gms.internal.firebase_auth_api.zzaen
import com.google.android.gms.internal.firebase_auth_api.zzahv
import com.google.crypto.tink.Aead
import com.google.crypto.tink.RegistryConfiguration
import com.google.android.gms.tasks.Continuation
import com.google.firebase.firestore.remote.ConnectivityMonitor.NetworkStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.internal.zzab
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzah
import com.google.firebase.auth.zzan
import app.remoteconfig2.RemoteConfigManager
import androidx.datastore.core.DataStore
import app.content.model2.AccessLevel as AccessStatus
import app.content.model2.ContentStatus as ContentType
import app.remoteconfig.RemoteConfigRepository as GetEditionUseCase
import app.business.FrontPageBusiness as FrontPage
import errors.AppError
import errors.DataError
import app.express.model.ExpressNews as ExpressItem
import frontpage.FrontPageRepository
import velritra.VelriTraTask
import androidx.media3.session.MediaSession.ControllerInfo
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.Inflater
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import news.detail.NewsDetailRepository
import org.json.JSONException
import org.json.JSONObject
import pages.PageRef
import pageview.PageViewAction
import paywall.T2FlagProvider
import permissions.PermissionsRepository
import app.adapter.Adapter2 as SessionManager
import tracking.PageInfo
import tracking.PageType
import trending.LoadTrendingTagsTask
import trending.TrendingState
import image.callback.CallbackDispatcher
import image.callback.ImageCallback
import image.loader.BitmapViewSetter
import image.loader.BlicassoImageLoader
import io.grpc.Status
import result.ErrorResult as ResultError
import result.SuccessResult as ResultSuccess
import app.content.model2.UserTier as UserLevel

class x_2 : Continuation<Any?, Task<Any?>>, androidx.media3.extractor.text.SubtitleParser, androidx.appcompat.view.ActionMode.Callback, ImageCallback {
    /**
     * The kind, fixed by the constructor: it tells which meaning c, d, e and f carry, and then()
     * picks its reCAPTCHA branch from it (4 versus any other value).
     */
    @JvmField
    val b: Int

    /**
     * First slot; for example the Volley waiting map (kind 25), the image URL (kind 26), the
     * tenant id (kind 5) or a plain lock object (kinds 9, 17 and 20).
     */
    @JvmField
    var c: Any? = null

    /**
     * Second slot; for example the Firestore query-to-listeners map (kind 10), the remote config
     * (kind 28) or the reflected manager that controllers() and snackbars() call into (kinds 20
     * and 17).
     */
    @JvmField
    var d: Any? = null

    /**
     * Third slot; kind 11 keeps its last PageInfo here, kind 22 the emoji lookup root, and H
     * caches its permission answer here.
     */
    @JvmField
    var e: Any? = null

    /**
     * Fourth slot; often a list of pending work (network consumers in kind 19, deferred actions in
     * kind 11) or a lazily built value such as kind 1's vectorized decay spec.
     */
    @JvmField
    var f: Any? = null

    constructor(kind: Int, flag: Boolean) {
        b = kind
    }

    /**
     * Kind 11, page-view tracking: c is the analytics tracker and f collects the actions that j0
     * defers until h0 learns whether the user is logged in.
     */
    constructor(analyticsManager: AnalyticsManager) {
        b = 11
        c = analyticsManager
        f = ArrayList<Any?>()
    }

    /**
     * Kind 5, the retry step that then() chains: a failed token call is fetched again with a
     * refreshed config, and the continuation in f runs on that new token.
     */
    constructor(tenantId: String?, recaptchaManager: zb.d_2, action: RecaptchaAction?, continuation: x9.j_2) {
        b = 5
        c = tenantId
        d = recaptchaManager
        e = action
        f = continuation
    }

    /**
     * Kind 16, author and tag trends: M reads front pages through c, and x() picks the edition's
     * first tab from e.
     */
    constructor(
        frontPageRepository: FrontPageRepository,
        newsDetailRepository: NewsDetailRepository,
        getEditionUseCase: GetEditionUseCase
    ) {
        b = 16
        c = frontPageRepository
        d = newsDetailRepository
        e = getEditionUseCase
    }

    /**
     * Kind 2, game access: d and f give entitlements and localized dialogs for o and u, e supplies
     * the session L checks, and c captures the language once, so u keeps using the language that
     * was current at construction.
     */
    constructor(
        permissionsRepository: PermissionsRepository,
        sessionManager: SessionManager?,
        remoteConfigManager: RemoteConfigManager,
        getEditionUseCase: GetEditionUseCase
    ) {
        b = 2
        d = permissionsRepository
        e = sessionManager
        f = remoteConfigManager
        c = getEditionUseCase.languageProvider.currentLanguage()
    }

    /**
     * Kind 28, front-page loading for J: d supplies the kicker configs, and f later holds the
     * follow-up job J launches so that the next J call can cancel it.
     */
    constructor(
        frontPageRepository: FrontPageRepository,
        remoteConfigManager: RemoteConfigManager,
        audioDetailRepository: AudioDetailRepository
    ) {
        b = 28
        c = frontPageRepository
        d = remoteConfigManager
        e = audioDetailRepository
    }

    /**
     * Kind 3, story access for K: f is a lazy T2 flag, computed on first read; once it has
     * produced a value, later reads reuse it.
     */
    constructor(
        permissionsRepository: PermissionsRepository,
        remoteConfigManager: RemoteConfigManager,
        getEditionUseCase: GetEditionUseCase
    ) {
        b = 3
        c = permissionsRepository
        d = remoteConfigManager
        e = getEditionUseCase
        f = lazy(T2FlagProvider(this, 4))
    }

    /**
     * Kind 23 keeps a dispatcher, a scope and a source, with f starting as an empty map that keeps
     * insertion order.
     */
    constructor(dispatcher: kotlinx.coroutines.CoroutineDispatcher, scope: CoroutineScope, source: Any) {
        b = 23
        c = dispatcher
        d = scope
        e = source
        f = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Kind 27, a query-string builder: f starts empty so d() prefixes the first pair with a
     * question mark, and c takes the serializer's serial name.
     */
    constructor(serializer: KSerializer<*>) {
        b = 27
        e = ""
        f = ""
        d = serializer
        c = serializer.descriptor.serialName
    }

    /**
     * Kind 19, a connectivity monitor for Firestore: it reports reachability to the consumers in f
     * from network callbacks, or from connectivity broadcasts when no ConnectivityManager is
     * available, and e keeps the runnable that unregisters whichever one was installed.
     */
    constructor(context: Context) {
        b = 19
        f = ArrayList<Any?>()
        // A null context fails here with IllegalArgumentException, before any callback is
        // registered.
        Preconditions.checkArgument(context != null, "Context must be non-null")
        c = context
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
        d = connectivityManager
        // Lifecycle callbacks are registered on the Application, so this cast throws if the
        // application context is some other Context.
        val application = context.applicationContext as Application
        // Shared by both callback objects: set on a UI-hidden trim and cleared by the first
        // activity event after it, so Z runs once per return to the foreground.
        val inBackground = AtomicBoolean()
        // An activity created, started or resumed after the UI was hidden means the app came back
        // to the foreground (Z).
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private fun foreground() {
                if (inBackground.compareAndSet(true, false)) Z()
            }

            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) = foreground()
            override fun onActivityStarted(activity: android.app.Activity) = foreground()
            override fun onActivityResumed(activity: android.app.Activity) = foreground()
            override fun onActivityPaused(activity: android.app.Activity) = Unit
            override fun onActivityStopped(activity: android.app.Activity) = Unit
            override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) = Unit
            override fun onActivityDestroyed(activity: android.app.Activity) = Unit
        })
        application.registerComponentCallbacks(object : android.content.ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has left the screen, and
                // this code treats that as the move to the background.
                if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) inBackground.set(true)
            }

            override fun onConfigurationChanged(newConfig: android.content.res.Configuration) = Unit
            @Deprecated("ComponentCallbacks.onLowMemory") override fun onLowMemory() = Unit
        })
        if (connectivityManager != null) {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: android.net.Network) = Y(true)
                override fun onLost(network: android.net.Network) = Y(false)
            }
            // The default-network callback follows whichever network the system uses by default;
            // each availability or loss becomes a Y call.
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            e = Runnable { connectivityManager.unregisterNetworkCallback(networkCallback) }
        } else {
            // Reports a change of the connected state only.
            val receiver = object : android.content.BroadcastReceiver() {
                // Starts false, so the first broadcast seen while connected reports reachable;
                // broadcasts that do not change the state report nothing.
                private var wasConnected = false

                override fun onReceive(context: Context, intent: android.content.Intent) {
                    val isConnected = N()
                    if (isConnected && !wasConnected) {
                        Y(true)
                    } else if (!isConnected && wasConnected) {
                        Y(false)
                    }
                    wasConnected = isConnected
                }
            }
            // Fallback for when no ConnectivityManager is available; the runnable stored in e
            // unregisters this receiver.
            context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            e = Runnable { context.unregisterReceiver(receiver) }
        }
    }

    constructor(initializationData: List<*>) {
        b = 15
        // Media3's VobSub parser: the IDX in initializationData[0] gives the palette and frame size.
        @Suppress("UNCHECKED_CAST")
        c = androidx.media3.extractor.text.vobsub.VobsubParser(initializationData as List<ByteArray>)
    }

    /** [session] is media3's MediaSessionImpl (package-private there). */
    constructor(session: Any) {
        // Kind 20: c is a lock object, and f holds the session weakly, so this helper does not
        // keep a released session alive.
        b = 20
        c = Any()
        f = WeakReference(session)
        // Media3's own manager (package-private) keeps the controllers and their records.
        d = Class.forName("androidx.media3.session.ConnectedControllersManager")
            .getDeclaredConstructor(Class.forName("androidx.media3.session.MediaSessionImpl"))
            .apply { isAccessible = true }.newInstance(session)
    }

    /**
     * Kind 25, Volley in-flight coalescing: c maps each cache key to the requests waiting behind
     * the one on the network, e and f are the cache dispatcher and network queue that U resends
     * through, and d delivers shared responses.
     */
    constructor(cacheDispatcher: com.android.volley.CacheDispatcher, networkQueue: PriorityBlockingQueue<*>, delivery: com.android.volley.ResponseDelivery) {
        b = 25
        c = HashMap<Any?, Any?>()
        d = delivery
        e = cacheDispatcher
        f = networkQueue
    }

    /**
     * Emoji2's metadata repo for [typeface]: the emoji chars (two per entry, enough for a surrogate
     * pair) in d and the lookup tree in e, indexed by emoji2's MetadataRepo itself (its constructor
     * is private, so it is reached by name).
     */
    constructor(typeface: Typeface, metadataList: androidx.emoji2.text.flatbuffer.MetadataList) {
        b = 22
        f = typeface
        c = metadataList
        val repo = androidx.emoji2.text.MetadataRepo::class.java
            .getDeclaredConstructor(Typeface::class.java, androidx.emoji2.text.flatbuffer.MetadataList::class.java)
            .apply { isAccessible = true }.newInstance(typeface, metadataList)
        // The private root-node field is read right after construction, so e is the lookup tree as
        // the repo left it, and d is the repo's emoji char array.
        e = androidx.emoji2.text.MetadataRepo::class.java.getDeclaredField("mRootNode").apply { isAccessible = true }.get(repo)
        d = repo.emojiCharArray
    }

    /**
     * Kind 10, a Firestore event hub: d maps each query to its listeners, e holds the global
     * listeners that a0 notifies, and f holds the last online state, starting as UNKNOWN.
     */
    constructor(firestoreClient: com.google.firebase.firestore.core.SyncEngine) {
        b = 10
        e = HashSet<Any?>()
        f = com.google.firebase.firestore.core.OnlineState.UNKNOWN
        c = firestoreClient
        d = HashMap<Any?, Any?>()
        // Registering here routes the engine's snapshots to W, its query errors to the d map, and
        // its online-state changes to f.
        firestoreClient.setCallback(object : com.google.firebase.firestore.core.SyncEngine.SyncEngineCallback {
            override fun onViewSnapshots(snapshotList: List<com.google.firebase.firestore.core.ViewSnapshot>) = W(snapshotList)

            // Every listener of the query gets the error, and the query is dropped.
            override fun onError(query: com.google.firebase.firestore.core.Query, error: io.grpc.Status) {
                // Removing the entry means later snapshots for this query find no info in W and
                // are skipped.
                val queryInfo = (d as HashMap<Any?, com.google.firebase.firestore.core.EventManager.QueryListenersInfo>).remove(query)
                // Without a gRPC description, the status code's name becomes the exception
                // message.
                val exception = com.google.firebase.firestore.FirebaseFirestoreException(error.description ?: error.code.name, error.cause)
                queryInfo?.listeners?.forEach { it.onError(exception) }
            }

            // Every listener hears of the new state; the global listeners once, if any raised an event.
            override fun handleOnlineStateChange(onlineState: com.google.firebase.firestore.core.OnlineState) {
                // Stored first, so the new state is recorded even when no query is listening.
                f = onlineState
                var raisedEvent = false
                for (queryInfo in (d as HashMap<Any?, com.google.firebase.firestore.core.EventManager.QueryListenersInfo>).values) {
                    for (listener in queryInfo.listeners) {
                        if (listener.onOnlineStateChanged(onlineState)) raisedEvent = true
                    }
                }
                if (raisedEvent) a0()
            }
        })
    }

    /**
     * Kind 7, load-balancer setup: looks up the factory's default policy in its registry and
     * builds a balancer from that provider with the given helper.
     */
    constructor(policySelection: Any, helper: io.grpc.LoadBalancer.Helper) {
        b = 7
        f = policySelection
        c = helper
        // policySelection is grpc-core's AutoConfiguredLoadBalancerFactory: its registry and default policy.
        val registry = grpcField(policySelection, "registry") as io.grpc.LoadBalancerRegistry
        val policy = grpcField(policySelection, "defaultPolicy") as String
        val provider = registry.getProvider(policy)
        e = provider
        // A policy name with no registered provider fails construction here, before any balancer
        // exists.
        if (provider == null) {
            throw IllegalStateException(
                listOf(
                    "Could not find policy '", policy,
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."
                ).joinToString("")
            )
        }
        // d is the live load balancer; f keeps the factory and c the helper.
        d = provider.newLoadBalancer(helper)
    }

    /**
     * Kind 26, one image request: c is the URL, d the target view (possibly null), e the caller's
     * listener, and f the loader whose view bindings and memory cache onSuccess and onFailure
     * update.
     */
    constructor(imageLoader: BlicassoImageLoader, imageView: ImageView?, url: String, listener: ImageCallback?) {
        b = 26
        f = imageLoader
        d = imageView
        c = url
        e = listener
    }

    /**
     * Kind-only constructor that also prepares slots for kinds 8, 12 and 17; every other kind,
     * including kind 0 built by y(), gets an empty deque in f.
     */
    constructor(kind: Int) {
        b = kind
        when (kind) {
            8 -> {
                // grpc-core's CallTracer: calls started/succeeded/failed counters on the system clock.
                val defaultValue = io.grpc.internal.TimeProvider.SYSTEM_TIME_PROVIDER
                d = grpcLongCounter()
                e = grpcLongCounter()
                f = grpcLongCounter()
                // c holds the clock, and d, e and f hold the three counters.
                c = defaultValue
            }
            // Kind 12, an analytics hit builder: c is the base parameter map that j() copies, d
            // maps impression-list names to their lists, and e and f hold promotions and products.
            12 -> {
                val params = HashMap<Any?, Any?>()
                c = params
                d = HashMap<Any?, Any?>()
                e = ArrayList<Any?>()
                f = ArrayList<Any?>()
                // Set at construction, so every copy j() takes starts with the screenview hit
                // type.
                params["&t"] = "screenview"
            }
            // Material's SnackbarManager (package-private): the shared instance, kept in d.
            17 -> {
                c = Any()
                d = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
            }
            else -> {
                c = null
                d = null
                e = null
                f = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Kind 1, a fling decay over vectors: c is the float decay that D and E use after decaySpec
     * vectorizes it.
     */
    constructor(flingState: androidx.compose.animation.core.FloatDecayAnimationSpec) {
        b = 1
        c = flingState
    }

    /**
     * Kind 24: the four ActionMode.Callback overrides and s() all delegate to the AppCompat
     * wrapper in c, and d keeps the context.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        b = 24
        d = context
        // AppCompat's own wrapper keeps the framework mode and menu wrappers it hands the callback.
        c = androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper(context, callback)
    }

    /**
     * Kind 18 holds an immutable copy of items, or an empty list when items is null, so later
     * changes to the caller's list do not show here.
     */
    constructor(
        items: ImmutableList<*>?,
        adsConfig: com.amazon.device.ads.p0_2,
        nativeUnit: com.taboola.android.tblnative.k,
        tracker: k8.f0_2
    ) {
        b = 18
        c = if (items != null) ImmutableList.copyOf(items) else ImmutableList.of()
        d = adsConfig
        e = nativeUnit
        f = tracker
    }

    /**
     * Kind 13, one-time DataStore initialization run by d0: c serializes concurrent starters, d
     * completes once p has run, and e is a snapshot of the init tasks taken here.
     */
    constructor(dataStore: DataStore<*>, initTasks: List<*>) {
        b = 13
        f = dataStore
        c = Mutex()
        d = CompletableDeferred<Unit>()
        e = initTasks.toList()
    }

    /**
     * Kind 9, channel shutdown bookkeeping for V: c is the lock, d is the set that must be empty
     * before the delayed transport is shut down, and f is the channel.
     */
    constructor(transport: io.grpc.ManagedChannel) {
        b = 9
        f = transport
        c = Any()
        d = HashSet<Any?>()
    }

    /**
     * Calls the manager's getPlaybackException for controller through controllers() and casts the
     * result; B and C follow the same pattern for other per-controller values.
     */
    fun A(controller: ControllerInfo): PlaybackException? =
        controllers("getPlaybackException", arrayOf(ControllerInfo::class.java), controller) as PlaybackException?

    fun B(controller: ControllerInfo): Any? =
        controllers("getPlayerInfoForPlaybackException", arrayOf(ControllerInfo::class.java), controller)

    fun C(controller: ControllerInfo): Any? =
        controllers("getSequencedFutureManager", arrayOf(ControllerInfo::class.java), controller)

    /**
     * Shares the spec that decaySpec caches in f with E, so the target and the velocity come from
     * the same decay.
     */
    fun D(initialValue: androidx.compose.animation.core.AnimationVector, initialVelocity: androidx.compose.animation.core.AnimationVector): androidx.compose.animation.core.AnimationVector {
        // Each component flies to where the spline-based fling of its velocity comes to rest.
        return decaySpec().getTargetValue(initialValue, initialVelocity)
    }

    /**
     * Velocity of each component at playTimeNanos into the fling that starts at initialValue with
     * initialVelocity.
     */
    fun E(playTimeNanos: Long, initialValue: androidx.compose.animation.core.AnimationVector, initialVelocity: androidx.compose.animation.core.AnimationVector): androidx.compose.animation.core.AnimationVector {
        return decaySpec().getVelocityFromNanos(playTimeNanos, initialValue, initialVelocity)
    }

    /** Kind 1's float decay (the fling's spline) over whole vectors, component by component. */
    private fun decaySpec(): androidx.compose.animation.core.VectorizedDecayAnimationSpec<androidx.compose.animation.core.AnimationVector> {
        // Built on first use and cached in f; the identity converter makes AnimationVector both
        // the value type and its own vector.
        if (f == null) {
            f = (c as androidx.compose.animation.core.FloatDecayAnimationSpec)
                .generateDecayAnimationSpec<androidx.compose.animation.core.AnimationVector>().vectorize(androidx.compose.animation.core.TwoWayConverter({ it }, { it }))
        }
        @Suppress("UNCHECKED_CAST")
        return f as androidx.compose.animation.core.VectorizedDecayAnimationSpec<androidx.compose.animation.core.AnimationVector>
    }

    /**
     * Builds a wall state from the remote-config dialog for key in the edition's current language,
     * and a missing dialog leaves every text empty. The signup label and the link both fall back
     * to the dialog's cta, and the link is passed only for logged-out users. For a dialog with cta
     * x and no signup or link, a logged-out user gets signup x and link x, while a logged-in user
     * gets signup x and a null link.
     */
    fun F(status: AccessStatus, isLogged: Boolean, key: String): AccessState {
        val dialog = (d as RemoteConfigManager).getLocalizedDialogs(key)[(e as GetEditionUseCase).languageProvider.currentLanguage()]
        val title = dialog?.title ?: ""
        val subtitle = dialog?.subtitle ?: ""
        val signup = dialog?.signup ?: dialog?.cta ?: ""
        val login = dialog?.login ?: ""
        val link = dialog?.link ?: dialog?.cta ?: ""
        return AccessState(status, isLogged, title, subtitle, signup, login, if (!isLogged) link else null)
    }

    /**
     * Chooses the T2 or T1 subscription wall; both texts come through F, so the instance must be
     * kind 3.
     */
    fun G(isT2: Boolean, isLogged: Boolean): AccessState {
        if (isT2) {
            return F(AccessStatus.NEEDS_SUBS_T2, isLogged, "restricted_story_t2")
        }
        return F(AccessStatus.NEEDS_SUBS_T1, isLogged, "restricted_story")
    }

    /**
     * Checks ACCESS_NETWORK_STATE once and caches the answer in e (0 is PERMISSION_GRANTED); a
     * missing permission is logged on every call while debug logging is on for the tag.
     */
    fun H(context: Context): Boolean {
        if (e == null) {
            e = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(e as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return e as Boolean
    }

    /**
     * Same as H for WAKE_LOCK, but cached in d instead of e, so both answers can live on one
     * instance.
     */
    fun I(context: Context): Boolean {
        if (d == null) {
            d = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(d as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return d as Boolean
    }

    /**
     * Loads the front page at url, merges kicker colors and logos into it, hands it to onSuccess
     * and, given a scope, starts a follow-up task whose job is kept in f. Any job from an earlier
     * call is cancelled first, so it does not keep running next to the new one. A repository error
     * goes to onError and ends the call.
     */
    suspend fun J(
        url: String,
        scope: CoroutineScope?,
        onSuccess: (FrontPage) -> Unit,
        onError: (AppError) -> Unit
    ) {
        (f as Job?)?.cancel(null)
        when (val response = (c as FrontPageRepository).getFrontPage(url, false)) {
            is ResultError -> {
                onError(response.error as AppError)
                return
            }
            is ResultSuccess -> {
                val frontPage = response.value as FrontPage?
                if (frontPage != null) {
                    val remoteConfig = d as RemoteConfigManager
                    val lightKickers = remoteConfig.getKickers("graphic_kickers")
                    val darkKickers = remoteConfig.getKickers("graphic_kickers_darkmode")
                    // Keys come from the light map only, so a key that appears just in the dark
                    // map is dropped. For light {color null, background b1, logo l1} and dark
                    // {color c2, logo l2}, the entry gets color b1, logo l2 and colorDark c2. With
                    // no dark entry, colorDark falls back to the light color and then to the light
                    // background.
                    val kickers = buildMap<String, KickerConfig> {
                        for ((key, value) in lightKickers) {
                            val color = value.color ?: value.background
                            val logo = darkKickers[key]?.logo ?: value.logo
                            val dark = darkKickers[key]
                            val darkColor = dark?.color ?: dark?.background ?: value.color ?: value.background
                            put(key, value.copy(color = color, logo = logo, colorDark = darkColor))
                        }
                    }
                    val updated = frontPage.copy(graphicKickers = kickers as Map<Any?, Any?>)
                    onSuccess(updated)
                    if (scope != null) {
                        // The job is stored so the next J call can cancel it before starting
                        // another load.
                        f = scope.launch(block = VelriTraTask(updated, this, onSuccess, null))
                        return
                    }
                }
            }
        }
        onError(DataError(3))
    }

    /**
     * Decides story access from the user's entitlements, and an entitlement error yields a default
     * AccessState. FREEMIUM_T2 goes to n with T2 forced on, and FREEMIUM goes to n with the lazy
     * T2 flag. Any other type is readable when canPlayTTS holds; otherwise it gets the wall that G
     * chooses.
     */
    suspend fun K(section: String, contentType: ContentType): AccessState {
        val entitlements = when (val response = (c as PermissionsRepository).getEntitlements()) {
            is ResultError -> return AccessState()
            is ResultSuccess -> response.value as UserEntitlements
        }
        // Compares enum order: any level at or above REGISTERED counts as logged in for the wall
        // texts.
        val isRegistered = entitlements.userLevel >= UserLevel.REGISTERED
        if (contentType == ContentType.FREEMIUM_T2) {
            return n(entitlements, section, true, isRegistered)
        }
        // Read lazily, so the flag is not computed for FREEMIUM_T2 stories or for readers who pass
        // canPlayTTS.
        val isT2 = f as Lazy<Boolean>
        if (contentType == ContentType.FREEMIUM) {
            return n(entitlements, section, isT2.value, isRegistered)
        }
        if (entitlements.canPlayTTS()) {
            return AccessState(AccessStatus.CAN_READ, isRegistered)
        }
        return G(isT2.value, isRegistered)
    }

    /**
     * Game access: free games defer to o, premium games need only a login, and other types are
     * readable. The dialog title is a format pattern filled with gameId, so a title Play %s with
     * gameId g7 gives Play g7, and a title without a placeholder is left unchanged.
     */
    suspend fun L(contentType: ContentType, gameId: String): AccessState {
        // A user counts as logged in when the stored session has a non-empty user id (arcId).
        val isLogged = ((e as SessionManager).loadSession()?.arcId ?: "").length > 0
        val state = when (contentType) {
            ContentType.FREEMIUM, ContentType.FREEMIUM_T2 -> o(isLogged)
            ContentType.PREMIUM ->
                if (isLogged) {
                    AccessState(AccessStatus.CAN_READ, true)
                } else {
                    u(AccessStatus.NEEDS_LOGIN, false, "wall_signwall_games")
                }
            else -> AccessState(AccessStatus.CAN_READ, isLogged)
        }
        return state.copy(title = String.format(state.title, gameId))
    }

    /**
     * Reads the edition's front page (from x) and walks areas, groups and contents in order: named
     * authors become AuthorItems and story URLs become the tag list. The callback in f gets at
     * most five distinct authors; for seven collected items with two repeats, distinct leaves five
     * and take keeps all five. When loadTags is set, a task is launched with the tags. A
     * repository error calls nothing.
     */
    suspend fun M(
        includeAuthors: Boolean,
        loadTags: Boolean,
        scope: CoroutineScope,
        onAuthors: ((TrendingState) -> Unit)?
    ) {
        // With neither output requested, no request is made and f keeps its previous callback.
        if (!includeAuthors && !loadTags) {
            return
        }
        f = onAuthors
        val url = x()
        when (val response = (c as FrontPageRepository).getFrontPage(url, false)) {
            is ResultError -> Unit
            is ResultSuccess -> {
                val frontPage = response.value as FrontPage?
                val authors = ArrayList<AuthorItem>()
                val tags = ArrayList<String>()
                for (section in frontPage?.areas?.filterIsInstance<AreaBusiness>() ?: emptyList()) {
                    val sectionTags = ArrayList<String>()
                    for (block in section.groups) {
                        val blockTags = ArrayList<String>()
                        for (story in block.contents.filterIsInstance<ContentBusiness>()) {
                            if (includeAuthors) {
                                val storyAuthors = ArrayList<AuthorItem>()
                                for (author in story.author?.filterIsInstance<AuthorsBusiness>() ?: emptyList()) {
                                    val name = author.name
                                    // Authors without a name are skipped; the host comes from the
                                    // author URL, or from a fixed fallback host when the URL is
                                    // null or empty.
                                    val item = if (name != null) {
                                        val authorUrl = author.url
                                        val host = if (!authorUrl.isNullOrEmpty()) {
                                            Uri.parse(authorUrl).host.toString()
                                        } else {
                                            "newsroom.example"
                                        }
                                        AuthorItem(
                                            name, name, author.image ?: "", host, authorUrl ?: "",
                                            AuthorType.Author, false, null
                                        )
                                    } else {
                                        null
                                    }
                                    if (item != null) {
                                        storyAuthors.add(item)
                                    }
                                }
                                authors.addAll(storyAuthors)
                            }
                            // A story's URL serves as its tag entry, and stories without one add
                            // nothing.
                            val id: String? = story.url
                            if (id != null) {
                                blockTags.add(id)
                            }
                        }
                        sectionTags.addAll(blockTags)
                    }
                    tags.addAll(sectionTags)
                }
                (f as ((TrendingState) -> Unit)?)?.invoke(TrendingState(authors.distinct().take(5)))
                if (loadTags) {
                    scope.launch(block = LoadTrendingTagsTask(tags, ArrayList(), this, null))
                }
            }
        }
    }

    /**
     * True when the active network reports connected; c must hold a Context, as it does in kind
     * 19.
     */
    fun N(): Boolean {
        val activeNetworkInfo = ((c as Context).getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    fun O(controller: ControllerInfo): Boolean =
        controllers("isConnected", arrayOf(ControllerInfo::class.java), controller) as Boolean

    /**
     * Snackbar calls like this one invoke the same-named SnackbarManager method through
     * snackbars(); the Callback nested type in the signature picks the method that takes the
     * manager callback.
     */
    fun P(callback: Any?): Boolean =
        snackbars("isCurrentSnackbarLocked", arrayOf(snackbarType("Callback")), callback) as Boolean

    /**
     * Passing int's primitive class makes the lookup match the int parameter; a boxed Integer
     * class would find no such method.
     */
    fun Q(controller: ControllerInfo, command: Int): Boolean =
        controllers("isPlayerCommandAvailable", arrayOf(ControllerInfo::class.java, Int::class.javaPrimitiveType!!), controller, command) as Boolean

    /**
     * Two overloads share this name, one taking an int command code and one a SessionCommand (see
     * S); the parameter types pick which one runs.
     */
    fun R(controller: ControllerInfo, commandCode: Int): Boolean =
        controllers("isSessionCommandAvailable", arrayOf(ControllerInfo::class.java, Int::class.javaPrimitiveType!!), controller, commandCode) as Boolean

    fun S(controller: ControllerInfo, command: SessionCommand): Boolean =
        controllers("isSessionCommandAvailable", arrayOf(ControllerInfo::class.java, SessionCommand::class.java), controller, command) as Boolean

    /**
     * Returns true when request was parked behind an in-flight request with the same cache key,
     * and false when it should go to the network itself. The first request for a key leaves a null
     * entry, which means in flight with nobody waiting, and gets completion hooks that end in
     * onVolleyResponse or U. Later requests for that key are appended in arrival order.
     */
    @Synchronized
    fun T(request: com.android.volley.Request<*>): Boolean {
        val cacheKey = request.cacheKey
        val waitingRequests = c as HashMap<String?, MutableList<com.android.volley.Request<*>>?>
        if (waitingRequests.containsKey(cacheKey)) {
            // A request for this key is already in flight; hold this one until it completes.
            var queued = waitingRequests[cacheKey]
            // The first waiter finds the null in-flight marker and starts the list.
            if (queued == null) {
                queued = ArrayList()
            }
            request.addMarker("waiting-for-response")
            queued.add(request)
            waitingRequests[cacheKey] = queued
            if (com.android.volley.VolleyLog.DEBUG) {
                com.android.volley.VolleyLog.d("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        }
        waitingRequests[cacheKey] = null
        request.let { app.network.VolleyCompleteListener.attach(it, ::onVolleyResponse, ::U) }
        if (com.android.volley.VolleyLog.DEBUG) {
            com.android.volley.VolleyLog.d("new request, sending to network %s", cacheKey)
        }
        return false
    }

    /**
     * Runs when the in-flight request for a key finished without a usable response: the oldest
     * waiter is promoted, gets the completion hooks and is put on the network queue, and the rest
     * stay listed under the key. With three waiting, one is sent and two remain. With none, the
     * key is removed, so the next T call goes to the network.
     */
    @Synchronized
    fun U(request: com.android.volley.Request<*>) {
        val cacheKey = request.cacheKey
        val waitingRequests = c as HashMap<String?, MutableList<com.android.volley.Request<*>>?>
        val queued = waitingRequests.remove(cacheKey)
        if (queued != null && !queued.isEmpty()) {
            if (com.android.volley.VolleyLog.DEBUG) {
                com.android.volley.VolleyLog.v("%d waiting requests for cacheKey=%s; resend to network", queued.size, cacheKey)
            }
            val next = queued.removeAt(0)
            // Re-inserting keeps the key marked in flight for the promoted request, even when the
            // list is now empty.
            waitingRequests[cacheKey] = queued
            next.let { app.network.VolleyCompleteListener.attach(it, ::onVolleyResponse, ::U) }
            if (e as com.android.volley.CacheDispatcher? != null) {
                val networkQueue = f as PriorityBlockingQueue<com.android.volley.Request<*>>?
                if (networkQueue != null) {
                    try {
                        networkQueue.put(next)
                    } catch (ex: InterruptedException) {
                        com.android.volley.VolleyLog.e("Couldn't add request to queue. %s", ex.toString())
                        Thread.currentThread().interrupt()
                        val cacheDispatcher = e as com.android.volley.CacheDispatcher
                        cacheDispatcher.quit()
                        cacheDispatcher.interrupt()
                    }
                }
            }
        }
    }

    /**
     * A network response came in for [request]: without a usable cache entry the next waiter is
     * sent (as [U]); otherwise every request waiting on the key is answered with it.
     */
    fun onVolleyResponse(request: com.android.volley.Request<*>, response: com.android.volley.Response<*>) {
        val entry = response.cacheEntry
        if (entry == null || entry.isExpired) {
            U(request)
            return
        }
        // Waiters are taken out under the lock but answered outside it, so delivery does not hold
        // this object's monitor.
        val waiting = synchronized(this) {
            (c as HashMap<String?, MutableList<com.android.volley.Request<*>>?>).remove(request.cacheKey)
        }
        if (waiting != null) {
            if (com.android.volley.VolleyLog.DEBUG) {
                com.android.volley.VolleyLog.v("Releasing %d waiting requests for cacheKey=%s.", waiting.size, request.cacheKey)
            }
            for (waiter in waiting) {
                (d as com.android.volley.ResponseDelivery).postResponse(waiter, response)
            }
        }
    }

    /**
     * Records the first shutdown status and ignores later calls. When nothing is outstanding in d
     * at that moment, the channel's delayed transport is shut down with that status. The status
     * check and the set read both happen under the lock in c.
     */
    fun V(result: Status) {
        val empty = synchronized(c!!) {
            if (e as Status? != null) {
                return
            }
            e = result
            (d as HashSet<*>).isEmpty()
        }
        if (empty) {
            // grpc-core's ManagedChannelImpl (internal): its delayed transport is shut down by name.
            val delayedTransport = grpcField(f!!, "delayedTransport")!!
            delayedTransport.javaClass.getDeclaredMethod("shutdown", Status::class.java)
                .apply { isAccessible = true }.invoke(delayedTransport, result)
        }
    }

    /**
     * Hands each snapshot to the listeners of its query and stores it as the query's latest view;
     * queries with no entry in d are skipped. The global listeners run once after the whole batch,
     * and only when some listener reported raising an event.
     */
    fun W(snapshots: List<com.google.firebase.firestore.core.ViewSnapshot>) {
        var raisedEvent = false
        for (snapshot in snapshots) {
            val query = snapshot.query
            val queryInfo = (d as HashMap<Any?, com.google.firebase.firestore.core.EventManager.QueryListenersInfo>)[query]
            if (queryInfo != null) {
                for (listener in queryInfo.listeners) {
                    if (listener.onViewSnapshot(snapshot)) {
                        raisedEvent = true
                    }
                }
                queryInfo.viewSnapshot = snapshot
            }
        }
        if (raisedEvent) {
            a0()
        }
    }

    fun X(callback: Any?) {
        snackbars("pauseTimeout", arrayOf(snackbarType("Callback")), callback)
    }

    /**
     * Tells every consumer in f whether the network is reachable; iteration holds the list's
     * monitor, so code that changes f must lock the same list to stay out of the loop.
     */
    fun Y(connected: Boolean) {
        val listeners = f as ArrayList<com.google.firebase.firestore.util.Consumer<NetworkStatus>>
        synchronized(listeners) {
            for (listener in listeners) {
                listener.accept(if (connected) NetworkStatus.REACHABLE else NetworkStatus.UNREACHABLE)
            }
        }
    }

    /**
     * Runs on the return to the foreground: it reports reachable only when the active network is
     * connected, and reports nothing otherwise.
     */
    fun Z() {
        com.google.firebase.firestore.util.Logger.debug("AndroidConnectivityMonitor", "App has entered the foreground.")
        if (N()) {
            Y(true)
        }
    }

    /**
     * Global listeners get no value and no error, only the signal that some query listener raised
     * an event.
     */
    fun a0() {
        for (listener in e as HashSet<com.google.firebase.firestore.EventListener<Void?>>) {
            listener.onEvent(null, null)
        }
    }

    /**
     * Registers controller under controllerKey with its granted session and player commands in
     * Media3's manager; b0 removes it again.
     */
    fun b(controllerKey: Any?, controller: ControllerInfo, sessionCommands: SessionCommands, playerCommands: androidx.media3.common.Player.Commands) {
        controllers(
            "addController",
            arrayOf(Any::class.java, ControllerInfo::class.java, SessionCommands::class.java, androidx.media3.common.Player.Commands::class.java),
            controllerKey, controller, sessionCommands, playerCommands
        )
    }

    fun b0(controller: ControllerInfo) {
        controllers("removeController", arrayOf(ControllerInfo::class.java), controller)
    }

    override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: MenuItem): Boolean {
        return (c as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper).onActionItemClicked(mode, item)
    }

    fun c0(callback: Any?) {
        snackbars("restoreTimeoutIfPaused", arrayOf(snackbarType("Callback")), callback)
    }

    /**
     * Appends key=value to the query string in f, using ? for the first pair and & after that;
     * starting from empty, d(a, 1) then d(b, 2) gives ?a=1&b=2. Keys and values are added as
     * given, without URL encoding.
     */
    fun d(key: String, value: String) {
        val separator = if ((f as String).length == 0) "?" else "&"
        f = (f as String) + separator + key + "=" + value
    }

    /**
     * Runs p once per instance: the completed deferred lets later callers return without locking,
     * and the check inside the mutex stops a caller that waited on the lock from running p again.
     * If p throws, the lock is released and d stays incomplete, so the next call tries again.
     */
    suspend fun d0() {
        if ((d as CompletableDeferred<Unit>).isCompleted) {
            return
        }
        (c as Mutex).withLock {
            if ((d as CompletableDeferred<Unit>).isCompleted) {
                return
            }
            p()
            (d as CompletableDeferred<Unit>).complete(Unit)
        }
    }

    override fun parse(
        data: ByteArray, offset: Int, length: Int,
        outputOptions: androidx.media3.extractor.text.SubtitleParser.OutputOptions,
        output: androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>
    ) {
        // One packet (zlib-inflated when it starts with 0x78) becomes one bitmap cue of 5 s, or none.
        (c as androidx.media3.extractor.text.vobsub.VobsubParser).parse(data, offset, length, outputOptions, output)
    }

    override fun getCueReplacementBehavior(): Int =
        androidx.media3.extractor.text.vobsub.VobsubParser.CUE_REPLACEMENT_BEHAVIOR

    /**
     * The record is a SnackbarRecord instance, so the lookup names that nested class.
     */
    fun e0(record: Any) {
        snackbars("scheduleTimeoutLocked", arrayOf(snackbarType("SnackbarRecord")), record)
    }

    override fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        return (c as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper).onPrepareActionMode(mode, menu)
    }

    override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
        return (c as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper).onCreateActionMode(mode, menu)
    }

    /**
     * Builds the page-view info for the express section: a null page uses a fixed title and URL,
     * isDetail picks DETAIL and the detail sub-section, and the login flag is false until h0 has
     * set d. The info is kept in e so h0 can reissue it with the real login state.
     */
    fun g0(page: PageRef?, isDetail: Boolean) {
        val isLoggedUser = (d as Boolean?) ?: false
        val title = page?.title ?: "Newsroom EXPRES | Espa\u00f1a | NEWSROOM"
        val url = page?.url ?: "https://newsroom.example/newsroomexpres"
        val type = if (isDetail) PageType.DETAIL else PageType.OTHER
        val subSection = if (isDetail) "newsroomexpres>noticia" else "expres"
        val pageInfo = PageInfo(
            "newsroomcom/newsroomexpres", title, null, "expres", "", url, type, "portada", null, "expres",
            subSection, isLoggedUser, 15826948
        )
        e = pageInfo
        val analyticsManager = c as AnalyticsManager
        analyticsManager.pageInfo = pageInfo
        analyticsManager.pageExtra = ""
    }

    fun h(controller: ControllerInfo, command: Int, task: Any) {
        controllers(
            "addToCommandQueue",
            arrayOf(ControllerInfo::class.java, Int::class.javaPrimitiveType!!, Class.forName("androidx.media3.session.ConnectedControllersManager\$AsyncCommand")),
            controller, command, task
        )
    }

    /**
     * Records the login state, reissues the stored page info with it, then runs every action that
     * j0 queued, in queue order, and empties the queue; after this, j0 runs actions at once.
     */
    fun h0(isLoggedUser: Boolean) {
        d = isLoggedUser
        val pageInfo = e as PageInfo?
        if (pageInfo != null) {
            val updated = pageInfo.copy(isLoggedUser = isLoggedUser)
            val analyticsManager = c as AnalyticsManager
            analyticsManager.pageInfo = updated
            analyticsManager.pageExtra = ""
        }
        val pending = f as ArrayList<() -> Unit>
        for (action in pending) {
            action.invoke()
        }
        pending.clear()
    }

    /**
     * Sets the bitmap only while the view is still bound to this URL, so a view recycled for
     * another image is left alone, and then drops that binding. The bitmap goes into the memory
     * cache under the URL in either case.
     */
    override fun onSuccess(bitmap: Bitmap) {
        val imageLoader = f as BlicassoImageLoader
        val requests = imageLoader.viewKeys
        val imageView = d as ImageView?
        val url = c as String
        if (requests.isViewBoundTo(imageView, url)) {
            val listener = e as ImageCallback?
            BitmapViewSetter.setBitmap(bitmap, imageView, listener)
            if (imageView != null) {
                (imageLoader.viewKeys.entries as ConcurrentHashMap<Any?, Any?>).remove(imageView.hashCode())
            }
        }
        imageLoader.memoryCache.saveBitmapInCache(url, bitmap)
    }

    fun i0() {
        snackbars("showNextSnackbarLocked", arrayOf())
    }

    /**
     * Copies the base parameters from c and adds one name entry per impression list in d.
     */
    fun j(): HashMap<Any?, Any?> {
        val params = HashMap<Any?, Any?>(c as HashMap<Any?, Any?>)
        val promotions = (e as ArrayList<*>).iterator()
        if (promotions.hasNext()) {
            if (promotions.next() == null) {
                ("&promo" + 1)
                throw NullPointerException()
            }
            throw ClassCastException()
        }
        val products = (f as ArrayList<*>).iterator()
        if (products.hasNext()) {
            if (products.next() == null) {
                ("&pr" + 1)
                throw NullPointerException()
            }
            throw ClassCastException()
        }
        // Impression lists are numbered from 1 in the map's iteration order: lists named a and b
        // give &il1nm=a and &il2nm=b, and a list with an empty name uses up a number but gets no
        // nm entry.
        var listIndex = 1
        for ((key, value) in d as HashMap<String?, List<*>>) {
            val prefix = ("&il" + listIndex)
            val impressions = value.iterator()
            if (impressions.hasNext()) {
                if (impressions.next() == null) {
                    prefix + ("pi" + 1)
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            if (!TextUtils.isEmpty(key)) {
                params[prefix + "nm"] = key
            }
            listIndex++
        }
        return params
    }

    /**
     * Before h0 has run, d is null and the action is queued in f; afterwards the action runs
     * immediately on the caller's thread.
     */
    fun j0(action: () -> Unit) {
        if (d as Boolean? == null) {
            (f as ArrayList<() -> Unit>).add(action)
            return
        }
        action.invoke()
    }

    override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
        (c as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper).onDestroyActionMode(mode)
    }

    /**
     * Rebuilds a Firebase user from stored JSON. The listed exception types are caught and logged
     * through the logger in f before null is returned, and an empty userInfos array also gives
     * null. Token state, metadata, multi-factor and passkey entries are applied only when present.
     */
    fun k0(json: JSONObject): zzaf? {
        val error: Exception = try {
            val cachedTokenState = json.getString("cachedTokenState")
            val applicationName = json.getString("applicationName")
            val anonymous = json.getBoolean("anonymous")
            var version = "2"
            val storedVersion = json.getString("version")
            if (storedVersion != null) {
                version = storedVersion
            }
            val userInfos = json.getJSONArray("userInfos")
            val count = userInfos.length()
            if (count == 0) {
                return null
            }
            val infos = ArrayList<zzab>(count)
            for (index in 0 until count) {
                infos.add(zzab.h(userInfos.getString(index)))
            }
            val app = FirebaseApp.getInstance(applicationName)
            val user = zzaf(app, infos)
            // An empty token string leaves the user's token state unset.
            if (!TextUtils.isEmpty(cachedTokenState)) {
                val tokenState = zzahv.zzb(cachedTokenState)
                Preconditions.checkNotNull(tokenState)
                user.b = tokenState
            }
            if (!anonymous) {
                user.i = false
            }
            user.h = version
            if (json.has("userMetadata")) {
                val metadata = zzah.a(json.getJSONObject("userMetadata"))
                if (metadata != null) {
                    user.j = metadata
                }
            }
            if (json.has("userMultiFactorInfo")) {
                val factors = json.getJSONArray("userMultiFactorInfo")
                if (factors != null) {
                    val multiFactorInfos = ArrayList<MultiFactorInfo?>()
                    for (index in 0 until factors.length()) {
                        val factor = JSONObject(factors.getString(index))
                        // Factor ids other than phone and totp add a null entry, so the list keeps
                        // one entry per JSON element.
                        val factorId = factor.optString("factorIdKey")
                        multiFactorInfos.add(
                            if ("phone" == factorId) {
                                PhoneMultiFactorInfo.v(factor)
                            } else if (factorId == "totp") {
                                TotpMultiFactorInfo.v(factor)
                            } else {
                                null
                            }
                        )
                    }
                    user.w(multiFactorInfos)
                }
            }
            if (json.has("passkeyInfo")) {
                val passkeys = json.getJSONArray("passkeyInfo")
                if (passkeys != null) {
                    val passkeyInfos = ArrayList<zzan>()
                    for (index in 0 until passkeys.length()) {
                        passkeyInfos.add(zzan.u(JSONObject(passkeys.getString(index))))
                    }
                    user.n = passkeyInfos
                }
            }
            return user
        } catch (ex: JSONException) {
            ex
        } catch (ex: ArrayIndexOutOfBoundsException) {
            ex
        } catch (ex: IllegalArgumentException) {
            ex
        } catch (ex: zzaao) {
            ex
        }
        // All four caught exception types end here; f must hold the logger, whose tag labels the
        // entry.
        Log.wtf((f as com.google.android.gms.common.logging.Logger).tag, error)
        return null
    }

    /**
     * Wraps one custom metric event as {Data: {...}, PartitionKey: millis}. Returns null when no
     * event name is set in c, or when building the object throws a RuntimeException, which is
     * logged.
     */
    fun l(): JSONObject? {
        try {
            val eventName = c as String?
            if (eventName != null) {
                val properties = tb.d_2(kc.f_2(kc.d_2(kc.c_2(eventName, d as String?, e as JSONObject?))), 21).p()
                val eventCategory = f as String
                val root = JSONObject()
                val data = JSONObject()
                data.put("eventSource", "aps_android_sdk")
                data.put("eventTime", System.currentTimeMillis())
                data.put("eventName", eventName)
                data.put("eventCategory", eventCategory)
                data.put("eventProperties", properties)
                root.put("Data", data)
                // The partition key is a fresh clock read, so it can differ from eventTime by a
                // few milliseconds.
                root.put("PartitionKey", System.currentTimeMillis())
                return root
            }
        } catch (ex: RuntimeException) {
            rr.b_2.T(ic.b_2.FATAL, ic.c_2.EXCEPTION, "Error builing the custom metrics object from builder", ex)
        }
        return null
    }

    /**
     * Reads a preference: plain values come back as stored, and values with the ENCRYPTED: prefix
     * are decrypted. A missing key, a keyset that failed to load and a decryption error all give
     * null.
     */
    fun l0(key: String): String? {
        val stored = (e as SharedPreferences).getString(key, null)
        if (stored != null) {
            if (!stored.startsWith("ENCRYPTED:")) {
                return stored
            }
            val cryptoHelper = at.l_2.a(d as Context, c as String)
            // The prefix ENCRYPTED: is ten characters, so the rest is the Base64 ciphertext; flag
            // 2 is Base64.NO_WRAP, which is also how m0 encodes.
            val encrypted = stored.substring(10)
            Preconditions.checkNotNull(encrypted)
            val keysetManager = cryptoHelper.b
            if (keysetManager == null) {
                Log.e("FirebearStorageCryptoHelper", "KeysetManager failed to initialize - unable to decrypt data")
                return null
            }
            val error: Exception = try {
                // The keyset manager is used under its own lock, the same one m0 takes.
                synchronized(keysetManager) {
                    val aead = keysetManager.keysetHandle.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
                    return String(aead.decrypt(Base64.decode(encrypted, 2), null), StandardCharsets.UTF_8)
                }
            } catch (ex: GeneralSecurityException) {
                ex
            } catch (ex: IllegalArgumentException) {
                ex
            }
            Log.e("FirebearStorageCryptoHelper", "Exception encountered while decrypting bytes:\n" + error.message)
        }
        return null
    }

    fun m(record: Any, event: Int): Boolean =
        snackbars("cancelSnackbarLocked", arrayOf(snackbarType("SnackbarRecord"), Int::class.javaPrimitiveType!!), record, event) as Boolean

    /**
     * Encrypts value with the keyset's AEAD and no associated data, Base64-encodes it without line
     * breaks, and stores it with the ENCRYPTED: prefix that l0 looks for. When the keyset is
     * missing or encryption fails, nothing is written and any earlier value under key remains.
     */
    fun m0(key: String, value: String) {
        val cryptoHelper = at.l_2.a(d as Context, c as String)
        Preconditions.checkNotNull(value)
        val keysetManager = cryptoHelper.b
        var encrypted: String? = null
        if (keysetManager == null) {
            Log.e("FirebearStorageCryptoHelper", "KeysetManager failed to initialize - unable to encrypt data")
        } else {
            try {
                synchronized(keysetManager) {
                    encrypted = Base64.encodeToString(
                        keysetManager.keysetHandle.getPrimitive(RegistryConfiguration.get(), Aead::class.java)
                            .encrypt(value.toByteArray(StandardCharsets.UTF_8), null),
                        2
                    )
                }
            } catch (ex: GeneralSecurityException) {
                Log.e("FirebearStorageCryptoHelper", "Exception encountered while encrypting bytes:\n" + ex.message)
            }
        }
        if (encrypted != null) {
            val prefixed = "ENCRYPTED:" + encrypted
            (e as SharedPreferences).edit().putString(key, prefixed).apply()
        }
    }

    /**
     * Readers with canPlayTTS and a section list may read, unless the story is T2 and their level
     * is below SUBSCRIBED_PREMIUM, or the section is outside their list; those cases get the T2
     * wall. With allowedSections [sports], a politics story gets the T2 wall even when isT2 is
     * false. Without a section list, the wall depends on isT2 alone.
     */
    fun n(entitlements: UserEntitlements, section: String, isT2: Boolean, isLogged: Boolean): AccessState {
        if (entitlements.canPlayTTS() && !entitlements.allowedSections.isEmpty()) {
            if (isT2 && entitlements.userLevel < UserLevel.SUBSCRIBED_PREMIUM ||
                !entitlements.allowedSections.contains(section)
            ) {
                return G(true, isLogged)
            }
            return AccessState(AccessStatus.CAN_READ, isLogged)
        }
        return G(isT2, isLogged)
    }

    /**
     * Free games are readable for premium subscribers or for users with the games entitlement;
     * everyone else sees the T2 game dialog, and an entitlement error gives a default AccessState.
     */
    suspend fun o(isLogged: Boolean): AccessState {
        val entitlements = when (val response = (d as PermissionsRepository).getEntitlements()) {
            is ResultError -> return AccessState()
            is ResultSuccess -> response.value as UserEntitlements
        }
        if (entitlements.userLevel != UserLevel.SUBSCRIBED_PREMIUM && !entitlements.canPlayGames()) {
            return u(AccessStatus.NEEDS_SUBS_T2, isLogged, "restricted_game")
        }
        return AccessState(AccessStatus.CAN_READ, isLogged)
    }

    /**
     * Reports the failure to the listener first, then drops the view binding if it still points at
     * this URL. When the view is laid out with a non-zero size, a placeholder drawable is rendered
     * at its intrinsic size and scaled to fill the view.
     */
    override fun onFailure(message: String) {
        CallbackDispatcher.dispatch(null, message, e as ImageCallback?, false)
        val imageLoader = f as BlicassoImageLoader
        val requests = imageLoader.viewKeys
        val imageView = d as ImageView?
        if (requests.isViewBoundTo(imageView, c as String)) {
            if (imageView != null) {
                (imageLoader.viewKeys.entries as ConcurrentHashMap<Any?, Any?>).remove(imageView.hashCode())
            }
        }
        if (imageView == null) return
        val resources = imageView.context.resources
        val drawable = resources.getDrawable(2131232208, null)
        if (drawable != null && imageView.width > 0 && imageView.height > 0) {
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, imageView.width, imageView.height, false))
        }
    }

    /**
     * With a non-empty task list, data is read under the coordinator's lock (readAndInit); otherwise
     * readDataOrHandleCorruption is called with false. Either result then goes to the in-memory
     * cache's tryUpdate.
     */
    suspend fun p() {
        val initTasks = e as List<*>?
        // f is a DataStoreImpl (internal to datastore-core); its coordinator, locked read,
        // read-or-handle-corruption and in-memory cache are internals, reached by name.
        val dataStore = f as DataStore<*>
        val data: Any? = if (initTasks != null && !initTasks.isEmpty()) {
            val coordinator = dataStoreCall(dataStore, "getCoordinator") as androidx.datastore.core.InterProcessCoordinator
            val readAndInit = dataStoreCall(dataStore, "access\$getReadAndInit\$p", dataStore)
            @Suppress("UNCHECKED_CAST")
            val lockedRead = Class.forName("androidx.datastore.core.DataStoreImpl\$InitDataStore\$doRun\$initData\$1")
                .declaredConstructors[0].apply { isAccessible = true }
                .newInstance(dataStore, readAndInit, null) as suspend () -> Any?
            coordinator.lock(lockedRead)
        } else {
            // Bridges to the internal suspend method by passing the continuation itself; if that
            // method suspends, the marker it returns makes this call suspend too.
            kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                dataStoreCall(dataStore, "readDataOrHandleCorruption", false, continuation)
            }
        }
        // Either branch's read result is offered to the in-memory cache, and tryUpdate decides
        // whether it replaces the current state.
        val cache = dataStoreCall(dataStore, "access\$getInMemoryCache\$p", dataStore)!!
        cache.javaClass.getMethod("tryUpdate", Class.forName("androidx.datastore.core.State")).invoke(cache, data)
    }

    /**
     * q and r both flush queued commands, one by controller record and one by ControllerInfo; the
     * parameter class chooses the overload.
     */
    fun q(record: Any) {
        controllers("flushCommandQueue", arrayOf(Class.forName("androidx.media3.session.ConnectedControllersManager\$ConnectedControllerRecord")), record)
    }

    fun r(controller: ControllerInfo) {
        controllers("flushCommandQueue", arrayOf(ControllerInfo::class.java), controller)
    }

    fun s(mode: androidx.appcompat.view.ActionMode): ActionMode {
        // One framework wrapper per support mode, reused for every later call with the same mode.
        return (c as androidx.appcompat.view.SupportActionModeWrapper.CallbackWrapper).getActionModeWrapper(mode)
    }

    fun t(controller: ControllerInfo): androidx.media3.common.Player.Commands? =
        controllers("getAvailablePlayerCommands", arrayOf(ControllerInfo::class.java), controller) as androidx.media3.common.Player.Commands?

    override fun then(task: Task<Any?>): Task<Any?> {
        // Kind 4 wraps the first call: success passes through, and a failure that zzaen.zzd
        // matches switches to the reCAPTCHA Enterprise flow by fetching a token and rerunning the
        // continuation, with a kind 5 step chained for one retry. Any other failure is returned as
        // it is.
        when (b) {
            4 -> {
                val action = d as RecaptchaAction?
                val auth = e as FirebaseAuth
                val tenantId = c as String?
                val continuation = f as x9.j_2
                if (task.isSuccessful) {
                    return Tasks.forResult(task.result)
                }
                val exception = Preconditions.checkNotNull(task.exception)
                if (zzaen.zzd(exception)) {
                    if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                        Log.i(
                            "RecaptchaCallWrapper",
                            "Falling back to recaptcha enterprise flow for action " + action.toString()
                        )
                    }
                    // The manager in the auth's j field is created on demand; each read and the
                    // write take the auth's lock.
                    val current = synchronized(auth) { auth.j }
                    if (current == null) {
                        val created = zb.d_2(auth.a, auth)
                        synchronized(auth) {
                            auth.j = created
                        }
                    }
                    val manager = synchronized(auth) { auth.j }!!
                    val tokenTask = manager.o(tenantId, false, action)
                    val next = x_2(tenantId, manager, action, continuation)
                    // The kind 5 step built here carries the same tenant, manager, action and
                    // continuation, so its retry repeats this call with a refreshed config.
                    return tokenTask.continueWithTask(continuation).continueWithTask(next) as Task<Any?>
                }
                Log.e(
                    "RecaptchaCallWrapper",
                    "Initial task failed for action " + action + "with exception - " + exception.message
                )
                return Tasks.forException(exception)
            }
            else -> {
                // Kind 5: only a failure that zzaen.zzc matches triggers a second token fetch with
                // refresh set. Success and other failures pass through unchanged, and the retry's
                // own result is not wrapped again, so at most one retry is made.
                var result = task
                if (!task.isSuccessful) {
                    val exception = Preconditions.checkNotNull(task.exception)
                    if (zzaen.zzc(exception)) {
                        val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
                        val tenantId = c as String?
                        if (loggable) {
                            Log.i(
                                "RecaptchaCallWrapper",
                                "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenantId
                            )
                        }
                        val action = e as RecaptchaAction?
                        result = (d as zb.d_2).o(tenantId, true, action).continueWithTask(f as x9.j_2) as Task<Any?>
                    }
                }
                return result
            }
        }
    }

    /**
     * Gives the same texts as F, but uses the language captured in c at construction and the
     * dialogs from f, matching kind 2's slots.
     */
    fun u(status: AccessStatus, isLogged: Boolean, key: String): AccessState {
        val dialog = (f as RemoteConfigManager).getLocalizedDialogs(key)[c as String]
        val title = dialog?.title ?: ""
        val subtitle = dialog?.subtitle ?: ""
        val signup = dialog?.signup ?: dialog?.cta ?: ""
        val login = dialog?.login ?: ""
        val link = dialog?.link ?: dialog?.cta ?: ""
        return AccessState(status, isLogged, title, subtitle, signup, login, if (!isLogged) link else null)
    }

    /**
     * The connected controllers, as Media3's manager returns them.
     */
    fun v(): ImmutableList<Any?> =
        controllers("getConnectedControllers", arrayOf()) as ImmutableList<Any?>

    fun w(controllerKey: Any?): ControllerInfo? =
        controllers("getController", arrayOf(Any::class.java), controllerKey) as ControllerInfo?

    /**
     * The current edition's first tab (its front page). No tabs throws.
     */
    suspend fun x(): String {
        return (e as GetEditionUseCase).getTabs()[0].url
    }

    /**
     * Lazily created shared instances: g is the kind 0 instance from y(), and h is the kind 17
     * snackbar bridge from z().
     */
    companion object {
        @JvmField
        var g: x_2? = null

        @JvmField
        var h: x_2? = null

        /**
         * Records a page view: a clear bit 1 in flags means a detail page, and a set bit 4 drops
         * the section. Flags 0 give a detail view in section, and flags 5 give a non-detail view
         * with no section. The PageViewAction waits in j0 until the login state is known.
         */
        @JvmStatic
        fun f0(handler: x_2, item: ExpressItem?, section: String?, flags: Int) {
            val isDetail = (flags and 1) == 0
            var pageSection = section
            var page: PageRef? = null
            if ((flags and 4) != 0) {
                pageSection = null
            }
            if (item != null) {
                page = PageRef(item.title, item.url)
            }
            handler.g0(page, isDetail)
            handler.j0(PageViewAction(handler, pageSection, 0))
        }

        @JvmStatic
        @Synchronized
        fun y(): x_2 {
            // Created on the first call; the class-level lock makes concurrent first calls share
            // one kind 0 instance.
            if (g == null) {
                g = x_2(0)
            }
            return g!!
        }

        @JvmStatic
        fun z(): x_2 {
            // Created on the first call; building kind 17 looks up Material's shared
            // SnackbarManager through reflection.
            if (h == null) {
                h = x_2(17)
            }
            return h!!
        }
    }
}

/**
 * Kind 20: calls [name] of media3's ConnectedControllersManager (package-private) kept in d.
 */
private fun x_2.controllers(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    Class.forName("androidx.media3.session.ConnectedControllersManager").getDeclaredMethod(name, *types)
        .apply { isAccessible = true }.invoke(d, *args)

/** Kind 17: calls [name] of material's SnackbarManager (package-private) kept in d. */
private fun x_2.snackbars(name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredMethod(name, *types)
        .apply { isAccessible = true }.invoke(d, *args)

/** A nested class of material's SnackbarManager (Callback, SnackbarRecord). */
private fun snackbarType(name: String): Class<*> =
    Class.forName("com.google.android.material.snackbar.SnackbarManager\$" + name)

/** Calls the DataStoreImpl method [name] (private, or a synthetic accessor) whose parameter count fits [args]. */
private fun dataStoreCall(dataStore: Any, name: String, vararg args: Any?): Any? =
    Class.forName("androidx.datastore.core.DataStoreImpl").declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(dataStore, *args)

/** A new counter from grpc-core's LongCounterFactory (package-private there). */
private fun grpcLongCounter(): Any? =
    Class.forName("io.grpc.internal.LongCounterFactory").getDeclaredMethod("create")
        .apply { isAccessible = true }.invoke(null)

/** A field of a grpc-core object (its classes are internal there), read by name. */
private fun grpcField(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
