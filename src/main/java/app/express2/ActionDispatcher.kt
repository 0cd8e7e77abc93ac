/*
 * Runs one of many unrelated actions as a single () -> Any? function object: caseId picks the
 * action, and the captured first and second values are cast to whatever that action needs. Most
 * cases act on a view model. Several update a MutableStateFlow through the compare-and-set helper
 * i, read-copy-retry, and some also cancel and relaunch a delayed loadJob. Other cases record work
 * in a WorkManager database transaction and then schedule it, share or navigate, make network
 * calls and return their result, or reach private kotlinx.serialization lambdas through
 * callHidden. Side-effect cases return Unit; the others return the computed value.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.express2

import app.news.ui.AppUiUtils
import android.content.Context

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.Schedulers

import app.analytics.AnalyticsTask

import alerts.UIState as AlertsUiState
import alerts.AlertsViewModel
import alerts.FollowAction

import app.detail.DetailUiState as ArticleDetailUiState
import app.detail.ArticleDetailViewModel
import app.detail.DelayedRefreshAction
import article.FavoriteResultCallback

import androidx.compose.runtime.MutableState

import billing.BillingAdapter

import callbacks.TagCallback

import app.effects.ChannelViewModel

import com.jalrevex.common_functions.subscriptions.data.network.entities.request.EntitlementsRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.FraudCheckRequest
import com.jalrevex.common_functions.subscriptions.data.network.entities.request.LinkSubscriptionRequest
import com.jalrevex.search.data.network.entities.request.SearchNextRequest
import com.jalrevex.search.data.network.entities.request.SearchRequest
import com.urbanairship.UALog

import app.home.cards.DetailCard

import velritra.DeferredCallback

import app.home3.HomeViewModel

import androidx.compose.foundation.pager.PagerState

import java.util.UUID

import kotlin.jvm.internal.Ref

import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import java.lang.reflect.InvocationTargetException

import kotlin.collections.Map

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

import app.browse.VideoUIState as MediaUiState

import app.content.model2.AccessLevel
import app.content.model2.TabViewEntity

import article.model.NewsPreview

import app.billing2.BlockingFeatureConfig as ActionRequest

import app.product.ProductBusiness

import app.profile.ProfileViewModel
import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.ConfigBusiness

import app.reels.player.ItemReelsItem as VideoItem

import remote.SearchApi

import news.detail.NewsDetailRepository

import app.profile.ProfileViewModel as SignInViewModel

import subscriptions.api.FraudCheckApi

import app.callbacks3.SavedTags

import app.ads5.DispatchingTask

import utils.findActivity
import utils.shareText

import work.WorkTask

/**
 * Runs one of several captured actions, chosen by [caseId], on the two captured values.
 */
class ActionDispatcher(val caseId: Int, val first: Any?, val second: Any?) :
    () -> Any? {

    /**
     * Fixes caseId to 26 and stores the arguments in reverse order: the pager state becomes first
     * and the page-to-callback map becomes second, as case 26 expects.
     */
    constructor(callbacks: Map<*, *>, pagerState: PagerState) : this(26, pagerState, callbacks)

    /**
     * Each branch casts first and second to its own expected types, so a value of the wrong type
     * fails with ClassCastException when invoked, not when constructed.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                (first as PagerState?)?.let { pagerState ->
                    val id = pagerState.currentPage
                    val viewModel = second as ExpressDetailViewModel
                    // The result of z() becomes the new isReadLater flag and also chooses between
                    // the two branches below.
                    val myCheckedNews = viewModel.repositoryViewModel.z()
                    val stateFlow = viewModel.uiStateFlow
                    // Retry loop: it re-reads the current state each time, so a concurrent writer
                    // between the read and the compare-and-set only causes another pass, not a
                    // lost update.
                    do {
                        val current = stateFlow.value
                    } while (!stateFlow.i(current, current.copy(isReadLater = myCheckedNews)))
                    if (myCheckedNews) {
                        // The item is looked up by the pager's current page; getOrNull means an
                        // index past the end of uiItems gives null and nothing is saved.
                        val item = viewModel.uiState.value.uiItems.getOrNull(id)
                        val news = (item as? DetailCard)?.news
                        if (news != null) {
                            viewModel.notificationSubscriptions.saveNewsAlert(
                                news.isInReadLater,
                                news.url,
                                news.arcId, news.system,
                                TagCallback(21, news, viewModel)
                            )
                        }
                    } else {
                        // The delayed job is restarted on every attempt of the state update.
                        do {
                            val current = stateFlow.value
                            viewModel.loadJob?.cancel(null)
                            viewModel.loadJob = viewModel.launchInScope(
                                viewModel.dispatcher,
                                ExpressDelayLambda(viewModel, null)
                            )
                        } while (!stateFlow.i(current, current.copy(showExpressNudges = true)))
                    }
                }
                return Unit
            }

            1 -> {
                // Cases 1 and 2 share a pattern: the task is applied inside a database
                // transaction, and the schedulers run only after it returns, so scheduling sees
                // the committed changes.
                val workManager = first as WorkManagerImpl
                val workDatabase = workManager.workDatabase
                val task = WorkTask(workDatabase, second as String, workManager, 1)
                workDatabase.runInTransaction(DispatchingTask(task, 3))
                // Reads workDatabase again from the manager rather than reusing the local copy;
                // both refer to the same property.
                Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }

            2 -> {
                val workManager = first as WorkManagerImpl
                val workDb = workManager.workDatabase
                val task = AnalyticsTask(15, workManager, second as UUID)
                workDb.runInTransaction(DispatchingTask(task, 3))
                Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }
            3 -> {
                // The current favourite flag from the UI state is passed on unchanged as the first
                // argument to saveNewsAlert.
                val x = (second as ArticleDetailUiState).isFavSelected
                val viewModel = first as ArticleDetailViewModel
                val params = viewModel.articleParams
                // Nothing happens unless the article is the current page.
                if (params.mIsCurrentPage) {
                    // Readers with CAN_READ access get the favourite saved directly. Any other
                    // access level instead sets isRefreshPaywall and restarts the delayed refresh
                    // job.
                    if (viewModel.uiState.value.accessConfig.accessType == AccessLevel.CAN_READ) {
                        val url = params.url
                        val arcId = params.arcId
                        val system = params.system
                        val callback = FavoriteResultCallback(x, viewModel)
                        viewModel.remoteConfigRepository.saveNewsAlert(x, url, arcId, system, callback)
                    } else {
                        do {
                            val stateFlow = viewModel.uiState
                            val current = stateFlow.value
                        } while (!stateFlow.i(current, current.copy(isRefreshPaywall = true)))
                        // The previous job is cancelled before the new one is stored, so at most
                        // one delayed refresh started here is pending.
                        viewModel.loadJob?.cancel(null)
                        viewModel.loadJob = viewModel.launchInScope(
                            viewModel.launchContext,
                            DelayedRefreshAction(viewModel)
                        )
                    }
                }
                return Unit
            }
            4 -> {
                // For example, NEEDS_SUBS_T2 opens "landing_premium", while every other access
                // type, including CAN_READ, opens "landing".
                val route = if ((second as ActionRequest).accessType == AccessLevel.NEEDS_SUBS_T2) "landing_premium" else "landing"
                (first as ArticleDetailViewModel).openSubscriptions(route)
                return Unit
            }
            5 -> {
                (first as ArticleDetailViewModel).restoreBackup(second as NewsPreview)
                return Unit
            }
            6 -> {
                (second as MutableState<Boolean>).value = true
                val vm = first as ProfileViewModel
                vm.loginManager.logout()
                do {
                    val stateFlow = vm.uiState
                    val current = stateFlow.value
                } while (!stateFlow.i(current, current.copy(false)))
                return Unit
            }
            7 -> {
                val vm = first as SignInViewModel
                val endringUrl = second as String
                // Looks up the business config for the view model's edition. A missing entry or a
                // null profileUrl becomes an empty string through orEmpty, and a configManager
                // that is not a RemoteConfigManager fails the cast.
                val editionUrl = ((vm.businessConfigHolder.configManager as RemoteConfigManager).getBusinessConfig()[vm.edition] as ConfigBusiness?)?.profileUrl.orEmpty()
                AppUiUtils.navigateToWebView(vm.navigationManager, editionUrl, endringUrl, null, 12)
                return Unit
            }
            8 -> {
                val vm = first as SignInViewModel
                val context = second as Context
                val callback = DeferredCallback(vm, 15)
                AppUiUtils.navigateWithCallbacks(vm.navigationManager, context, null, callback, 4)
                return Unit
            }
            9 -> {
                // The function's result is turned into text by String.plus, so a null result
                // appends "null". For example, "id:" plus a result of 7 gives "id:7".
                return (second as String) + (first as Function0<Any?>).invoke()
            }
            10 -> {
                // Locale.ROOT keeps the output the same on every device locale. For example,
                // "%.2f" with 1.5 gives "1.50", never "1,50".
                return String.format(Locale.ROOT,
                    second as String,
                    *(first as Array<Any>)
                )
            }
            11 -> {
                // Alerts are reloaded with the reset flag true only when the open list dialog is
                // the AUTHOR one.
                val shouldReset = FollowAction.AUTHOR == (second as State<AlertsUiState>).value.showListDialog
                (first as AlertsViewModel).loadAlerts(true, shouldReset)
                return Unit
            }
            // Argument roles differ between the serializer cases: here first is the name string,
            // while case 13 takes the serializer first.
            // Cases 12 to 16 are kotlinx.serialization's own lambdas (the serializers' lazy
            // descriptors, Json's name maps), private to the library: reached by reflection.
            12 -> {
                // getDeclaredMethod needs the exact parameter types in declared order. A mismatch
                // or a missing name throws NoSuchMethodException, which callHidden does not
                // unwrap.
                return callHidden("kotlinx.serialization.SealedClassSerializer", "descriptor_delegate\$lambda\$3",
                    arrayOf(String::class.java, SealedClassSerializer::class.java), first as String, second as SealedClassSerializer<*>)
            }
            13 -> {
                // EnumSerializer is loaded by name, and cast on the Class object checks at run
                // time that first really is one.
                val enumSerializer = Class.forName("kotlinx.serialization.internal.EnumSerializer")
                return callHidden(enumSerializer.name, "descriptor_delegate\$lambda\$0",
                    arrayOf(enumSerializer, String::class.java), enumSerializer.cast(first), second as String)
            }
            14 -> {
                val objectSerializer = Class.forName("kotlinx.serialization.internal.ObjectSerializer")
                return callHidden(objectSerializer.name, "descriptor_delegate\$lambda\$1",
                    arrayOf(String::class.java, objectSerializer), first as String, objectSerializer.cast(second))
            }
            15 -> {
                return callHidden("kotlinx.serialization.json.internal.JsonNamesMapKt", "deserializationNamesMap\$lambda\$3",
                    arrayOf(SerialDescriptor::class.java, Json::class.java), first as SerialDescriptor, second as Json)
            }
            16 -> {
                return callHidden("kotlinx.serialization.json.internal.JsonNamesMapKt", "serializationNamesIndices\$lambda\$4",
                    arrayOf(SerialDescriptor::class.java, JsonNamingStrategy::class.java), first as SerialDescriptor,
                    second as JsonNamingStrategy)
            }
            17 -> {
                // A null element or one that is not SavedTags fails the cast below. The callback
                // gets the element itself, and only when both tags and authors are non-null.
                val selection = (first as Ref.ObjectRef<*>).element
                val tags = selection as SavedTags
                if (tags.tags != null && tags.authors != null) {
                    (second as (Any?) -> Unit).invoke(selection)
                }
                return Unit
            }
            18 -> {
                val product = first as ProductBusiness
                // The flag is flipped first and then copied into the Compose state, so both hold
                // the same value after the call.
                product.isSelected = !product.isSelected
                (second as MutableState<Boolean>).value = product.isSelected
                return Unit
            }
            19 -> {
                val state = second as MutableState<MediaUiState>
                // Title and URL are read from the state value current at this moment; later
                // changes to the state do not affect this share.
                val title = state.value.title
                val url = state.value.mediaUrl
                shareText(first as Context, title, url)
                return Unit
            }
            20 -> {
                // matches needs the whole string to match. For example, Regex("\\d+") gives true
                // for "123" but false for "a123".
                return (first as Regex).matches(second as String)
            }
            21 -> {
                (first as (TabViewEntity) -> Unit).invoke(second as TabViewEntity)
                return Unit
            }
            22 -> {
                // Cases 22 and 23 return the API call's result directly, and both require
                // remoteSource to be a SearchApi.
                val remoteSource = (first as NewsDetailRepository).remoteSource as SearchApi
                val request = second as SearchRequest
                return remoteSource.search(
                    request.language,
                    request.query,
                    "tags,authors")
            }
            23 -> {
                return ((first as NewsDetailRepository).remoteSource as SearchApi).nextPage((second as SearchNextRequest).nextPageUrl)
            }
            24 -> {
                (second as VideoItem).apply {
                    // Inside apply, description and url refer to the video item's own properties.
                    shareText(first as Context, description, url)
                }
                return Unit
            }
            25 -> {
                val viewModel = first as HomeViewModel
                val context = second as Context
                // Removes the newest page from the history. If none is left, the activity is
                // finished. Otherwise the state moves to the new last page. For example, [A, B]
                // becomes [A] with currentPage A, while [A] becomes empty and closes the activity.
                val history = viewModel.pageHistory
                val page = history.lastOrNull()
                if (page != null) {
                    history.remove(page)
                }
                if (history.isEmpty()) {
                    // findActivity may return null, in which case nothing is finished.
                    findActivity(context)?.finish()
                } else {
                    do {
                        val stateFlow = viewModel._uiState
                        val current = stateFlow.value
                    } while (!stateFlow.i(current, current.copy(currentPage = history.last())))
                }
                return Unit
            }
            26 -> {
                val page = (first as PagerState).currentPage
                // A page with no entry in the map, or a null value, leads to no call.
                val call = (second as Map<Int, *>).get(page) as (() -> Any?)?
                call?.invoke()
                return Unit
            }
            27 -> {
                val remoteSource = (first as BillingAdapter).remoteSource as FraudCheckApi
                val request = second as FraudCheckRequest
                // The third and last arguments are fixed literals; only event, user, device and
                // tolerance come from the request.
                return remoteSource.checkFraud(request.event,
                    request.user,
                    request.device,
                    "ExampleNews", request.tolerance,
                    "default")
            }
            28 -> {
                val request = second as LinkSubscriptionRequest
                return (first as ChannelViewModel).subscriptionApi.linkSubscription(request.accessToken,
                    request.body)
            }
            else -> {
                // Every caseId outside 0 to 28, including negative ones, ends here. The token is
                // sent as "Bearer " followed by arcToken.
                return (first as ChannelViewModel).entitlementsApi.getEntitlements("Bearer ${(second as EntitlementsRequest).arcToken}")
            }
        }
    }

    /** One step of a state update loop: the new state replaces [expect] only if it is still current. */
    private fun <T> MutableStateFlow<T>.i(expect: T, update: T): Boolean = compareAndSet(expect, update)

    /** Calls the static method [name] of [owner] that the library keeps private, passing on what it throws. */
    private fun callHidden(owner: String, name: String, types: Array<Class<*>>, vararg args: Any?): Any? = try {
        // The method is static, so invoke gets null as receiver. isAccessible is set on each call
        // because the method object is fetched anew every time.
        Class.forName(owner).getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(null, *args)
    } catch (e: InvocationTargetException) {
        // Rethrows the exception thrown inside the invoked method, so callers see the library's
        // own exception instead of the reflection wrapper.
        throw e.targetException
    }
}
