/*
 * Loads section tag pages, tag lists and author info as Observables, and manages the tags a user
 * follows. It can read them once, subscribe to live changes, save or remove them, and toggle their
 * notifications. The subscribe methods return a Long id to pass to unsubscribeListener once
 * updates are no longer wanted. Suspend functions cover alerts, version checks, tag types and
 * migrating a userId to a UID.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.section.SectionContent
import com.jalrevex.jalrevex.domains.tags.AuthorInfo
import com.jalrevex.jalrevex.domains.tags.TagContent
import io.reactivex.Observable

interface TagRepository : FirestoreRepository {

    fun getSectionTags(sectionPathTag: String, forceRefresh: Boolean): Observable<SectionContent>
    fun getTagList(sectionPathUrl: String, url: String): Observable<TagContent>
    fun getAuthorInfo(externalId: String): Observable<AuthorInfo>
    fun getUserFollowingTags(
        userId: String,
        channelId: String,
        type: TagContent.Type,
        result: (List<TagContent>) -> Unit
    )

    /**
     * Each update passes the affected tags with an UpdateType, and the returned id stops it via
     * unsubscribeListener.
     */
    fun subscribeToFollowedTags(
        userId: String,
        channelId: String,
        type: TagContent.Type,
        onResult: (List<TagContent>, UpdateType) -> Unit
    ): Long

    fun subscribeToFollowedTag(
        userId: String,
        channelId: String,
        tagContent: TagContent,
        onResult: (TagContent) -> Unit
    ): Long

    /**
     * notificationsActive defaults to true but precedes userAgent, so a caller omitting it has to
     * name userAgent.
     */
    fun saveFollowedTag(
        userId: String, channelId: String, tagContent: TagContent, notificationsActive: Boolean = true, userAgent: String
    )

    fun removeFollowedTag(
        userId: String,
        tagContent: TagContent, userAgent: String
    )

    fun setTagNotifications(
        userId: String,
        channelId: String,
        tagContent: TagContent,
        active: Boolean,
        userAgent: String
    )

    fun getAllNotifications(
        userId: String,
        channelId: String,
        tagContent: TagContent,
        result: (HashMap<*, *>) -> Unit
    )

    suspend fun getActiveAlerts(userId: String, channelId: String) : List<String>
    suspend fun chekForNewDocumentVersions(
        userId: String,
    ) : Boolean

    suspend fun checkUserTags(userId: String) : List<TagContent.Type>
    /**
     * Suspend overload of the callback version, without the type filter.
     */
    suspend fun getUserFollowingTags(userId: String, channelId: String): List<TagContent>
    suspend fun migrateUserIdToUID(userId: String, uid: String, userAgent: String): Boolean

    /**
     * Tells subscribeToFollowedTags callers whether the reported tags were added, removed or
     * modified.
     */
    enum class UpdateType {
        ADDED,
        REMOVED,
        MODIFIED
    }
}
