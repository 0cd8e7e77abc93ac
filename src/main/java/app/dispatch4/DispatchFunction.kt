/*
 * Turns one function-reference object into many callbacks. The primary constructor passes
 * reference metadata to FunctionReferenceImpl and stores kind, and invoke switches on kind to
 * decide how to cast the single argument and which call to make on receiver. The two secondary
 * constructors fix the receiver type and the reported method name and signature, but invoke never
 * reads those, so behaviour comes from kind alone. Most kinds cast receiver to a view model or
 * action host and return Unit. Some return a value, such as a built request, a parsed number or
 * JSON, or a Boolean, and several reach compose objects through reflection; any unmatched kind
 * falls to the JSON-to-identifiers conversion.
 */
package app.dispatch4

import app.analytics3.AnalyticsBridge
import analytics.GfkEventCallback
import app.analytics3.GsonHolder
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEvent
import androidx.core.os.bundleOf
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import app.remoteconfig2.RemoteConfigManager
import cover.CoverActions
import app.detail.ArticleDetailViewModel
import detail.TtsSelectionHost
import app.gfk.GfkData
import com.urbanairship.analytics.AssociatedIdentifiers
import kotlin.jvm.internal.FunctionReferenceImpl
import navigation.Destination
import network.ApiResponseHandler
import pager.ArticlePagerViewModel
import pages.PageRoute
import player.PlayerProvider
import app.profile.ProfileViewModel
import proto.PageRequest
import routing.navigateTo
import routing.openUrl
import settings.SettingsViewModel
import swipe.SwipeDirection
import tracking.EventTracker

/**
 * kind is the only field invoke consults. receiver comes from FunctionReferenceImpl and each
 * branch casts it, so a receiver of the wrong type for a kind fails with ClassCastException on the
 * first call, not at construction.
 */
class DispatchFunction(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Always reports onTtsSelected as the referenced method, whatever kind is passed; only kinds 0
     * and 1 cast receiver to TtsSelectionHost.
     */
    constructor(host: TtsSelectionHost, kind: Int) : this(
        1,
        host,
        TtsSelectionHost::class.java,
        "onTtsSelected",
        "onTtsSelected(Lcom/jalrevex/player/PlayerProvider;)V",
        0,
        kind
    )

    /**
     * Name and signature follow kind only for 25 and 26. Any other kind, for example 19, is
     * reported as onVideoPlay, which matches what invoke does for the CoverActions kinds other
     * than 26 and 28.
     */
    constructor(coverActions: CoverActions, kind: Int) : this(
        1,
        coverActions,
        CoverActions::class.java,
        when (kind) {
            25 -> "onVideoPlay"
            26 -> "onLinkClicked"
            else -> "onVideoPlay"
        },
        when (kind) {
            25 -> "onVideoPlay(Ljava/lang/String;)V"
            26 -> "onLinkClicked(Ljava/lang/String;)V"
            else -> "onVideoPlay(Ljava/lang/String;)V"
        },
        0,
        kind
    )

    /**
     * Branches that cast p1 do so first, so a wrong argument type throws before any tracking,
     * navigation or state change.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The listen event is tracked before playback starts, so it is recorded even if start
            // throws; kind 1 runs the same steps.
            0 -> {
                val provider = p1 as PlayerProvider
                val viewModel = (receiver as TtsSelectionHost).viewModel
                val ttsAnalytics = viewModel.ttsAnalytics
                (ttsAnalytics.tracker as EventTracker).trackEvent("tts:escuchar")
                viewModel.ttsPlayer.start(provider, viewModel.ttsContent)
                Unit
            }
            1 -> {
                val provider = p1 as PlayerProvider
                val viewModel = (receiver as TtsSelectionHost).viewModel
                val ttsAnalytics = viewModel.ttsAnalytics
                (ttsAnalytics.tracker as EventTracker).trackEvent("tts:escuchar")
                viewModel.ttsPlayer.start(provider, viewModel.ttsContent)
                Unit
            }
            2 -> {
                val route = p1 as PageRoute
                val builder = PageRequest.newBuilder()
                // The route path gets a leading slash: a path of news/today becomes /news/today.
                builder.setPath("/" + route.path)
                builder.build()
            }
            3 -> {
                val response = p1 as BaseNetworkApiResponse
                (receiver as ApiResponseHandler).handleResponse(response)
            }
            4 -> {
                val response = p1 as BaseNetworkApiResponse
                (receiver as ApiResponseHandler).handleResponse(response)
            }
            5 -> {
                // Any Number is accepted and narrowed to Float, so a Double 1.25 becomes 1.25f.
                val scale = (p1 as Number).toFloat()
                (receiver as SettingsViewModel).setFontScale(scale)
                Unit
            }
            6 -> {
                val text = p1 as String
                // Falls back to -1.0 when the text is not a number
                var number = -1.0
                // Every exception from the parse is swallowed. "12.5" yields 12.5 and "abc" yields
                // -1.0, so a caller cannot tell a real -1 from a failure.
                try {
                    number = text.toDouble()
                } catch (e: Exception) {
                }
                number
            }
            // Kinds 7 and 8 both parse through the receiver, and any exception from parseString
            // propagates to the caller.
            7 -> {
                val text = p1 as String
                (receiver as JsonValue.Companion).parseString(text)
            }
            8 -> {
                val text = p1 as String
                (receiver as JsonValue.Companion).parseString(text)
            }
            9 -> {
                val enabled = p1 as Boolean
                (receiver as ArticleDetailViewModel).ttsAnalytics.enabled = enabled
                Unit
            }
            10 -> {
                val title = p1 as String
                val viewModel = receiver as ProfileViewModel
                val profileConfig = viewModel.profileConfig
                val edition = viewModel.edition
                // The config map is keyed by the view model's edition and read at call time, so it
                // reflects whatever configs the manager holds then.
                val business = (profileConfig.configSource as RemoteConfigManager).businessConfigs()[edition]
                // If the edition has no business config, no URL is opened.
                val profileUrl = business?.profileUrl?.toString()
                // The title argument is only passed through to openUrl together with the URL.
                if (profileUrl != null) openUrl(viewModel.navigator, profileUrl, title)
                Unit
            }
            11 -> {
                val position = (p1 as Number).toInt()
                val viewModel = receiver as ArticlePagerViewModel
                val current = viewModel.currentPage
                // Only a real page change is tracked. From current 2, position 4 stores 4 and
                // tracks RIGHT, position 1 stores 1 and tracks LEFT, and position 2 does nothing.
                if (position > current) {
                    val direction = SwipeDirection.RIGHT
                    // currentPage is stored before tracking, so a repeated callback for the same
                    // position lands in the equal case and is ignored.
                    viewModel.currentPage = position
                    viewModel.swipeTracker.trackSwipe(direction, "detalle articulo")
                } else if (position < current) {
                    val direction = SwipeDirection.LEFT
                    viewModel.currentPage = position
                    viewModel.swipeTracker.trackSwipe(direction, "detalle articulo")
                }
                Unit
            }
            12 -> {
                // AndroidComposeView::registerOnEndApplyChangesListener (the view class is internal to
                // compose-ui; its own method keeps each listener registered once).
                receiver!!.javaClass.getMethod("registerOnEndApplyChangesListener", Function0::class.java)
                    .invoke(receiver, p1)
                Unit
            }
            13 -> {
                // AndroidComposeView::moveFocusInChildren, called with the direction's int value.
                val direction = FocusDirection::class.java.getMethod("unbox-impl").invoke(p1 as FocusDirection) as Int
                receiver!!.javaClass.getMethod("moveFocusInChildren-3ESFkO8", Int::class.javaPrimitiveType)
                    .invoke(receiver, direction) as Boolean
            }
            14 -> {
                // TextFieldKeyInput::process (compose-foundation internal): typed text, dead keys and
                // key commands are applied by the library's own key handling.
                val keyEvent = p1 as KeyEvent
                // The compose KeyEvent is unwrapped to its platform event before the call, and the
                // reflective result is cast to Boolean and returned.
                receiver!!.javaClass.getMethod("process-ZmokQxo", android.view.KeyEvent::class.java)
                    .invoke(receiver, keyEvent.nativeKeyEvent) as Boolean
            }
            15 -> {
                val data = p1 as GfkData
                val bridge = receiver as AnalyticsBridge
                // The data is serialized to JSON and put in the bundle under gfk_data. The
                // callback gets the original object plus 1 here with the live event, while kind 16
                // passes 0 with the on-demand event.
                val json = GsonHolder.gson.toJson(data)
                bridge.sendEvent("play_stream_live_gfk", bundleOf("gfk_data" to json), GfkEventCallback(data, 1))
                Unit
            }
            16 -> {
                val data = p1 as GfkData
                val bridge = receiver as AnalyticsBridge
                val json = GsonHolder.gson.toJson(data)
                bridge.sendEvent("play_stream_on_demand_gfk", bundleOf("gfk_data" to json), GfkEventCallback(data, 0))
                Unit
            }
            17 -> {
                // FocusGroupPropertiesNode::onEnter (a private class of compose-ui), reached on the real node.
                @Suppress("UNCHECKED_CAST")
                val onEnter = receiver!!.javaClass.getMethod("getOnEnter").apply { isAccessible = true }.invoke(receiver) as (Any?) -> Any?
                onEnter(p1)
            }
            18 -> {
                // FocusGroupPropertiesNode::onExit, likewise.
                @Suppress("UNCHECKED_CAST")
                val onExit = receiver!!.javaClass.getMethod("getOnExit").apply { isAccessible = true }.invoke(receiver) as (Any?) -> Any?
                onExit(p1)
            }
            19 -> {
                // Kinds 19 to 25 and 27 all do the same thing: they play the given video id
                // through CoverActions.
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            20 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            21 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            22 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            23 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            24 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            25 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            26 -> {
                val url = p1 as String
                val coverActions = receiver as CoverActions
                // Unlike kind 10, no title is passed, and the URL is opened as given.
                openUrl(coverActions.viewModel.navigator, url)
                Unit
            }
            27 -> {
                val videoId = p1 as String
                (receiver as CoverActions).onVideoPlay(videoId)
                Unit
            }
            28 -> {
                val lesId = p1 as String
                val coverActions = receiver as CoverActions
                val viewModel = coverActions.viewModel
                // An empty id skips navigation. The id 42 yields the route /les/42 with
                // lesIsReversed set to false.
                if (lesId.length > 0) {
                    val route = "/les/{lesid}".replace("{lesid}", lesId)
                    val bundle = bundleOf("lesIsReversed" to false)
                    navigateTo(Destination(route, bundle), viewModel.navigator)
                }
                Unit
            }
            else -> {
                val value = p1 as JsonValue
                // The map check runs before any entry is read, so a non-map value such as a string
                // throws JsonException naming the value. Each map entry then becomes its key
                // mapped to that entry's optString result.
                if (!value.isJsonMap) {
                    throw JsonException("Associated identifiers not found in JsonValue: $value")
                }
                val identifiers = value.optMap().associate { it.key to it.value.optString() }
                AssociatedIdentifiers(identifiers)
            }
        }
    }
}
