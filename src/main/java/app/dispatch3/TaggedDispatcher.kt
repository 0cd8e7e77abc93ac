/*
 * Lets one object serve as any of many callback, mapper, supplier and listener interfaces. Each
 * override casts target to the type that callback needs and then forwards the call or runs the
 * logic inline. In methods with several branches, kind picks the branch, so the creator must pair
 * each kind with a target of the matching type or the cast throws ClassCastException.
 * Single-purpose overrides ignore kind. The largest inline logic is get(), which advances index
 * entries per collection within a document budget.
 */
package app.dispatch3

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import authtoken.AuthTokenProvider
import authtoken.TokenRefreshScheduler
import checks.Checks
import com.adobe.marketing.mobile.launch.rulesengine.json.HistoricalCondition
import com.adobe.marketing.mobile.rulesengine.FunctionBlock
import com.amazon.device.ads.f1_2
import com.android.billingclient.api.ProductDetailsResponseListener
import com.cyvinex.s2s.collector.Collector
import com.cyvinex.s2s.collector.useridrequest.IDRequestBody
import com.cyvinex.s2s.s2sagent.StreamPositionCallback
import com.cyvinex.s2s.utils.IHttpClientCallback
import com.cyvinex.s2s.utils.IHttpClientFullCallback
import com.cyvinex.s2s.utils.http.Response
import com.google.android.gms.common.internal.f0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.b0_2
import com.google.firebase.firestore.c0_2
import com.google.firebase.firestore.local.d0_2
import com.google.firebase.firestore.local.i0_2
import com.google.firebase.firestore.local.i_2
import com.google.firebase.firestore.local.s_2
import com.google.firebase.firestore.y_2
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.evsanor.dravino.android.core.BaseChecker
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.ui.HotzonePopupPresenter
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.resources.TaggedComparator
import com.evsanor.dravino.android.core.translation.TranslationController
import com.evsanor.dravino.android.core.utils.FilesCleaner
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment
import com.evsanor.dravino.android.fragment.MyLibraryFragment
import com.evsanor.dravino.android.fragment.WebViewerFragment
import com.evsanor.dravino.android.fragment.WebViewerShouldOverrideUrlLoading
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.view.FilterButtonsView
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment
import com.evsanor.dravino.android.search.SearchController
import com.evsanor.dravino.android.search.SearchParams
import com.evsanor.dravino.android.view.listview.CommonListItem
import com.nordetor.sdkanalytics.manager.gfkAnalytic.GFKAnalytic
import com.taboola.android.tblnative.k
import app.ui.common.UiHelpers
import app.func.ThrowingConsumer
import app.func.ValueMapper
import model.FieldIndex
import model.IndexOffset
import model.IndexState
import model.Input
import model.ResourcePath
import mutations.Overlay
import mutations.PatchMutation
import paths.PathEncoder
import providers.ProviderHandler
import providers.ValueProvider
import results.Result2
import session.SessionEvent
import session.SessionEventCodec
import store.NavigationManager
import app.store.ProcessInfo
import store.SnapshotData
import app.store.TaskSessionHandler
import support.BackgroundTasks
import support.Logger
import support.Mapper
import support.Utils
import support.ValueSupplier
import support.WorkQueue
import viewcommands.ViewCommand
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

// Routes each callback to the handler selected by [kind]; [target] is the object that handler works on.
class TaggedDispatcher(val target: Any, val kind: Int) :
    ViewCommand,
    ProviderHandler,
    StreamPositionCallback,
    FunctionBlock,
    IHttpClientFullCallback,
    IHttpClientCallback,
    Result2,
    Continuation<Any?, Any?>,
    Mapper,
    ValueSupplier,
    ObjectConstructor<Any?>,
    HotzoneController.HotzoneObserver,
    ThrowingConsumer<Any?>,
    ValueMapper<Any?, Any?>,
    CommonListItem.ItemOnClickListener,
    SearchController.SearchListener,
    BaseChecker.OnNegativeResult,
    ProductDetailsResponseListener,
    LocalStoreBannerAdapter.Listener,
    OrderHelper.OnOrderCompleteListener {

    /**
     * The whole sequence runs under the credentials object's lock, so other code that synchronizes
     * on that object never sees the new provider before the refresh and listener registration
     * finish. The supplied provider must be a FirebaseAuth, or the cast below throws.
     */
    override fun attachAuth(authProvider: ValueProvider) {
        val credentials = target as AuthCredentialsProvider
        synchronized(credentials) {
            credentials.authProvider = authProvider.get() as AuthTokenProvider
            credentials.refreshUser()
            val current = credentials.authProvider
            val listener = credentials.tokenListener
            val auth = current as FirebaseAuth
            // The listener is added first so that the count passed to the refresher includes it;
            // registering the first listener reports a size of 1.
            val listeners = auth.d
            listeners.add(listener)
            // The refresher is created lazily on first use.
            val refresher = synchronized(auth) {
                // The null check and assignment share the auth object's lock, so concurrent
                // callers cannot create two schedulers.
                if (auth.r == null) {
                    val app = auth.a
                    f0_2.i(app)
                    auth.r = TokenRefreshScheduler(app)
                }
                auth.r
            }
            refresher.onListenerCountChanged(listeners.size)
        }
    }

    /**
     * Turns a completed task into its mapped value. Kinds 8 and 10 build result objects from the
     * task's result, and every other kind parses a response bundle.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            8 -> {
                val subscriber = target as com.google.firebase.firestore.g_2
                val documentSet = task.result as Input?
                val fromCache = documentSet != null && documentSet.hasPendingWrites()
                return com.google.firebase.firestore.i_2(subscriber.b, subscriber.a, documentSet, true, fromCache)
            }
            10 -> {
                val callBack = target as y_2
                val queryListener = y_2(callBack.a, callBack.b)
                return b0_2(queryListener, task.result as SnapshotData, callBack.b)
            }
            else -> {
                // The typed getResult rethrows an IOException failure as is, so callers see the
                // original I/O error and not a wrapper.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle != null) {
                    // Keys are tried in order: registration_id, then unregistered, then error. A
                    // bundle with only unregistered returns that value. error "RST" throws
                    // INSTANCE_ID_RESET, a missing error logs and throws SERVICE_NOT_AVAILABLE,
                    // and any other error text becomes the exception message.
                    var string = bundle.getString("registration_id")
                    if (string == null) {
                        string = bundle.getString("unregistered")
                        if (string == null) {
                            val string2 = bundle.getString("error")
                            if ("RST" == string2) {
                                throw IOException("INSTANCE_ID_RESET")
                            }
                            if (string2 == null) {
                                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                                throw IOException("SERVICE_NOT_AVAILABLE")
                            }
                            throw IOException(string2)
                        }
                    }
                    return string
                }
                // A task that succeeded with a null bundle is treated the same as an unavailable
                // service.
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
    }

    /**
     * Kind 15 expects a Constructor as target. Every other kind expects a Class.
     */
    override fun construct(): Any? = when (kind) {
        15 -> ConstructorConstructor.s(target as Constructor<*>)
        else -> ConstructorConstructor.e(target as Class<*>)
    }

    /**
     * Handles the Response overload of onCompletion. The Boolean overload further down goes to a
     * different target type.
     */
    override fun onCompletion(result: Any?) {
        Collector.b(target as Response, result as Response)
    }

    override fun execute(args: Array<Any?>): Any? {
        return HistoricalCondition.a(target as HistoricalCondition, args)
    }

    /**
     * Kinds 17, 18, 20 and 27 have their own targets, and any other kind falls through to the
     * optional-result handler. An unlisted kind paired with another target type fails on the cast.
     */
    override fun accept(arg: Any?) {
        when (kind) {
            17 -> DefaultCoBrandingConfigurationRepository.onConfigurationLoaded(target as DefaultCoBrandingConfigurationRepository, arg as Pair<*, *>?)
            18 -> HotzonePopupPresenter.onServiceAdded(target as HotzonePopupPresenter, arg as ServiceAdded?)
            20 -> TranslationController.onTranslationResult(target as TranslationController, arg as Pair<*, *>?)
            27 -> HomeFeedRadioDataProvider.onRadioItemsLoaded(target as HomeFeedRadioDataProvider, arg as List<*>?)
            else -> RadioDataProvider.onOptionalResult(target as RadioDataProvider, arg as Optional<*>?)
        }
    }

    /**
     * Kind 1 ignores target. It encodes the event to a string, logs the event type's name, and
     * returns the UTF-8 bytes.
     */
    override fun apply(arg: Any?): Any? = when (kind) {
        1 -> {
            val event = arg as SessionEvent
            val sessionDetails = SessionEventCodec.ENCODER.encode(event)
            Log.d("FirebaseSessions", "Session Event Type: ${event.eventType.name}")
            sessionDetails.toByteArray(Charsets.UTF_8)
        }
        9 -> {
            val firestore = target as FirebaseFirestore
            val credentialsProvider = arg as WorkQueue
            // The handler is built while holding the lock on firestore.j, and the synchronized
            // block's value is the result returned.
            synchronized(firestore.j) {
                val initialize_blocks = k(3, firestore.c, firestore.d)
                TaskSessionHandler(firestore.b, initialize_blocks, firestore.e, firestore.f, credentialsProvider, firestore.k, firestore.a.apply(firestore.i) as ProcessInfo)
            }
        }
        12 -> (target as NavigationManager).evaluate(arg as Input?)
        // Kind 13 returns true when the call on a list holding only arg gives a non-empty result.
        13 -> !((target as c0_2).a(UiHelpers.singletonListOf(arg as Input?)).isEmpty())
        19 -> IssueLayout.assignCollectionsToPageSets(target as List<*>, arg as HashMap<*, *>)
        else -> FilesCleaner.removeItemFiles(target as File, arg as MyLibraryItem)
    }

    // Backfills index entries collection by collection until the document budget is spent; returns the number processed.
    override fun get(): Any? {
        val local = target as com.google.firebase.firestore.local.c_2
        val senior = local.c
        val indexManager = (senior.c as i_2).b
        val completedCollections = HashSet<String>()
        val limit = local.e
        var remaining = limit
        // The loop ends when the budget runs out, when there is no next collection, or when the
        // head collection was already handled in this call. Because peek does not remove the
        // entry, that last check keeps one call from processing the same collection twice.
        while (remaining > 0) {
            Checks.assertState(indexManager.h, "IndexManager not started")
            val entry = indexManager.g.peek() as FieldIndex?
            val collectionId = entry?.collectionGroup
            if (collectionId == null || completedCollections.contains(collectionId)) break
            Logger.debug("IndexBackfiller", "Processing collection: %s", collectionId)
            val backfillIndexManager = (senior.c as i_2).b
            val documentsView = (local.d.c as i_2).f
            val fieldIndexes = backfillIndexManager.e(collectionId)
            Checks.assertState(!fieldIndexes.isEmpty(), "minOffset was called for collection without indexes")
            val offset = com.google.firebase.firestore.local.v_2.f(fieldIndexes)
            val remoteDocuments = documentsView.b as i0_2
            // Each parent path gets the collection id appended to form a full collection path, so
            // parent a/b with id c gives a/b/c.
            val parents = remoteDocuments.a.c(collectionId)
            val collections = ArrayList<ResourcePath>(parents.size)
            for (parent in parents as List<ResourcePath>) {
                collections.add(parent.append(collectionId))
            }
            var map: MutableMap<Any?, Any?>
            if (collections.isEmpty()) {
                map = Collections.EMPTY_MAP as MutableMap<Any?, Any?>
            } else if (collections.size * 9 < 900) {
                map = remoteDocuments.e(collections, offset, remaining, null, null, null) as MutableMap<Any?, Any?>
            } else {
                // Large parent lists are queried in chunks of 100.
                var merged = HashMap<Any?, Any?>()
                var start = 0
                while (start < collections.size) {
                    val size = collections.size
                    val end = start + 100
                    // end may pass the list size, so minOf clamps it. With 250 paths the chunks
                    // are [0,100), [100,200) and [200,250). Each chunk may return up to remaining
                    // documents, so the merged map can exceed the budget.
                    merged.putAll(remoteDocuments.e(collections.subList(start, minOf(size, end)), offset, remaining, null, null, null) as Map<Any?, Any?>)
                    start = end
                }
                map = merged
                val comparator = IndexOffset.COMPARATOR
                val ordering = Utils.ORDERING
                // An over-budget merge is sorted with the tagged comparator and only the first
                // remaining entries are kept. For example, 180 merged documents against a budget
                // of 50 keeps 50.
                if (merged.size > remaining) {
                    val entries = ArrayList(merged.entries)
                    Collections.sort(entries, TaggedComparator(comparator, 2))
                    merged = HashMap()
                    map = merged
                    for (index in 0 until remaining) {
                        merged.put(entries[index].key, entries[index].value)
                    }
                }
            }
            val queryRemainder: MutableMap<Any?, Any?>
            // Overlays fill only the budget left after remote documents. With remaining 50 and 30
            // documents, at most 20 overlays newer than the offset's largest batch id are read.
            if (remaining - map.size > 0) {
                val batchId = offset.largestBatchId
                val count = remaining - map.size
                val overlayCache = documentsView.d as f1_2
                val overlayMap = HashMap<Any?, Any?>()
                // Single-element holders are passed to the row processor and read back afterwards
                // to learn where the limited scan stopped, including the last batch id, collection
                // path and document id.
                val lastCollectionPath = arrayOfNulls<String>(1)
                val lastDocumentId = arrayOfNulls<String>(1)
                val lastBatchId = IntArray(1)
                val backgroundTasks = BackgroundTasks()
                val database = overlayCache.c as d0_2
                val query = database.p0("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?")
                query.f(overlayCache.d as String, collectionId, batchId, count)
                val rowProcessor = s_2(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, backgroundTasks, overlayMap)
                queryRemainder = overlayMap
                query.t(rowProcessor)
                // Picks up the remaining overlays of the last batch that the limit cut off.
                if (lastCollectionPath[0] != null) {
                    // This relies on the first query's ORDER BY: only rows with the same batch id
                    // that sort after the last seen (collection_path, document_id) are fetched.
                    val nextQuery = database.p0("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?")
                    val collectionPath = lastCollectionPath[0]
                    val documentId = lastDocumentId[0]
                    val lastBatch = lastBatchId[0]
                    nextQuery.f(overlayCache.d as String, collectionId, collectionPath, collectionPath, documentId, lastBatch)
                    // use closes the cursor even if row handling throws.
                    nextQuery.I().use { cursor ->
                        while (cursor.moveToNext()) {
                            overlayCache.H(backgroundTasks, queryRemainder, cursor)
                        }
                    }
                    // Background work queued while reading rows must finish before the overlay map
                    // is read below.
                    backgroundTasks.awaitAll()
                }
            } else {
                queryRemainder = HashMap()
            }
            // The starting value of -1 stays when no overlays were found.
            var overlayHigh = -1
            for (overlay in queryRemainder.values as Collection<Overlay>) {
                // An overlay whose key has no document yet gets a base entry. A patch reads the
                // stored document for that key, and any other mutation uses a missing-document
                // placeholder.
                if (!map.containsKey(overlay.mutation.key)) {
                    val overlayKey = overlay.mutation
                    val isPatch = overlayKey is PatchMutation
                    val key = overlayKey.key
                    map.put(key, if (isPatch) (documentsView.b as i0_2).c(key) else Input.createMissing(key))
                }
                overlayHigh = maxOf(overlayHigh, overlay.largestBatchId)
            }
            documentsView.k(queryRemainder, map.keys)
            val extracted = com.google.firebase.firestore.local.e_2.a(documentsView.b(map, queryRemainder, Collections.EMPTY_SET), overlayHigh)
            val overlayVersion = extracted.b
            backfillIndexManager.i(overlayVersion)
            val iterator = overlayVersion.iterator()
            var newOffset = offset
            // The offset moves only to a strictly greater document offset, so it ends at the
            // largest of the starting offset and every processed document's offset.
            while (iterator.hasNext()) {
                val candidate = IndexOffset.fromDocument((iterator.next() as Map.Entry<*, *>).value as Input)
                if (candidate.compareWith(newOffset) > 0) {
                    newOffset = candidate
                }
            }
            val readTime = newOffset.readTime
            // Taking the max keeps the batch id from moving backward when the extracted value is
            // lower than the start.
            val curr_max_batch_id = maxOf(extracted.a, offset.largestBatchId)
            val none = IndexOffset.NONE
            val updatedOffset = IndexOffset(readTime, newOffset.documentKey, curr_max_batch_id)
            Logger.debug("IndexBackfiller", "Updating offset: %s", updatedOffset)
            Checks.assertState(backfillIndexManager.h, "IndexManager not started")
            // The sequence number goes up once per collection, and every index of that collection
            // shares the new value.
            backfillIndexManager.j += 1L
            val indexIterator = backfillIndexManager.e(collectionId).iterator()
            while (indexIterator.hasNext()) {
                val fieldIndex = indexIterator.next() as FieldIndex
                val state = IndexState(backfillIndexManager.j, updatedOffset)
                val initialState = FieldIndex.INITIAL_STATE
                val updatedIndex = FieldIndex(fieldIndex.indexId, fieldIndex.collectionGroup, fieldIndex.segments, state)
                val version = updatedOffset.readTime
                // One row is written per index. With REPLACE INTO, a row that conflicts on a
                // unique key is replaced and not duplicated.
                backfillIndexManager.a.o0(
                    "REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)",
                    fieldIndex.indexId,
                    backfillIndexManager.c,
                    backfillIndexManager.j,
                    version.timestamp.b,
                    version.timestamp.c,
                    PathEncoder.encode(updatedOffset.documentKey.path),
                    updatedOffset.largestBatchId
                )
                backfillIndexManager.h(updatedIndex)
            }
            // The budget drops by the number of documents processed. The collection is then
            // recorded so the loop guard stops if it comes up again.
            remaining -= overlayVersion.size()
            completedCollections.add(collectionId)
        }
        // Returns the documents used from the budget. For example, a limit of 50 with 12 left
        // returns 38.
        return limit - remaining
    }

    /**
     * Returns the drag handle's own result and ignores the view argument and kind.
     */
    override fun handleTouch(view: View): Boolean {
        val behavior = BottomSheetDragHandleView.k
        return (target as BottomSheetDragHandleView).c()
    }

    /**
     * Returns the field as is, with no dependence on kind.
     */
    override fun onCallback(): Int? {
        return (target as GFKAnalytic).g
    }

    /**
     * This and the listener overrides below each forward to one fixed static handler, passing
     * target and the callback arguments unchanged.
     */
    override fun onClick(view: View?, adapter: CommonListItem?, position: Int) {
        HomeFeedFragment.onEditInterestsClick(target as HomeFeedFragment, view, adapter, position)
    }

    /**
     * Boolean overload of onCompletion. The target here must be an IDRequestBody, not a Response.
     */
    override fun onCompletion(result: Boolean) {
        Collector.d(target as IDRequestBody, result)
    }

    override fun onItemClick(item: LocalStoreFilterAdapter.Item?, view: View?) {
        FilterButtonsView.onFilterItemClick(target as FilterButtonsView, item, view)
    }

    override fun onNegativeResult() {
        WebViewerShouldOverrideUrlLoading.finishFragment(target as WebViewerFragment)
    }

    override fun onOrderComplete(result: Boolean) {
        RadioFragment.onLicensePurchasedResult(target as RadioFragment, result)
    }

    /**
     * The fragment handler's boolean is returned directly as the search listener's result.
     */
    override fun searchText(params: SearchParams?): Boolean {
        return MyLibraryFragment.handleSearchParams(target as MyLibraryFragment, params)
    }
}
