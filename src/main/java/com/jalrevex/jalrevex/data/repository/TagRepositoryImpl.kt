/*
 * Reads tag and author listings over REST with a disk cache, and keeps a user's followed tags and
 * authors, with per-device notification flags, in Firestore under "users/<encoded
 * id>/<authors|tags>". getTag is the single read path: it serves the disk copy unless asked to
 * refresh, and getFromCloud saves each cloud result to disk before emitting it. getSectionTags and
 * getTagList build the URL and section groups, call getTag, and map the DTO through TagMapper. The
 * Firestore methods pass the user id through CryptUtils.base64Encoded, filter or stamp documents
 * with the site taken from the selected edition, and turn raw document maps into TagContent with
 * buildTagContent. Listener registrations are handed to addListener, and callers keep the Long it
 * returns. migrateUserIdToUID chains copyTags for tags and then authors before calling deleteTags
 * on the old path.
 */
package com.jalrevex.jalrevex.data.repository

import android.net.Uri
import android.os.Build
import android.util.Log
import com.jalrevex.jalrevex.data.ConfigRepository
import com.jalrevex.jalrevex.data.TagRepository
import com.jalrevex.jalrevex.data.dto.section.SectionGroupsDTO
import com.jalrevex.jalrevex.data.dto.tag.TagContentDTO
import com.jalrevex.jalrevex.data.mapper.TagMapper
import com.jalrevex.jalrevex.data.net.restapi.RestApi
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.data.repository.datasource.TagDataStoreFactory
import com.jalrevex.jalrevex.data.repository.datasource.source.TagDataStore
import com.jalrevex.jalrevex.data.utils.CryptUtils
import com.jalrevex.jalrevex.domains.section.AdsSectionRules
import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import com.jalrevex.jalrevex.domains.tags.TagContent
import com.jalrevex.jalrevex.domains.tags.normalizeName
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.Observable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await

/**
 * dataFactory supplies the disk and cloud TagDataStore used by getTag. restApi serves author info
 * and endpoint correction. config gives the selected edition, whose idCAPI is the site value.
 * remoteConfig gives the menu section groups and the tag ad rules.
 */
class TagRepositoryImpl(
    private val dataFactory: TagDataStoreFactory,
    private val restApi: RestApi,
    private val config: ConfigRepository,
    private val remoteConfig: EditionRemoteConfig
) : BaseFirestoreRepository(), TagRepositoryInternal, TagRepository {

    companion object {
        private val TAG = TagRepositoryImpl::class.java.simpleName

        /**
         * Written as the "version" field of every document that saveFollowedTag builds.
         */
        private const val TAG_VERSION = 1

        /**
         * getNewerDocuments passes this with the "version" field to J. Any document counted there
         * makes chekForNewDocumentVersions return true.
         */
        private const val VERSION_TO_UPDATE = 2
    }

    /**
     * A missing field becomes an empty string, but a non-null field of another type throws
     * ClassCastException. The raw "id" is kept as notificationId and passed through
     * TagContent.getIdFromNotification for the id. The active flag is read only for channelId. The
     * slot before the last is always null and the last list is always empty.
     */
    private fun buildTagContent(data: Map<String, Any>, channelId:String): TagContent {
        val notificationId = data["id"] as String? ?: ""
        val type = data["type"] as String? ?: ""
        val id = TagContent.getIdFromNotification(notificationId)
        val name = data["name"] as String? ?: ""
        val finalType = TagContent.nameToType(type)
        val url = data["url"] as String? ?: ""
        val image = data["image"] as String? ?: ""
        val activeNotifications = getNotificationsStatusForDevice(data, channelId)
        return TagContent(name, id, finalType, url, image, null, notificationId, activeNotifications, emptyList())
    }

    /**
     * Copies every document of [tagType] under [userPath] to the same collection under [encodedUserPath],
     * then calls [result] with whether the documents could be read.
     */
    internal fun copyTags(userPath: String, encodedUserPath: String, tagType: String, result: (Boolean) -> Unit) {
        // The target document is named from each document's "id" field, not from its Firestore
        // document id. result(true) runs as soon as the read succeeds, and the writes made in the
        // loop are not awaited before it.
        getDb().collection("$userPath/$tagType").get().addOnSuccessListener { documentSnapshot ->
            documentSnapshot.documents.forEach { followedTag ->
                val docRef = getDb().document("$encodedUserPath/$tagType/${followedTag.data?.get("id")}")
                docRef.v(followedTag.data!!)
            }
            result(true)
        }.addOnFailureListener {
            result(false)
        }

    }

    private fun createDateUrl(url: String): String {
        val uri = Uri.parse(url)
        return "/list/ep/site/${uri.host}/date/${uri.pathSegments.last()!!.replace("-", ".")}"
    }

    /**
     * Any url containing "jalrevex.com" goes to the ep list and all others to the huff list, e.g.
     * "jalrevex.com/x" gives "/list/ep/site/jalrevex.com/x".
     */
    private fun createTagUrl(url: String): String =
        if (url.contains("jalrevex.com")) "/list/ep/site/$url" else "/list/huff/site/$url"

    /**
     * Deletes every document of [tagType] under [userPath].
     */
    internal fun deleteTags(userPath: String, tagType: String) {
        // A failed read is silently ignored, and nothing is returned or called back. Callers
        // therefore cannot tell when the per-document calls have run.
        getDb().collection("$userPath/$tagType").get().addOnSuccessListener { documentSnapshot ->
            documentSnapshot.documents.forEach { followedTag ->
                followedTag.k().i()
            }
        }.addOnFailureListener {
        }
    }

    /**
     * An empty userId returns an empty list without querying. Any exception also yields an empty
     * list, so a failure looks the same as having no active alerts.
     */
    private suspend fun getActiveNotifications(userId: String, channelId: String, type: String): List<String> {
        if (userId.isEmpty()) {
            return emptyList()
        }
        val db = FirebaseFirestore.getInstance()
        return try {
            val snapshot = db.collection("users/$userId/$type")
                .I("site", getSite())
                .get()
                .await()
            // Safe casts drop any document whose "notifications" field, or whose entry for
            // channelId, is missing or not a map. Only the Boolean true counts as active.
            snapshot.documents
                .filter { tagContent ->
                    (tagContent.data?.get("notifications") as? HashMap<*, *>)?.let { notifications ->
                        (notifications[channelId] as? HashMap<*, *>)?.let { notification ->
                            return@filter notification["active"] == true
                        }
                    }
                    return@filter false
                }
                .map { tagContent -> tagContent.h() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * These names are the collection segment under users/<id>. Any other Type gives an empty
     * segment.
     */
    internal fun getCollection(type: TagContent.Type): String =
        when (type) {
            TagContent.Type.AUTHOR -> "authors"
            TagContent.Type.TAG -> "tags"
            else -> ""
        }

    /**
     * userId must already be encoded. For example, a TAG with notificationId "n1" and encoded id
     * "abc" gives "users/abc/tags/n1".
     */
    private fun getDocumentPath(userId: String, tagContent: TagContent): String =
        "users/$userId/${getCollection(tagContent.type)}/${tagContent.notificationId}"

    /**
     * Unlike getActiveNotifications, there is no empty-userId check. Every Throwable is logged and
     * turned into an empty list.
     */
    private suspend fun getFollowingTags(userId: String, channelId: String, type: String): List<TagContent> {
        val db = FirebaseFirestore.getInstance()
        return try {
            val snapshot = db.collection("users/$userId/$type")
                .I("site", getSite())
                .get()
                .await()
                snapshot.documents.mapNotNull {
                    it.data?.let { followedTag -> buildTagContent(followedTag, channelId) }
                }
        } catch (firestoreError: Throwable) {
            Log.e(TAG, "Firestore error: ${firestoreError.message}")
            emptyList()
        }
    }

    /**
     * correctEndpoint runs only when sectionPathUrl is non-null, and its result is not used here.
     * tags.first() throws on an empty response, and that surfaces as an Observable error. The
     * first tag gets its uri set to url and is saved to disk before it is emitted.
     */
    private fun getFromCloud(sectionPathUrl: String?, sectionGroups: List<SectionGroupsDTO>, url: String, disk: TagDataStore): Observable<TagContentDTO> {
        sectionPathUrl?.let {  RepositoryUtils.correctEndpoint(restApi, sectionGroups, sectionPathUrl) }
        return dataFactory.createCloud().getTag(url)
            .map { tags ->
                val tag = tags.first()
                tag.uri = url
                disk.saveTag(tag)
                tag
            }

    }

    /**
     * Returns how many documents J matches for "version" against VERSION_TO_UPDATE. Any exception
     * counts as 0.
     */
    private suspend fun getNewerDocuments(userId: String, type: String): Int {
        return try {
            val db = FirebaseFirestore.getInstance()
            val documents = db.collection("users/$userId/$type")
                .J("version", VERSION_TO_UPDATE)
                .get()
                .await()
            documents.size()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * The inner return exits the whole function. For example, {"notifications": {"ch1": {"active":
     * true}}} gives true for "ch1" and false for "ch2". A non-map "notifications" value throws
     * ClassCastException instead of giving false.
     */
    private fun getNotificationsStatusForDevice(data: Map<String, Any>?, channelId:String): Boolean =
        (data?.get("notifications") as HashMap<*,*>?)?.let {
            ((it[channelId] as HashMap<*,*>?)?.let { followedTag ->
                return (followedTag["active"] as Boolean? == true)
            }) ?: false
        } ?: false
    /**
     * We have to consider if the notifications array exists, we have to fill it otherwise we
     * just pass the [HashMap] to the document.
     * @param channelId: string that represents the unique id for the user device.
     * @param active: [Boolean] that defines notifications active or not.
     * @param documentPath: the path to the document.
     * @param result: [HashMap] that contains all the notifications.
     */
    private fun getNotificationsUpdated(channelId: String, active: Boolean, documentPath: String, result: (HashMap<*,*>) -> Unit) {
        // Build.MODEL is stored beside the flag. When the document has no notifications map, or
        // the read fails or throws, result gets the fresh single-entry map. Otherwise the existing
        // map has its channelId entry replaced and keeps the other devices' entries.
        val db = FirebaseFirestore.getInstance()
        val deviceNotification: HashMap<String, Any> = hashMapOf("device" to Build.MODEL, "active" to active)
        val newNotification: HashMap<String, Any> = hashMapOf(channelId to deviceNotification)
        try {
            db.document(documentPath).k().addOnSuccessListener { documentSnapshot ->
                val updatedNotifications = ((documentSnapshot?.e("notifications") as HashMap<String, Any>?) ?: newNotification).apply {
                    put(channelId, deviceNotification)
                }
                result(updatedNotifications)
            }.addOnFailureListener {
                result(newNotification)
            }
        } catch (e: Exception) {
            Log.e("getNotificationsUpdated", e.message.toString())
            result(newNotification)
        }


    }

    /**
     * Empty when no edition is selected or its idCAPI is null. Queries filter "site" by this value
     * and saveFollowedTag stores it, so changing the edition changes which followed documents are
     * seen.
     */
    private fun getSite(): String = config.getSelectedEdition()?.idCAPI ?: ""

    /**
     * With forceRefresh the disk is never read, though the cloud result is still saved there.
     * Otherwise only the first cached tag is emitted.
     */
    override fun getTag(sectionPathUrl: String?, sectionGroups: List<SectionGroupsDTO>, url: String, forceRefresh: Boolean): Observable<TagContentDTO> {
        val disk = dataFactory.createDisk()
        return if (forceRefresh) {
            return getFromCloud(sectionPathUrl, sectionGroups, url, disk)
        } else {
            disk.getTag(url)
                .flatMap { tags ->
                    if (tags.isNotEmpty() && tags.firstOrNull() != null) {
                        Observable.create {
                            it.onNext(tags[0])
                            it.onComplete()
                        }
                    } else {
                        getFromCloud(sectionPathUrl, sectionGroups, url, disk)
                    }
                }
        }
    }

    /**
     * Authors and tags are queried one after the other, and each query's failure becomes false on
     * its own. The result lists AUTHOR before TAG, and a collection appears only if it holds at
     * least one document for the current site.
     */
    override suspend fun checkUserTags(userId: String): List<TagContent.Type> {
        return try {
            val db = FirebaseFirestore.getInstance()
            val encodedUserId = CryptUtils.base64Encoded(userId)
            val collections = mutableListOf<TagContent.Type>()

            val authorCollection = try {
                !db.collection("users/${encodedUserId}/${getCollection(TagContent.Type.AUTHOR)}")
                    .I("site", getSite())
                    .get()
                    .await().isEmpty
            } catch (firestoreError: Throwable) {
                false
            }

            val tagCollection = try {
                !db.collection("users/${encodedUserId}/${getCollection(TagContent.Type.TAG)}")
                    .I("site", getSite())
                    .get()
                    .await().isEmpty
            } catch (firestoreError: Throwable) {
                false
            }

            if (authorCollection) {
                collections.add(TagContent.Type.AUTHOR)
            }
            if (tagCollection) {
                collections.add(TagContent.Type.TAG)
            }
            collections
        } catch (e: Exception) {
            Log.e("checkUserTags-Exception", e.message.toString())
            mutableListOf()
        }
    }

    /**
     * Checks whether the user has tag or author documents with the newer version.
     * @return [Boolean] true if there are new docs and False if not.
     */
    override suspend fun chekForNewDocumentVersions(userId: String): Boolean {
        // The counts are summed, so one newer document in either collection gives true. A failed
        // query counts as 0.
        val encodedUserId = CryptUtils.base64Encoded(userId)
        return (getNewerDocuments(encodedUserId, getCollection(TagContent.Type.TAG)) +
                getNewerDocuments(encodedUserId, getCollection(TagContent.Type.AUTHOR))) > 0
    }

    /**
     * Author alerts are listed first, then tag alerts, and duplicates are not removed.
     */
    override suspend fun getActiveAlerts(userId: String, channelId: String): List<String> {
        val activeAlerts = mutableListOf<String>()
        val encodedUserId = CryptUtils.base64Encoded(userId)
        activeAlerts.addAll(getActiveNotifications(encodedUserId, channelId, getCollection(TagContent.Type.AUTHOR)))
        activeAlerts.addAll(getActiveNotifications(encodedUserId, channelId, getCollection(TagContent.Type.TAG)))
        return activeAlerts
    }

    /**
     * Gets all the Followed Tags Notifications for a specific User.
     * @param userId: unique user token.
     * @param channelId: channel identifier.
     * @param tagContent: [TagContent] that define the tag.
     * @param result: callback.
     */
    override fun getAllNotifications(userId: String?, channelId: String, tagContent: TagContent, result: (HashMap<*,*>) -> Unit) {
        // Builds the same merged map as getNotificationsUpdated, but with active fixed to true.
        // Nothing is written here; the map only goes to result.
        val db = FirebaseFirestore.getInstance()
        val deviceNotification: HashMap<String, Any> = hashMapOf("device" to Build.MODEL, "active" to true)
        val newNotification: HashMap<String, Any> = hashMapOf(channelId to deviceNotification)

        // A null userId leaves the user segment of the path empty.
        val user = if (userId != null) CryptUtils.base64Encoded(userId) else ""
        val documentPath = getDocumentPath(user, tagContent)
        try {
            db.document(documentPath).k().addOnSuccessListener { documentSnapshot ->
                val updatedNotifications = ((documentSnapshot?.e("notifications") as HashMap<String, Any>?) ?: newNotification).apply {
                    put(channelId, deviceNotification)
                }
                result(updatedNotifications)
            }.addOnFailureListener {
                result(newNotification)
            }
        } catch (e: Exception) {
            Log.e("getAllNotifications", e.message.toString())
            result(newNotification)
        }
    }

    override fun getAuthorInfo(externalId: String): Observable<AuthorInfo> =
        restApi.getAuthorInfo(externalId)
            .map { (TagMapper.transformAuthorInfo(it)) }

    /**
     * The "/app" suffix is removed from the fetched URL, while the full path is still passed for
     * endpoint correction. Section groups come from the menus config for the selected edition id
     * ("" when none), falling back to an empty list.
     */
    override fun getSectionTags(sectionPathTag: String, forceRefresh: Boolean): Observable<SectionContent> {
        val baseUrl = sectionPathTag.removeSuffix("/app")
        return getTag(sectionPathTag, remoteConfig.getMenusConfig()[config.getSelectedEditionId() ?: ""] ?: emptyList(), baseUrl, forceRefresh)
            .map { tagContentDTO ->
                val adsTagRules = remoteConfig.getAdsConfig()?.tagAds
                // When the ad config or its tagAds is missing, the defaults are first ad 4,
                // interval 5 and maximum 5.
                val rules = AdsSectionRules(
                    adsTagRules?.firstRectAd ?: 4,
                    adsTagRules?.intervalRectAd ?: 5,
                    adsTagRules?.maxRectAd ?: 5
                )
                TagMapper.transform(tagContentDTO, rules)
            }
    }

    override fun getTagList(sectionPathUrl: String?, url: String): Observable<TagContent> {
        val isHemeroteca = url.contains("hemeroteca")
        // A URL containing "hemeroteca" goes through createDateUrl and any other through
        // createTagUrl. forceRefresh is always true here, so the disk cache is never read.
        val tagList = getTag(sectionPathUrl, remoteConfig.getMenusConfig()[config.getSelectedEditionId() ?: ""] ?: emptyList(), if (isHemeroteca) createDateUrl(url) else createTagUrl(url), true)

        return tagList.map { TagMapper.transformToDetail(it, url, getSite()) }
    }

    /**
     * This is a one-time read filtered by site. Documents without data are skipped.
     */
    override fun getUserFollowingTags(userId: String, channelId: String, type: TagContent.Type, result: (List<TagContent>) -> Unit) {
        val db = FirebaseFirestore.getInstance()
        val encodedUserId = CryptUtils.base64Encoded(userId)
        // On failure result is called with an empty list.
        db.collection("users/${encodedUserId}/${getCollection(type)}").I("site", getSite()).get()
            .addOnSuccessListener { documentSnapshot ->
                result(documentSnapshot.documents.mapNotNull { tagContent -> tagContent.data?.let { followedTag -> buildTagContent(followedTag, channelId) } })
            }
            .addOnFailureListener {
                result(emptyList())
            }
    }


    /**
     * Moves the followed tags and authors of the user from the user id path to the uid path.
     * @param userId: the user identifier.
     * @param uid: the uid the documents are moved to.
     * @param userAgent: the [String] for the userAgent.
     * @return [Boolean] true when the migration was completed, false otherwise.
     */

    override suspend fun migrateUserIdToUID(userId: String, uid: String, userAgent: String): Boolean {
        // Returns false without touching anything when userExist(userId) is false. Any exception
        // thrown while starting the work also returns false.
        return try {
            if (!userExist(userId)) {
                false// Do not migrate.
            } else {
                val userPath = getUserPath(userId)
                val encodedUserPath = getEncodedUserPath(uid)
                suspendCancellableCoroutine { continuation ->
                    getDb().document(userPath).k().addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot.a()) {
                            // The user document at the uid path is written from getV2UserDocument
                            // first. The author copy starts only inside the tag copy's callback,
                            // so the two copies run in sequence.
                            val docRef = getDb().document(encodedUserPath)
                            docRef.v(getV2UserDocument(userAgent))
                            copyTags(userPath, encodedUserPath, getCollection(TagContent.Type.TAG)) { tagsCopied ->
                                copyTags(userPath, encodedUserPath, getCollection(TagContent.Type.AUTHOR)) { authorsCopied ->
                                    // The old tags and user document are deleted only once both
                                    // collections were read and copied; otherwise they stay and the
                                    // result is false. deleteTags only registers a listener and
                                    // returns, so its work may still be running.
                                    if (tagsCopied && authorsCopied) {
                                        deleteTags(userPath, getCollection(TagContent.Type.TAG))
                                        deleteTags(userPath, getCollection(TagContent.Type.AUTHOR))
                                        getDb().document(userPath).i()
                                    }
                                    continuation.resume(tagsCopied && authorsCopied)
                                }
                            }
                        }
                    }.addOnFailureListener {
                            continuation.resume(false)
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * The document path comes from the encoded id and tagContent's type and notificationId. After
     * i() the user document is passed to setLastUpdate, and any exception is only logged.
     */
    override fun removeFollowedTag(userId: String, tagContent: TagContent, userAgent: String) {
        try {
            val db = FirebaseFirestore.getInstance()
            val encodedUserId = CryptUtils.base64Encoded(userId)
            val docRef = db.document(getDocumentPath(encodedUserId, tagContent))
            docRef.i()

            val userRef = db.document(getUserPath(encodedUserId))
            setLastUpdate(userRef, userAgent)

        } catch (e: Exception) {
            Log.e("removeFollowedTag", e.message.toString())
        }
    }

    /**
     * creationDate comes from FieldValue.b(), site from getSite() and version from TAG_VERSION.
     * type is stored as type.normalizeName().
     */
    override fun saveFollowedTag(userId: String, channelId: String, tagContent: TagContent, notificationsActive: Boolean, userAgent: String) {
        val followedTag: MutableMap<String, Any?> = hashMapOf(
            "id" to tagContent.notificationId,
            "name" to tagContent.tagName,
            "type" to tagContent.type.normalizeName(),
            "url" to tagContent.url,
            "image" to tagContent.image,
            "creationDate" to FieldValue.b(),
            "site" to getSite(),
            "version" to TAG_VERSION
        )
        try {
            val db = FirebaseFirestore.getInstance()
            val encodedUserId = CryptUtils.base64Encoded(userId)
            val docRef = db.document(getDocumentPath(encodedUserId, tagContent))
            // Order: the tag document is passed to v, then the user document to setLastUpdate,
            // then the notification flag is stored.
            docRef.v(followedTag)
                val userRef = db.document(getUserPath(encodedUserId))
                setLastUpdate(userRef, userAgent)
                // setTagNotifications encodes the user id itself.
                setTagNotifications(userId, channelId, tagContent, notificationsActive, userAgent)


        } catch (e: Exception) {
            Log.e("saveFollowedTag", e.message.toString())
        }
    }

    /**
     * An empty channelId skips everything, including setLastUpdate.
     */
    override fun setTagNotifications(userId: String, channelId: String, tagContent: TagContent, active: Boolean, userAgent: String) {
        if (channelId.isNotEmpty()) {
            try {
                val db = FirebaseFirestore.getInstance()
                val encodedUserId = CryptUtils.base64Encoded(userId)
                val documentPath = getDocumentPath(encodedUserId, tagContent)
                // The write runs later, inside the callback after the read. An exception thrown
                // there is not caught by this try block.
                getNotificationsUpdated(channelId, active, documentPath) {
                    val docRef = db.document(documentPath)
                    docRef.y("notifications", it)
                    // We got an update, so the last update of the user root document is refreshed.
                    val userRef = db.document(getUserPath(encodedUserId))
                    setLastUpdate(userRef, userAgent)
                }
            } catch (e: Exception) {
                Log.e("setTagNotifications", e.message.toString())
            }
        }
    }

    /**
     * onResult gets null when the snapshot or its data is null, and the listener's error argument
     * is ignored. If setup throws, a no-op ListenerRegistration is still registered, so the caller
     * always gets an id.
     */
    override fun subscribeToFollowedTag(userId: String, channelId: String, tagContent: TagContent, onResult: (TagContent?) -> Unit): Long {
        val registration = try {
            val db = FirebaseFirestore.getInstance()
            val documentPath = getDocumentPath(CryptUtils.base64Encoded(userId), tagContent)
            db.document(documentPath).d { documentSnapshot, _ ->
                onResult(documentSnapshot?.data?.let { followedTag -> buildTagContent(followedTag, channelId) })
            }
        } catch (e: Exception) {
            Log.e("subscribeToFollowedTag", e.message.toString())
            ListenerRegistration {}
        }
        return addListener(registration)
    }

    /**
     * For each snapshot, ADDED and MODIFIED changes are gathered and REMOVED changes are ignored.
     * onResult runs twice per snapshot, ADDED first and then MODIFIED, even when a list is empty.
     * The first snapshot lists every matching document as added.
     */
    override fun subscribeToFollowedTags(userId: String, channelId:String,  type: TagContent.Type, onResult: (MutableList<TagContent>, TagRepository.UpdateType) -> Unit): Long {
        val registration = try {
            val db = FirebaseFirestore.getInstance()
            val encodedUserId = CryptUtils.base64Encoded(userId)
            db.collection("users/${encodedUserId}/${getCollection(type)}").I("site", getSite())
                .d { documentSnapshot, _ ->
                    val addedTags = mutableListOf<TagContent>()
                    val modifiedTags = mutableListOf<TagContent>()
                    documentSnapshot?.e()?.forEach { change ->
                        when (change.c()) {
                            DocumentChange.Type.ADDED -> {

                                val tagContent = buildTagContent(change.b().data, channelId)
                                addedTags.add(tagContent)
                            }
                            DocumentChange.Type.MODIFIED -> {
                                val tagContent = buildTagContent(change.b().data, channelId)
                                modifiedTags.add(tagContent)
                            }
                            DocumentChange.Type.REMOVED -> {
                            }
                        }
                    }
                    onResult(addedTags, TagRepository.UpdateType.ADDED)
                    onResult(modifiedTags, TagRepository.UpdateType.MODIFIED)
                }
        } catch (e: Exception) {
            Log.e("subscribeToFollowedTags", e.message.toString())
            ListenerRegistration {}
        }
        return addListener(registration)
    }

    /**
     * Authors are fetched before tags, one after the other. A failed query adds nothing to the
     * list.
     */
    override suspend fun getUserFollowingTags(userId: String, channelId: String): MutableList<TagContent> {
        val tagContentList = mutableListOf<TagContent>()
        val encodedUserId = CryptUtils.base64Encoded(userId)
        tagContentList.addAll(getFollowingTags(encodedUserId, channelId, getCollection(TagContent.Type.AUTHOR)))
        tagContentList.addAll(getFollowingTags(encodedUserId, channelId, getCollection(TagContent.Type.TAG)))
        return tagContentList
    }

}
