/*
 * Decides which remote-config dialog to show on each call. Dialog contents are joined with dialog
 * instances by id once, lazily, into DialogConfig values, with empty-string defaults for missing
 * fields. Each checkGenericDialog call counts one event. It then hands the callback the first
 * dialog whose sessionAppearance equals that count and whose stored show count is below
 * maxSessions, saving the increased count before the callback runs.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.internal.Action
import com.jalrevex.jalrevex.data.internal.ActionType
import com.jalrevex.jalrevex.data.internal.Content
import com.jalrevex.jalrevex.data.internal.DialogConfig
import com.jalrevex.jalrevex.data.remoteconfig.EditionRemoteConfig
import com.jalrevex.jalrevex.data.storage.ConfigStorage

internal class GenericDialogRepositoryImpl(
    private val configStorage: ConfigStorage,
    private val remoteConfig: EditionRemoteConfig
) : GenericDialogRepository {

    /**
     * Held only in memory and starting at 0, so the first check makes it 1 and a new repository
     * object starts counting again.
     */
    private var sessionEvents = 0

    private val dialogDetails by lazy {
        val instances = remoteConfig.dialogInstances
        val contents = remoteConfig.dialogContent
        // Content without an instance of the same id is dropped; action strings outside the five
        // known ones map to NONE, and missing actions give an empty map.
        contents.mapNotNull { content ->
            instances.find { it.id == content.id }?.let { instance ->
                DialogConfig(
                    id = content.id ?: "",
                    sessionAppearance = instance.sessionAppearance,
                    maxSessions = instance.maxSessions,
                    isSubscription = content.style?.lowercase() == "subscription",
                    content = Content(
                        image = content.content?.image ?: "",
                        text = content.content?.text ?: "",
                        title = content.content?.title ?: ""
                    ),
                    actions = content.actions
                        ?.mapValues { (_, value) ->
                            Action(
                                action = when (value.action) {
                                    "deep_link" -> ActionType.DEEPLINK
                                    "add_tag" -> ActionType.ADD_TAG
                                    "link" -> ActionType.LINK
                                    "close" -> ActionType.CLOSE
                                    "remove_tag" -> ActionType.REMOVE_TAG
                                    else -> ActionType.NONE
                                },
                                text = value.text ?: "",
                                url = value.url ?: "",
                                tag = value.tag ?: ""
                            )
                        }.orEmpty()
                )
            }
        }
    }

    override fun checkGenericDialog(callback: (DialogConfig) -> Unit) {
        sessionEvents++
        dialogDetails.forEach { detail ->
            val events = configStorage.getEventsForDialog(detail.id)
            // Equality means a dialog can match only on one exact call number; e.g.
            // sessionAppearance 3 matches only the third check of this object, and only while
            // stored events are fewer than maxSessions.
            if (sessionEvents == detail.sessionAppearance && detail.maxSessions > events) {
                configStorage.setEventsForDialog(detail.id, events + 1)
                callback(detail)
                // Returning after the first match shows at most one dialog per call, chosen in
                // remote-config content order.
                return
            }
        }
    }
}
