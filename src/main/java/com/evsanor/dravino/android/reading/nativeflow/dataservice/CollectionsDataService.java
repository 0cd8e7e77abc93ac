/*
 * Gives the collections screens one entry point that calls CollectionsService when
 * NetworkConnectionManager reports a connection and otherwise works on local data. Offline create,
 * edit and delete rewrite the JSON array in the app-private file collections_cache and record an
 * OfflineAction row through OfflineActionDbAdapter and OfflineActionsDataProvider. Per-owner lists
 * use separate files that expire by file age. The constructor subscribes to RxBus so that a
 * primary service's ServiceAdded event refreshes the main cache on the io scheduler. The static
 * methods at the end only forward to private helpers.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.AddArticleToCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CreateCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.EditCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;


import io.reactivex.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Set;




import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

public class CollectionsDataService {
    /**
     * Main cache file name. Several methods below use the same literal, and it must stay equal to
     * this value.
     */
    private static final String COLLECTIONS_DATA_CACHE = "collections_cache";
    /**
     * Joined with an owner to name that owner's file, e.g. owner "abc" gives
     * "collections_temporary_cache_abc".
     */
    private static final String COLLECTIONS_TEMPORARY_DATA_CACHE = "collections_temporary_cache_";

    // Reuses the id of an already stored offline action, if there is one.
    private Single storeOfflineAction(final Service service, final OfflineAction offlineAction) {
        // The lookup runs right away on the calling thread, before the Single is built. Only the
        // first row is read, and a missing action_id column leaves the id null, so a new row is
        // inserted.
        Cursor load = OfflineActionDbAdapter.load(service, offlineAction);
        Long l = null;
        if (load != null) {
            if (load.moveToFirst()) {
                int columnIndex = load.getColumnIndex("action_id");
                if (columnIndex >= 0) {
                    l = Long.valueOf(load.getLong(columnIndex));
                }
            }
            // The cursor is closed here because only the id is carried into the deferred store
            // below.
            load.close();
        }
        final Long actionId = l;
        // The insert or update happens only when the Single is subscribed, and it emits the
        // resulting row id.
        return Single.fromCallable(() -> storeOrUpdateAction(actionId, service, offlineAction));
    }

    /**
     * getCollections passes false when its validity is 0, so nothing is written in that case.
     */
    private void saveIfRequested(boolean cacheRequested, String cacheKey, JsonElement collectionsJson) throws FileNotFoundException {
        if (cacheRequested) {
            saveCollections(collectionsJson, cacheKey);
        }
    }

    /**
     * Writes the fetched list over collections_cache. An exception thrown while setting up the
     * call escapes through rethrow unchanged.
     */
    private void refreshCollections(ServiceAdded serviceAdded) {
        try {
            Single collections = CollectionsService.getCollections(serviceAdded.getService());
            // The refreshed list is saved as the main cache before it reaches the (empty) consumer.
            collections.doOnSuccess(collectionsJson -> saveCollections((JsonElement) collectionsJson))
                    .subscribe(collectionsJson -> ignoreCollections((JsonElement) collectionsJson),
                            new com.google.gson.internal.c_2(4));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static boolean isPrimaryService(ServiceAdded serviceAdded) {
        return serviceAdded.getService().isPrimary();
    }

    // The refreshed collections need no further handling.
    private static void ignoreCollections(JsonElement collectionsJson) {
    }

    /**
     * Reads collections_cache, adds the new collection's JSON at the end of the array and writes
     * the whole array back. A missing file raises FileNotFoundException through rethrow, and a
     * root that is not an array fails at getAsJsonArray.
     */
    private JsonElement appendCollectionJson(Collection createdCollection) {
        try {
            JsonElement parse = new JsonParser().parse(FileUtil.readStream(ServiceLocator.getInstance().getContext().openFileInput(COLLECTIONS_DATA_CACHE)).toString());
            parse.getAsJsonArray().add(createdCollection.toJson());
            saveCollections(parse);
            return parse;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets name and isPublic on the matching cached element, then saves and returns the whole
     * array.
     */
    private JsonElement editCollectionAndReload(Collection collection, String name, boolean isPublic) throws FileNotFoundException {
        return doActionOnCollection(collection, (jsonArray, selected) -> setCollectionFields(name, isPublic, jsonArray, selected));
    }

    private JsonElement deleteCollectionAndReload(Collection collection) throws FileNotFoundException {
        // An offline id other than -1 points to a stored action row, which is deleted. With -1, a
        // DeleteCollectionAction for the collection's id is queued instead.
        if (collection.getOfflineId().longValue() != -1) {
            OfflineActionDbAdapter.delete(com.google.android.libraries.places.internal.a_2.f(), collection.getOfflineId().longValue());
        } else {
            OfflineActionsDataProvider.insertAndTrack(com.google.android.libraries.places.internal.a_2.f(), new DeleteCollectionAction(collection.getId()));
        }
        // After the action store is updated, the element is removed from the cached array and the
        // file is rewritten.
        return doActionOnCollection(collection, CollectionsDataService::removeElement);
    }

    private static void removeElement(JsonArray jsonArray, JsonElement selected) {
        jsonArray.remove(selected);
    }

    /**
     * Online, the result of the server call is returned unchanged. Offline, the create action is
     * stored, its row id becomes the offline id of a local Collection, and the Single emits the
     * updated cached array.
     */
    public Single createCollection(final Service service, final String name, final boolean isPublic) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.createCollection(service, name, isPublic);
        }
        return storeOfflineAction(service, new CreateCollectionAction(name, isPublic))
                .map(offlineId -> buildLocalCollection(name, isPublic, (Long) offlineId))
                .map(created -> appendCollectionJson((Collection) created));
    }

    /**
     * Offline, the queue change and the cache rewrite both wait for subscription because they sit
     * inside fromCallable.
     */
    public Single deleteCollection(final Service service, final Collection collection) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.deleteCollection(service, collection.getId());
        }
        return Single.fromCallable(() -> deleteCollectionAndReload(collection));
    }

    private static Collection buildLocalCollection(String name, boolean isPublic, Long offlineId) {
        return Collection.createLocalCollection(offlineId, name, isPublic);
    }

    /**
     * A collection with an empty id is matched by offline_id, otherwise by the id string. For
     * example, id "" with offline id 7 matches the element whose offline_id is 7. Only the first
     * match is acted on.
     */
    private JsonArray doActionOnCollection(Collection collection, java.util.function.BiConsumer<JsonArray, JsonElement> elementAction) throws FileNotFoundException {
        JsonArray parse = new JsonParser().parse(FileUtil.readStream(ServiceLocator.getInstance().getContext().openFileInput(COLLECTIONS_DATA_CACHE)).toString()).getAsJsonArray();
        JsonElement jsonElement = null;
        boolean isTemp = TextUtils.isEmpty(collection.getId());
        for (JsonElement candidate : parse) {
            if (isTemp
                    ? collection.getOfflineId().longValue() == JsonHelper.getAsLong(candidate.getAsJsonObject(), "offline_id")
                    : collection.getId().equals(JsonHelper.getAsString(candidate.getAsJsonObject(), "id"))) {
                jsonElement = candidate;
                break;
            }
        }
        // With no match the file is left untouched, but the parsed array is still returned.
        if (jsonElement != null) {
            elementAction.accept(parse, jsonElement);
            saveCollections(parse);
        }
        return parse;
    }

    private static JsonElement readCachedCollections(String cacheName) throws FileNotFoundException {
        return new JsonParser().parse(FileUtil.readStream(ServiceLocator.getInstance().getContext().openFileInput(cacheName)).toString());
    }

    /**
     * The file is read only on subscription. If it is missing, the Single fails with
     * FileNotFoundException.
     */
    private Single loadCollectionsFromCache(String cacheName) {
        return Single.fromCallable(() -> readCachedCollections(cacheName));
    }

    /**
     * A null id inserts a new action; any other id updates that row. Either way the provider's
     * Long is the result.
     */
    private static Long storeOrUpdateAction(final Long actionId, final Service serviceId, final OfflineAction action) {
        return actionId == null ? OfflineActionsDataProvider.insertAndTrack(serviceId, action) : OfflineActionsDataProvider.updateAndTrack(serviceId, action, actionId.longValue());
    }

    private static void updateEditAction(EditCollectionAction editCollectionAction, Collection collection) {
        OfflineActionsDataProvider.updateDataAndTrack(com.google.android.libraries.places.internal.a_2.f(), editCollectionAction, collection.getOfflineId());
    }

    /**
     * A validity of 0 means an existing file never expires. Otherwise, with validity 60000 and a
     * file modified at time t, the file counts as valid while t + 60000 is later than now. Once it
     * has expired, the file is deleted and false is returned, so later calls find no file.
     */
    public static boolean isCacheValid(String cacheName, long validityInMills) {
        File fileStreamPath = ServiceLocator.getInstance().getContext().getFileStreamPath(cacheName);
        if (!fileStreamPath.exists()) {
            return false;
        }
        if (validityInMills == 0 || fileStreamPath.lastModified() + validityInMills > System.currentTimeMillis()) {
            return true;
        }
        fileStreamPath.delete();
        return false;
    }

    public static boolean isCacheExists() {
        return isCacheValid("collections_cache", 0);
    }

    private void saveCollections(JsonElement jsonArray) throws FileNotFoundException {
        saveCollections(jsonArray, "collections_cache");
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, which replaces the file's content. The bytes use the
     * platform default charset.
     */
    private void saveCollections(JsonElement jsonArray, String cacheName) throws FileNotFoundException {
        try {
            try (FileOutputStream openFileOutput = ServiceLocator.getInstance().getContext().openFileOutput(cacheName, 0)) {
                openFileOutput.write(jsonArray.toString().getBytes());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The element is changed in place, so the array holding it, which is saved afterwards, sees
     * the new values.
     */
    private static void setCollectionFields(String name, boolean isPublic, JsonArray jsonArray, JsonElement selected) {
        JsonObject asJsonObject = selected.getAsJsonObject();
        asJsonObject.addProperty("name", name);
        asJsonObject.addProperty("isPublic", Boolean.valueOf(isPublic));
    }

    /**
     * Every ServiceAdded event whose service is primary triggers refreshCollections on the io
     * scheduler. Events for other services are dropped by the filter.
     */
    public CollectionsDataService() {
        RxBus.getDefault().observerFor(ServiceAdded.class)
                .filter(CollectionsDataService::isPrimaryService)
                .observeOn(Schedulers.io())
                .subscribe(this::refreshCollections);
    }

    /**
     * Online, the email is passed with withDetails false, and collections_cache is overwritten
     * after success. Offline, that cache is read, and the Single fails if the file is missing.
     */
    public Single getCurrentUserCollections(Service service, String email) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            Single collections = CollectionsService.getCollections(service, email, false);
            return collections.doAfterSuccess(collectionsJson -> saveCollections((JsonElement) collectionsJson));
        }
        return loadCollectionsFromCache("collections_cache");
    }

    /**
     * Network availability is not checked here. A validity of 0 disables the cache: every call
     * goes to the server and nothing is saved. A positive validity serves the owner's file while
     * it is fresh; otherwise the list is fetched and saved to that file.
     */
    public Single getCollections(Service service, String owner, long cacheValidity, boolean withDetails) {
        String cacheName = COLLECTIONS_TEMPORARY_DATA_CACHE + owner;
        boolean useCache = cacheValidity != 0;
        if (!(useCache && isCacheValid(cacheName, cacheValidity))) {
            Single collections = CollectionsService.getCollections(service, owner, withDetails);
            return collections.doAfterSuccess(collectionsJson -> saveIfRequested(useCache, cacheName, (JsonElement) collectionsJson));
        }
        return loadCollectionsFromCache(cacheName);
    }

    /**
     * Offline with no main cache file, this emits an empty JSON array instead of failing.
     */
    public Single getCollections(Service service) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            Single collections = CollectionsService.getCollections(service);
            return collections.doAfterSuccess(collectionsJson -> saveCollections((JsonElement) collectionsJson));
        }
        if (isCacheExists()) {
            return loadCollectionsFromCache("collections_cache");
        }
        return Single.just(new JsonHelper.JsonArrayBuilder(new ArrayList()).build());
    }

    /**
     * There is no offline path, so this goes to the server whatever the connection state.
     */
    public Single getArticleCollections(Service service, String articleId) {
        return CollectionsService.getArticleCollections(service, articleId);
    }

    /**
     * Offline, the action is stored and only completion is reported. The cached collections file
     * is not changed.
     */
    public Completable addToCollections(final Service service, final Article article, final Set<Collection> set) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.addToCollections(service, article.getBaseLongArticleId(), Collection.extractIds(set));
        }
        Single storeOfflineAction = storeOfflineAction(service, new AddArticleToCollectionAction(article.getBaseLongArticleId(), set));
        return storeOfflineAction.ignoreElement();
    }

    public Single editCollection(final Service service, final Collection collection, final String name, final boolean isPublic) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.editCollection(service, collection.getId(), name, isPublic);
        }
        EditCollectionAction editCollectionAction = new EditCollectionAction(collection.getId(), name, isPublic);
        Completable observable;
        // A collection with an offline id already has a stored row, so that row's data is updated
        // in place. Otherwise a new edit action is stored, or a matching one is reused.
        if (collection.getOfflineId().longValue() != -1) {
            observable = Completable.fromAction(() -> updateEditAction(editCollectionAction, collection));
        } else {
            Single storeOfflineAction = storeOfflineAction(service, editCollectionAction);
            observable = storeOfflineAction.ignoreElement();
        }
        // delaySubscription makes the cache rewrite start only after the action store completes.
        // The value emitted is the rewritten array.
        return Single.fromCallable(() -> editCollectionAndReload(collection, name, isPublic)).delaySubscription(observable);
    }

    /**
     * There is no offline fallback, unlike addToCollections.
     */
    public Completable removeFromCollections(Service service, Article article) {
        return CollectionsService.deleteArticleCollections(service, article.getBaseLongArticleId());
    }

    // Static entry points for the callback classes.

    public static void applyCollectionFields(String name, boolean isPublic, JsonArray jsonArray, JsonElement selected) {
        setCollectionFields(name, isPublic, jsonArray, selected);
    }

    public static void onCollectionsRefreshed(JsonElement collectionsJson) {
        ignoreCollections(collectionsJson);
    }

    /**
     * Always writes collections_cache, never an owner's file.
     */
    public static void cacheCollections(CollectionsDataService service, JsonElement collectionsJson) throws FileNotFoundException {
        service.saveCollections(collectionsJson);
    }

    public static void removeCollectionElement(JsonArray jsonArray, JsonElement selected) {
        removeElement(jsonArray, selected);
    }

    public static boolean acceptsService(ServiceAdded serviceAdded) {
        return isPrimaryService(serviceAdded);
    }

    public static void saveCollectionsIfRequested(CollectionsDataService service, boolean cacheRequested, String cacheKey, JsonElement collectionsJson)
            throws FileNotFoundException {
        // The cache key is passed through as given. The file is written only when cacheRequested
        // is true.
        service.saveIfRequested(cacheRequested, cacheKey, collectionsJson);
    }

    public static JsonElement addCreatedCollection(CollectionsDataService service, Collection createdCollection) {
        return service.appendCollectionJson(createdCollection);
    }

    public static JsonElement deleteCachedCollection(CollectionsDataService service, Collection collection) throws FileNotFoundException {
        // Changes the offline action store as well as the cache file, just like the offline branch
        // of deleteCollection.
        return service.deleteCollectionAndReload(collection);
    }

    public static Collection createLocalCollection(String name, boolean isPublic, Long offlineId) {
        return buildLocalCollection(name, isPublic, offlineId);
    }

    public static JsonElement editCachedCollection(CollectionsDataService service, Collection collection, String name, boolean isPublic)
            throws FileNotFoundException {
        return service.editCollectionAndReload(collection, name, isPublic);
    }

    public static void updateOfflineEditAction(EditCollectionAction editCollectionAction, Collection collection) {
        updateEditAction(editCollectionAction, collection);
    }

    public static JsonElement loadCachedCollections(String cacheName) throws FileNotFoundException {
        return readCachedCollections(cacheName);
    }

    public static void handleServiceAdded(CollectionsDataService service, ServiceAdded serviceAdded) {
        // Runs the refresh on the caller's thread. The io scheduler applies only to the
        // constructor's subscription.
        service.refreshCollections(serviceAdded);
    }

    public static Long storeAction(Long actionId, Service service, OfflineAction action) {
        return storeOrUpdateAction(actionId, service, action);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
