/*
 * A Callable that switches on kind and casts arg and input to the types each branch expects. Kind
 * 0 settles a WorkManager worker's outcome against its stored state and returns a Boolean that is
 * true only on paths that reschedule or re-enqueue the work. Kinds 1 and 2 read a query snapshot
 * or one document from Firestore's local store. Kind 3 starts the messaging service for an
 * incoming intent and returns a status code. The rest forward to app, Lottie, Media3 and Remote
 * Config calls. privateField and privateCall reach private members of those library objects by
 * reflection on the object's own class.
 */
package app.dispatch2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.firebase.firestore.core.ViewSnapshot as ChangeEvent
import com.google.firebase.firestore.core.Query as QuerySpec
import com.google.firebase.firestore.core.View as QueryView
import com.google.firebase.firestore.core.FirestoreClient as TaskSessionHandler
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.firestore.local.DocumentOverlayCache
import com.google.firebase.Timestamp
import com.google.firebase.firestore.local.RemoteDocumentCache
import com.google.firebase.messaging.x_2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.core.net.InfoService
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.net.mapper.UserSocialProfileMapper
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.newspaperview.BaseRenderView
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CacheDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.sdk.DraviNo
import com.evsanor.sdk.di.DependencyLocator
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.airbnb.lottie.LottieCompositionFactory
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.google.firebase.firestore.model.mutation.FieldMask
import com.google.firebase.firestore.model.mutation.PatchMutation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.DependencyDao
import androidx.work.impl.model.WorkSpecDao
import kotlinx.coroutines.Job
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.WorkInfo
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.work.impl.WorkerWrapper

/** Runs one of several deferred tasks, selected by [kind], on [arg] and [input]. */
class DispatchCallable(val kind: Int, val arg: Any?, val input: Any?) : Callable<Any?> {

    /**
     * The result is whatever the chosen branch yields, or null for kinds 26 and above. A
     * mismatched arg or input fails with ClassCastException at its cast, before any work is done.
     */
    override fun call(): Any? {
        // Every kind other than 0 through 26, including negative values, falls through to the last
        // branch.
        return when (kind) {
            0 -> {
                val outcome = arg as WorkOutcome
                val runner = input as WorkerWrapper
                val workSpec = runner.workSpec
                val workId = runner.workGenerationalId.workSpecId
                // The DAO is read from the wrapper's private field, so every state change below
                // goes through the wrapper's own store.
                val store = privateField(runner, "workSpecDao") as WorkSpecDao
                // Each of the three outcome branches ends in a Boolean that becomes call's result.
                when (outcome) {
                    is ConfigHolderB -> {
                        val config = outcome.config
                        var reschedule = true
                        // The state is read before anything is written. A null state means the
                        // work spec no longer exists, and the code then returns false without
                        // changing any state.
                        val prevState = store.getState(workId)
                        val progressDao = (privateField(runner, "workDatabase") as WorkDatabase).workProgressDao()
                        // Stored progress is cleared on every ConfigHolderB outcome, whatever the
                        // prior state turns out to be.
                        progressDao.delete(workId)
                        if (prevState != null) {
                            // The Result is acted on only while the work is still RUNNING. A Retry
                            // on RUNNING work calls reschedule(-256) and returns true. Unfinished
                            // states such as ENQUEUED call reschedule(-512), and finished states
                            // return false.
                            if (prevState == WorkInfo.State.RUNNING) {
                                if (config is ListenableWorker.Result.Success) {
                                    Logger.get().info(TypefaceProvider.TAG, "Worker result SUCCESS for " + privateField(runner, "workDescription"))
                                    // Periodic work is reset for its next period instead of being
                                    // marked SUCCEEDED, so its output is not stored here.
                                    if (workSpec.isPeriodic) {
                                        privateCall(runner, "resetPeriodic")
                                    } else {
                                        store.setState(WorkInfo.State.SUCCEEDED, workId)
                                        store.setOutput(workId, config.outputData)
                                        // A single timestamp is taken so that every dependent
                                        // unblocked by this completion gets the same last-enqueue
                                        // time.
                                        val completedAt = System.currentTimeMillis()
                                        val dependencies = privateField(runner, "dependencyDao") as DependencyDao
                                        for (dependentId in dependencies.getDependentWorkIds(workId)) {
                                            // Only BLOCKED dependents are checked, and each is
                                            // enqueued only when all of its prerequisites have
                                            // completed. A dependent with another unfinished
                                            // prerequisite stays BLOCKED.
                                            if (store.getState(dependentId) == WorkInfo.State.BLOCKED) {
                                                val unblocked = dependencies.hasCompletedAllPrerequisites(dependentId)
                                                if (unblocked) {
                                                    Logger.get().info(TypefaceProvider.TAG, "Setting status to enqueued for " + dependentId)
                                                    store.setState(WorkInfo.State.ENQUEUED, dependentId)
                                                    store.setLastEnqueueTime(dependentId, completedAt)
                                                }
                                            }
                                        }
                                    }
                                    // Success leaves nothing to reschedule, for both periodic and
                                    // one-off work.
                                    reschedule = false
                                } else if (config is ListenableWorker.Result.Retry) {
                                    Logger.get().info(TypefaceProvider.TAG, "Worker result RETRY for " + privateField(runner, "workDescription"))
                                    privateCall(runner, "reschedule", -256)
                                } else {
                                    Logger.get().info(TypefaceProvider.TAG, "Worker result FAILURE for " + privateField(runner, "workDescription"))
                                    if (workSpec.isPeriodic) {
                                        privateCall(runner, "resetPeriodic")
                                    } else {
                                        // One-off work is marked failed with the Result, while
                                        // periodic work is reset as on success.
                                        runner.setFailed(config)
                                    }
                                    reschedule = false
                                }
                            } else if (!prevState.isFinished) {
                                privateCall(runner, "reschedule", -512)
                            } else {
                                reschedule = false
                            }
                        } else {
                            reschedule = false
                        }
                        reschedule
                    }
                    is ConfigHolderA -> {
                        // This outcome fails the work unconditionally, without reading the current
                        // state, and never asks for a reschedule.
                        runner.setFailed(outcome.config)
                        false
                    }
                    is ColorHolder -> {
                        // The outcome's color value is passed through unchanged, either to
                        // reschedule or as the stored stop reason.
                        val delta = outcome.color
                        var reschedule = true
                        // A cancelled worker job takes precedence over the stored state and always
                        // asks for a reschedule.
                        if ((privateField(runner, "workerJob") as Job).isCancelled) {
                            Logger.get().debug(TypefaceProvider.TAG, "Worker " + workSpec.workerClassName + " was interrupted. Backing off.")
                            privateCall(runner, "reschedule", delta)
                        } else {
                            val prevState = store.getState(workId)
                            // Unfinished work is put back to ENQUEUED with the stop reason, and
                            // its schedule mark is reset to -1, so the result stays true. Finished
                            // or missing work returns false.
                            if (prevState != null && !prevState.isFinished) {
                                Logger.get().debug(TypefaceProvider.TAG, "Status for " + workId + " is " + prevState + "; not doing any work and rescheduling for later execution")
                                store.setState(WorkInfo.State.ENQUEUED, workId)
                                store.setStopReason(workId, delta)
                                store.markWorkSpecScheduled(workId, -1L)
                            } else {
                                Logger.get().debug(TypefaceProvider.TAG, "Status for " + workId + " is " + prevState + " ; not doing any work")
                                reschedule = false
                            }
                        }
                        reschedule
                    }
                }
            }
            1 -> {
                // Runs the query against the local store and feeds the returned documents into a
                // fresh view seeded with the query's remote keys. The view's resulting snapshot is
                // returned.
                val store = (arg as TaskSessionHandler).localStore
                val intent = input as QuerySpec
                val computation = store.executeQuery(intent, true)
                val reducer = QueryView(intent, computation.remoteKeys)
                reducer.applyChanges(reducer.computeDocChanges(computation.documents, null), null, false).snapshot as ChangeEvent
            }
            2 -> {
                val observer = (arg as TaskSessionHandler).localStore.localDocuments
                val overlays = observer.documentOverlayCache as DocumentOverlayCache
                // Here the local name kind holds the DocumentKey to look up. It shadows the class
                // property inside this branch.
                val kind = input as DocumentKey
                val cached = overlays.getOverlay(kind)
                // An overlay whose mutation is not a patch is applied to a new invalid document,
                // so the remote cache is not read. When there is a patch or no overlay, the base
                // is the remote cache's copy.
                val snapshot = if (cached != null && cached.mutation !is PatchMutation) MutableDocument.newInvalidDocument(kind) else (observer.remoteDocumentCache as RemoteDocumentCache).get(kind)
                if (cached != null) {
                    // The overlay mutation is applied with an empty field mask and the current
                    // time. Without an overlay, the base document is returned unchanged.
                    cached.mutation.applyToLocalView(snapshot, FieldMask.EMPTY, Timestamp.now())
                }
                snapshot
            }
            3 -> {
                val intentObj = arg as Context
                val intent = input as Intent
                val dispatcher = x_2.y()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (dispatcher.f as ArrayDeque<Any?>).offer(intent)
                // The service intent carries the messaging event action and is limited to this
                // app's package.
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(intentObj.packageName)
                // The resolved service class name is cached on the dispatcher after the first lookup.
                val targetPackage: String? = synchronized(dispatcher) {
                    // The lookup is synchronized on the dispatcher, so concurrent calls resolve
                    // the service at most once. A failed resolution caches nothing and is retried
                    // on the next call.
                    val cachedName = dispatcher.c as String?
                    if (cachedName != null) {
                        cachedName
                    } else {
                        val serviceInfo = intentObj.packageManager.resolveService(serviceIntent, 0)?.serviceInfo
                        if (serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                            null
                        } else if (intentObj.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                            if (serviceInfo.name.startsWith(".")) {
                                dispatcher.c = intentObj.packageName + serviceInfo.name
                            } else {
                                dispatcher.c = serviceInfo.name
                            }
                            dispatcher.c as String?
                        } else {
                            Log.e(
                                "FirebaseMessaging",
                                "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                    + serviceInfo.packageName + "/" + serviceInfo.name
                            )
                            null
                        }
                    }
                }
                if (targetPackage != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $targetPackage")
                    }
                    serviceIntent.setClassName(intentObj.packageName, targetPackage)
                }
                // The status stays -1 when a service was started. It becomes 404 when no service
                // was found, 401 on SecurityException and 402 on IllegalStateException.
                var resultCode = -1
                try {
                    // When the dispatcher's check on the context passes, the service is started
                    // through WakeLockHolder.startWakefulService by reflection. Otherwise
                    // startService is used directly.
                    val component = if (dispatcher.I(intentObj)) {
                        Class.forName("com.google.firebase.messaging.WakeLockHolder").getDeclaredMethod("startWakefulService", Context::class.java, Intent::class.java).apply { isAccessible = true }.invoke(null, intentObj, serviceIntent) as android.content.ComponentName?
                    } else {
                        val service = intentObj.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        service
                    }
                    // Both start paths return null when no matching service exists.
                    if (component == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        resultCode = 404
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    resultCode = 401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    resultCode = 402
                }
                resultCode
            }
            // Kinds 4 to 20 each return the delegated call's result unchanged.
            4 -> AdsRepository.fetchAds(arg as Service, input as AdsRepository)
            5 -> DeviceAuthorizationChecker.handleServiceInfo(arg as DeviceAuthorizationChecker, input as InfoService.ServiceInfoResponse)
            6 -> HttpRequestHelper.sendRequestForResponseNode(arg as HttpRequestHelper, input as Service)
            7 -> InfoService.requestInfo(arg as Service, input as String)
            // This call takes input first and arg second, unlike most neighbouring kinds.
            8 -> IssueService.fetchLatestIssueNode(input as Service, arg as List<*>)
            // getNewspaper's lookup: the stored newspaper, or a new one with only the cid.
            9 -> (arg as PublicationFavoriteService).getNewspaper(input as String).blockingGet()
            // A cached social profile: the mapper reads the successful response's XML.
            10 -> (arg as UserSocialProfileMapper<*>).map(((input as DqResponse).response as Success).xml)
            11 -> ClientConfigRepository.parseConfig(arg as ClientConfigRepository, input as JsonElement)
            12 -> BaseRenderView.PageDisplayImage.loadPreview(arg as BaseRenderView.PageDisplayImage, input as BaseRenderView.TileState)
            // Here arg is the library item and input the service passed to loadArticles.
            13 -> RadioRepository.loadArticles(arg as MyLibraryItem, input as Service)
            14 -> RadioDataProvider.fetchArticleImage(arg as RadioDataProvider, input as RadioArticle)
            15 -> CacheDataProvider.cacheArticle(arg as CacheDataProvider<*>, input as Article)
            16 -> DataProvider.parseItems(arg as DataProvider, input as JsonArray)
            17 -> HomeFeedDataProvider.parseFeed(arg as HomeFeedDataProvider, input as JsonElement)
            18 -> AddCommentView.loadImage(arg as AddCommentView, input as Uri)
            19 -> CollectionsDataService.deleteCachedCollection(arg as CollectionsDataService, input as Collection)
            // DraviNo.init's first step: the kit's dependencies for the application.
            20 -> DependencyLocator.initInstance((arg as Application).applicationContext, input as DraviNo.Params)
            21 -> {
                val view = arg as LottieAnimationView
                val name = input as String
                // When the view caches compositions (its private cacheComposition flag), the third
                // argument is "asset_" plus the name, so "anim.json" gives "asset_anim.json".
                // Otherwise it is null.
                val cacheComposition = LottieAnimationView::class.java.getDeclaredField("cacheComposition")
                    .apply { isAccessible = true }.getBoolean(view)
                if (cacheComposition) {
                    LottieCompositionFactory.fromAssetSync(view.context, name, "asset_${name}")
                } else {
                    LottieCompositionFactory.fromAssetSync(view.context, name, null)
                }
            }
            // The input string is passed as the composition's cache key.
            22 -> LottieCompositionFactory.fromJsonInputStreamSync(arg as InputStream, input as String)
            // No Context is passed for the zip stream, only the stream and its cache key.
            23 -> LottieCompositionFactory.fromZipStreamSync(null as Context?, arg as ZipInputStream, input as String)
            24 -> {
                val loader = arg as DataSourceBitmapLoader
                val bytes = input as ByteArray
                // The bytes are decoded in full, with the loader's private maximumOutputDimension
                // as the third argument.
                AppUtils.decodeBitmap(bytes.size, bytes, privateField(loader, "maximumOutputDimension") as Int)
            }
            25 -> {
                val source = input as Uri
                val loader = arg as DataSourceBitmapLoader
                val reader = (privateField(loader, "dataSourceFactory") as DataSource.Factory).createDataSource()
                // sampleSize holds the loader's maximumOutputDimension, read the same way as in
                // kind 24.
                val sampleSize = privateField(loader, "maximumOutputDimension") as Int
                try {
                    // The spec covers the whole resource: position 0, length -1 (unbounded) and no
                    // cache key.
                    val req = DataSpec(source, 0L, -1L, null)
                    reader.open(req)
                    var buffer = ByteArray(1024)
                    var offset = 0
                    var total = 0
                    // Read the whole stream, doubling the buffer whenever it fills up.
                    while (total != -1) {
                        // Doubling happens only when the buffer is full, so every read gets a
                        // non-zero length. A 3000-byte source grows the buffer from 1024 to 2048
                        // to 4096.
                        if (offset == buffer.size) {
                            buffer = Arrays.copyOf(buffer, buffer.size * 2)
                        }
                        // The read fills the free tail of the buffer. A result of -1 marks the end
                        // of input and ends the loop without advancing offset.
                        total = reader.read(buffer, offset, buffer.size - offset)
                        if (total != -1) {
                            offset += total
                        }
                    }
                    // The buffer is trimmed to the bytes actually read, so spare capacity is not
                    // decoded.
                    val data = Arrays.copyOf(buffer, offset)
                    AppUtils.decodeBitmap(data.size, data, sampleSize)
                } finally {
                    // The data source is closed even when open, a read or decoding throws.
                    reader.close()
                }
            }
            26 -> {
                // The fetch timeout and the minimum interval are stored together by the remote
                // config, which has no public handle on its settings store.
                (arg as FirebaseRemoteConfig).setConfigSettingsAsync(input as FirebaseRemoteConfigSettings)
                // The settings task is only started, not awaited, so call returns null before it
                // completes.
                null
            }
            else -> {
                // The container is written to the cache's app-private file (replacing its contents)
                // and kept for reads; the cache's file client is not reachable from outside.
                (arg as ConfigCacheClient).put(input as ConfigContainer)
                // The else branch also returns null, after handing the container to the cache
                // client.
                null
            }
        }
    }
}

/** WorkManager's worker wrapper and Media3's bitmap loader keep these members private. */
private fun privateField(owner: Any, name: String): Any? =
    owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

/**
 * Picks the first declared method with a matching name and parameter count, without checking
 * parameter types, and boxes the ints for invoke. Only the runtime class's own methods are
 * searched. A missing method throws NoSuchElementException.
 */
private fun privateCall(owner: Any, name: String, vararg args: Int): Any? =
    owner.javaClass.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(owner, *args.toTypedArray())
