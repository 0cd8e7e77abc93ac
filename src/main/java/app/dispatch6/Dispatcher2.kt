/*
 * Wraps one target object with an integer kind and answers many unrelated library callback
 * interfaces through it, so one class can be handed to ad, font, barcode, image-loading, consent,
 * paging and window-inset code. Each secondary constructor fixes the kind and the type of the
 * target. Most methods cast the target to the type they need, so calling a method on a dispatcher
 * built for another purpose fails with a cast error. Only build(registry) and toString branch on
 * kind; the other methods assume the matching target. Several methods reach private members of
 * Glide, Compose, kotlin-reflect and Material classes by reflection, so they depend on those names
 * and signatures staying as they are looked up.
 */
package app.dispatch6

import adload.AdLoadState
import adrequest.AdRequestInfo
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import aps.ApsAdController
import aps.ApsAdData
import aps.ApsLoadError
import aps.ads.ApsLogger
import auth.AuthManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.amazon.device.ads.c0_2
import com.amazon.device.ads.c_2
import com.amazon.device.ads.e0_2
import com.amazon.device.ads.h0_2
import com.amazon.device.ads.j_2
import com.amazon.device.ads.p0_2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.auth.blockstore.restorecredential.internal.InternalRestoreCredentialClient
import com.google.android.gms.auth.blockstore.restorecredential.internal.RestoreCredentialClientImpl
import com.google.android.gms.tasks.TaskCompletionSource
import common.AdFormats
import com.bumptech.glide.util.pool.FactoryPools
import java.util.Date
import java.util.EnumMap
import java.util.Stack
import androidx.compose.ui.text.font.Font
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import lazyinit.ValueInitializer
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader as CachedModelLoader
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader as UriFetcherLoader
import com.google.zxing.common.BitMatrix
import measurement.ConsentSource
import measurement.ConsentType
import measurement.EventInterceptor
import measurement.EventLogger
import androidx.appcompat.view.menu.MenuBuilder
import kotlinx.coroutines.flow.FlowCollector
import paging.PageRepository
import rendering.AdRenderer
import errors.Severity
import kotlinx.coroutines.flow.MutableStateFlow
import store.DataRepository
import tracking.ResponseRecorder
import utils.Util
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.BarcodeFormat as CodeFormat
import errors.ErrorType as EventKind
import reporting.ErrorReporter as EventReporter
import com.google.android.gms.auth.blockstore.restorecredential.internal.RestoreCredentialClientImpl as RestoreCredentialServiceClient

class Dispatcher2(var target: Any?, val kind: Int) : t_2, EventInterceptor, OnApplyWindowInsetsListener, FactoryPools.Factory<Any>,
		Writer, MenuBuilder.Callback, LocalUriFetcherFactory<Any>, ModelLoaderFactory<Any, Any>, j_2 {

	/**
	 * Kind 3: onEvent forwards to this logger.
	 */
	constructor(logger: EventLogger) : this(logger, 3)

	/**
	 * Kind 2: the entries are copied into a new EnumMap, so later setConsentStatus or
	 * setConsentFromCode calls never change the caller's map.
	 */
	constructor(map: EnumMap<ConsentType, ConsentSource>) : this(
			EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply { putAll(map) },
			2
	)

	/**
	 * Builds a fresh default target for the given code. Codes not listed get a null target, so any
	 * method that needs a non-null target fails for them.
	 */
	constructor(kindCode: Int, flag: Byte) : this(
		when (kindCode) {
			// An empty consent map, so toString reports UNSET for every type until a value is set.
			2 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
			// The stack that balance merges pieces into.
			8 -> Stack<ByteString>()
			// The writer that encode delegates to after padding.
			9 -> EAN13Writer()
			// A cache of 500 entries, handed to the loader built for kind 14.
			14 -> ModelCache<GlideUrl, GlideUrl>(500)
			// Kotlin's lazy is synchronized by default, so the value is produced at most once,
			// even when two threads read it first at the same time.
			19 -> lazy(ValueInitializer(10))
			else -> null
		}, kindCode
	)

	constructor(authManager: AuthManager) : this(authManager, 6)

	constructor(repository: DataRepository) : this(repository, 12)

	/**
	 * Keeps the application context rather than the given one, so the dispatcher never holds an
	 * Activity. fontLoader builds its loaders from it.
	 */
	constructor(context: Context) : this(context.applicationContext, 17)

	/**
	 * Kind 5: loadPage and fetchByDateRange query this repository.
	 */
	constructor(repository: PageRepository) : this(repository, 5)

	/**
	 * Kind 13: one counter per table id from 0 to size - 1, all starting at 0. bumpVersions
	 * changes them and collectInto observes them.
	 */
	constructor(size: Int) : this(MutableStateFlow(IntArray(size)), 13)

	/**
	 * Kind 19's target: the lazily made map of values stored before navigating (TaggedHandler.putValue
	 * writes it, t0_2.y reads it).
	 */
	val lazyValues: Any?
		get() = target

	// Glide's UriLoader.AssetFileDescriptorFactory: a fetcher that opens the uri's asset file descriptor.
	@Suppress("UNCHECKED_CAST")
	override fun build(uri: Uri): DataFetcher<Any> =
		AssetFileDescriptorLocalUriFetcher(target as ContentResolver?, uri) as DataFetcher<Any>

	/**
	 * The private method is static, so it is invoked with a null receiver. The arguments must
	 * follow its declared order: request, client, source. If the library renames the method,
	 * getDeclaredMethod throws NoSuchMethodException.
	 */
	override fun accept(o1: Any?, o2: Any?) {
		val client = o1 as RestoreCredentialServiceClient
		val source = o2 as TaskCompletionSource<*>
		val request = target as GetRestoreCredentialRequest?
		// InternalRestoreCredentialClient's getRestoreCredential step (private in the library): it
		// writes the request and its callback to the bound service, and the callback completes source.
		InternalRestoreCredentialClient::class.java.getDeclaredMethod(
			"getRestoreCredential\$lambda\$0", GetRestoreCredentialRequest::class.java,
			RestoreCredentialClientImpl::class.java, TaskCompletionSource::class.java
		).apply { isAccessible = true }.invoke(null, request, client, source)
	}

	override fun onEvent(origin: String?, name: String?, params: Bundle?) {
		// TextUtils.isEmpty treats null as empty, so only a null or "" origin reaches the logging
		// call.
		val empty = TextUtils.isEmpty(origin)
		val logger = target as EventLogger
		if (!empty) {
			// Any non-empty origin throws here, before anything is logged.
			throw IllegalStateException("Unexpected call on client side")
		}
		// The event's own name is ignored. The params are always logged as "_err" with origin
		// "auto", stamped with the current wall-clock time.
		logger.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
	}

	// Glide's loader factories: kind 14 HttpGlideUrlLoader.Factory (its model cache), kind 15
	// ResourceLoader.AssetFileDescriptorFactory, the rest UriLoader.AssetFileDescriptorFactory.
	@Suppress("UNCHECKED_CAST")
	override fun build(registry: MultiModelLoaderFactory): ModelLoader<Any, Any> =
		when (kind) {
			14 -> CachedModelLoader(target as ModelCache<GlideUrl, GlideUrl>?)
			15 -> {
				// Gets the Uri to AssetFileDescriptor loader from the registry. ResourceLoader
				// turns resource ids into resource Uris and hands them to that loader.
				val loader = registry.build(Uri::class.java, AssetFileDescriptor::class.java)
				ResourceLoader(target as Resources?, loader)
			}
			else -> UriFetcherLoader(this)
		} as ModelLoader<Any, Any>

	/**
	 * No state is held, so there is nothing to release.
	 */
	override fun teardown() {
	}

	/**
	 * Does nothing unless the controller has a load state, so a response that arrives without one
	 * is dropped.
	 */
	override fun c(response: c0_2) {
		val controller = target as ApsAdController
		if (controller.loadState != null) {
			val adFormat = controller.adFormat
			val adData = ApsAdData()
			adData.targetingParams = HashMap()
			adData.customParams = HashMap()
			adData.bidId = response.a
			adData.pricePoint = response.b
			adData.hostName = response.c
			adData.targetingParams = response.d
			adData.customParams = response.e
			adData.crid = response.f
			adData.adMarkup = response.h
			adData.videoInfo = response.i
			adData.impressionUrl = response.g
			adData.expirationTime = response.j
			adData.metadata = response.k
			// A width and height of -1 mark an unknown size. They stay -1 unless the controller
			// knows its ad format.
			adData.width = -1
			adData.height = -1
			if (adFormat != null) {
				adData.adFormat = adFormat
				adData.width = AdFormats.widthOf(adFormat)
				adData.height = AdFormats.heightOf(adFormat)
			}
			// A failure here is reported as fatal, but it does not stop the ad from being stored
			// and shown below.
			try {
				response.c()[0] as e0_2
			} catch (e: Exception) {
				EventReporter.report(Severity.FATAL, EventKind.EXCEPTION, "Error in setting up slot id in ApsAd", e)
			}
			val loadState: AdLoadState = controller.loadState
			// Kind 5 takes the banner path and every other kind takes the interstitial path. Both
			// store the ad data and the current time in the holder and record the bid id before
			// the renderer is called.
			when (loadState.kind) {
				5 -> {
					if (ApsLogger.isLoggable(com.amazon.aps.ads.model.e_2.Info)) {
						Log.i("a", " Load the smart ad successfully in APSAdMobCustomBannerEvent class")
					}
					val adHolder = loadState.adHolder as h0_2
					adHolder.a = adData
					adHolder.b = Util.now()
					val bidId = adData.bidId
					(loadState.responseRecorder as ResponseRecorder).record(bidId)
					val requestInfo = loadState.requestInfo
					(loadState.renderer as AdRenderer).showBanner(
						adData,
						loadState.context as Context?,
						loadState.listener as CustomEventBannerListener?,
						loadState.serverParameter as String?,
						loadState.adLabel as String?,
						requestInfo as AdRequestInfo?
					)
				}
				else -> {
					Log.i("a", " Load the ad successfully")
					val adHolder = loadState.adHolder as h0_2
					adHolder.a = adData
					adHolder.b = Util.now()
					val bidId = adData.bidId
					(loadState.responseRecorder as ResponseRecorder).record(bidId)
					val requestInfo = loadState.requestInfo as AdRequestInfo?
					(loadState.renderer as AdRenderer).showInterstitial(
						adData,
						loadState.context as Context?,
						loadState.listener as CustomEventInterstitialListener?,
						loadState.serverParameter as String?,
						loadState.adLabel as String?,
						requestInfo
					)
				}
			}
		}
	}

	// Glide's Engine.EngineJobFactory pool factory (package-private classes, reached on the real ones):
	// a new EngineJob from the factory's executors, listeners and pool.
	override fun create(): Any {
		// The target must be non-null; otherwise !! throws NullPointerException.
		val factory = target!!
		// getDeclaredField only sees fields declared on the target's exact runtime class, not on
		// its superclasses.
		val field = { name: String -> factory.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(factory) }
		// Picks the first constructor with seven parameters. The field values are passed in that
		// constructor's parameter order, so reordering them would mismatch the arguments.
		return Class.forName("com.bumptech.glide.load.engine.EngineJob").declaredConstructors
			.first { it.parameterCount == 7 }.apply { isAccessible = true }
			.newInstance(
				field("diskCacheExecutor"), field("sourceExecutor"), field("sourceUnlimitedExecutor"),
				field("animationExecutor"), field("engineJobListener"), field("resourceListener"), field("pool")
			)
	}

	/**
	 * Ignored when the controller has no load state, as in c.
	 */
	override fun d(error: p0_2) {
		val loadState = (target as ApsAdController).loadState
		if (loadState != null) {
			val loadError: p0_2 = ApsLoadError(5, error.d as c_2?, error.c as String?)
			when (loadState.kind) {
				// Uses the same split as c: kind 5 reports AdError code 3 to a banner listener,
				// and other kinds report it to an interstitial listener.
				5 -> {
					ApsLogger.error("a", "Failed to load the ad; " + (loadError.c as String))
					(loadState.adHolder as h0_2).c = true

					// Tell the mediation listener that loading failed.
					val adError = AdError(
						3,
						"Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerEvent class",
						"com.amazon.device.ads"
					)
					(loadState.listener as CustomEventBannerListener).onAdFailedToLoad(adError)
				}
				else -> {
					ApsLogger.error("a", "Failed to load the ad; " + (loadError.c as String))
					(loadState.adHolder as h0_2).c = true

					// Tell the mediation listener that loading failed.
					val adError = AdError(
						3,
						"Fail to load custom interstitial ad in loadInterstitialAd",
						"com.amazon.device.ads"
					)
					(loadState.listener as CustomEventInterstitialListener).onAdFailedToLoad(adError)
				}
			}
		}
	}

	// Compose's AndroidFontLoader.awaitLoad (internal to ui-text): resource fonts load asynchronously
	// through ResourcesCompat, preloaded fonts are refused as blocking-only.
	suspend fun loadTypeface(font: Font?): Typeface =
		suspendCoroutineUninterceptedOrReturn { continuation ->
			val loader = fontLoader()
			// On the JVM a suspend function takes its Continuation as an extra last parameter. The
			// call returns either the Typeface or the suspension marker, and
			// suspendCoroutineUninterceptedOrReturn passes that through unchanged.
			loader.javaClass.getMethod("awaitLoad", Font::class.java, Continuation::class.java)
				.invoke(loader, font, continuation)
		}

	/**
	 * A new loader is built on every call from the target, which must be a Context (kind 17).
	 */
	private fun fontLoader(): Any =
		Class.forName("androidx.compose.ui.text.font.AndroidFontLoader")
			.getConstructor(Context::class.java).newInstance(target as Context)

	/**
	 * Returning false leaves the item unhandled, so menu processing continues elsewhere.
	 */
	override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = false

	override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int): BitMatrix =
		encode(contents, format, width, height, null)

	override fun encode(contents: String?, format: BarcodeFormat?, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
		// Every format other than UPC_A is rejected, including EAN_13 itself.
		if (format != CodeFormat.UPC_A) {
			throw IllegalArgumentException("Can only encode UPC-A, but got $format")
		}
		// A UPC-A code is an EAN-13 code with a leading zero.
		val padded = "0" + contents
		val ean13 = CodeFormat.EAN_13
		// The hints are passed through unchanged.
		return (target as EAN13Writer).encode(padded, ean13, width, height, hints)
	}

	/**
	 * Collecting a StateFlow never completes, which is why the return type is Nothing. Only
	 * cancellation of the caller ends it.
	 */
	suspend fun collectInto(collector: FlowCollector<IntArray>): Nothing {
		(target as MutableStateFlow<IntArray>).collect(collector)
	}

	// Pushes a piece onto the stack, merging smaller trees so the rope stays balanced: kotlin-reflect's
	// RopeByteString.Balancer.doBalance (package-private), run on a balancer whose stack is this one.
	fun balance(byteString: ByteString) {
		// Package-private, so the class is loaded by name rather than referenced.
		val balancerClass = Class.forName("kotlin.reflect.jvm.internal.impl.protobuf.RopeByteString\$Balancer")
		val balancer = balancerClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
		// Swapping in the target stack makes the merges land on this dispatcher's stack, so they
		// persist across calls. The target must be the Stack of kind 8.
		balancerClass.getDeclaredField("prefixesStack").apply { isAccessible = true }.set(balancer, target)
		balancerClass.getDeclaredMethod("doBalance", ByteString::class.java).apply { isAccessible = true }
			.invoke(balancer, byteString)
	}

	// Atomically increments the version counter of every table in tableIds.
	fun bumpVersions(tableIds: Set<Int>) {
		// An empty set returns at once, without writing to the flow or waking collectors.
		if (!tableIds.isEmpty()) {
			var state: MutableStateFlow<IntArray>
			var current: IntArray
			var updated: IntArray
			// Builds a new array instead of changing the current one, because StateFlow compares
			// IntArray values by identity. In-place edits would emit nothing and would change
			// arrays that collectors already hold. If another thread swapped the value first,
			// compareAndSet fails and the loop recomputes from the newer array. Example: [0,0,0]
			// with ids {0,2} becomes [1,0,1]. Ids outside the array are ignored.
			do {
				state = target as MutableStateFlow<IntArray>
				current = state.value
				val length = current.size
				updated = IntArray(length)
				for (i in 0 until length) {
					updated[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
				}
			} while (!state.compareAndSet(current, updated))
		}
	}

	// Loads a page of 8; the next page key is returned only when the page is full.
	suspend fun loadPage(
		startMillis: Long?,
		endMillis: Long?,
		categories: List<*>,
		tags: ArrayList<*>,
		pageKey: Any?,
	): Pair<Any?, Any?> {
		// The start is moved back 86,400,000 ms (24 hours). For example, 172,800,000 becomes
		// 86,400,000.
		val startDate = if (startMillis != null) Date(startMillis - 86400000) else null
		val endDate = if (endMillis != null) Date(endMillis) else null
		// Null bounds are dropped. When only endMillis is set, the single date passed sits where a
		// start date would otherwise be.
		val dates = arrayOf(startDate, endDate).filterNotNull().toTypedArray()
		// Asks for a page of 8 items.
		val pair = (target as PageRepository).loadPage(tags, categories, 8L, pageKey, *dates) as Pair<*, *>
		val nextKey = pair.first
		val items = pair.second
		// A page with fewer than 8 items is treated as the last one. For example, 8 items return
		// the key and 5 items return null.
		return Pair(if ((items as List<*>).size >= 8L) nextKey else null, items)
	}

	/**
	 * The printed-edition search's page (SearchViewModel2's results): the pages of the publications
	 * [cids] of the allowed [fileTypes] between the two days (each only when set), from [cursor]
	 * (null for the first page); the next cursor is null after the last page. Same query as loadPage.
	 */
	@Suppress("UNCHECKED_CAST")
	suspend fun <T> fetchByDateRange(
		fromMillis: Long?,
		toMillis: Long?,
		fileTypes: List<String>,
		cids: List<String>,
		cursor: Any?,
	): Pair<Any?, List<T>> = loadPage(fromMillis, toMillis, fileTypes, ArrayList(cids), cursor) as Pair<Any?, List<T>>

	// Compose's AndroidFontLoader.loadBlocking: preloaded fonts are created once, resource fonts are read
	// through ResourcesCompat; both get the font's variation settings.
	fun loadTypefaceBlocking(font: Font?): Typeface? =
		fontLoader().let { it.javaClass.getMethod("loadBlocking", Font::class.java).invoke(it, font) as Typeface? }

	/**
	 * Maps a numeric code to a source and overwrites any existing entry for that type. Both -20
	 * and 0 give API, and an unlisted code such as 10 gives UNSET.
	 */
	fun setConsentFromCode(
		source: ConsentType,
		code: Int,
	) = (target as EnumMap<ConsentType, ConsentSource>).set(
		source,
		when (code) {
			-30 -> ConsentSource.TCF
			-20 -> ConsentSource.API
			-10 -> ConsentSource.MANIFEST
			0 -> ConsentSource.API
			30 -> ConsentSource.INITIALIZATION
			else -> ConsentSource.UNSET
		}
	)

	/**
	 * Mode changes need no handling here.
	 */
	override fun onMenuModeChange(menu: MenuBuilder) {

	}

	/**
	 * Overwrites whatever source was stored for this type.
	 */
	fun setConsentStatus(
		source: ConsentType,
		status: ConsentSource,
	) =
		(target as EnumMap<ConsentType, ConsentSource>)
			.set(source, status)

	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// Material 1.13's FloatingToolbarLayout insets listener; its fields and updateMargins are
		// private, so they are reached by name.
		val toolbar = target as View
		val toolbarClass = Class.forName("com.google.android.material.floatingtoolbar.FloatingToolbarLayout")
		val field = { name: String -> toolbarClass.getDeclaredField(name).apply { isAccessible = true } }
		// When none of the four margin flags is set, the insets are returned untouched and the
		// margins stay as they are.
		if (!field("marginLeftSystemWindowInsets").getBoolean(toolbar) && !field("marginRightSystemWindowInsets").getBoolean(toolbar) &&
			!field("marginTopSystemWindowInsets").getBoolean(toolbar) && !field("marginBottomSystemWindowInsets").getBoolean(toolbar)) {
			return insets
		}
		val insetValues = insets.getInsets(655)
		// All four inset values are written before updateMargins runs, so it sees them together.
		field("bottomMarginWindowInset").setInt(toolbar, insetValues.bottom)
		field("topMarginWindowInset").setInt(toolbar, insetValues.top)
		field("rightMarginWindowInset").setInt(toolbar, insetValues.right)
		field("leftMarginWindowInset").setInt(toolbar, insetValues.left)
		toolbarClass.getDeclaredMethod("updateMargins").apply { isAccessible = true }.invoke(toolbar)
		// The insets are returned unconsumed, so child views still receive them.
		return insets
	}

	override fun toString(): String =
		when (kind) {
			// Produces "1" followed by one code per ConsentType in declaration order. A type with
			// no entry uses UNSET's code, so the output always covers every type.
			2 ->
				with(StringBuilder("1")) {
					ConsentType.values()
						.forEach { type ->
							append(
								((target as EnumMap<ConsentType, ConsentSource>)[type] ?: ConsentSource.UNSET).code()
							)
						}
					// Calls the StringBuilder's toString, not this class's, because it is inside
					// the with block.
					toString()
				}
			else -> super.toString()
		}
}
