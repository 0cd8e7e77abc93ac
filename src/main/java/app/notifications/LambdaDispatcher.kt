/*
 * Routes a two-argument callback to one of many behaviours chosen by the integer `kind` fixed at
 * construction, with `target` holding the captured object each behaviour needs. Several kinds
 * render a composable for `target` through the `Composer` passed as the first argument. Others
 * forward to callbacks or view-model lookups, search a character sequence for delimiters, check a
 * coroutine context against a flow collector's context, navigate to the video player, or update
 * notification preferences. Each call casts `target`, `p1` and `p2` to the types its kind expects,
 * so a mismatched kind and argument set fails with a cast exception.
 */
package app.notifications

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import compose.bridge.UpdateChangedFlags.updateChangedFlags
import compose.bridge.ComposeCall
import app.bridge2.DelegatingAdapter
import app.ads5.ScreenContent
import app.animation.TransitionType
import app.article.ArticleViewModel
import app.browse.VideoEntity
import app.callbacks2.ForwardingCallback
import app.content.BeforeAfter
import app.content.Ingredients
import app.content.Recipe
import app.content.model2.ContentType
import app.main.ErrorReporter2
import app.express2.ExpressDetailViewModel
import app.home4.LesViewModel
import app.navigation.AppRoute
import app.navigation.videoPlayer
import app.news.ui.AppUiUtils
import news.categories.NewsPaperViewEntity
import app.notifications2.NotificationsViewModel as NotificationSettingsViewModel
import app.notifications2.UIState as UiState
import app.results.Result2
import app.screens.ScreenComponents
import app.ui.components.ItemActionBar
import app.ui.components.DownloadItemRow
import app.ui.compose.CallbackAdapter
import app.ui.config.DialogConfig2
import app.ui.config.SkeletonConfig
import app.ui.helpers.ViewHelper
import app.ui4.UiUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import app.startup.AirshipInitializer as NotificationTags

class LambdaDispatcher(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The middle argument is discarded, so this builds the same dispatcher as the primary
     * constructor with `target` and `kind`.
     */
    constructor(target: Any?, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Unit-returning kinds return `Unit` explicitly so that every branch produces a value for the
     * `Any?` result; kinds 4, 11, 12, 14 and 16 return computed values instead.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            ComposeCall.call(p1 as Composer) { ViewHelper.Result2Content(target as Result2) }
            Unit
        }
        1 -> {
            ComposeCall.call(p1 as Composer) { UiUtils.BeforeAfterContent(target as BeforeAfter) }
            Unit
        }
        2 -> {
            ComposeCall.call(p1 as Composer) { ScreenComponents.RecipeContent(target as Recipe) }
            Unit
        }
        3 -> {
            ComposeCall.call(p1 as Composer) { ScreenComponents.IngredientsContent(target as Ingredients) }
            Unit
        }
        // The section header's name for (site, section), without the default entry; a header
        // without a name gives an empty string.
        4 -> (target as ExpressDetailViewModel).userSettings.getSectionHeader(p1 as String, p2 as String, false).name ?: ""
        // Stores `p1` as the new value of the captured int state; `p2` is ignored.
        5 -> {
            (target as MutableIntState).intValue = p1 as Int
            Unit
        }
        6 -> {
            (target as ForwardingCallback).invoke(p1 as Boolean)
            Unit
        }
        // Kinds 7 and 8 behave identically, passing both arguments to the captured adapter.
        7, 8 -> {
            (target as CallbackAdapter).invoke(p1 as Boolean, p2 as String)
            Unit
        }
        9 -> {
            (target as Function3<ContentType, Int, Boolean, *>).invoke(p1 as ContentType, p2 as Int, true)
            Unit
        }
        10 -> {
            (target as Function2<ContentType, String, *>).invoke(p1 as ContentType, p2 as String)
            Unit
        }
        11 -> {
            // Searches from index `p2` for the first character found in the captured array,
            // case-sensitively; a hit is reported as (position, length 1) and no hit as null.
            val index = (p1 as CharSequence).indexOfAny(target as CharArray, p2 as Int, false)
            if (index >= 0) Pair(index, 1) else null
        }

        // Finds the earliest position at or after `p2` where any captured string occurs, returning
        // (position, matched length) or null. For example, with the pattern "a=b,c", the strings
        // ["=", ","] and a start of 0, the scan stops at index 1 on "=" and returns (1, 1).
        12 -> {
            val pattern = p1 as CharSequence
            val startIndex = p2 as Int
            val strings = target as List<String>
            var result: Pair<Int, String>? = null
            if (strings.size == 1) {
                val first = strings.single()
                val index = pattern.indexOf(first, startIndex)
                if (index >= 0) result = Pair(index, first)
            } else {
                // A negative start is treated as 0; the loop runs up to `pattern.length`
                // inclusive, where only an empty string can match.
                val normalizedIndex = if (startIndex >= 0) startIndex else 0
                // First position at which any of the strings matches
                for (index in normalizedIndex..pattern.length) {
                    val match = if (pattern is String) {
                        // At each position the strings are tried in list order, so when two
                        // strings start at the same index, the one listed first wins.
                        strings.firstOrNull { it.regionMatches(0, pattern, index, it.length, false) }
                    } else {
                        strings.firstOrNull { it.regionMatches(0, pattern, index, it.length, false) }
                    }
                    if (match != null) {
                        result = Pair(index, match)
                        break
                    }
                }
            }
            // The matched string is reduced to its length, so the result has the same shape as
            // kind 11's.
            if (result != null) Pair(result.first, result.second.length)
            else null
        }

        13 -> {
            ComposeCall.call(p1 as Composer) { ErrorReporter2.VideoScreen(target as VideoEntity) }
            Unit
        }
        14 -> (target as ArticleViewModel).sectionHeaderProvider.getSectionHeader(p1 as String, p2 as String, false).name ?: ""
        15 -> {
            // A printed edition's row (its cover, date, label and download state).
            ComposeCall.call(p1 as Composer) { DownloadItemRow(target as NewsPaperViewEntity) }
            Unit
        }
        16 -> {
            // Acts as a fold step over the elements of a coroutine context. It counts the elements
            // that agree with the collector's own context, and it returns `Int.MIN_VALUE` once an
            // element other than a `Job` differs.
            var count = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            // kotlinx's SafeCollector and ScopeCoroutine are internal to the library: reached by name.
            val currentJob = (Class.forName("kotlinx.coroutines.flow.internal.SafeCollector").getField("collectContext").get(target) as CoroutineContext)[key]
            // For the `Job` key, identity is not required, because the emitting coroutine may be
            // nested inside scoped coroutines under the collector's job.
            if (key === Job) {
                val job = currentJob as Job?
                // Walk up through scoped coroutines to the job that emits
                var result: Job? = element as Job
                while (result != null) {
                    // The walk stops at the collector's job or at the first parent that is not a
                    // scope coroutine; reaching null also ends it.
                    if (result === job || !Class.forName("kotlinx.coroutines.internal.ScopeCoroutine").isInstance(result)) break
                    result = result.parent
                }
                // If the walk did not land on the collector's job, the emission came from a
                // different coroutine and is rejected with `IllegalStateException`.
                if (result !== job) {
                    error(
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $result, expected child of $job.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                if (job != null) count++
            } else if (element !== currentJob) {
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }

        17 -> {
            ComposeCall.call(p1 as Composer) { ErrorReporter2.ArticleScreen(target as Int) }
            Unit
        }
        18 -> {
            // Passes `p2` as the route's first string and `p1` as its second; a null argument
            // becomes the text "null" through `toString()`.
            AppUiUtils.navigateWithTransition(
                TransitionType.DownTop,
                AppRoute.videoPlayer.videoRoute(
                    (p2 as String?).toString(),
                    (p1 as String?).toString(),
                    "",
                    "",
                    "",
                    "",
                    false,
                    true,
                ),
                (target as LesViewModel).navigationManager,
                2,
            )
            Unit
        }
        19 -> {
            // The banner of [target] (in a dialog while touch exploration is on).
            ComposeCall.call(p1 as Composer) { ItemActionBar(target as DialogConfig2) }
            Unit
        }
        20 -> {
            ComposeCall.call(p1 as Composer) { ScreenContent.SkeletonContent(target as SkeletonConfig) }
            Unit
        }
        else -> {
            // Sets the notification switch at `index` on or off. It updates the stored per-edition
            // language lists and the notification tags, and it marks the switch in the UI state;
            // `index` must be valid for both `tagsList` and `checkList`.
            val index = p1 as Int
            val isReceiveEnabled = p2 as Boolean
            val vmRoot = target as NotificationSettingsViewModel
            // This is an optimistic update loop. If another writer changes the state before
            // `compareAndSet`, the whole body runs again, including the store write and the tag
            // edit.
            while (true) {
                val flow = vmRoot.uiStateFlow
                val currentElement = flow.value as UiState
                val tagEntity = currentElement.tagsList[index]
                // The first character of the tag is used as the language key, so an empty tag
                // skips the preference update.
                val letterCode = tagEntity.checkTag.firstOrNull()
                letterCode?.let { language ->
                    // Update preferences store
                    val store = vmRoot.preferencesStore
                    val editionId = vmRoot.edition
                    val storeDelegate = store.config
                    val notificationsStore = storeDelegate.getNotificationConfig()
                    // An edition missing from the config leaves the lists unchanged, but the
                    // config is still written back below.
                    notificationsStore.editions[editionId]?.let { item ->
                        val disabled = item.disabled
                        val enabled = item.enabled

                        // Moving the language between the two sets keeps it in at most one of
                        // them.
                        if (isReceiveEnabled) {
                            enabled.add(language)
                            disabled.remove(language)
                        } else {
                            enabled.remove(language)
                            disabled.add(language)
                        }
                    }

                    (storeDelegate.preferenceStore as DelegatingAdapter).putPreference(notificationsStore, "config_notification")
                }
                // Edit tags
                NotificationTags.editTags(tagEntity.checkTag, isReceiveEnabled)
                // Update UI state
                val updatedUiState = currentElement.copy(
                    checkList = currentElement.checkList.toMutableList()
                        .apply { this[index] = isReceiveEnabled }
                )
                // The copy with a fresh list keeps the previous state value unmodified, so the
                // identity comparison in `compareAndSet` stays meaningful.
                if (flow.compareAndSet(currentElement, updatedUiState)) break
            }
            Unit
        }
    }
}
