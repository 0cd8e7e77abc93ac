package app.dispatch4

import app.analytics3.AnalyticsBridge
import analytics.GfkEventCallback
import app.analytics3.GsonHolder
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode
import androidx.compose.ui.viewinterop.containsDescendant
import androidx.compose.ui.viewinterop.getCurrentlyFocusedRect
import androidx.compose.ui.viewinterop.getView
import androidx.core.os.bundleOf
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import app.remoteconfig2.RemoteConfigManager
import cover.CoverActions
import app.detail.ArticleDetailViewModel
import detail.TtsSelectionHost
import gfk.GfkData
import identifiers.AssociatedIdentifiers
import json.JsonValueParser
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
 * A single function-reference type serves many callbacks. `kind` picks the body that `invoke`
 * runs, and each body casts `receiver` and `p1` to its own types. Pairing a kind with the wrong
 * receiver or argument throws ClassCastException.
 */
class DispatchFunction(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int, val kind: Int) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Any?, Any?> {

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
     * Only kinds 25 and 26 get their own name and signature here. Every other kind built through
     * this constructor is described as onVideoPlay, whatever its body does.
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
     * Kinds 0 and 1, 3 and 4, 7 and 8, and 19–25 and 27 each share the same body. Any kind outside
     * 0..28, negatives included, falls to the JsonValue branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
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
                // Example: path "news/1" becomes "/news/1". A path that already starts with "/"
                // gets two slashes.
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
                val scale = (p1 as Number).toFloat()
                (receiver as SettingsViewModel).setFontScale(scale)
                Unit
            }
            6 -> {
                val text = p1 as String
                // Falls back to -1.0 when the text is not a number
                var number = -1.0
                // Example: "2.5" gives 2.5, while "abc" leaves -1.0. Input "-1" yields the same
                // result as a failed parse.
                try {
                    number = text.toDouble()
                } catch (e: Exception) {
                }
                number
            }
            7 -> {
                val text = p1 as String
                (receiver as JsonValueParser).parse(text)
            }
            8 -> {
                val text = p1 as String
                (receiver as JsonValueParser).parse(text)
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
                val business = (profileConfig.configSource as RemoteConfigManager).businessConfigs()[edition]
                // If the edition has no business config, toString on null yields the text "null",
                // and that text is passed as the URL.
                val profileUrl = business?.profileUrl.toString()
                openUrl(viewModel.navigator, profileUrl, title)
                Unit
            }
            11 -> {
                val position = (p1 as Number).toInt()
                val viewModel = receiver as ArticlePagerViewModel
                val current = viewModel.currentPage
                // Equal positions neither update the page nor track a swipe. Example: current page
                // 2 and position 3 gives RIGHT, and the page becomes 3.
                if (position > current) {
                    val direction = SwipeDirection.RIGHT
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
                @Suppress("UNCHECKED_CAST")
                val listener = p1 as () -> Unit
                val listeners = (receiver as AndroidComposeView).endApplyChangesListeners
                // The contains check keeps a listener registered once, even if this runs
                // repeatedly with the same lambda.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                Unit
            }
            13 -> {
                val focusDirection = p1 as FocusDirection
                val view = receiver as AndroidComposeView
                var moved = false
                // Enter and Exit have no Android direction. For them no search is made, and false
                // is returned.
                if (focusDirection != FocusDirection.Enter && focusDirection != FocusDirection.Exit) {
                    val androidDirection = focusDirection.toAndroidFocusDirection()
                        ?: throw IllegalStateException("Invalid focus direction")
                    val rect = view.getFocusedRect()?.toAndroidRect()
                    val finder = FocusFinder.getInstance()
                    // Without a Compose-focused rect, the search starts from the Android view that
                    // currently has focus.
                    val next = if (rect == null) {
                        finder.findNextFocus(view, view.findFocus(), androidDirection)
                    } else {
                        finder.findNextFocusFromRect(view, rect, androidDirection)
                    }
                    if (next != null) {
                        moved = next.requestInteropFocus(androidDirection, rect)
                    }
                }
                moved
            }
            14 -> {
                val keyEvent = p1 as KeyEvent
                val nativeEvent = keyEvent.nativeKeyEvent
                val keyInput = receiver as TextFieldKeyInput
                var handled = false
                val typedCommand: CommitTextCommand? =
                    if (nativeEvent.action == android.view.KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeEvent.unicodeChar)) {
                        val combiner = keyInput.keyCombiner
                        val unicodeChar = nativeEvent.unicodeChar
                        // A dead key is remembered and combined with the next typed character
                        val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            combiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                            null
                        } else {
                            val deadKeyCode = combiner.deadKeyCode
                            if (deadKeyCode != null) {
                                combiner.deadKeyCode = null
                                // getDeadChar returns 0 when the accent cannot combine with this
                                // character. In that case the plain character is committed and the
                                // accent is dropped. The stored accent is cleared in both cases.
                                val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                                if (deadChar != 0) deadChar else unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                        if (codePoint != null) {
                            // appendCodePoint writes supplementary characters as a surrogate pair,
                            // so the result can be two chars long.
                            val text = StringBuilder().appendCodePoint(codePoint).toString()
                            CommitTextCommand(text, 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                val preparedSelectionState = keyInput.preparedSelectionState
                val editable = keyInput.editable
                if (typedCommand != null) {
                    // In a non-editable field typed text is not applied and `handled` stays false,
                    // so the event keeps propagating.
                    if (editable) {
                        with(keyInput) { listOf(typedCommand).apply() }
                        // Clearing cachedX makes the next vertical caret move start from the new
                        // cursor position.
                        preparedSelectionState.cachedX = null
                        handled = true
                    }
                } else if (keyEvent.type == KeyEventType.KeyDown) {
                    val command = keyInput.keyMapping.map(keyEvent)
                    // Commands that do not edit text run in read-only fields too.
                    if (command != null && (!command.editsText || editable)) {
                        var consumed = true
                        val executeCommand: (TextFieldPreparedSelection) -> Unit = { preparedSelection ->
                            consumed = keyInput.execute(command, preparedSelection)
                        }
                        val layoutResult = keyInput.state.layoutResult
                        val value = keyInput.value
                        val offsetMapping = keyInput.offsetMapping
                        val preparedSelection = TextFieldPreparedSelection(value, offsetMapping, layoutResult, preparedSelectionState)
                        val annotatedString = preparedSelection.annotatedString
                        executeCommand(preparedSelection)
                        // onValueChange fires only when the command changed the text or the
                        // selection.
                        if (preparedSelection.selection != value.selection || annotatedString != value.annotatedString) {
                            val newValue = value.copy(annotatedString = annotatedString, selection = preparedSelection.selection)
                            keyInput.onValueChange(newValue)
                        }
                        val undoManager = keyInput.undoManager
                        if (undoManager != null) {
                            undoManager.forceNextSnapshot = true
                        }
                        handled = consumed
                    }
                }
                handled
            }
            15 -> {
                // Kinds 15 and 16 differ only in the event name and in the callback flag: 1 here,
                // 0 for on-demand.
                val data = p1 as GfkData
                val bridge = receiver as AnalyticsBridge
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
                val focusDirection = p1 as FocusDirection
                val node = receiver as FocusGroupPropertiesNode
                val embeddedView = node.getView()
                // If the embedded view already holds focus, nothing is transferred. Cancel aborts
                // the Compose focus move when the view refuses focus.
                if (!embeddedView.isFocused && !embeddedView.hasFocus()) {
                    val focusOwner = node.requireOwner().focusOwner
                    val hostView = node.requireOwner() as View
                    if (embeddedView.requestInteropFocus(focusDirection.toAndroidFocusDirection(), getCurrentlyFocusedRect(focusOwner, hostView, embeddedView))) {
                        FocusRequester.Default
                    } else {
                        FocusRequester.Cancel
                    }
                } else {
                    FocusRequester.Default
                }
            }
            18 -> {
                val focusDirection = p1 as FocusDirection
                val node = receiver as FocusGroupPropertiesNode
                val embeddedView = node.getView()
                // Leaving an embedded view that does not hold focus needs no work. A non-ViewGroup
                // view hands focus straight back to the host, and the code throws if the host
                // refuses it.
                if (!embeddedView.hasFocus()) {
                    FocusRequester.Default
                } else {
                    val focusOwner = node.requireOwner().focusOwner
                    val hostView = node.requireOwner() as View
                    if (embeddedView !is ViewGroup) {
                        if (!hostView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        FocusRequester.Default
                    } else {
                        val focusedRect = getCurrentlyFocusedRect(focusOwner, hostView, embeddedView)
                        // Directions with no Android equivalent fall back to FOCUS_DOWN.
                        val androidDirection = focusDirection.toAndroidFocusDirection() ?: View.FOCUS_DOWN
                        val finder = FocusFinder.getInstance()
                        val focusedChild = node.focusedChild
                        val next = if (focusedChild != null) {
                            finder.findNextFocus(hostView as ViewGroup, focusedChild, androidDirection)
                        } else {
                            finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, androidDirection)
                        }
                        // If the next target lies inside the embedded view, focus moves there and
                        // Cancel keeps Compose from moving it. Otherwise focus returns to the host
                        // and Compose proceeds.
                        if (next != null && embeddedView.containsDescendant(next)) {
                            next.requestFocus(androidDirection, focusedRect)
                            FocusRequester.Cancel
                        } else {
                            if (!hostView.requestFocus()) {
                                throw IllegalStateException("host view did not take focus")
                            }
                            FocusRequester.Default
                        }
                    }
                }
            }
            19 -> {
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
                // An empty id skips navigation. Example: "123" builds route "/les/123" with
                // lesIsReversed false.
                if (lesId.length > 0) {
                    val route = "/les/{lesid}".replace("{lesid}", lesId)
                    val bundle = bundleOf("lesIsReversed" to false)
                    navigateTo(Destination(route, bundle), viewModel.navigator)
                }
                Unit
            }
            else -> {
                val value = p1 as JsonValue
                // Any JsonValue that is not a map is rejected with JsonException. Each map value
                // is read with optString, so non-string values are converted rather than rejected.
                if (!value.isJsonMap) {
                    throw JsonException("Associated identifiers not found in JsonValue: $value")
                }
                val identifiers = value.optMap().associate { it.key to it.value.optString() }
                AssociatedIdentifiers(identifiers)
            }
        }
    }
}
