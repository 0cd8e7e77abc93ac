/*
 * Draws article and subscription UI by driving the Compose Composer directly, with explicit
 * restart and replace groups, per-parameter change bits and remembered slots. Next to that sit a
 * few plain helpers: live-event icon lookup, server-timestamp unwrapping, channel creation,
 * instant-app detection cached in companion fields, and parcel and URL utilities.
 * SubscriptionScreen gets its view model, collects UiState and stacks one StepPanel per
 * PaymentStep; those panels call ProductListContent, LinkAccountContent or StepMessage and share
 * the sign-in callback built by signInAction. AudioPlayerControl turns the shared player state
 * into an il.i_2 value that drives AudioPlayButton, while PhotoGalleryItem and RoundedNetworkImage
 * both draw through NetworkImage, whose placeholder and aspect states are updated by
 * onNetworkImageState. Every group or node that is started must be closed in reverse order before
 * endRestartGroup, and each restart lambda calls its function again with bit 0 of changed set.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.screens

import app.ads.ScreenType
import app.ui.config.IconConfig
import app.ui.config.StepKind
import app.ui.config.TopBarConfig
import app.ads5.Stepper
import app.ads.sticky.EmitExcludeFlagLambda
import app.ads.sticky.OriginAdsLauncher
import app.ads.sticky.StickyAdsViewModel
import app.ads.sticky.StickyFlagState
import app.home.HomeNavigationViewModel
import app.images.DispatchFunction0
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.runtime.collectAsState
import app.richtext.htmlText
import app.ui6.safeClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.blur
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.animation.animateContentSize
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Brush
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableFloatState
import androidx.navigation.compose.LocalOwnersProvider as NavLocalOwnersProvider
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import les.mapping.EditionType as ArgsSupplierK
import com.jalrevex.jalrevex.R
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships
import com.google.protobuf.Timestamp
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import androidx.compose.foundation.verticalScroll
import com.google.firestore.v1.Value
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.navigation.NavArgument
import app.content.Image2 as MediaItemHolder
import androidx.compose.ui.Modifier
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import app.express.model.ExpressNews
import app.catalog.flow.HtmlWidgetState
import app.catalog.flow.HtmlWidgetClient
import app.catalog.flow.HeightBridge
import app.callbacks3.CallbackLambda
import app.compose.LandingViewModel as SubscriptionViewModel
import app.compose.UiState
import app.richtext.addIcon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier as r

abstract class NewsComposables {

    /**
     * Each composable below wraps its body in startRestartGroup and endRestartGroup. Each optional
     * or alternative part is wrapped in startReplaceGroup and endReplaceGroup with a fixed key.
     * The composer matches remembered slots by this structure, so a start without its end, a
     * swapped end or a changed key misaligns every remembered value that follows in the same
     * composition.
     */
    companion object {

        /**
         * A title's listen button (the article read aloud): the audio button in [modifier], playing
         * while [listenActive]; a tap hands [listenKey] to [onListen]. [onListenEvent] is not called
         * here (GUESS: nothing shows what it gets). [iconModifier]/[animationModifier] (bits 0x40/0x100
         * of [default]) may be null.
         */
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        @JvmStatic
        fun listenButton(
            listenActive: Boolean,
            listenKey: String?,
            description: String,
            onListen: Function1<*, *>,
            onListenEvent: Function1<*, *>,
            tint: androidx.compose.ui.graphics.Color,
            iconModifier: Modifier?,
            modifier: Modifier,
            animationModifier: Modifier?,
            composer: Composer,
            changed: Int,
            default: Int
        ) {
            // isLoading is passed as false, so this button shows the playing animation when
            // listenActive is true and the headphones icon otherwise, never the spinner. A null
            // animationModifier becomes Modifier, because AudioPlayButton dereferences it when it
            // draws the animation. The packed value of tint goes over as a Long. changed 0 tells
            // AudioPlayButton that nothing is known, so it compares every argument itself.
            AudioPlayButton(
                modifier, animationModifier ?: Modifier, false, listenActive, description, tint.value.toLong(),
                { (onListen as (Any?) -> Any?)(listenKey); Unit }, composer, 0
            )
        }
        const val CONST_ZERO_A = 0
        const val CONST_ZERO_B = 0
        const val CONST_ZERO_C = 0
        const val CONST_ZERO_D = 0

        /**
         * Cached answer of isInstantApp for the application context held in mContext. It is null
         * until the first call, and isInstantApp sets it back to null while it recomputes.
         */
        @JvmField
        var mIsInstantApp: Boolean? = null

        /**
         * Application context that the cached answer belongs to. A call with any other application
         * context recomputes the answer and replaces both fields.
         */
        @JvmField
        var mContext: Context? = null

        /**
         * PackageManager of mContext. It is refreshed whenever the context changes and is the
         * receiver of the reflective isInstantApp call.
         */
        @JvmField
        var sInstantAppResolver: PackageManager? = null

        /** PackageManager.isInstantApp, looked up once by reflection and shared across contexts. */
        @JvmField
        var sIsInstantAppMethod: java.lang.reflect.Method? = null

        /**
         * Chooses by LocalInspectionMode, not by the system theme. It returns darkValue when the
         * composition runs in inspection mode, as in a tool preview, and lightValue on a device.
         * Both values come back unchanged. The replace group with its fixed key gives the consumed
         * local its own group in the caller's slots.
         */
        @JvmStatic
        fun pickColor(lightValue: Long, darkValue: Long, composer: Composer): Long {
            val composerImpl = composer
            composerImpl.startReplaceGroup(476163917)
            val color = if (composerImpl.consume(androidx.compose.ui.platform.LocalInspectionMode)) darkValue else lightValue
            composerImpl.endReplaceGroup()
            return color
        }

        /**
         * Builds the widget's WebView and links it both ways with widgetState: the client and the
         * script bridge are handed the same state instance, and that state keeps a reference to
         * the view. HtmlWidget calls this from its AndroidView factory, so a new view is built
         * each time that factory runs.
         */
        @JvmStatic
        fun createWebView(widgetState: HtmlWidgetState, context: Context): WebView {
            val view = WebView(context)
            // The background is transparent, so whatever lies behind the view shows until the page
            // paints.
            view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            view.settings.javaScriptEnabled = true
            // With this setting off, the page is laid out at the view's own width instead of a
            // wide desktop-style viewport.
            view.settings.useWideViewPort = false
            view.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            view.isScrollbarFadingEnabled = true
            // No vertical bar is shown because HtmlWidget gives the view an explicit height,
            // converted from widgetState.progress, rather than letting it scroll its content.
            view.isVerticalScrollBarEnabled = false
            // The client receives the same widgetState instance as the bridge registered below and
            // as HtmlWidget, which reads its loading and progress states.
            view.webViewClient = HtmlWidgetClient(widgetState)
            // Page scripts reach HeightBridge(widgetState) under the name "Android", which needs the
            // JavaScript setting above. Renaming it breaks any page code that calls it.
            view.addJavascriptInterface(HeightBridge(widgetState), "Android")
            // Gives every holder of widgetState a way to reach this view. The reference is
            // overwritten each time a new view is built for the same state.
            widgetState.webView = view
            return view
        }

        /**
         * Reads the local write time that a server-timestamp placeholder carries under
         * "__local_write_time__". getFieldsOrThrow throws IllegalArgumentException when the field
         * is missing, so check the value with isServerTimestamp first. A Value that holds no map
         * reads as an empty map here and throws the same way.
         */
        @JvmStatic
        fun getLocalWriteTime(value: Value): Timestamp =
            value.mapValue.getFieldsOrThrow("__local_write_time__").timestampValue

        /**
         * Walks down nested placeholders: while the stored previous value is itself a server
         * timestamp, the method recurses into it. For example, a placeholder whose
         * __previous_value__ is another placeholder, whose own __previous_value__ is the integer
         * 5, returns the Value holding 5 after two levels. The recursion depth equals the nesting
         * depth.
         */
        @JvmStatic
        fun getPreviousValue(value: Value): Value {
            val previousValue = value.mapValue.getFieldsOrDefault("__previous_value__", null)
            return if (isServerTimestamp(previousValue)) getPreviousValue(previousValue) else previousValue
        }

        /**
         * fractionMinutes decides only the under-a-minute case; the printed count comes from
         * minutes. For example, minutes 1 gives "1 min." and minutes 12 gives "12 mins.". Any
         * fractionMinutes below 1.0 returns the fixed text whatever minutes holds.
         */
        @JvmStatic
        fun formatMinutesText(node: ExpressNews): String {
            if (node.fractionMinutes < 1.0) {
                return "Menos de 1 min."
            }
            val minutes = node.minutes
            return "$minutes min${if (minutes > 1) "s" else ""}."
        }

        // Icon for a live-event element, varying by brand.
        @JvmStatic
        fun getElementIconResId(element: String, brand: ArgsSupplierK?): Int {
            // Picks one of its three drawables by brand. The first argument goes to the first
            // brand constant tested, the second to the other named one, and the third to every
            // remaining brand, including a null brand.
            fun brandIcon(asIcon: Int, serIcon: Int, otherIcon: Int): Int = when (brand) {
                ArgsSupplierK.AS -> asIcon
                ArgsSupplierK.SER -> serIcon
                else -> otherIcon
            }
            // Keys are matched exactly and case-sensitively. An unknown key returns 0, which is
            // never a valid resource id, so callers must treat 0 as "no icon". Several keys share
            // drawables, for example timeout and time-out-nfl, injury and injury-nfl, highlight
            // and awesome-play, fast-lap and chrono-cycling, fumble-nfl and interception-nfl. Most
            // -jjoo sport keys give the same drawable to the first two brands and a separate one
            // to the rest.
            return when (element) {
                "start-end" -> brandIcon(R.drawable.live_icon_time_2_as, R.drawable.live_icon_time_2_ser, R.drawable.live_icon_time_2_pais)
                "time-nfl" -> brandIcon(R.drawable.live_icon_time_2_as, R.drawable.live_icon_time_2_ser, R.drawable.live_icon_time_2_pais)
                "basketball-3x3-jjoo" -> brandIcon(R.drawable.ic_baloncesto_3_x_3, R.drawable.ic_baloncesto_3_x_3, R.drawable.ic_baloncesto_3_x_3_pais)
                "attack-cycling" -> brandIcon(R.drawable.live_icon_cycling_attack_as, R.drawable.live_icon_cycling_attack_ser, R.drawable.live_icon_cycling_attack_pais)
                "extra-point-nfl" -> brandIcon(R.drawable.live_icon_nfl_extra_point_as, R.drawable.live_icon_nfl_extra_point_ser, R.drawable.live_icon_nfl_extra_point_pais)
                "mountain-port-cycling" -> brandIcon(R.drawable.live_icon_cycling_port_as, R.drawable.live_icon_cycling_port_ser, R.drawable.live_icon_cycling_port_pais)
                "review-nfl" -> brandIcon(R.drawable.live_icon_nfl_review_as, R.drawable.live_icon_nfl_review_ser, R.drawable.live_icon_nfl_review_pais)
                "field-goal-nfl" -> brandIcon(R.drawable.live_icon_nfl_field_goald_as, R.drawable.live_icon_nfl_field_goald_ser, R.drawable.live_icon_nfl_field_goald_pais)
                "start-cycling" -> brandIcon(R.drawable.live_icon_cycling_start_as, R.drawable.live_icon_cycling_start_ser, R.drawable.live_icon_cycling_start_pais)
                "triathlon-jjoo" -> brandIcon(R.drawable.ic_triatlon, R.drawable.ic_triatlon, R.drawable.ic_triatlon_pais)
                "canoe-sprint-jjoo" -> brandIcon(R.drawable.ic_piraguismo_esprint, R.drawable.ic_piraguismo_esprint, R.drawable.ic_piraguismo_esprint_pais)
                "weightlifting-jjoo" -> brandIcon(R.drawable.ic_halterofilia, R.drawable.ic_halterofilia, R.drawable.ic_halterofilia_pais)
                "share_icon" -> if (brand == ArgsSupplierK.AS) R.drawable.ic_share_generic_as else R.drawable.ic_share_generic
                "sport-climbing-jjoo" -> brandIcon(R.drawable.ic_escalada_deportiva, R.drawable.ic_escalada_deportiva, R.drawable.ic_escalada_deportiva_pais)
                "volleyball-jjoo" -> brandIcon(R.drawable.ic_voleibol, R.drawable.ic_voleibol, R.drawable.ic_voleibol_pais)
                "overtaking" -> brandIcon(R.drawable.live_icon_motor_overtaking_as, R.drawable.live_icon_motor_overtaking_ser, R.drawable.live_icon_cycling_attack_pais)
                "controversy" -> brandIcon(R.drawable.live_icon_discussion_as, R.drawable.live_icon_discussion_ser, R.drawable.live_icon_discussion_pais)
                "black-flag" -> brandIcon(R.drawable.live_icon_motor_flags_black_flag_as, R.drawable.live_icon_motor_flags_black_flag_ser, R.drawable.live_icon_motor_flags_black_flag_pais)
                "cycling-road-jjoo" -> brandIcon(R.drawable.ic_ciclismo_ruta, R.drawable.ic_ciclismo_ruta, R.drawable.ic_ciclismo_ruta_pais)
                "start-race" -> brandIcon(R.drawable.live_icon_motor_start_as, R.drawable.live_icon_motor_start_ser, R.drawable.live_icon_motor_start_pais)
                "offside" -> brandIcon(R.drawable.live_icon_football_offside_as, R.drawable.live_icon_football_offside_ser, R.drawable.live_icon_football_offside_pais)
                "audio_player" -> when (brand) {
                    // The four-way keys (this one, goal, goal_lineup, quote_icon and
                    // touchdown-nfl) give the third named brand its own drawable and send any
                    // other brand, or null, to a generic one. brandIcon cannot express this,
                    // because its third argument covers the third brand and null together.
                    ArgsSupplierK.AS -> R.drawable.ic_audio_player_as
                    ArgsSupplierK.SER -> R.drawable.ic_audio_player_ser
                    ArgsSupplierK.PAIS -> R.drawable.ic_audio_player_pais
                    else -> R.drawable.ic_audio_player_generic
                }
                "baseball-jjoo" -> brandIcon(R.drawable.ic_beisbol, R.drawable.ic_beisbol, R.drawable.ic_beisbol_pais)
                "sailing-jjoo" -> brandIcon(R.drawable.ic_vela, R.drawable.ic_vela, R.drawable.ic_vela_pais)
                "tennis-jjoo" -> brandIcon(R.drawable.ic_tenis, R.drawable.ic_tenis, R.drawable.ic_tenis_pais)
                "artistic-swimming-jjoo" -> brandIcon(R.drawable.ic_natacion_artistica, R.drawable.ic_natacion_artistica, R.drawable.ic_natacion_artistica_pais)
                "timeout" -> brandIcon(R.drawable.live_icon_time_out_as, R.drawable.live_icon_time_out_ser, R.drawable.live_icon_time_out_pais)
                "golf-jjoo" -> brandIcon(R.drawable.ic_golf, R.drawable.ic_golf, R.drawable.ic_golf_pais)
                "penalty-nfl" -> brandIcon(R.drawable.live_icon_nfl_penalty_as, R.drawable.live_icon_nfl_penalty_ser, R.drawable.live_icon_nfl_penalty_pais)
                "finish-cycling" -> brandIcon(R.drawable.live_icon_cycling_finish_as, R.drawable.live_icon_cycling_finish_ser, R.drawable.live_icon_cycling_finish_pais)
                "accident-motor" -> brandIcon(R.drawable.live_icon_crash_as, R.drawable.live_icon_crash_ser, R.drawable.live_icon_crash_motor_pais)
                "injury" -> brandIcon(R.drawable.live_icon_injury_as, R.drawable.live_icon_injury_ser, R.drawable.live_icon_injury_pais)
                "diving-jjoo" -> brandIcon(R.drawable.ic_saltos, R.drawable.ic_saltos, R.drawable.ic_saltos_pais)
                "rhythmic-gymnastics-jjoo" -> brandIcon(R.drawable.ic_gimnasia_ritmica, R.drawable.ic_gimnasia_ritmica, R.drawable.ic_gimnasia_ritmica_pais)
                "cycling-bmx-racing-jjoo" -> brandIcon(R.drawable.ic_ciclismo_bmx_racing, R.drawable.ic_ciclismo_bmx_racing, R.drawable.ic_ciclismo_bmx_racing_pais)
                "football-jjoo" -> brandIcon(R.drawable.ic_futbol, R.drawable.ic_futbol, R.drawable.ic_futbol_pais)
                "triple" -> brandIcon(R.drawable.live_icon_basketball_3_pts_as, R.drawable.live_icon_basketball_3_pts_ser, R.drawable.live_icon_basketball_3_pts_pais)
                "red-card" -> brandIcon(R.drawable.ic_live_icon_football_red_card, R.drawable.live_icon_football_red_card_ser, R.drawable.live_icon_football_red_card_pais)
                "red-flag" -> brandIcon(R.drawable.live_icon_motor_flags_red_flag_as, R.drawable.live_icon_motor_flags_red_flag_ser, R.drawable.live_icon_motor_flags_red_flag_pais)
                "table-tennis-jjoo" -> brandIcon(R.drawable.ic_tenis_mesa, R.drawable.ic_tenis_mesa, R.drawable.ic_tenis_mesa_pais)
                "karate-jjoo" -> brandIcon(R.drawable.ic_karate_kata, R.drawable.ic_karate_kata, R.drawable.ic_karate_kata_pais)
                "accident-cycling" -> brandIcon(R.drawable.live_icon_crash_as, R.drawable.live_icon_crash_ser, R.drawable.live_icon_crash_pais)
                "penalty" -> brandIcon(R.drawable.live_icon_football_penalty_as, R.drawable.live_icon_football_penalty_ser, R.drawable.live_icon_football_penalty_pais)
                "highlight" -> brandIcon(R.drawable.live_icon_highlight_as, R.drawable.live_icon_highlight_ser, R.drawable.live_icon_highlight_pais)
                "hockey-jjoo" -> brandIcon(R.drawable.ic_hockey, R.drawable.ic_hockey, R.drawable.ic_hockey_pais)
                "yellow-card" -> brandIcon(R.drawable.ic_live_icon_football_yellow_card, R.drawable.live_icon_football_yellow_card_ser, R.drawable.live_icon_football_yellow_card_pais)
                "yellow-flag" -> brandIcon(R.drawable.live_icon_motor_flags_yellow_flag_as, R.drawable.live_icon_motor_flags_yellow_flag_ser, R.drawable.live_icon_motor_flags_yellow_flag_pais)
                "injury-nfl" -> brandIcon(R.drawable.live_icon_injury_as, R.drawable.live_icon_injury_ser, R.drawable.live_icon_injury_pais)
                "taekwondo-jjoo" -> brandIcon(R.drawable.ic_taekwondo, R.drawable.ic_taekwondo, R.drawable.ic_taekwondo_pais)
                "badminton-jjoo" -> brandIcon(R.drawable.ic_badminton, R.drawable.ic_badminton, R.drawable.ic_badminton_pais)
                "green-flag" -> brandIcon(R.drawable.live_icon_motor_flags_green_flag_as, R.drawable.live_icon_motor_flags_green_flag_ser, R.drawable.live_icon_motor_flags_green_flag_pais)
                "sixth-foul" -> brandIcon(R.drawable.live_icon_basketball_fouls_6_as, R.drawable.live_icon_basketball_fouls_6_ser, R.drawable.live_icon_basketball_fouls_6_pais)
                "cycling-track-jjoo" -> brandIcon(R.drawable.ic_ciclismo_pista, R.drawable.ic_ciclismo_pista, R.drawable.ic_ciclismo_pista_pais)
                "basketball-jjoo" -> brandIcon(R.drawable.ic_baloncesto, R.drawable.ic_baloncesto, R.drawable.ic_baloncesto_pais)
                "swimming-jjoo" -> brandIcon(R.drawable.ic_natacion, R.drawable.ic_natacion, R.drawable.ic_natacion_pais)
                "shooting-jjoo" -> brandIcon(R.drawable.ic_tiro, R.drawable.ic_tiro, R.drawable.ic_tiro_pais)
                "safety-car" -> brandIcon(R.drawable.live_icon_motor_safety_car_as, R.drawable.live_icon_motor_safety_car_ser, R.drawable.live_icon_motor_safety_car_pais)
                "box" -> brandIcon(R.drawable.live_icon_motor_boxes_as, R.drawable.live_icon_motor_boxes_ser, R.drawable.live_icon_motor_boxes_pais)
                "set" -> brandIcon(R.drawable.live_icon_tennis_opt_set_point_as, R.drawable.live_icon_tennis_opt_set_point_ser, R.drawable.live_icon_tennis_opt_set_point_pais)
                "var" -> brandIcon(R.drawable.live_icon_football_var_as, R.drawable.live_icon_football_var_ser, R.drawable.live_icon_football_var_pais)
                "game" -> brandIcon(R.drawable.live_icon_tennis_opt_game_point_as, R.drawable.live_icon_tennis_opt_game_point_ser, R.drawable.live_icon_tennis_opt_game_point_pais)
                "goal" -> when (brand) {
                    // goal and goal_lineup give the same drawable to every case except the first
                    // brand, which gets a different drawable in each.
                    ArgsSupplierK.AS -> R.drawable.live_icon_football_goal_negative_as
                    ArgsSupplierK.SER -> R.drawable.live_icon_football_goal_ser
                    ArgsSupplierK.PAIS -> R.drawable.live_icon_football_goal_pais
                    else -> R.drawable.live_icon_football_goal_generic
                }
                "athletics-jjoo" -> brandIcon(R.drawable.ic_atletismo, R.drawable.ic_atletismo, R.drawable.ic_atletismo_pais)
                "sprint-cycling" -> brandIcon(R.drawable.live_icon_cycling_sprint_as, R.drawable.live_icon_cycling_sprint_ser, R.drawable.live_icon_cycling_sprint_pais)
                "cycling-bmx-freestyle-jjoo" -> brandIcon(R.drawable.ic_ciclismo_bmx_freestyle, R.drawable.ic_ciclismo_bmx_freestyle, R.drawable.ic_ciclismo_bmx_freestyle_pais)
                "radio" -> brandIcon(R.drawable.live_icon_motor_radio_as, R.drawable.live_icon_motor_radio_ser, R.drawable.live_icon_motor_radio_pais)
                "tyres" -> brandIcon(R.drawable.live_icon_motor_tires_as, R.drawable.live_icon_motor_tires_ser, R.drawable.live_icon_motor_tires_pais)
                "chrono-cycling" -> brandIcon(R.drawable.live_icon_chrono_as, R.drawable.live_icon_chrono_ser, R.drawable.live_icon_chrono_pais)
                "marathon-swimming-jjoo" -> brandIcon(R.drawable.ic_natacion_aguas_abiertas, R.drawable.ic_natacion_aguas_abiertas, R.drawable.ic_natacion_aguas_abiertas_pais)
                "trampoline-gymnastics-jjoo" -> brandIcon(R.drawable.ic_gimnasia_trampolin, R.drawable.ic_gimnasia_trampolin, R.drawable.ic_gimnasia_trampolin_pais)
                "time-out-nfl" -> brandIcon(R.drawable.live_icon_time_out_as, R.drawable.live_icon_time_out_ser, R.drawable.live_icon_time_out_pais)
                "skateboarding-jjoo" -> brandIcon(R.drawable.ic_skateboarding, R.drawable.ic_skateboarding, R.drawable.ic_skateboarding_pais)
                "cycling-mountainbike-jjoo" -> brandIcon(R.drawable.ic_ciclismo_monta_a, R.drawable.ic_ciclismo_monta_a, R.drawable.ic_ciclismo_monta_a_pais)
                "fencing-jjoo" -> brandIcon(R.drawable.ic_esgrima, R.drawable.ic_esgrima, R.drawable.ic_esgrima_pais)
                "hawkeye" -> brandIcon(R.drawable.live_icon_tennis_hawk_eye_as, R.drawable.live_icon_tennis_hawk_eye_ser, R.drawable.live_icon_tennis_hawk_eye_pais)
                "beach-volleyball-jjoo" -> brandIcon(R.drawable.ic_voleibol_playa, R.drawable.ic_voleibol_playa, R.drawable.ic_voleibol_playa_pais)
                "rowing-jjoo" -> brandIcon(R.drawable.ic_remo, R.drawable.ic_remo, R.drawable.ic_remo_pais)
                "equestrian-jjoo" -> brandIcon(R.drawable.ic_hipica_concurso, R.drawable.ic_hipica_concurso, R.drawable.ic_hipica_concurso_pais)
                "substitution" -> brandIcon(R.drawable.live_icon_football_substitution_as, R.drawable.live_icon_football_substitution_ser, R.drawable.live_icon_football_substitution_pais)
                "goal_lineup" -> when (brand) {
                    ArgsSupplierK.AS -> R.drawable.ic_live_icon_football_goal
                    ArgsSupplierK.SER -> R.drawable.live_icon_football_goal_ser
                    ArgsSupplierK.PAIS -> R.drawable.live_icon_football_goal_pais
                    else -> R.drawable.live_icon_football_goal_generic
                }
                "fifth-foul" -> brandIcon(R.drawable.live_icon_basketball_fouls_5_as, R.drawable.live_icon_basketball_fouls_5_ser, R.drawable.live_icon_basketball_fouls_5_pais)
                "first-down-nfl" -> brandIcon(R.drawable.live_icon_nfl_first_down_as, R.drawable.live_icon_nfl_first_down_ser, R.drawable.live_icon_nfl_first_down_pais)
                "fast-lap" -> brandIcon(R.drawable.live_icon_chrono_as, R.drawable.live_icon_chrono_ser, R.drawable.live_icon_chrono_pais)
                "pinned_icon" -> brandIcon(R.drawable.ic_pinned_as, R.drawable.ic_pinned_ser, R.drawable.ic_pinned_generic)
                "2-pt-conversion-nfl" -> brandIcon(R.drawable.live_icon_nfl_2_pt_conversion_as, R.drawable.live_icon_nfl_2_pt_conversion_ser, R.drawable.live_icon_nfl_2_pt_conversion_pais)
                "checkered-flag" -> brandIcon(R.drawable.live_icon_motor_flags_finish_as, R.drawable.live_icon_motor_flags_finish_ser, R.drawable.live_icon_motor_flags_finish_pais)
                "archery-jjoo" -> brandIcon(R.drawable.ic_tiro_con_arco, R.drawable.ic_tiro_con_arco, R.drawable.ic_tiro_con_arco_pais)
                "judo-jjoo" -> brandIcon(R.drawable.ic_judo, R.drawable.ic_judo, R.drawable.ic_judo_pais)
                "breakdown-motor" -> brandIcon(R.drawable.live_icon_failure_as, R.drawable.live_icon_failure_ser, R.drawable.live_icon_failure_pais)
                "canoe-slalom-jjoo" -> brandIcon(R.drawable.ic_piraguismo_eslalom, R.drawable.ic_piraguismo_eslalom, R.drawable.ic_piraguismo_eslalom_pais)
                "quote_icon" -> when (brand) {
                    ArgsSupplierK.AS -> R.drawable.live_icon_quote_as
                    ArgsSupplierK.SER -> R.drawable.live_icon_quote_ser
                    ArgsSupplierK.PAIS -> R.drawable.live_icon_quote_pais
                    else -> R.drawable.ic_quote_generic
                }
                "star-nfl" -> brandIcon(R.drawable.live_icon_star_as, R.drawable.live_icon_star_ser, R.drawable.live_icon_star_pais)
                "artistic-gymnastics-jjoo" -> brandIcon(R.drawable.ic_gimnasia_artistica, R.drawable.ic_gimnasia_artistica, R.drawable.ic_gimnasia_artistica_pais)
                "fumble-nfl" -> brandIcon(R.drawable.live_icon_nfl_interception_as, R.drawable.live_icon_nfl_interception_ser, R.drawable.live_icon_nfl_interception_pais)
                "hit-goalpost" -> brandIcon(R.drawable.live_icon_football_post_as, R.drawable.live_icon_football_post_ser, R.drawable.live_icon_football_post_pais)
                "waterpolo-jjoo" -> brandIcon(R.drawable.ic_waterpolo, R.drawable.ic_waterpolo, R.drawable.ic_waterpolo_pais)
                "interception-nfl" -> brandIcon(R.drawable.live_icon_nfl_interception_as, R.drawable.live_icon_nfl_interception_ser, R.drawable.live_icon_nfl_interception_pais)
                "awesome-play" -> brandIcon(R.drawable.live_icon_highlight_as, R.drawable.live_icon_highlight_ser, R.drawable.live_icon_highlight_pais)
                "quit-cycling" -> brandIcon(R.drawable.live_icon_cycling_abandon_as, R.drawable.live_icon_cycling_abandon_ser, R.drawable.live_icon_cycling_abandon_pais)
                "handball-jjoo" -> brandIcon(R.drawable.ic_balonmano, R.drawable.ic_balonmano, R.drawable.ic_balonmano_pais)
                "punt-nfl" -> brandIcon(R.drawable.live_icon_nfl_punt_as, R.drawable.live_icon_nfl_punt_ser, R.drawable.live_icon_nfl_punt_pais)
                "sack-nfl" -> brandIcon(R.drawable.live_icon_crash_as, R.drawable.live_icon_crash_ser, R.drawable.live_icon_crash_pais)
                "surfing-jjoo" -> brandIcon(R.drawable.ic_surf, R.drawable.ic_surf, R.drawable.ic_surf_pais)
                "wrestling-jjoo" -> brandIcon(R.drawable.ic_lucha, R.drawable.ic_lucha, R.drawable.ic_lucha_pais)
                "rugby-jjoo" -> brandIcon(R.drawable.ic_rugby, R.drawable.ic_rugby, R.drawable.ic_rugby_pais)
                "breakdown-cycling" -> brandIcon(R.drawable.live_icon_failure_as, R.drawable.live_icon_failure_ser, R.drawable.live_icon_failure_pais)
                "modern-pentathlon-jjoo" -> brandIcon(R.drawable.ic_pentatlon_moderno, R.drawable.ic_pentatlon_moderno, R.drawable.ic_pentatlon_moderno_pais)
                "boxing-jjoo" -> brandIcon(R.drawable.ic_boxeo, R.drawable.ic_boxeo, R.drawable.ic_boxeo_pais)
                "turnover-downs-nfl" -> brandIcon(R.drawable.live_icon_nfl_turnover_downs_as, R.drawable.live_icon_nfl_turnover_downs_ser, R.drawable.live_icon_nfl_turnover_downs_pais)
                "discussion-nfl" -> brandIcon(R.drawable.live_icon_discussion_as, R.drawable.live_icon_discussion_ser, R.drawable.live_icon_discussion_pais)
                "touchdown-nfl" -> when (brand) {
                    ArgsSupplierK.AS -> R.drawable.live_icon_nfl_touchdown_as
                    ArgsSupplierK.SER -> R.drawable.live_icon_nfl_touchdown_ser
                    ArgsSupplierK.PAIS -> R.drawable.live_icon_nfl_touchdown_pais
                    else -> R.drawable.live_icon_nfl_touchdown_generic
                }
                "player_foreground" -> brandIcon(R.drawable.ic_player_as, R.drawable.ic_player_ser, R.drawable.ic_player_generic)
                // "lap" and "generic-cycling" have no icon.
                else -> 0
            }
        }

        /**
         * Rethrows the two checked reflection exceptions wrapped in RuntimeException, so callers
         * only ever see unchecked exceptions. An exception thrown inside the invoked method ends
         * up two causes deep, under the InvocationTargetException. Unchecked exceptions from
         * invoke, such as IllegalArgumentException for wrong argument types, pass through
         * unwrapped.
         */
        @JvmStatic
        fun invokeReflective(method: Method, target: Any?, vararg args: Any?): Any? {
            try {
                return method.invoke(target, *args)
            } catch (ex: IllegalAccessException) {
                throw RuntimeException(ex)
            } catch (ex: InvocationTargetException) {
                throw RuntimeException(ex)
            }
        }

        /**
         * Returns true only when audio is non-null and its audioId equals the id in the player's
         * current metadata. With no player state or no metadata the current id is null, so a
         * non-null audio whose audioId is also null still counts as the same.
         */
        @JvmStatic
        fun isSameAudio(playerState: app.playback.PlayerState?, audio: app.playback.AudioMetadata?): Boolean {
            var currentId: String? = null
            val audioId = audio?.audioId
            if (playerState != null) {
                val currentAudio = playerState.metadata
                if (currentAudio != null) {
                    currentId = currentAudio.audioId
                }
            }
            return audioId == currentId && audio != null
        }

        /**
         * Answers from the cache when the application context is unchanged. Otherwise it asks
         * PackageManager.isInstantApp through reflection and, if that yields nothing, checks
         * whether the instant-apps runtime class can be loaded. The answer and its context are
         * stored in the companion fields, which every caller shares.
         */
        @JvmStatic
        fun isInstantApp(context: Context?): Boolean {
            // A null context is rejected with IllegalArgumentException before any cache is
            // touched.
            if (context == null) {
                throw IllegalArgumentException("Context must be non-null")
            }
            // The cache is keyed on the application context, not the given one, so an Activity and
            // its Application share one cached answer.
            val appContext = context.applicationContext
                ?: throw IllegalStateException("Application context is null!")
            // A cache hit needs both a stored answer and the same application context, compared
            // with equals.
            val cached = mIsInstantApp
            if (cached != null && appContext == mContext) {
                return cached
            }
            var result: Boolean? = null
            // The cache is cleared before recomputing, so if anything below throws, the next call
            // recomputes instead of reading an answer for another context.
            mIsInstantApp = null
            // The resolver is replaced whenever the context differs, so the reflective call always
            // goes to the PackageManager of the context being answered for.
            if (sInstantAppResolver == null || appContext != mContext) {
                sInstantAppResolver = appContext.packageManager
            }
            val resolver = sInstantAppResolver!!
            // Reflection failures fall back to the runtime class lookup below.
            try {
                if (sIsInstantAppMethod == null) {
                    // The Method is looked up once and kept in a static field for all later calls,
                    // whatever the context. getDeclaredMethod finds it only where PackageManager
                    // itself declares it; otherwise NoSuchMethodException leaves result null and
                    // leads to the fallback.
                    sIsInstantAppMethod = PackageManager::class.java.getDeclaredMethod("isInstantApp")
                }
                // A null result, or any of the three caught exceptions, leaves result null, which
                // selects the class-loading fallback below.
                result = sIsInstantAppMethod!!.invoke(resolver) as Boolean?
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            }
            // The context is recorded whichever path produced the answer, so the next call with
            // this context hits the cache.
            mContext = appContext
            if (result != null) {
                mIsInstantApp = result
            } else {
                // The fallback counts the app as instant exactly when the instant-apps runtime
                // class loads through the app's own class loader; ClassNotFoundException means
                // false.
                mIsInstantApp = try {
                    appContext.classLoader
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
            // mIsInstantApp was assigned on both paths just above, so the !! cannot fail here.
            return mIsInstantApp!!
        }

        /**
         * A null value, a value without a "__type__" field and any other type string all give
         * false. The string must equal "server_timestamp" exactly, case included. A Value holding
         * no map reads as an empty map here, so it also gives false.
         */
        @JvmStatic
        fun isServerTimestamp(value: Value?): Boolean {
            val typeValue = if (value == null) null else value.mapValue.getFieldsOrDefault("__type__", null)
            return typeValue != null && "server_timestamp" == typeValue.stringValue
        }

        /**
         * Returns the names of required arguments, those neither nullable nor carrying a default,
         * that the predicate accepts, in the iteration order of stateMap.
         */
        @JvmStatic
        fun filterVisibleKeys(
            stateMap: Map<String, NavArgument?>,
            allowSubscriptionDialog: Function1<String, Boolean>
        ): ArrayList<String> {
            // LinkedHashMap keeps the iteration order of stateMap, and that order becomes the
            // order of the returned list.
            val map = LinkedHashMap<String, NavArgument?>()
            for (entry in stateMap.entries) {
                val state = entry.value
                val isNullable = state?.isNullable
                // Keeps only arguments that are neither nullable nor carry a default value. Every
                // value must be non-null: a null NavArgument throws NullPointerException at the
                // !!.
                if (!isNullable!! && !state!!.isDefaultValuePresent) {
                    map[entry.key] = entry.value
                }
            }
            val list = ArrayList<String>()
            for (key in map.keys) {
                // The predicate is called once per kept key, in order, and only accepted keys are
                // returned. Example: {id: required, page: default 1, q: nullable} with a predicate
                // accepting everything gives [id]. An empty map gives an empty list without
                // calling the predicate.
                if (allowSubscriptionDialog.invoke(key)) {
                    list.add(key)
                }
            }
            return list
        }

        /**
         * Chooses by LocalInspectionMode like pickColor. In inspection mode the dark value goes
         * through Color(Long), which reads it as 0xAARRGGBB, and comes back as that Color's packed
         * value. On a device the light value is returned unchanged, so it must already be in the
         * form the caller wants.
         */
        @JvmStatic
        fun pickTintedColor(lightValue: Long, darkValue: Long, composer: Composer): Long {
            val composerImpl = composer
            composerImpl.startReplaceGroup(1155221748)
            val color = if (composerImpl.consume(androidx.compose.ui.platform.LocalInspectionMode)) Color(darkValue).value.toLong() else lightValue
            composerImpl.endReplaceGroup()
            return color
        }

        /**
         * Account-link step of the subscription screen. It draws a scrolling column with the
         * title, an HTML description, a button that links the signed-in account (only when signed
         * in), and a button that signs in with another account. SubscriptionScreen reaches it
         * through paymentPanel when the step is ACCOUNT_LINK.
         */
        @JvmStatic
        fun LinkAccountContent(
            viewModel: SubscriptionViewModel,
            state: UiState,
            context: Context,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(414905408)
            // viewModel, state and context use bit groups 1-3, 4-6 and 7-9. The mask 0x93 keeps
            // bit 0 and the low bit of each group, and 146 means all three are unchanged with no
            // forced run. If only state is a new instance, its group holds 32 instead of 16, the
            // masked value is 2 + 128 = 130, and the body runs.
            if (((changed or (if (composerImpl.changedInstance(viewModel)) 4 else 2) or (if (composerImpl.changedInstance(state)) 32 else 16)
                        or (if (composerImpl.changedInstance(context)) 256 else 128)) and 0x93) == 146 && composerImpl.skipping
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                val modifierCompanion = r.Companion
                val columnModifier = modifierCompanion.fillMaxSize(1.0f).verticalScroll(
                    ComposeCall.value(composerImpl) { androidx.compose.foundation.rememberScrollState() }
                )
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val measurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                // Every layout node in this file repeats this exact sequence: startReusableNode(),
                // then createNode(nodeFactory) when inserting or useNode() otherwise, then
                // UpdaterSet.set for measure policy, local map, key hash and materialized modifier.
                // The key hash is written only when inserting or the stored value differs from
                // rememberedValue().
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                SubscriptionTitle(R.string.title_link_account, composerImpl, 0, 0)
                // The string resource is parsed as HTML into styled text and shown with the
                // description style and horizontal, top and bottom padding.
                val description = ComposeCall.value(composerImpl) { compose.bridge.stringResource(R.string.link_account_description, composerImpl, 0).htmlText() }
                val descriptionStyle = nr.c_2.S(composerImpl).F
                val colors = nr.c_2.s(composerImpl)
                compose.bridge.Text(description, modifierCompanion.padding(horizontal = vh.a_2.z).padding(top = vh.a_2.C, bottom = vh.a_2.A), colors.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, descriptionStyle, composerImpl, 0, 0, 131064)
                composerImpl.startReplaceGroup(462659808)
                // state.b reads isLogged. Only a signed-in user gets the button that links the
                // current account, with state.e (the user's mail) as its subtitle.
                val isLinkable = state.b
                val empty = androidx.compose.runtime.Composer.Empty
                if (isLinkable) {
                    val linkText = compose.bridge.stringResource(R.string.link_this_account, composerImpl, 0)
                    composerImpl.startReplaceGroup(5004770)
                    val changedViewModel = composerImpl.changedInstance(viewModel)
                    // The callback is rebuilt only when the view-model instance changes; neither
                    // state nor context is captured in it.
                    var onLinkClick = composerImpl.rememberedValue()
                    if (changedViewModel || onLinkClick === empty) {
                        onLinkClick = app.compose.ScreenAction(viewModel, 2)
                        composerImpl.updateRememberedValue(onLinkClick)
                    }
                    composerImpl.endReplaceGroup()
                    LinkAccountButton(linkText, state.e, onLinkClick as Function0<Unit>, composerImpl, 0)
                }
                composerImpl.endReplaceGroup()
                // The second button's label depends on isLogged: signed-in users see the "other
                // account" wording and everyone else the generic one. In both cases the button
                // starts the sign-in.
                val otherAccountText = compose.bridge.stringResource(if (state.b) R.string.link_other_account else R.string.link_some_account, composerImpl, 0)
                val loginText = compose.bridge.stringResource(R.string.login_text_button, composerImpl, 0)
                composerImpl.startReplaceGroup(-1633490746)
                val invalidLogin = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
                var onLoginClick = composerImpl.rememberedValue()
                if (invalidLogin || onLoginClick === empty) {
                    // The callback is rebuilt when either the view model or the context changes,
                    // because signInAction captures both.
                    onLoginClick = signInAction(viewModel, context)
                    composerImpl.updateRememberedValue(onLoginClick)
                }
                composerImpl.endReplaceGroup()
                LinkAccountButton(otherAccountText, loginText, onLoginClick as Function0<Unit>, composerImpl, 0)
                // Closes the column; the title, description and both buttons emitted since it
                // opened are its children.
                composerImpl.endNode()
            }
            // endRestartGroup returns a scope only when something read in this group can
            // invalidate it. The lambda registered on that scope reruns just this function with
            // the same arguments and bit 0 of changed set.
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> LinkAccountContent(viewModel, state, context, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Draws the full-width "audio unavailable" line with a leading cross icon on a coloured
         * band. Screen readers announce only the disabled-content description.
         */
        @JvmStatic
        fun DisabledContentMessage(modifier: r?, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-689850240)
            // Only the modifier has a bit group (bits 1-3). (dirty and 3) == 2 means it is
            // unchanged and recomposition is not forced, so the whole body can be skipped.
            val dirty = if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed
            if ((dirty and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val contentDescription = compose.bridge.stringResource(R.string.cd_content_disabled, composerImpl, 0)
                // The cross icon is sized at the body style's font size times 1.5 and labelled
                // with the same content description that the semantics below use.
                val styledText = compose.bridge.stringResource(R.string.tts_audio_unavailable, composerImpl, 0).addIcon(
                    startIconId = R.drawable.ic_cross, iconSize = nr.c_2.S(composerImpl).K.fontSize,
                    iconColor = Color(nr.c_2.s(composerImpl).E.toULong()), sizeFactor = 1.5f, label = contentDescription
                )
                val textStyle = nr.c_2.S(composerImpl).K
                val colors = nr.c_2.s(composerImpl)
                // modifier must be non-null; the !! throws otherwise. AudioPlayerControl supplies
                // a top-padded Modifier on its normal path.
                val sizedModifier = modifier!!.fillMaxWidth(1.0f).wrapContentHeight()
                val backgroundColors = nr.c_2.s(composerImpl)
                val shape = RectangleShape
                // The background comes before padding, so the colour also fills the padded margin
                // around the text.
                val paddedModifier = sizedModifier.background(Color(backgroundColors.F.toULong()), shape).padding(vh.a_2.k)
                composerImpl.startReplaceGroup(5004770)
                val changedDescription = composerImpl.changed(contentDescription)
                var semantics = composerImpl.rememberedValue()
                // The semantics lambda is rebuilt only when the description text changes;
                // otherwise the remembered one is reused.
                if (changedDescription || semantics === androidx.compose.runtime.Composer.Empty) {
                    semantics = describedAs(contentDescription)
                    composerImpl.updateRememberedValue(semantics)
                }
                composerImpl.endReplaceGroup()
                // clearAndSetSemantics drops the text's own semantics, including the inline icon,
                // so accessibility services announce only the description.
                val semanticsModifier = paddedModifier.clearAndSetSemantics(semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                // The inline content goes with the text so that the icon placeholder inside the
                // styled string is drawn as the cross.
                compose.bridge.Text(styledText.text, semanticsModifier, colors.E, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, styledText.inlineContent, null, textStyle, composerImpl, 0, 0, 98296)
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> DisabledContentMessage(modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun PhotoGalleryItem(
            element: MediaItemHolder,
            onPhotoClick: Function0<Unit>,
            listener: Function0<Unit>,
            player: AdvancedVideoPlayer?,
            playingElement: MediaItemHolder?,
            onPlayRequested: Function1<Any?, Unit>?,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(280332796)
            // Bit groups: element 1-3, onPhotoClick 4-6, listener 7-9, player 10-12,
            // playingElement 13-15, onPlayRequested 16-18. In each group the upper value (4, 32,
            // 256, ...) means changed and the lower (2, 16, 128, ...) means unchanged. A group
            // already non-zero in changed came from the caller and is not compared again.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changedInstance(element)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onPhotoClick)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(listener)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(player)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(playingElement)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onPlayRequested)) 131072 else 65536)
            }
            // The mask 0x12493 keeps bit 0 and the low bit of each of the six groups. 74898 is all
            // six low bits set with bit 0 clear, so any changed argument, or a forced
            // recomposition, runs the body.
            if ((0x12493 and dirty) == 74898 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val empty = androidx.compose.runtime.Composer.Empty
                // Only an element flagged isSocialYoutube that equals playingElement counts as
                // playing; other elements never do, whatever playingElement holds.
                val isPlaying = element.isSocialYoutube && playingElement == element
                val centerHorizontally = Alignment.End
                val modifierCompanion = r.Companion
                val verticalPadding = vh.a_2.i
                val paddedModifier = modifierCompanion.padding(vertical = verticalPadding)
                composerImpl.startReplaceGroup(-1224400529)
                val changedElement = composerImpl.changedInstance(element)
                val listenerBits = dirty and 0x380
                val playRequestBits = dirty and 0x70000
                // The click lambda is rebuilt when onPhotoClick's group says changed (32), when
                // element is a new instance, or when onPlayRequested (131072) or listener (256)
                // changed. player and playingElement are not captured in it, so they never rebuild
                // it.
                val invalidClick = ((dirty and 0x70) == 32) or
                        (changedElement or (playRequestBits == 131072) or (listenerBits == 256))
                var onClick = composerImpl.rememberedValue()
                if (invalidClick || onClick === empty) {
                    // A tap on an isSocialYoutube element starts playback through playElement; any
                    // other element opens the photo through onPhotoClick.
                    onClick = { if (element.isSocialYoutube) playElement(element, onPlayRequested, listener) else onPhotoClick() }
                    composerImpl.updateRememberedValue(onClick)
                }
                composerImpl.endReplaceGroup()
                val clickableModifier = ComposeCall.value(composerImpl) { paddedModifier.safeClickable(onClick = onClick as () -> Unit) }
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, centerHorizontally, composerImpl, 48)
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocalMap = composerImpl.currentCompositionLocalMap
                val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, clickableModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(composerImpl, columnLocalMap, setLocalMap)
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, setKeyHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)
                // The box's padding depends on element.hasPadding, and bottom padding is added so
                // the caption below stays apart from the image.
                val boxModifier = (modifierCompanion.padding(if (element.hasPadding) vh.a_2.v else vh.a_2.a)).padding(bottom = verticalPadding)
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composerImpl.compoundKeyHash
                val boxLocalMap = composerImpl.currentCompositionLocalMap
                val boxMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, boxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setMeasurePolicy)
                compose.bridge.UpdaterSet.set(composerImpl, boxLocalMap, setLocalMap)
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    composerImpl.updateRememberedValue(boxKeyHash); composerImpl.apply(boxKeyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxMaterialized, setModifier)
                val imageUrl = element.imageUri
                // Only srcUrl and aspectRatio come from this call. The defaults mask 2042 has
                // every default bit set except aspect (4), so the modifier, Crop scaling,
                // background, placeholder mode off, centred alignment, placeholder drawable and
                // its tint, scale 0.8 and no description are all resolved inside NetworkImage. A
                // null imageUri becomes "", which never starts a load.
                NetworkImage(imageUrl ?: "", null, element.aspectRatio, null, 0L, false, null, 0, 0L, 0.0f, null, composerImpl, 0, 2042)
                composerImpl.startReplaceGroup(33684332)
                // The video surface is composed only while this element is playing and a player
                // exists. It fills the image box on top of the image.
                if (isPlaying && player != null) {
                    val videoModifier = compose.bridge.BoxScopeInstance.matchParentSize(modifierCompanion)
                    composerImpl.startReplaceGroup(1849434622)
                    var viewFactory = composerImpl.rememberedValue()
                    // The factory is remembered once with no key and stays the same for the item's
                    // lifetime. AndroidView calls a factory only when it creates its view.
                    if (viewFactory === empty) {
                        viewFactory = { context: Context -> android.widget.FrameLayout(context) }
                        composerImpl.updateRememberedValue(viewFactory)
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(5004770)
                    val changedPlayer = composerImpl.changedInstance(player)
                    var viewUpdate = composerImpl.rememberedValue()
                    // The update lambda is rebuilt only for a new player instance. attachPlayer
                    // moves the player into this container unless it is already there.
                    if (changedPlayer || viewUpdate === empty) {
                        viewUpdate = { container: View -> attachPlayer(container as ViewGroup, player) }
                        composerImpl.updateRememberedValue(viewUpdate)
                    }
                    composerImpl.endReplaceGroup()
                    ComposeCall.call(composerImpl) { androidx.compose.ui.viewinterop.AndroidView(factory = viewFactory as (android.content.Context) -> android.view.View, modifier = videoModifier, update = viewUpdate as (android.view.View) -> Unit) }
                }
                composerImpl.endReplaceGroup()
                // Three cases. Gallery items show a photo-count badge. Non-playing items with a
                // media id or URI get a gradient, a play button and text. Everything else gets an
                // empty group.
                if (element.galleryCount > 0) {
                    composerImpl.startReplaceGroup(1044714138)
                    val photoCount = ComposeCall.value(composerImpl) { androidx.compose.ui.res.stringResource(R.string.n_photos, element.galleryCount) }
                    val colors = nr.c_2.s(composerImpl)
                    val countStyle = nr.c_2.S(composerImpl).H
                    // The badge matches the image box, wraps its own height at the bottom, and
                    // sits on a half-transparent version of a colour from the composition.
                    val badgeModifier = ((compose.bridge.BoxScopeInstance.matchParentSize(modifierCompanion).wrapContentHeight(align = Alignment.Bottom)).background(Color(Color(nr.c_2.s(composerImpl).b.toULong()).copy(alpha = 0.5f).value.toLong().toULong()), RectangleShape)).padding(vh.a_2.e)
                    val textAlign = TextAlign.Center
                    compose.bridge.Text(photoCount, badgeModifier, colors.a, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, countStyle, composerImpl, 0, 0, 65016)
                    composerImpl.endReplaceGroup()
                } else if (!isPlaying && (element.mediaId.length > 0 || element.mediaUri.length > 0)) {
                    composerImpl.startReplaceGroup(1045371989)
                    val overlayModifier = compose.bridge.BoxScopeInstance.matchParentSize(modifierCompanion)
                    val brushCompanion = Brush.Companion
                    val gradientColors = arrayOfNulls<Color>(2)
                    val transparent = Color.Transparent.value.toLong()
                    gradientColors[0] = Color(transparent.toULong())
                    val shadow = Color(2852126720L).value.toLong()
                    gradientColors[1] = Color(shadow.toULong())
                    // A vertical gradient from transparent at the top to the fixed shadow colour
                    // at the bottom, so the white text stays readable over the image.
                    compose.bridge.Box(overlayModifier.background(Brush.verticalGradient(gradientColors.filterNotNull())), composerImpl, 0)
                    val rowPadding = vh.a_2.r
                    // The row is aligned to the bottom start of the box, above a bottom padding,
                    // with the play button followed by a column of duration and title.
                    val rowModifier = (compose.bridge.BoxScopeInstance.align(
                            modifierCompanion.padding(bottom = rowPadding),
                            Alignment.BottomStart
                        )).fillMaxSize(1.0f)
                    val centerVertically = Alignment.CenterVertically
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composerImpl, 48)
                    val rowKeyHash = composerImpl.compoundKeyHash
                    val rowLocalMap = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
                    compose.bridge.UpdaterSet.set(composerImpl, rowLocalMap, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, setKeyHash)
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, setModifier)
                    val playButtonModifier = modifierCompanion.padding(horizontal = rowPadding).size(vh.a_2.Q)
                    composerImpl.startReplaceGroup(-1746271574)
                    // Same invalidation as the main click apart from onPhotoClick, which this
                    // lambda does not capture.
                    val invalidPlay = composerImpl.changedInstance(element) or (playRequestBits == 131072) or (listenerBits == 256)
                    var onPlayClick = composerImpl.rememberedValue()
                    if (invalidPlay || onPlayClick === empty) {
                        onPlayClick = { playElement(element, onPlayRequested, listener) }
                        composerImpl.updateRememberedValue(onPlayClick)
                    }
                    composerImpl.endReplaceGroup()
                    app.dispatch2.AppUtils.PlayButton(playButtonModifier, onPlayClick as Function0<Unit>, composerImpl, 0, 0)
                    val textColumnModifier = modifierCompanion.fillMaxWidth(1.0f)
                    val textColumnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                    val textKeyHash = composerImpl.compoundKeyHash
                    val textLocalMap = composerImpl.currentCompositionLocalMap
                    val textMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, textColumnModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, textColumnPolicy, setMeasurePolicy)
                    compose.bridge.UpdaterSet.set(composerImpl, textLocalMap, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != textKeyHash) {
                        composerImpl.updateRememberedValue(textKeyHash); composerImpl.apply(textKeyHash, setKeyHash)
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, textMaterialized, setModifier)
                    composerImpl.startReplaceGroup(-188742687)
                    val duration = element.duration
                    // The duration line is drawn only for elements with a duration, above the
                    // title.
                    if (duration != null) {
                        val durationModifier = modifierCompanion.padding(bottom = vh.a_2.e)
                        val durationText = app.time.DateFormats.formatDuration(duration)
                        val durationStyle = (composerImpl.consume(nm.i_2.a) as nm.e_2).N
                        val palette = (composerImpl.consume(nm.b_2.i0) as nm.d_2).a.a
                        val durationAlign = TextAlign.Start
                        compose.bridge.Text(durationText, durationModifier, palette.a, 0L, null, null, null, 0L, null, durationAlign, 0L, 0, false, 0, 0, null, durationStyle, composerImpl, 0, 0, 65016)
                    }
                    composerImpl.endReplaceGroup()
                    val titleStyle = (composerImpl.consume(nm.i_2.a) as nm.e_2).L
                    val titlePalette = (composerImpl.consume(nm.b_2.i0) as nm.d_2).a.a
                    val titleAlign = TextAlign.Start
                    compose.bridge.Text(element.title, null, titlePalette.a, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65018)
                    // Three ends in this order: the text column, the row, then the replace group
                    // opened for this branch. Swapping any of them unbalances the slot table.
                    composerImpl.endNode(); composerImpl.endNode(); composerImpl.endReplaceGroup()
                } else {
                    // This empty branch still opens and closes a group with its own key. That
                    // keeps the three branches apart, so switching between them replaces the slots
                    // instead of reusing another branch's.
                    composerImpl.startReplaceGroup(1047198850)
                    composerImpl.endReplaceGroup()
                }
                // Closes the image box; the caption and credits below are children of the outer
                // column.
                composerImpl.endNode()
                composerImpl.startReplaceGroup(-1838783972)
                val caption = element.caption
                // The caption shows only for non-gallery items and only when it has non-blank
                // text. It is trimmed and end-aligned.
                if (!caption.isBlank() && element.galleryCount <= 0) {
                    val horizontalPadding = vh.a_2.v
                    val captionModifier = modifierCompanion.padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding)
                    val captionText = caption.trim().toString()
                    val captionStyle = (composerImpl.consume(nm.i_2.a) as nm.e_2).z
                    val palette = (composerImpl.consume(nm.b_2.i0) as nm.d_2).a.a
                    val captionAlign = TextAlign.End
                    compose.bridge.Text(captionText, captionModifier, palette.r, 0L, null, null, null, 0L, null, captionAlign, 0L, 0, false, 0, 0, null, captionStyle, composerImpl, 0, 0, 65016)
                }
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1838771558)
                val credits = element.signature
                if (!credits.isBlank() && element.galleryCount <= 0) {
                    val horizontalPadding = vh.a_2.v
                    val creditsModifier = modifierCompanion.padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding)
                    val creditsStyle = (composerImpl.consume(nm.i_2.a) as nm.e_2).A
                    val palette = (composerImpl.consume(nm.b_2.i0) as nm.d_2).a.a
                    // The credits are uppercased before the placeholders are replaced, so "{p}"
                    // also matches and the inserted words keep their resource case. For example,
                    // "abc {v}" becomes "ABC " followed by the video string as written in
                    // resources.
                    val upperCredits = credits.trim().toString().uppercase()
                    // Placeholders for the localized "photo" and "video" words.
                    val creditsText = (upperCredits.replace("{P}", compose.bridge.stringResource(R.string.photo, composerImpl, 0))).replace("{V}", compose.bridge.stringResource(R.string.video, composerImpl, 0))
                    val creditsAlign = TextAlign.End
                    compose.bridge.Text(creditsText, creditsModifier, palette.r, 0L, null, null, null, 0L, null, creditsAlign, 0L, 0, false, 0, 0, null, creditsStyle, composerImpl, 0, 0, 65016)
                }
                composerImpl.endReplaceGroup()
                // Closes the outer column opened for the clickable item.
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> PhotoGalleryItem(element, onPhotoClick, listener, player, playingElement, onPlayRequested, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * defaultsMask bit 0 forces capacity 0 and bit 1 forces SUSPEND, whatever was passed.
         * onBufferOverflow may be null only when bit 1 is set: otherwise every branch that needs a
         * dropping policy throws NullPointerException at the !!, and capacity -1 throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: BufferOverflow?): Channel<Any?> {
            var channelCapacity = capacity
            var overflow = onBufferOverflow
            if ((defaultsMask and 1) != 0) {
                channelCapacity = 0
            }
            if ((defaultsMask and 2) != 0) {
                overflow = BufferOverflow.SUSPEND
            }
            // The special capacities are tested first: -2 uses the default buffer size (Channel.BUFFERED), -1 is the
            // conflated case, 0 keeps no buffer and Int.MAX_VALUE keeps an unbounded one. Any
            // other value, including other negatives, reaches the general branch.
            if (channelCapacity != -2) {
                if (channelCapacity != -1) {
                    if (channelCapacity != 0) {
                        if (channelCapacity != Int.MAX_VALUE) {
                            if (overflow == BufferOverflow.SUSPEND) {
                                return Channel<Any?>(channelCapacity)
                            }
                            // A bounded capacity with a dropping policy drops as its policy says. For example,
                            // createChannel(5, 0, DROP_OLDEST) returns a channel of 5 that drops the oldest, while
                            // the same call with SUSPEND returns a suspending channel of 5.
                            return Channel<Any?>(channelCapacity, overflow!!)
                        }
                        // The unbounded channel never fills, so the overflow policy makes no
                        // difference and is not passed on.
                        return Channel<Any?>(Channel.UNLIMITED)
                    }
                    if (overflow == BufferOverflow.SUSPEND) {
                        return Channel<Any?>(0)
                    }
                    // With no buffer, a dropping policy still gets one slot: createChannel(0, 0,
                    // DROP_OLDEST) returns a channel of one slot that drops the oldest.
                    return Channel<Any?>(1, overflow!!)
                }
                // The conflated case accepts only SUSPEND and builds the one-slot DROP_OLDEST
                // channel, in which each new element replaces the unread one.
                if (overflow != BufferOverflow.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                return Channel<Any?>(1, BufferOverflow.DROP_OLDEST)
            }
            // For -2, a SUSPEND policy uses the default buffer size (Channel.BUFFERED). A dropping policy falls back to
            // one slot, like capacity 0.
            if (overflow == BufferOverflow.SUSPEND) {
                return Channel<Any?>(Channel.BUFFERED)
            }
            return Channel<Any?>(1, overflow!!)
        }

        @JvmStatic
        fun NetworkImage(
            srcUrl: String,
            modifier: r?,
            aspectRatio: Float,
            contentScale: androidx.compose.ui.layout.ContentScale?,
            backgroundColor: Long,
            showPlaceholder: Boolean,
            alignment: androidx.compose.ui.Alignment?,
            placeholderRes: Int,
            placeholderTint: Long,
            placeholderScale: Float,
            contentDescription: String?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            // These copies of the parameters may be replaced by defaults below, and the restart
            // lambda at the end passes the resolved copies back in.
            var aspect = aspectRatio
            var background = backgroundColor
            var placeholder = showPlaceholder
            var placeholderId = placeholderRes
            var tint = placeholderTint
            var scale = placeholderScale
            val composerImpl = composer
            composerImpl.startRestartGroup(-1219069723)
            // Bit groups of dirty: srcUrl 1-3, modifier 4-6, aspect 7-9, contentScale 10-12,
            // background 13-15, placeholder 16-18, alignment 19-21, placeholderId 22-24, tint
            // 25-27, scale 28-30. Thirty-two bits hold only ten groups, so contentDescription gets
            // its own word, dirty1.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(srcUrl)) 4 else 2) or changed else changed
            // Default bits: 2 modifier, 4 aspect, 8 contentScale, 0x10 background, 0x20
            // placeholder, 0x40 alignment, 0x80 placeholderId, 0x100 tint, 0x200 scale, 0x400
            // contentDescription. srcUrl has no default.
            val modifierDefault = defaults and 2
            var currentModifier = modifier ?: Modifier
            if (modifierDefault != 0) {
                // A defaulted argument sets both low bits of its group (static), so it never
                // counts as changed.
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            val aspectDefault = defaults and 4
            if (aspectDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(aspect)) 256 else 128)
            }
            val contentScaleDefault = defaults and 8
            var currentContentScale = contentScale
            if (contentScaleDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentScale)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // background, placeholderId and tint are defaulted with values computed during
                // composition, so they are not marked static. A defaulted one counts as unchanged
                // (8192 here), and its bits are cleared further down.
                dirty = dirty or (if ((defaults and 0x10) == 0 && composerImpl.changed(background)) 16384 else 8192)
            }
            val placeholderDefault = defaults and 0x20
            if (placeholderDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changed(placeholder)) 131072 else 65536)
            }
            val alignmentDefault = defaults and 0x40
            var currentAlignment = alignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.changed(alignment)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if ((defaults and 0x80) == 0 && composerImpl.changed(placeholderId)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if ((defaults and 0x100) == 0 && composerImpl.changed(tint)) 67108864 else 33554432)
            }
            val scaleDefault = defaults and 0x200
            if (scaleDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(scale)) 536870912 else 268435456)
            }
            val descriptionDefault = defaults and 0x400
            // contentDescription sits in the low bits of dirty1: 6 when defaulted, otherwise 4 for
            // changed or 2 for unchanged; (dirty1 and 3) == 2 treats both unchanged and defaulted
            // as skippable.
            val dirty1 = if (descriptionDefault != 0) 6 else (if (composerImpl.changed(contentDescription)) 4 else 2)
            val currentDescription: String?
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                currentDescription = contentDescription
            } else {
                composerImpl.startDefaults()
                val topCenter = Alignment.Center
                // On a restart (bit 0 of changed set) with valid defaults, the values the restart
                // lambda passed are kept as they are, and only the bits of composition-computed
                // defaults are cleared.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    if ((defaults and 0x10) != 0) {
                        // 0xe000.inv() clears bits 13-15 (background), 0xfe3fffff clears bits
                        // 22-24 (placeholderId) and 0xf1ffffff clears bits 25-27 (tint).
                        dirty = dirty and 0xe000.inv()
                    }
                    if ((defaults and 0x80) != 0) {
                        dirty = dirty and 0xfe3fffff.toInt()
                    }
                    if ((defaults and 0x100) != 0) {
                        dirty = dirty and 0xf1ffffff.toInt()
                    }
                    currentDescription = contentDescription
                } else {
                    // First composition, or defaults invalidated: every defaulted argument gets
                    // its fallback. These are Modifier, aspect 0, ContentScale.Crop, a background
                    // and tint computed here, no placeholder box, centred alignment, the built-in
                    // placeholder drawable, scale 0.8 and no content description.
                    if (modifierDefault != 0) {
                        currentModifier = r.Companion
                    }
                    if (aspectDefault != 0) {
                        aspect = 0.0f
                    }
                    if (contentScaleDefault != 0) {
                        currentContentScale = ContentScale.Crop
                    }
                    if ((defaults and 0x10) != 0) {
                        val palette = nr.c_2.s(composerImpl)
                        dirty = dirty and 0xe000.inv()
                        background = palette.j
                    }
                    if (placeholderDefault != 0) {
                        placeholder = false
                    }
                    if (alignmentDefault != 0) {
                        // topCenter holds Alignment.Center, so the default image alignment is
                        // centred both ways.
                        currentAlignment = topCenter
                    }
                    if ((defaults and 0x80) != 0) {
                        dirty = dirty and 0xfe3fffff.toInt()
                        placeholderId = R.drawable.ic_el_pais_e
                    }
                    if ((defaults and 0x100) != 0) {
                        tint = nr.c_2.s(composerImpl).l
                        dirty = dirty and 0xf1ffffff.toInt()
                    }
                    scale = if (scaleDefault != 0) 0.8f else scale
                    currentDescription = if (descriptionDefault != 0) null else contentDescription
                }
                composerImpl.endDefaults()
                // The three states below are remembered without keys. A later call with a
                // different aspect, background or placeholderId therefore leaves them as first
                // set; only onNetworkImageState changes them afterwards.
                composerImpl.startReplaceGroup(1849434622)
                var rememberedBackground = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                val policy = androidx.compose.runtime.structuralEqualityPolicy<Any?>()
                if (rememberedBackground === empty) {
                    // Pairs the background colour with the placeholder drawable id.
                    // onNetworkImageState replaces the pair with a transparent colour and
                    // R.drawable.empty after a successful load.
                    rememberedBackground = androidx.compose.runtime.mutableStateOf(Pair(Color(background.toULong()), placeholderId), policy)
                    composerImpl.updateRememberedValue(rememberedBackground)
                }
                val backgroundState = rememberedBackground as MutableState<Any?>
                // Closes the previous remember's group and opens a new one with the same key
                // before reading the next slot, so each state lives in its own group. The order of
                // the three reads must stay fixed.
                var rememberedHeight = run { composerImpl.endReplaceGroup(); composerImpl.startReplaceGroup(1849434622); composerImpl.rememberedValue() }
                if (rememberedHeight === empty) {
                    rememberedHeight = androidx.compose.runtime.mutableStateOf(vh.a_2.a, policy)
                    composerImpl.updateRememberedValue(rememberedHeight)
                }
                val imageHeight = rememberedHeight as MutableState<Any?>
                var rememberedAspect = run { composerImpl.endReplaceGroup(); composerImpl.startReplaceGroup(1849434622); composerImpl.rememberedValue() }
                if (rememberedAspect === empty) {
                    // Starts from the aspect argument. 0 means unknown, and then the box wraps its
                    // content until a loaded image reports its size.
                    rememberedAspect = androidx.compose.runtime.mutableFloatStateOf(aspect)
                    composerImpl.updateRememberedValue(rememberedAspect)
                }
                val aspectState = rememberedAspect as MutableFloatState
                composerImpl.endReplaceGroup()
                val outerModifier = currentModifier.fillMaxWidth(1.0f)
                val outerPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val outerKeyHash = composerImpl.compoundKeyHash
                val outerLocalMap = composerImpl.currentCompositionLocalMap
                val outerMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, outerModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(composerImpl, outerPolicy, setMeasurePolicy)
                val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(composerImpl, outerLocalMap, setLocalMap)
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != outerKeyHash) {
                    composerImpl.updateRememberedValue(outerKeyHash); composerImpl.apply(outerKeyHash, setKeyHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(composerImpl, outerMaterialized, setModifier)
                composerImpl.startReplaceGroup(-1636828895)
                // Only in placeholder mode, a full-width row at the initial height measures the
                // available width and stores maxWidth in imageHeight. The state ends up holding a
                // width, which the sizing below divides by the aspect.
                if (placeholder) {
                    ComposeCall.call(composerImpl) {
                        androidx.compose.foundation.layout.BoxWithConstraints(Modifier.Companion.fillMaxWidth(1.0f).height(vh.a_2.a)) { imageHeight.value = maxWidth }
                    }
                }
                composerImpl.endReplaceGroup()
                val modifierCompanion = r.Companion
                val backgroundColorValue = (backgroundState.value as Pair<*, *>).first as Color
                val backgroundModifier = modifierCompanion.background(backgroundColorValue, RectangleShape).fillMaxWidth(1.0f)
                // Worked cases: with aspect 1.5 and no width measured yet, aspectRatio(1.5) sizes
                // the box. Once 360 dp has been measured, the height is set explicitly to 360 /
                // 1.5 = 240 dp. With aspect 0 the box wraps its content.
                val sizedModifier =
                    if (aspectState.floatValue > 0.0f && (androidx.compose.ui.unit.Dp((imageHeight.value as Dp).value) == vh.a_2.a))
                        backgroundModifier.aspectRatio(aspectState.floatValue)
                    else if (aspectState.floatValue > 0.0f)
                        backgroundModifier.height(Dp((imageHeight.value as Dp).value / aspectState.floatValue))
                    else backgroundModifier.wrapContentHeight()
                composerImpl.startReplaceGroup(-1636807234)
                val semanticsModifier: r?
                if (currentDescription == null) {
                    semanticsModifier = null
                } else {
                    composerImpl.startReplaceGroup(5004770)
                    val changedDescription = composerImpl.changed(currentDescription)
                    var semantics = composerImpl.rememberedValue()
                    if (changedDescription || semantics === empty) {
                        semantics = describedAs(currentDescription)
                        composerImpl.updateRememberedValue(semantics)
                    }
                    composerImpl.endReplaceGroup()
                    // mergeDescendants false: the node only gains the description and does not
                    // absorb its children's semantics.
                    semanticsModifier = modifierCompanion.semantics(false, semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                }
                composerImpl.endReplaceGroup()
                // then with Modifier.Companion adds nothing, so a missing description leaves the
                // sized background modifier as it is.
                val imageBoxModifier = sizedModifier.then(semanticsModifier ?: modifierCompanion)
                val imageBoxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(topCenter, false)
                val imageKeyHash = composerImpl.compoundKeyHash
                val imageLocalMap = composerImpl.currentCompositionLocalMap
                val imageMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, imageBoxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, imageBoxPolicy, setMeasurePolicy)
                compose.bridge.UpdaterSet.set(composerImpl, imageLocalMap, setLocalMap)
                if (composerImpl.inserting || composerImpl.rememberedValue() != imageKeyHash) {
                    composerImpl.updateRememberedValue(imageKeyHash); composerImpl.apply(imageKeyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, imageMaterialized, setModifier)
                composerImpl.startReplaceGroup(1601102561)
                // The placeholder icon shows until a successful load stores R.drawable.empty in
                // the state; failed or pending loads keep it. The test reads the id in the state,
                // while the icon drawn is placeholderId.
                if (((backgroundState.value as Pair<*, *>).second as Number).toInt() != R.drawable.empty) {
                    // Flag shifting: placeholderId's group (bits 22-24) shifted right by 21 lands
                    // in bits 1-3 for painterResource. tint's group (bits 25-27) shifted right by
                    // 15 lands in bits 10-12, tint's place in Icon. 0x30 marks the null
                    // description as static.
                    compose.bridge.Icon(compose.bridge.painterResource(placeholderId, composerImpl, dirty shr 21 and 0xe), null, modifierCompanion.fillMaxSize(scale), tint, composerImpl, dirty shr 15 and 0x1c00 or 0x30, 0)
                }
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(1601111123)
                // In placeholder mode the request waits until a measured width differs from the
                // initial value, so the size is known first; without placeholder mode it starts at
                // once. An empty srcUrl never loads, which leaves the placeholder icon and
                // background in place.
                if (srcUrl.length > 0 && (!(androidx.compose.ui.unit.Dp((imageHeight.value as Dp).value) == vh.a_2.a) || !placeholder)) {
                    val fillModifier = modifierCompanion.fillMaxWidth(1.0f)
                    // With a known aspect the image fills the height fixed by the box; without one
                    // it wraps, and the box wraps with it.
                    val imageModifier = if (aspectState.floatValue > 0.0f) fillModifier.fillMaxHeight(1.0f)
                    else fillModifier.wrapContentHeight()
                    composerImpl.startReplaceGroup(-1746271574)
                    // The callback is rebuilt only when placeholder's group reads changed
                    // (131072); the states it writes are the same remembered objects on every
                    // composition.
                    val invalidLoad = (dirty and 0x70000) == 131072
                    var onImageState = composerImpl.rememberedValue()
                    if (invalidLoad || onImageState === empty) {
                        // Forwards each painter state, together with the three states and the
                        // resolved placeholder flag, to onNetworkImageState, which acts only on
                        // success.
                        onImageState = { state: Any? -> onNetworkImageState(state as coil.compose.AsyncImagePainter.State, backgroundState, aspectState, placeholder) }
                        composerImpl.updateRememberedValue(onImageState)
                    }
                    composerImpl.endReplaceGroup()
                    ComposeCall.call(composerImpl) {
                        // contentDescription is null because the surrounding box already carries
                        // the semantics. Alignment and contentScale must be non-null after
                        // defaults: a null passed without its default bit throws at the !!.
                        coil.compose.AsyncImage(
                            model = srcUrl, contentDescription = null, modifier = imageModifier,
                            onState = onImageState as (coil.compose.AsyncImagePainter.State) -> Unit,
                            alignment = currentAlignment!!, contentScale = currentContentScale!!
                        )
                    }
                }
                // Closes the load group, then the image box, then the outer box, in that order.
                composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // Passes the resolved values together with the original defaults mask. Because bit
                // 0 is set, the defaults step keeps them instead of recomputing them.
                restartScope.updateScope { c, _ -> NetworkImage(srcUrl, currentModifier, aspect, currentContentScale, background, placeholder, currentAlignment, placeholderId, tint, scale, currentDescription, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun HtmlWidget(
            url: String,
            linkUrl: String,
            widgetState: HtmlWidgetState,
            onLinkClicked: Function1<Any?, Unit>,
            loadingContent: androidx.compose.runtime.internal.ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1343588794)
            // Bit groups: url 1-3, linkUrl 4-6, widgetState 7-9, onLinkClicked 10-12,
            // loadingContent 13-15. The strings are compared with equals and the rest by instance.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(url)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(linkUrl)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(widgetState)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onLinkClicked)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(loadingContent)) 16384 else 8192)
            }
            // 0x2493 keeps bit 0 and the five groups' low bits, and 9362 is those bits without bit
            // 0, so the body is skipped only when every argument is unchanged.
            if ((dirty and 0x2493) == 9362 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val density = composerImpl.consume(androidx.compose.ui.platform.LocalDensity)
                composerImpl.startReplaceGroup(1596334224)
                // In dark theme a darkmode=true query parameter is appended. For example,
                // "/widget?id=3" becomes "/widget?id=3&darkmode=true"; in light theme the URL is
                // rebuilt unchanged.
                val builder = Uri.parse(url).buildUpon()
                if (app.ui.common2.ComposeUiUtils.isDarkTheme(composerImpl)) {
                    builder.appendQueryParameter("darkmode", "true")
                }
                val widgetUrl = builder.toString()
                composerImpl.endReplaceGroup()
                // Comparing the computed URL, dark-mode flag included, with widgetState.url
                // detects a new address, so a theme switch counts as a new URL. This function
                // never writes widgetState.url itself.
                val sameUrl = widgetUrl == widgetState.url
                val heightState = widgetState.progress
                val loadedState = widgetState.loading
                // For a new address the loading flag is set to false and the height to 0 before
                // anything is drawn, so the WebView branch below is composed at zero height.
                if (!sameUrl) {
                    loadedState.value = false
                    heightState.intValue = 0
                }
                composerImpl.startReplaceGroup(-1633490746)
                // The link callback is rebuilt when onLinkClicked (2048) or linkUrl (32) changes.
                val invalidLink = ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32)
                var onLink = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalidLink || onLink === empty) {
                    // Always passes linkUrl, the argument of this function, not any address that
                    // the page itself reports.
                    onLink = { onLinkClicked(linkUrl) }
                    composerImpl.updateRememberedValue(onLink)
                }
                composerImpl.endReplaceGroup()
                // Both callbacks are written into widgetState on every composition of this body,
                // so the state always holds the latest remembered ones.
                widgetState.onLinkClicked = onLink as Function0<Unit>
                composerImpl.startReplaceGroup(5004770)
                val changedState = composerImpl.changedInstance(widgetState)
                var onLoaded = composerImpl.rememberedValue()
                if (changedState || onLoaded === empty) {
                    onLoaded = DispatchFunction0(widgetState, 8)
                    composerImpl.updateRememberedValue(onLoaded)
                }
                composerImpl.endReplaceGroup()
                widgetState.onLoaded = onLoaded as Function0<Unit>
                // A true loading flag shows loadingContent instead of the WebView. false,
                // including right after a URL change, composes the WebView. loadingContent
                // receives its own change bits shifted down from bits 13-15.
                if (loadedState.value as Boolean) {
                    composerImpl.startReplaceGroup(-2052858207)
                    loadingContent.invoke(composerImpl, dirty shr 12 and 0xe); composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(-2052802965)
                    // heightState holds pixels and is converted with the current density, so 600
                    // at density 2.0 gives 300 dp. animateContentSize animates each height change,
                    // and the top padding lies outside the animated size.
                    val webModifier = ((Modifier.Companion.fillMaxWidth(1.0f).padding(top = vh.a_2.r)).animateContentSize()).height(with(density) { heightState.intValue.toDp() })
                    composerImpl.startReplaceGroup(5004770)
                    val changedFactoryState = composerImpl.changedInstance(widgetState)
                    var viewFactory = composerImpl.rememberedValue()
                    // The factory is rebuilt only for a different widgetState instance.
                    // AndroidView runs a factory only when it creates the view, so a new factory
                    // alone does not replace an existing WebView.
                    if (changedFactoryState || viewFactory === empty) {
                        viewFactory = { context: Context -> createWebView(widgetState, context) }
                        composerImpl.updateRememberedValue(viewFactory)
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-1633490746)
                    // The update callback is rebuilt when the computed URL or the state instance
                    // changes.
                    val invalidUpdate = composerImpl.changed(widgetUrl) or composerImpl.changedInstance(widgetState)
                    var viewUpdate = composerImpl.rememberedValue()
                    if (invalidUpdate || viewUpdate === empty) {
                        viewUpdate = CallbackLambda(10, widgetUrl, widgetState, false)
                        composerImpl.updateRememberedValue(viewUpdate)
                    }
                    composerImpl.endReplaceGroup()
                    ComposeCall.call(composerImpl) { androidx.compose.ui.viewinterop.AndroidView(factory = viewFactory as (android.content.Context) -> android.view.View, modifier = webModifier, update = viewUpdate as (android.view.View) -> Unit) }
                    composerImpl.endReplaceGroup()
                }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> HtmlWidget(url, linkUrl, widgetState, onLinkClicked, loadingContent, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun LabelWithIcon(
            textModifier: androidx.compose.ui.Modifier,
            modifier: r?,
            iconId: Int?,
            text: String,
            style: TextStyle,
            color: Long,
            textAlign: Int,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(782462812)
            // changed or 6 marks the text modifier's group (bits 1-3) static, so it is never
            // compared. When modifier is defaulted, 0x36 marks both the text modifier and the
            // modifier static.
            val staticFlags = changed or 6
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            var dirty = if (modifierDefault != 0) changed or 0x36
            else staticFlags or (if (composerImpl.changed(modifier)) 32 else 16)
            val iconDefault = defaults and 4
            var currentIcon = iconId
            dirty = if (iconDefault != 0) dirty or 0x180 else dirty or (if (composerImpl.changed(iconId)) 256 else 128)
            dirty = dirty or (if (composerImpl.changed(text)) 2048 else 1024) or (if (composerImpl.changed(style)) 16384 else 8192) or
                    0x10000 or (if (composerImpl.changed(textAlign)) 1048576 else 524288)
            val currentTextModifier: androidx.compose.ui.Modifier
            var currentColor = color
            // Seven groups: textModifier, modifier, iconId, text, style, color, textAlign. color's
            // group is always set to unchanged (0x10000), so only the other groups and bit 0
            // decide whether the body runs; 599186 is all seven low bits without bit 0.
            if ((0x92493 and dirty) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                currentTextModifier = textModifier
            } else {
                composerImpl.startDefaults()
                val finalDirty: Int
                // On a restart with valid defaults the passed text modifier is kept, and the color
                // group bits are cleared.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    currentTextModifier = textModifier
                    finalDirty = dirty and 0x70000.inv()
                } else {
                    currentTextModifier = r.Companion
                    if (modifierDefault != 0) {
                        currentModifier = currentTextModifier
                    }
                    if (iconDefault != 0) {
                        currentIcon = null
                    }
                    currentColor = nr.c_2.s(composerImpl).p
                    finalDirty = dirty and 0x70000.inv()
                }
                composerImpl.endDefaults()
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val measurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, currentModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                // The icon, null unless given, is added to the text at the style's font size. The
                // returned text and its inline content go to Text together, so the icon
                // placeholder in the string is drawn.
                val styledText = text.addIcon(currentIcon, iconSize = style.fontSize)
                // The Int alignment is mapped through textAlignOf, so 3 gives Center and 0 gives
                // Unspecified.
                val alignment = textAlignOf(textAlign)
                ComposeCall.call(composerImpl) {
                    // Only fontSize, fontStyle, fontWeight, fontFamily and lineHeight are taken
                    // from style; its other fields, such as letter spacing, are not passed.
                    Text(styledText.text, currentTextModifier, Color(currentColor.toULong()), fontSize = style.fontSize, fontStyle = style.fontStyle, fontWeight = style.fontWeight, fontFamily = style.fontFamily,
                        textAlign = alignment, lineHeight = style.lineHeight, inlineContent = styledText.inlineContent)
                }
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> LabelWithIcon(currentTextModifier, currentModifier, currentIcon, text, style, currentColor, textAlign, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun RoundedNetworkImage(
            srcUrl: String,
            modifier: r?,
            placeholderRes: Int,
            placeholderTint: Long,
            placeholderScale: Float,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            var placeholderId = placeholderRes
            var tint = placeholderTint
            var scale = placeholderScale
            val composerImpl = composer
            composerImpl.startRestartGroup(-488587689)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(srcUrl)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // placeholderId and tint have default bits 4 and 8. A defaulted one counts as
                // unchanged here (128 or 1024), and its bits are cleared below because its value
                // is computed during composition.
                dirty = dirty or (if ((defaults and 4) == 0 && composerImpl.changed(placeholderId)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && composerImpl.changed(tint)) 2048 else 1024)
            }
            val scaleDefault = defaults and 0x10
            if (scaleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(scale)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startDefaults()
                // On a restart (bit 0 of changed) with valid defaults, the values captured by the
                // restart lambda are used as passed.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                } else {
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                        placeholderId = R.drawable.ic_el_pais_e
                    }
                    if ((defaults and 8) != 0) {
                        val palette = nr.c_2.s(composerImpl)
                        dirty = dirty and 0x1c00.inv()
                        tint = palette.l
                    }
                    if (scaleDefault != 0) {
                        scale = 0.8f
                    }
                }
                composerImpl.endDefaults()
                // modifier must be non-null; the !! throws otherwise. RoundedCornerShape(100)
                // takes its corner size as a percentage of the size.
                val clippedModifier = modifier!!.clip(RoundedCornerShape(100))
                // Shifting left by 15 moves this function's groups into NetworkImage's:
                // placeholderId bits 7-9 go to 22-24, tint 10-12 to 25-27 and scale 13-15 to
                // 28-30, which the three masks pick out. srcUrl keeps bits 1-3 through the 0xe
                // mask, and 0x180 marks the fixed aspect 1.0 as static.
                val shifted = dirty shl 15
                // Defaults mask 1144 is 0x400 + 0x40 + 0x20 + 0x10 + 0x8: description, alignment,
                // placeholder mode, background and content scale are defaulted. The clipped
                // modifier, the square aspect, the placeholder drawable, tint and scale are
                // passed.
                NetworkImage(
                    srcUrl, clippedModifier, 1.0f, null, 0L, false, null, placeholderId, tint, scale, null, composerImpl,
                    dirty and 0xe or 0x180 or (0x1c00000 and shifted) or (0xe000000 and shifted) or (shifted and 0x70000000),
                    1144
                )
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> RoundedNetworkImage(srcUrl, modifier, placeholderId, tint, scale, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun OfflineModeReminder(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(461231209)
            // No parameters, so a zero changed plus skipping is enough to skip the whole screen.
            if (changed == 0 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // Fetches HomeNavigationViewModel from the current LocalViewModelStoreOwner
                // through a Hilt factory, throwing IllegalStateException when no owner is
                // provided. With a null key the same owner always returns the same instance.
                composerImpl.startReplaceableGroup(1890788296)
                val owner = ComposeCall.value(composerImpl) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
                composerImpl.startReplaceableGroup(1729797275)
                val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                val infoTexts = arrayOfNulls<androidx.compose.ui.text.AnnotatedString>(3)
                val storedViewModel = ComposeCall.value(composerImpl) { viewModel(HomeNavigationViewModel::class.java, owner, null, factory, extras) }
                composerImpl.endReplaceGroup()
                composerImpl.endReplaceGroup()
                val viewModel = storedViewModel as HomeNavigationViewModel
                val title = compose.bridge.stringResource(R.string.how_work_mode_offline, composerImpl, 0)
                infoTexts[0] = ComposeCall.value(composerImpl) { compose.bridge.stringResource(R.string.mode_offline_info_1, composerImpl, 0).htmlText() }
                infoTexts[1] = ComposeCall.value(composerImpl) { compose.bridge.stringResource(R.string.mode_offline_info_2, composerImpl, 0).htmlText() }
                infoTexts[2] = ComposeCall.value(composerImpl) { compose.bridge.stringResource(R.string.mode_offline_info_3, composerImpl, 0).htmlText() }
                // listOf(*infoTexts) keeps the three paragraphs in resource order; all three array
                // slots are filled just above, so no null reaches the list.
                val infoList = listOf(*infoTexts)
                // uppercase() uses the invariant locale, so the button label does not change with
                // the device language rules.
                val buttonText = compose.bridge.stringResource(R.string.info_mode_offline_button, composerImpl, 0).uppercase()
                composerImpl.startReplaceGroup(5004770)
                val changedViewModel = composerImpl.changedInstance(viewModel)
                var onButtonClick = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (changedViewModel || onButtonClick === empty) {
                    // A bound reference to viewModel.goBack, kept until the view-model instance
                    // changes; the back icon below remembers the same kind of reference.
                    onButtonClick = viewModel::goBack
                    composerImpl.updateRememberedValue(onButtonClick)
                }
                composerImpl.endReplaceGroup()
                // The pair is typed with KFunction and then cast to Pair<String, () -> Unit>. The
                // cast holds because a bound reference to a no-argument function also implements
                // Function0.
                val buttonAction = Pair(buttonText, onButtonClick as KFunction<*>)
                @Suppress("UNCHECKED_CAST")
                val content = app.ui.config.DialogConfig2(title = title, lists = infoList, button1 = buttonAction as Pair<String, () -> Unit>)
                val modifierCompanion = r.Companion
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val measurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val backIcon: Int? = R.drawable.ic_back
                val backDescription: Int? = R.string.go_back
                composerImpl.startReplaceGroup(5004770)
                val changedBackViewModel = composerImpl.changedInstance(viewModel)
                var onBackClick = composerImpl.rememberedValue()
                if (changedBackViewModel || onBackClick === empty) {
                    onBackClick = viewModel::goBack
                    composerImpl.updateRememberedValue(onBackClick)
                }
                composerImpl.endReplaceGroup()
                val onBack = (onBackClick as KFunction<*>) as Function0<Unit>
                // The navigation slot shows the back icon with the go_back hint and runs goBack,
                // the same action as the content button; the title slot carries only the
                // read_offline hint.
                val navigationItem = IconConfig(resId = backIcon, hint = backDescription, onClick = onBack)
                val titleItem = IconConfig(hint = R.string.read_offline)
                val toolbarStyle = StepKind.ELEVATED
                Stepper(
                    TopBarConfig(navigationItem, titleItem, style = toolbarStyle, alignCenter = false), nr.c_2.S(composerImpl).L, false,
                    Modifier, composerImpl, 8, 12
                )
                // The offline-mode content is drawn below the top bar inside the same column,
                // using a copy of its resolved style with titleFit set to 1.0f.
                ComposeCall.call(composerImpl) { app.ads5.AdUtils.drawAdInfo(content, content.resolveStyle().copy(titleFit = 1.0f)) }
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> OfflineModeReminder(composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun SponsorshipCard(
            modifier: r?,
            sponsor: ExpressSponsorships,
            onAdsClicked: Function1<Any?, Unit>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1354123689)
            // Bit groups: modifier 1-3, sponsor 4-6 (compared with equals), onAdsClicked 7-9
            // (compared by instance); 146 under mask 0x93 means all three are unchanged.
            val dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2) or (if (composerImpl.changed(sponsor)) 32 else 16) or
                    (if (composerImpl.changedInstance(onAdsClicked)) 256 else 128)
            if ((dirty and 0x93) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceGroup(-1633490746)
                // The click is rebuilt when onAdsClicked (256) or sponsor (32) changes; modifier
                // is not captured.
                val invalidClick = ((dirty and 0x380) == 256) or ((dirty and 0x70) == 32)
                var onClick = composerImpl.rememberedValue()
                if (invalidClick || onClick === androidx.compose.runtime.Composer.Empty) {
                    // A tap reports the sponsor's targetUrl, not its image address, to
                    // onAdsClicked.
                    onClick = { onAdsClicked(sponsor.targetUrl) } as () -> Unit
                    composerImpl.updateRememberedValue(onClick)
                }
                composerImpl.endReplaceGroup()
                // modifier must be non-null; the !! throws otherwise. The click is attached before
                // the card's own shape, so the whole card area is clickable.
                val clickableModifier = ComposeCall.value(composerImpl) { modifier!!.safeClickable(onClick = onClick as () -> Unit) }
                val containerColor = Color(nr.c_2.s(composerImpl).h.toULong())
                // RoundedCornerShape(12) rounds each corner by 12 percent of the card's smaller
                // side.
                val shape = RoundedCornerShape(12)
                ComposeCall.call(composerImpl) {
                    // The container colour comes from the composition and the elevation uses the
                    // card defaults; SponsorshipContent fills the card.
                    Card(clickableModifier, shape, CardDefaults.cardColors(containerColor = containerColor), CardDefaults.cardElevation()) {
                        SponsorshipContent(sponsor)
                    }
                }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> SponsorshipCard(modifier, sponsor, onAdsClicked, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun LinkAccountButton(title: String, subtitle: String, onClick: Function0<Unit>, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1110111778)
            // Bit groups: title 1-3, subtitle 4-6, onClick 7-9; the strings are compared with
            // equals and the callback by instance.
            val dirty = (if (composerImpl.changed(title)) 4 else 2) or changed or (if (composerImpl.changed(subtitle)) 32 else 16) or
                    (if (composerImpl.changedInstance(onClick)) 256 else 128)
            if ((dirty and 0x93) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val shape = RoundedCornerShape(vh.a_2.k)
                val borderWidth = vh.a_2.b
                val border = BorderStroke(borderWidth, Color(nr.c_2.s(composerImpl).n.toULong()))
                ComposeCall.call(composerImpl) {
                    // OutlinedCard takes onClick itself, so the card is clickable with its own
                    // ripple and button semantics. The horizontal and vertical padding lie outside
                    // the border.
                    OutlinedCard(
                        onClick,
                        Modifier.Companion.fillMaxWidth(1.0f).padding(vh.a_2.z, vh.a_2.m),
                        shape = shape, border = border
                    ) {
                        LinkAccountButtonContent(title, subtitle)
                    }
                }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> LinkAccountButton(title, subtitle, onClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Source-form entry point of [LocalOwnersProvider]: the route entry's owners (lifecycle,
         * view model store, saved state) around [content], as the navigation host shows an entry.
         */
        @androidx.compose.runtime.Composable
        fun ProvideLocalsHost(
            routeEntry: androidx.navigation.NavBackStackEntry,
            saveableStateHolder: androidx.compose.runtime.saveable.SaveableStateHolder,
            content: @androidx.compose.runtime.Composable () -> Unit
        ) {
            routeEntry.NavLocalOwnersProvider(saveableStateHolder, content)
        }

        @JvmStatic
        fun LocalOwnersProvider(
            entry: androidx.navigation.NavBackStackEntry,
            saveableStateHolder: androidx.compose.runtime.saveable.SaveableStateHolder,
            content: androidx.compose.runtime.internal.ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1579360880)
            // The skip test compares only entry and saveableStateHolder. content's group bits come
            // only from changed.
            if ((((if (composerImpl.changedInstance(entry)) 4 else 2) or changed or (if (composerImpl.changedInstance(saveableStateHolder)) 32 else 16))
                        and 0x93) == 146 && composerImpl.skipping
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                // Provides the entry's lifecycle, view-model store and saved state to content, as
                // a navigation host does for each destination.
                ComposeCall.call(composerImpl) { entry.NavLocalOwnersProvider(saveableStateHolder, content as @androidx.compose.runtime.Composable () -> Unit) }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> LocalOwnersProvider(entry, saveableStateHolder, content, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun ProductListContent(
            viewModel: SubscriptionViewModel,
            state: UiState,
            context: Context,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(500788390)
            if (((changed or (if (composerImpl.changedInstance(viewModel)) 4 else 2) or (if (composerImpl.changedInstance(state)) 32 else 16)
                        or (if (composerImpl.changedInstance(context)) 256 else 128)) and 0x93) == 146 && composerImpl.skipping
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                val modifierCompanion = r.Companion
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val measurePolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                // A weight of 1 with fill true gives the list all the height the column has left
                // after measuring the footer, so the footer stays at the bottom and the list
                // scrolls above it.
                val listModifier = compose.bridge.ColumnScopeInstance.weight(modifierCompanion, 1.0f, true)
                composerImpl.startReplaceGroup(-1746271574)
                // The list content is rebuilt for a new state, view model or context; since each
                // UiState update is a new instance, the rows are rebuilt on every state change.
                val invalidItems = composerImpl.changedInstance(state) or composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
                var itemsContent = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalidItems || itemsContent === empty) {
                    itemsContent = productListItems(state, viewModel, context)
                    composerImpl.updateRememberedValue(itemsContent)
                }
                composerImpl.endReplaceGroup()
                ComposeCall.call(composerImpl) {
                    androidx.compose.foundation.lazy.LazyColumn(listModifier, content = itemsContent as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
                }
                composerImpl.startReplaceGroup(-1633490746)
                val invalidFooter = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
                var onFooterClick = composerImpl.rememberedValue()
                if (invalidFooter || onFooterClick === empty) {
                    onFooterClick = signInAction(viewModel, context)
                    composerImpl.updateRememberedValue(onFooterClick)
                }
                composerImpl.endReplaceGroup()
                // The footer's tap starts the same sign-in as the link step's second button.
                SubscriptionFooter(onFooterClick as Function0<Unit>, composerImpl, 0)
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> ProductListContent(viewModel, state, context, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Unpacks the packed Offset and Size Longs. For example, offset (10, 20) and size (30, 40)
         * give Rect(10, 20, 40, 60); negative sizes give right or bottom edges before left or top.
         */
        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): androidx.compose.ui.geometry.Rect {
            val left = androidx.compose.ui.geometry.Offset(offset).x
            val top = androidx.compose.ui.geometry.Offset(offset).y
            val right = androidx.compose.ui.geometry.Size(size).width + androidx.compose.ui.geometry.Offset(offset).x
            val bottom = androidx.compose.ui.geometry.Size(size).height + androidx.compose.ui.geometry.Offset(offset).y
            return androidx.compose.ui.geometry.Rect(left, top, right, bottom)
        }

        @JvmStatic
        fun StickyBanner(
            sectionTitle: String,
            contextUrl: String,
            origin: ScreenType,
            onStickyRequested: Function1<Any?, Unit>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1557745697)
            // Bit groups: sectionTitle 1-3, contextUrl 4-6, onStickyRequested 10-12; the strings
            // are compared with equals and the callback by instance.
            val dirty = changed or (if (composerImpl.changed(sectionTitle)) 4 else 2) or (if (composerImpl.changed(contextUrl)) 32 else 16) or
                    (if (composerImpl.changedInstance(onStickyRequested)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The view model is keyed by origin's string form, so different ScreenType values
                // under one owner get separate StickyAdsViewModel instances, while the same origin
                // shares one.
                val originKey = origin.toString()
                composerImpl.startReplaceableGroup(1890788296)
                val owner = ComposeCall.value(composerImpl) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
                composerImpl.startReplaceableGroup(1729797275)
                val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                val storedViewModel = ComposeCall.value(composerImpl) { viewModel(StickyAdsViewModel::class.java, owner, originKey, factory, extras) }
                composerImpl.endReplaceGroup()
                composerImpl.endReplaceGroup()
                val viewModel = storedViewModel as StickyAdsViewModel
                // Collecting adState makes this function recompose whenever the sticky flag
                // changes.
                val uiState = ComposeCall.value(composerImpl) { viewModel.adState.collectAsState() }
                composerImpl.startReplaceGroup(2140192110)
                val audioController = ComposeCall.value(composerImpl) { app.playback.LocalAudioPlayer.current }
                // Audio counts as active while the player state is PLAYING, PAUSED or LOADING.
                // With no LocalAudioPlayer the answer is null, which becomes false. The collected
                // flow starts from AudioPlayer.sharedState's current value, so the first frame
                // already reflects the player.
                val isAudioActive: Boolean? = if (audioController == null) {
                    null
                } else {
                    val playerState = ComposeCall.value(composerImpl) { audioController.stateFlow.collectAsState(app.playback.AudioPlayer.sharedState.value) }
                    val firstRead = playerState.value as app.playback.PlayerState?
                    if (firstRead?.mediaState != app.playback.PlaybackState.PLAYING) {
                        val secondRead = playerState.value as app.playback.PlayerState?
                        if (secondRead?.mediaState != app.playback.PlaybackState.PAUSED) {
                            val thirdRead = playerState.value as app.playback.PlayerState?
                            thirdRead?.mediaState == app.playback.PlaybackState.LOADING
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                val isAudioPlaying = isAudioActive ?: false
                composerImpl.endReplaceGroup()
                composerImpl.startReplaceGroup(-1633490746)
                val changedViewModel = composerImpl.changedInstance(viewModel)
                var loadEffect = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (changedViewModel || loadEffect === empty) {
                    // The load block is rebuilt for a new view-model instance, capturing that view
                    // model and origin.
                    loadEffect = OriginAdsLauncher(viewModel, origin)
                    composerImpl.updateRememberedValue(loadEffect)
                }
                composerImpl.endReplaceGroup()
                // Keyed on Unit, this effect starts once when the banner enters composition and is
                // cancelled when it leaves.
                ComposeCall.call(composerImpl) { androidx.compose.runtime.LaunchedEffect(Unit, loadEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                val isSticky = (uiState.value as StickyFlagState).value
                composerImpl.startReplaceGroup(-1746271574)
                // The sticky block is rebuilt when the collected state object, onStickyRequested
                // (2048) or the audio flag changes.
                val invalidSticky = composerImpl.changed(uiState) or ((dirty and 0x1c00) == 2048) or composerImpl.changed(isAudioPlaying)
                var stickyEffect = composerImpl.rememberedValue()
                if (invalidSticky || stickyEffect === empty) {
                    stickyEffect = EmitExcludeFlagLambda(uiState, onStickyRequested, isAudioPlaying)
                    composerImpl.updateRememberedValue(stickyEffect)
                }
                composerImpl.endReplaceGroup()
                // Restarts, cancelling the previous run, whenever the sticky flag or the
                // audio-active flag changes.
                ComposeCall.call(composerImpl) { androidx.compose.runtime.LaunchedEffect(isSticky, isAudioPlaying, stickyEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                // The banner view is composed only while the flag is true and no audio is active;
                // when either changes, the AndroidView leaves composition.
                if ((uiState.value as StickyFlagState).value == true && !isAudioPlaying) {
                    val fillModifier = Modifier.Companion.fillMaxSize(1.0f)
                    // Full size, then wrapContentHeight aligned to the bottom: the banner keeps
                    // its own height and sits at the bottom of the space given to this composable.
                    val bannerModifier = fillModifier.wrapContentHeight(align = Alignment.Bottom)
                    composerImpl.startReplaceGroup(-1746271574)
                    val invalidFactory = composerImpl.changedInstance(viewModel) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
                    var viewFactory = composerImpl.rememberedValue()
                    if (invalidFactory || viewFactory === empty) {
                        // The factory is rebuilt for a new view model, sectionTitle (4) or
                        // contextUrl (32). AndroidView uses a factory only when it creates the
                        // view, so a rebuilt factory does not replace a banner already shown.
                        viewFactory = stickyAdFactory(viewModel, sectionTitle, contextUrl)
                        composerImpl.updateRememberedValue(viewFactory)
                    }
                    composerImpl.endReplaceGroup()
                    ComposeCall.call(composerImpl) { androidx.compose.ui.viewinterop.AndroidView(factory = viewFactory as (android.content.Context) -> android.view.View, modifier = bannerModifier) }
                }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> StickyBanner(sectionTitle, contextUrl, origin, onStickyRequested, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun SubscriptionScreen(composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1415451375)
            // No parameters, so a zero changed plus skipping is enough to skip the whole screen.
            if (changed == 0 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceableGroup(1890788296)
                val owner = ComposeCall.value(composerImpl) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
                composerImpl.startReplaceableGroup(1729797275)
                val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                val storedViewModel = ComposeCall.value(composerImpl) { viewModel(SubscriptionViewModel::class.java, owner, null, factory, extras) }
                composerImpl.endReplaceGroup()
                composerImpl.endReplaceGroup()
                val viewModel = storedViewModel as SubscriptionViewModel
                // Collecting the UiState flow makes the whole screen recompose on each state
                // update; every panel below reads its step from this one state.
                val uiState = ComposeCall.value(composerImpl) { viewModel.uiStateObservable.collectAsState() }
                // The context is needed for the sign-in and checkout calls made by the panel
                // callbacks.
                val context = composerImpl.consume(androidx.compose.ui.platform.LocalContext) as Context
                val step = (uiState.value as UiState).state
                composerImpl.startReplaceGroup(-1633490746)
                val invalidStep = composerImpl.changed(uiState) or composerImpl.changedInstance(viewModel)
                var stepEffect = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalidStep || stepEffect === empty) {
                    stepEffect = purchaseStateEffect(viewModel, uiState as androidx.compose.runtime.State<UiState>)
                    composerImpl.updateRememberedValue(stepEffect)
                }
                composerImpl.endReplaceGroup()
                // Keyed on the current step: each step change cancels the running effect and
                // starts purchaseStateEffect again with the latest block.
                ComposeCall.call(composerImpl) { androidx.compose.runtime.LaunchedEffect(step, stepEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                composerImpl.startReplaceGroup(5004770)
                val changedBackViewModel = composerImpl.changedInstance(viewModel)
                var onBack = composerImpl.rememberedValue()
                if (changedBackViewModel || onBack === empty) {
                    onBack = app.compose.ScreenAction(viewModel, 0)
                    composerImpl.updateRememberedValue(onBack)
                }
                composerImpl.endReplaceGroup()
                // While this screen is composed, the system back action runs
                // ScreenAction(viewModel, 0) instead of the default back handling.
                ComposeCall.call(composerImpl) { androidx.activity.compose.BackHandler(onBack = onBack as () -> Unit) }
                val modifierCompanion = r.Companion
                val verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(verticalArrangement, Alignment.Start, composerImpl, 0)
                val columnKeyHash = composerImpl.compoundKeyHash
                val columnLocalMap = composerImpl.currentCompositionLocalMap
                val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(composerImpl, columnLocalMap, setLocalMap)
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                    composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, setKeyHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)
                composerImpl.startReplaceGroup(5004770)
                val changedCloseViewModel = composerImpl.changedInstance(viewModel)
                var onClose = composerImpl.rememberedValue()
                if (changedCloseViewModel || onClose === empty) {
                    // The close bar's tap runs ScreenAction(viewModel, 1), a different action from
                    // the back handler's 0.
                    onClose = app.compose.ScreenAction(viewModel, 1)
                    composerImpl.updateRememberedValue(onClose)
                }
                composerImpl.endReplaceGroup()
                SubscriptionCloseBar(onClose as Function0<Unit>, composerImpl, 0)
                // The box stacks the step panels on top of each other. Normally only the panel
                // matching the step is visible, but during a step change the old one fades out
                // while the new one fades in.
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxKeyHash = composerImpl.compoundKeyHash
                val boxLocalMap = composerImpl.currentCompositionLocalMap
                val boxMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifierCompanion)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setMeasurePolicy)
                compose.bridge.UpdaterSet.set(composerImpl, boxLocalMap, setLocalMap)
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    composerImpl.updateRememberedValue(boxKeyHash); composerImpl.apply(boxKeyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxMaterialized, setModifier)
                // Blur rules: the product list and no-store panels blur while a (isLoading) or c
                // (alreadyPurchased) is true; purchase error, account link and link error blur
                // only on a; link success, already subscribed and segmenter never blur.
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.LIST_PRODUCTS,
                    (uiState.value as UiState).a || (uiState.value as UiState).c, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-2105306902, true, paymentPanel(0, viewModel, context, uiState as androidx.compose.runtime.State<UiState>)) }, composerImpl, 24576, 12
                )
                // Same blur rule as the product list, so the no-store message also blurs behind
                // the purchased-subscription dialog.
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.NO_GOOGLE_PLAY,
                    (uiState.value as UiState).a || (uiState.value as UiState).c, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-1960603679, true, stepMessagePanel(2, viewModel, context)) }, composerImpl, 24576, 12
                )
                // Message kind 3 of stepMessagePanel: purchase-error texts, a retry that restarts
                // the checkout, and a go-back button.
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.PURCHASE_ERROR, (uiState.value as UiState).a, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(328872738, true, stepMessagePanel(3, viewModel, context)) }, composerImpl, 24576, 12
                )
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.ACCOUNT_LINK, (uiState.value as UiState).a, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-1676618141, true, paymentPanel(1, viewModel, context, uiState as androidx.compose.runtime.State<UiState>)) }, composerImpl, 24576, 12
                )
                // Kind 0 of resultPanel is the link success; it is never blurred.
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.LINK_SUCCESS, false, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(612858276, true, resultPanel(0, viewModel, uiState as androidx.compose.runtime.State<UiState>)) }, composerImpl, 24576, 14
                )
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.LINK_ERROR, (uiState.value as UiState).a, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-1392632603, true, resultPanel(1, viewModel, uiState as androidx.compose.runtime.State<UiState>)) }, composerImpl, 24576, 12
                )
                // The already-subscribed panel is built from purchasedPanel and never blurred.
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.ALREADY_SUBSCRIBED, false, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(896843814, true, purchasedPanel(viewModel)) }, composerImpl, 24576, 14
                )
                StepPanel(
                    (uiState.value as UiState).state == app.compose.PaymentStep.SEGMENTER, false, 0, null,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-1108647065, true, stepMessagePanel(4, viewModel, context)) }, composerImpl, 24576, 14
                )
                composerImpl.startReplaceGroup(-677532225)
                // While c (alreadyPurchased) is true, a full-size box with a click handler that
                // does nothing is composed after the panels, so it sits above them.
                if ((uiState.value as UiState).c) {
                    val overlayModifier = modifierCompanion.fillMaxSize(1.0f)
                    composerImpl.startReplaceGroup(1849434622)
                    var blockingClick = composerImpl.rememberedValue()
                    if (blockingClick === empty) {
                        blockingClick = {}
                        composerImpl.updateRememberedValue(blockingClick)
                    }
                    composerImpl.endReplaceGroup()
                    compose.bridge.Box(ComposeCall.value(composerImpl) { overlayModifier.safeClickable(onClick = blockingClick as () -> Unit) }, composerImpl, 0)
                }
                composerImpl.endReplaceGroup()
                // Named isLoading but read from c, alreadyPurchased, so the sign-in dialog is
                // visible whenever that flag is true.
                val isLoading = (uiState.value as UiState).c
                val title = compose.bridge.stringResource(R.string.purchased_subs, composerImpl, 0)
                val message = compose.bridge.stringResource(R.string.login_to_access, composerImpl, 0)
                val loginText = compose.bridge.stringResource(R.string.login, composerImpl, 0)
                composerImpl.startReplaceGroup(-1633490746)
                val invalidLogin = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(context)
                var onLogin = composerImpl.rememberedValue()
                if (invalidLogin || onLogin === empty) {
                    onLogin = signInAction(viewModel, context)
                    composerImpl.updateRememberedValue(onLogin)
                }
                composerImpl.endReplaceGroup()
                val loginAction = Pair(loginText, onLogin as Function0<Unit>)
                // ConfigDialog draws an AlertDialog with the purchased-subscription title, the
                // log-in message and one button that starts the sign-in; no onDismiss is given
                // here.
                ConfigDialog(
                    app.ui.config.DialogConfig2(isVisible = isLoading, title = title, subTitle = message, button1 = loginAction),
                    composerImpl, 8
                )
                // Closes the box of stacked panels, then the column that holds the close bar and
                // that box.
                composerImpl.endNode()
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> SubscriptionScreen(composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun AudioPlayButton(
            modifier: r?,
            animationModifier: r?,
            isLoading: Boolean,
            isPlaying: Boolean,
            contentDescription: String,
            tint: Long,
            onClick: Function0<Unit>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(984388178)
            // Bit groups: modifier 1-3, animationModifier 4-6, isLoading 7-9, isPlaying 10-12,
            // contentDescription 13-15, tint 16-18, onClick 19-21; only onClick is compared by
            // instance.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(animationModifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(isLoading)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(isPlaying)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentDescription)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(tint)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 1048576 else 524288)
            }
            // 0x92493 keeps bit 0 and the seven low bits, and 599186 is those seven without bit 0,
            // so any changed argument runs the body.
            if ((0x92493 and dirty) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val center = Alignment.Center
                // modifier must be non-null; the !! throws otherwise. The circle clip also bounds
                // the click ripple.
                val clippedModifier = modifier!!.clip(CircleShape)
                val palette = nr.c_2.s(composerImpl)
                val rippleColor = Color(palette.o.toULong())
                val clickableModifier = ComposeCall.value(composerImpl) {
                    // The click is turned off while loading, and the button role tells
                    // accessibility services the node is a button.
                    clippedModifier.safeClickable(debounceInterval = rippleColor, role = androidx.compose.ui.semantics.Role.Button, enabled = !isLoading, onClick = onClick as () -> Unit)
                }
                composerImpl.startReplaceGroup(5004770)
                // The semantics lambda is rebuilt only when contentDescription's group reads
                // changed (16384).
                val invalidSemantics = (0xe000 and dirty) == 16384
                var semantics = composerImpl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalidSemantics || semantics === empty) {
                    semantics = describedAs(contentDescription)
                    composerImpl.updateRememberedValue(semantics)
                }
                composerImpl.endReplaceGroup()
                // mergeDescendants true: the button, its description and its child form one
                // accessibility node.
                val semanticsModifier = clickableModifier.semantics(true, semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(center, false)
                val keyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, semanticsModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                // Loading wins over playing: a spinner first, then the Lottie animation, otherwise
                // the headphones icon tinted with tint.
                if (isLoading) {
                    composerImpl.startReplaceGroup(-1110380656)
                    val progressModifier = Modifier.Companion.size(vh.a_2.v)
                    composerImpl.startReplaceGroup(1849434622)
                    var clearSemantics = composerImpl.rememberedValue()
                    if (clearSemantics === empty) {
                        // The empty semantics lambda is remembered once; clearAndSetSemantics with
                        // it hides the spinner from accessibility, leaving the button's merged
                        // description.
                        clearSemantics = noSemantics
                        composerImpl.updateRememberedValue(clearSemantics)
                    }
                    composerImpl.endReplaceGroup()
                    ComposeCall.call(composerImpl) { androidx.compose.material3.CircularProgressIndicator(
                        progressModifier.clearAndSetSemantics(clearSemantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit), Color(tint.toULong()), vh.a_2.c
                    ) }
                    composerImpl.endReplaceGroup()
                } else if (isPlaying) {
                    composerImpl.startReplaceGroup(934020650)
                    // animationModifier must be non-null whenever isPlaying is true; the !! throws
                    // otherwise. The animation takes a fixed size.
                    TtsPlayingAnimation(animationModifier!!.size(vh.a_2.r), composerImpl, 0)
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.startReplaceGroup(934024456)
                    // tint's group (bits 16-18) shifted right by 6 lands in bits 10-12, tint's
                    // place in Icon; 0x30 marks the null description as static.
                    compose.bridge.Icon(compose.bridge.painterResource(R.drawable.ic_headphones, composerImpl, 0), null, Modifier.Companion.size(vh.a_2.v), tint, composerImpl, dirty shr 6 and 0x1c00 or 0x30, 0)
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endNode()
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> AudioPlayButton(modifier, animationModifier, isLoading, isPlaying, contentDescription, tint, onClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun AudioPlayerControl(
            isAvailable: Boolean,
            newsUrl: String,
            contentDescription: String?,
            onPlayClick: Function1<Any?, Unit>,
            onPauseClick: Function1<Any?, Unit>,
            tint: Long,
            unavailableModifier: r?,
            onAvailableModifier: r,
            animationModifier: r?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1325881562)
            // Bit groups: isAvailable 1-3, newsUrl 4-6, contentDescription 7-9, onPlayClick 10-12,
            // onPauseClick 13-15, tint 16-18, unavailableModifier 19-21, onAvailableModifier
            // 22-24, animationModifier 25-27.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(isAvailable)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(newsUrl)) 32 else 16)
            }
            val descriptionDefault = defaults and 4
            var currentDescription = contentDescription
            if (descriptionDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentDescription)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onPlayClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onPauseClick)) 16384 else 8192)
            }
            var currentTint = tint
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.changed(currentTint)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                // unavailableModifier is never compared: its group is always set to the unchanged
                // value 0x80000.
                dirty = dirty or 0x80000
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changed(onAvailableModifier)) 8388608 else 4194304)
            }
            val animationDefault = defaults and 0x100
            var currentAnimationModifier = animationModifier
            if (animationDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changed(animationModifier)) 67108864 else 33554432)
            }
            val currentModifier: r?
            if ((dirty and 0x2492493) == 38347922 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                currentModifier = unavailableModifier
            } else {
                composerImpl.startDefaults()
                var sourceUrl: String? = null
                val finalDirty: Int
                // On a restart with valid defaults the passed values stay, a defaulted tint's bits
                // (16-18) are cleared, and the unavailableModifier bits (19-21) are always
                // cleared.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    finalDirty = (if ((defaults and 0x20) != 0) dirty and 0x70000.inv() else dirty) and 0x380000.inv()
                    currentModifier = unavailableModifier
                } else {
                    if (descriptionDefault != 0) {
                        currentDescription = null
                    }
                    if ((defaults and 0x20) != 0) {
                        currentTint = nr.c_2.s(composerImpl).p
                        dirty = dirty and 0x70000.inv()
                    }
                    val modifierCompanion = r.Companion
                    currentModifier = modifierCompanion.padding(top = vh.a_2.r)
                    finalDirty = dirty and 0x380000.inv()
                    if (animationDefault != 0) {
                        currentAnimationModifier = modifierCompanion
                    }
                }
                composerImpl.endDefaults()
                composerImpl.startReplaceGroup(1433118942)
                // Without availability only the disabled message is drawn. The replace group and
                // the restart group must be closed, and the same restart lambda registered, before
                // returning, because the common tail below is skipped.
                if (!isAvailable) {
                    DisabledContentMessage(currentModifier, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                    val restartScope = composerImpl.endRestartGroup()
                    if (restartScope != null) {
                        restartScope.updateScope { c, _ -> AudioPlayerControl(isAvailable, newsUrl, currentDescription, onPlayClick, onPauseClick, currentTint, currentModifier, onAvailableModifier, currentAnimationModifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
                    }
                    return
                }
                composerImpl.endReplaceGroup()
                val audioController = ComposeCall.value(composerImpl) { app.playback.LocalAudioPlayer.current }
                // With no LocalAudioPlayer nothing is drawn at all: the function closes its
                // restart group and returns before any button.
                if (audioController == null) {
                    val restartScope = composerImpl.endRestartGroup()
                    if (restartScope != null) {
                        restartScope.updateScope { c, _ -> AudioPlayerControl(isAvailable, newsUrl, currentDescription, onPlayClick, onPauseClick, currentTint, currentModifier, onAvailableModifier, currentAnimationModifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
                    }
                    return
                }
                // Player state comes from AudioPlayer.sharedState, not from the controller; the
                // controller is only handed to the click handler.
                val playerState = ComposeCall.value(composerImpl) { app.playback.AudioPlayer.sharedState.collectAsState().value }
                val currentAudio = playerState?.metadata
                val sourceType = currentAudio?.account
                val isThisNews: Boolean
                // Only text-to-speech audio of this same article counts as its audio.
                if (sourceType.equals("elpaistts", true)) {
                    if (currentAudio != null) {
                        sourceUrl = currentAudio.url
                    }
                    // Both URLs are trimmed and lose one trailing slash before being compared, so
                    // "/news/a/ " matches "/news/a" but "/news/a//" does not. A missing player URL
                    // compares as the empty string.
                    isThisNews = ((sourceUrl ?: "").trim().toString()).removeSuffix("/") ==
                            (newsUrl.trim().toString()).removeSuffix("/")
                } else {
                    isThisNews = false
                }
                // audioButtonState returns IDLE unless isThisNews is true, so audio from another
                // article never changes this button.
                val audioState = audioButtonState(playerState, isThisNews)
                composerImpl.startReplaceGroup(1433134775)
                // The passed description, or the generic listen text when none is given, is the
                // fallback that IDLE keeps.
                var description = currentDescription ?: compose.bridge.stringResource(R.string.cd_listen_audio, composerImpl, 0)
                composerImpl.endReplaceGroup()
                // LOADING, PLAYING and PAUSED each replace the description with their own text;
                // each branch has its own group key.
                when (audioState) {
                    il.i_2.LOADING -> {
                        composerImpl.startReplaceGroup(1433140250)
                        description = compose.bridge.stringResource(R.string.cd_loading_audio, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                    }
                    il.i_2.PLAYING -> {
                        composerImpl.startReplaceGroup(1433143200)
                        description = compose.bridge.stringResource(R.string.cd_audio_playing_pause, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                    }
                    il.i_2.PAUSED -> {
                        composerImpl.startReplaceGroup(1433146302)
                        description = compose.bridge.stringResource(R.string.cd_audio_paused_play, composerImpl, 0)
                        composerImpl.endReplaceGroup()
                    }
                    il.i_2.IDLE -> {
                        composerImpl.startReplaceGroup(1433149237)
                        composerImpl.endReplaceGroup()
                    }
                    else -> {
                        composerImpl.startReplaceGroup(1433138641)
                        composerImpl.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }
                // The spinner and animation flags come straight from the state; PAUSED and IDLE
                // both show the headphones icon and differ only in the description.
                val isLoading = audioState == il.i_2.LOADING
                val isPlaying = audioState == il.i_2.PLAYING
                composerImpl.startReplaceGroup(-1224400529)
                // The click is rebuilt when the state's ordinal, onPlayClick (2048), the
                // controller instance or onPauseClick (16384) changes.
                val invalidClick = composerImpl.changed(audioState.ordinal) or ((finalDirty and 0x1c00) == 2048) or
                        composerImpl.changedInstance(audioController) or ((0xe000 and finalDirty) == 16384)
                var onClick = composerImpl.rememberedValue()
                if (invalidClick || onClick === androidx.compose.runtime.Composer.Empty) {
                    onClick = { audioButtonClick(audioState, onPlayClick, audioController, onPauseClick) }
                    composerImpl.updateRememberedValue(onClick)
                }
                composerImpl.endReplaceGroup()
                // onAvailableModifier's group (bits 22-24) and animationModifier's group (25-27)
                // shifted right by 21 land in bits 1-6, AudioPlayButton's first two groups; tint's
                // group stays in bits 16-18, its place there too.
                AudioPlayButton(
                    onAvailableModifier, currentAnimationModifier, isLoading, isPlaying, description, currentTint,
                    onClick as Function0<Unit>, composerImpl, finalDirty shr 21 and 0x7e or (0x70000 and finalDirty)
                )
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> AudioPlayerControl(isAvailable, newsUrl, currentDescription, onPlayClick, onPauseClick, currentTint, currentModifier, onAvailableModifier, currentAnimationModifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        @JvmStatic
        fun TtsPlayingAnimation(modifier: r?, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(587001724)
            // Only the modifier has a bit group; the unchanged value 2 with no forced bit skips
            // the body.
            val dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            if ((dirty and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                // The composition is loaded from the raw resource. It is null until ready, and
                // LottieAnimation draws nothing for a null composition.
                val composition = ComposeCall.value(composerImpl) { com.airbnb.lottie.compose.rememberLottieComposition(com.airbnb.lottie.compose.LottieCompositionSpec.RawRes(R.raw.ttsplaying)) }
                // Loops forever and starts as soon as the composition is available.
                val progress = ComposeCall.value(composerImpl) { com.airbnb.lottie.compose.animateLottieCompositionAsState(composition.value, isPlaying = true, iterations = com.airbnb.lottie.compose.LottieConstants.IterateForever) }
                val compositionValue = composition.value
                composerImpl.startReplaceGroup(5004770)
                val changedProgress = composerImpl.changed(progress)
                var progressProvider = composerImpl.rememberedValue()
                if (changedProgress || progressProvider === androidx.compose.runtime.Composer.Empty) {
                    // The lambda reads progress.progress each time LottieAnimation calls it, so
                    // this function does not read the animated value itself.
                    progressProvider = { progress.progress }
                    composerImpl.updateRememberedValue(progressProvider)
                }
                composerImpl.endReplaceGroup()
                // A null modifier becomes Modifier, so the animation then takes its natural size.
                ComposeCall.call(composerImpl) { com.airbnb.lottie.compose.LottieAnimation(compositionValue, progressProvider as () -> Float, modifier ?: Modifier) }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> TtsPlayingAnimation(modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Writes a presence marker in front of the parcelable. The matching read must take the int
         * first and read the object only after a 1.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                // Flags 0, not PARCELABLE_WRITE_RETURN_VALUE, are passed to writeToParcel.
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
                return
            }
            parcel.writeInt(0)
        }

        @JvmStatic
        fun SaveableStateProvider(saveableStateHolder: androidx.compose.runtime.saveable.SaveableStateHolder, content: androidx.compose.runtime.internal.ComposableLambda, composer: Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1211832233)
            // Bit groups: saveableStateHolder 1-3, content 4-6, both compared by instance; 18
            // under mask 0x13 means both are unchanged.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.changedInstance(saveableStateHolder)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceableGroup(1729797275)
                // Throws IllegalStateException when no ViewModelStoreOwner is provided, before
                // anything is stored.
                val owner = ComposeCall.value(composerImpl) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                // With a null key and a null factory, the owner's default factory creates one
                // instance per owner, and each later call on that owner returns the same one.
                val storedViewModel = ComposeCall.value(composerImpl) { viewModel(backStackEntryIdClass.kotlin, owner, null, null, extras) }
                composerImpl.endReplaceGroup()
                val viewModel = storedViewModel
                // The holder is wrapped in the navigation library's weak-reference class, built
                // through its one-argument constructor, and set through the property setter found
                // by name. A renamed setter or constructor throws at runtime.
                backStackEntryIdClass.getMethod("setSaveableStateHolderRef", navWeakReferenceClass)
                    .invoke(viewModel, navWeakReferenceClass.getConstructor(Any::class.java).newInstance(saveableStateHolder))
                // The entry id read from the view model is the key under which content's saved
                // state is kept.
                val entryId = backStackEntryIdClass.getMethod("getId").invoke(viewModel) as String
                // Content is invoked inside the holder's provider with change flags 0, so its
                // saved state is restored when an entry with the same id comes back.
                ComposeCall.call(composerImpl) { saveableStateHolder.SaveableStateProvider(entryId) { content.invoke(androidx.compose.runtime.currentComposer, 0) } }
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> SaveableStateProvider(saveableStateHolder, content, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun withSizedClip(modifier: r, cornerRadius: Float): r {
            val zero = 0f
            if (cornerRadius.compareTo(zero) > 0) {
                cornerRadius.compareTo(zero)
            }
            // Applies a blur of cornerRadius dp in both directions. StepPanel passes 8 for a
            // blurred panel and 0 otherwise, and a 0 radius leaves the content sharp.
            return modifier.blur(Dp(cornerRadius), Dp(cornerRadius))
        }

        @JvmStatic
        fun colorResourceValue(composer: Composer, id: Int): Long {
            val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
            // getColor with the context's theme resolves theme-dependent colour resources. The Int
            // ARGB becomes a Color whose packed value is returned as a Long. An unknown id throws
            // Resources.NotFoundException.
            return Color(context.resources.getColor(id, context.theme)).value.toLong()
        }

        /**
         * Percent-encodes everything except letters, digits and a few unreserved marks; for
         * example "a b/c" becomes "a%20b%2Fc". null becomes "".
         */
        @JvmStatic
        fun urlEncode(value: String?): String =
            Uri.encode(value ?: "")
    }

    /**
     * A concrete subclass must implement all sixteen of these abstract members.
     */
    abstract fun getChildMargin(layoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getChildCount(): Int

    abstract fun getMinScroll(): Int

    abstract fun getMaxScroll(): Int

    abstract fun getScrollOffset(): Int

    abstract fun getViewOffset(view: View?): Int

    abstract fun getLayoutHeight(parent: CoordinatorLayout?): Int

    abstract fun getScrollRange(): Int

    abstract fun isFlingVelocityAllowed(velocity: Float): Boolean

    abstract fun canScrollChild(child: View?): Boolean

    abstract fun onNestedFling(velocityX: Float, velocityY: Float): Boolean

    abstract fun shouldDragChild(v: View?, time: Float): Boolean

    abstract fun setChildMargin(layoutParams: ViewGroup.MarginLayoutParams?, margin: Int)

    abstract fun setChildMargins(layoutParams: ViewGroup.MarginLayoutParams?, start: Int, end: Int)

    abstract fun measureLeftMargin(layoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun getScrollFraction(source: Int): Float
}

/**
 * The remembered semantics of the image, the disabled-content message and the play button (R8's
 * dk.c_2 kinds 7 and 8, i10.t_2 kind 9): they describe the node by its content description.
 */
private fun describedAs(description: String?): SemanticsPropertyReceiver.() -> Unit = {
    if (description != null) contentDescription = description
}

/**
 * The gallery's video box (PhotoGalleryItem; R8's ak.b_2 kind 11 on the FrameLayout of bf.a_2
 * kind 27): the one player view moves into the playing item's box, out of the box it was in.
 */
private fun attachPlayer(container: ViewGroup, player: AdvancedVideoPlayer) {
    // Skipping a container that already holds the player keeps each later update from re-adding
    // the view.
    if (player.parent !== container) {
        (player.parent as? ViewGroup)?.removeView(player)
        // The view is removed from its old parent first, because a View can have only one parent.
        // Anything else in the container is then cleared.
        container.removeAllViews()
        // The player fills the container in both directions, and the container matches the image
        // box.
        container.addView(player, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}

/** The empty semantics of a cleared node (R8's gl.k kind 2): clearAndSetSemantics {}. */
private val noSemantics: SemanticsPropertyReceiver.() -> Unit = {}

/**
 * The sponsor's banner inside [NewsComposables.Companion.SponsorshipCard] (R8's fj.o_2 kind 0):
 * the image at its own width/height ratio, described by the sponsor's title.
 */
@androidx.compose.runtime.Composable
private fun SponsorshipContent(sponsor: ExpressSponsorships) {
    // Non-positive dimensions fall back to a square, avoiding a division by zero. For example, 300
    // by 250 gives 1.2.
    val ratio = if (sponsor.imageWidth > 0 && sponsor.imageHeight > 0) sponsor.imageWidth.toFloat() / sponsor.imageHeight else 1f
    RemoteImage(
        sponsor.imageUrl,
        Modifier.fillMaxWidth().aspectRatio(ratio).semantics(properties = describedAs(sponsor.title)),
        ContentScale.Fit
    )
}

/**
 * The text of [NewsComposables.Companion.LinkAccountButton] (R8's km.f_2 kind 0): the title over
 * the subtitle, in the theme's text colours.
 */
@androidx.compose.runtime.Composable
private fun LinkAccountButtonContent(title: String, subtitle: String) {
    val colors = nr.c_2.s(androidx.compose.runtime.currentComposer)
    // Both lines use the same text colour; only the title is bold, and the subtitle is spaced
    // below it.
    Column(Modifier.fillMaxWidth().padding(vh.a_2.r)) {
        Text(title, color = Color(colors.r.toULong()), fontWeight = FontWeight.Bold)
        Text(subtitle, Modifier.padding(top = vh.a_2.e), color = Color(colors.r.toULong()))
    }
}

/**
 * The text alignment of LabelWithIcon's compiled Int (f3.w_2's value): 1..6 are TextAlign's
 * Left, Right, Center, Justify, Start, End; anything else is unspecified.
 */
private fun textAlignOf(value: Int): TextAlign =
    TextAlign.values().getOrNull(value - 1) ?: TextAlign.Unspecified

/**
 * navigation-compose's internal BackStackEntryIdViewModel (the saveable-state key of an entry) and
 * its internal WeakReference, which SaveableStateProvider reaches by reflection.
 */
@Suppress("UNCHECKED_CAST")
private val backStackEntryIdClass: Class<androidx.lifecycle.ViewModel> =
    Class.forName("androidx.navigation.compose.BackStackEntryIdViewModel") as Class<androidx.lifecycle.ViewModel>
/**
 * Resolved when this file's top-level declarations are first used, not when SaveableStateProvider
 * runs; if either class is absent, that first use fails.
 */
private val navWeakReferenceClass: Class<*> = Class.forName("androidx.navigation.compose.internal.WeakReference")

/**
 * The gallery item's video start (PhotoGalleryItem's click on a video and its play button; R8's
 * gi.f_2 kind 0 and da.d_2 kind 3): [element] becomes the playing one, then [listener] runs.
 */
private fun playElement(element: MediaItemHolder, onPlayRequested: Function1<Any?, Unit>?, listener: Function0<Unit>) {
    // The playing element is reported before listener runs. A null onPlayRequested skips the
    // report but still calls listener.
    onPlayRequested?.invoke(element)
    listener()
}

/**
 * NetworkImage's image callback (R8's ri.d_2 kind 1): once the image is loaded the placeholder
 * goes (a clear background and no placeholder icon), and an image shown with a placeholder (its
 * aspect not known beforehand) takes its own width/height ratio.
 */
private fun onNetworkImageState(
    state: coil.compose.AsyncImagePainter.State,
    backgroundState: MutableState<Any?>,
    aspectState: MutableFloatState,
    placeholder: Boolean,
) {
    // Only success changes anything; loading, error and empty states leave the placeholder icon
    // and background as they are.
    if (state is coil.compose.AsyncImagePainter.State.Success) {
        backgroundState.value = Pair(Color.Transparent, R.drawable.empty)
        val size = state.painter.intrinsicSize
        // The aspect is replaced only in placeholder mode and only for a positive intrinsic size;
        // for example, 800 by 600 gives 1.333, and the box then resizes.
        if (placeholder && size.width > 0f && size.height > 0f) {
            aspectState.floatValue = size.width / size.height
        }
    }
}

/** The subscription screen's UiState fields under the letters of the compiled screen. */
private val UiState.a: Boolean get() = isLoading
/**
 * a (isLoading) controls panel blur, b (isLogged) controls the link-this-account button, c
 * (alreadyPurchased) controls the overlay and dialog, and e (userMail) is that button's subtitle.
 */
private val UiState.b: Boolean get() = isLogged
private val UiState.c: Boolean get() = alreadyPurchased
private val UiState.e: String get() = userMail

/**
 * The subscription screen's sign-in buttons (R8's km.e_2 kinds 0-2: the "log in to access" dialog,
 * the link screen's other account, the product list's footer): the account's sign-in.
 */
private fun signInAction(viewModel: SubscriptionViewModel, context: Context): () -> Unit = { viewModel.launchSignIn(context) }

/** The screen's step effect (R8's km.k): the page view and purchase events of the step (app.compose.PurchaseStateEffect). */
private fun purchaseStateEffect(viewModel: SubscriptionViewModel, uiState: androidx.compose.runtime.State<UiState>): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { app.compose.PurchaseStateEffect(viewModel, uiState) }

/**
 * The product list (kind 0) and account-link (other kinds) panels of the subscription screen (R8's
 * km.l_2, as app.compose.FadingContentLambda): the step's content with the current state.
 */
private fun paymentPanel(
    kind: Int, viewModel: SubscriptionViewModel, context: Context, uiState: androidx.compose.runtime.State<UiState>,
): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> = { _, composer, _ ->
    if (kind == 0) NewsComposables.ProductListContent(viewModel, uiState.value, context, composer, 0)
    else NewsComposables.LinkAccountContent(viewModel, uiState.value, context, composer, 0)
}

/** The link success (kind 0) and link error (other kinds) panels (R8's km.m_2: app.compose.ResultContentLambda). */
private fun resultPanel(
    kind: Int, viewModel: SubscriptionViewModel, uiState: androidx.compose.runtime.State<UiState>,
): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> = { scope, composer, _ ->
    ComposeCall.call(composer) { app.compose.ResultContentLambda(kind, viewModel, uiState)(scope) }
}

/**
 * One step panel of the subscription screen (R8's gw.a_2.f): [content] fades in while [visible];
 * while [blurred] (loading, or the "log in to access" dialog over it) it is drawn blurred
 * (NewsComposables.withSizedClip). [durationMillis] 0 and a null [modifier] are the defaults.
 */
@Suppress("UNUSED_PARAMETER")
private fun StepPanel(
    visible: Boolean, blurred: Boolean, durationMillis: Int, modifier: Modifier?,
    content: androidx.compose.runtime.internal.ComposableLambda, composer: Composer, changed: Int, default: Int,
) = ComposeCall.call(composer) {
    // Fades only. The content stays composed while it fades out and leaves composition when the
    // exit ends.
    androidx.compose.animation.AnimatedVisibility(
        visible = visible,
        enter = androidx.compose.animation.fadeIn(),
        exit = androidx.compose.animation.fadeOut(),
    ) {
        // A null modifier becomes Modifier; the blurred flag becomes a radius of 8 or 0.
        androidx.compose.foundation.layout.Box(NewsComposables.withSizedClip(modifier ?: Modifier, if (blurred) 8f else 0f)) {
            // The content receives the visibility scope as its first argument and 0 as its flags,
            // so it compares its own inputs.
            content.invoke(this@AnimatedVisibility, androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/** The subscription screens' title (R8's k60.b_2.v): the text [titleRes] in the title style, padded. */
@Suppress("UNUSED_PARAMETER")
private fun SubscriptionTitle(titleRes: Int, composer: Composer, changed: Int, default: Int) = ComposeCall.call(composer) {
    // Full width, with horizontal and top padding, in the title typography and the text colour
    // taken from the composition.
    Text(
        androidx.compose.ui.res.stringResource(titleRes),
        Modifier.fillMaxWidth().padding(horizontal = vh.a_2.z).padding(top = vh.a_2.r),
        color = Color(nr.c_2.s(androidx.compose.runtime.currentComposer).r.toULong()),
        style = app.adapter.AppTheme.typography().title,
    )
}

/** The subscription screen's top bar (R8's k60.b_2.u): a close icon at the end that runs [onClose]. */
@Suppress("UNUSED_PARAMETER")
private fun SubscriptionCloseBar(onClose: () -> Unit, composer: Composer, changed: Int) = ComposeCall.call(composer) {
    androidx.compose.foundation.layout.Box(Modifier.fillMaxWidth()) {
        // Padding comes before size and click, so the tap target is the icon's own size inside the
        // padding, at the top end of the full-width box.
        androidx.compose.material3.Icon(
            androidx.compose.ui.res.painterResource(R.drawable.ic_close),
            androidx.compose.ui.res.stringResource(R.string.close),
            Modifier.align(Alignment.TopEnd).padding(vh.a_2.m).size(vh.a_2.x).safeClickable(onClick = onClose),
            tint = Color(nr.c_2.s(androidx.compose.runtime.currentComposer).r.toULong()),
        )
    }
}

/**
 * The product list's footer (R8's k60.b_2.b): "already have a subscription?" and the "I am a
 * subscriber" link, which runs [onClick] (the sign-in).
 */
@Suppress("UNUSED_PARAMETER")
private fun SubscriptionFooter(onClick: () -> Unit, composer: Composer, changed: Int) = ComposeCall.call(composer) {
    val colors = nr.c_2.s(androidx.compose.runtime.currentComposer)
    Column(Modifier.fillMaxWidth().padding(vh.a_2.r), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(androidx.compose.ui.res.stringResource(R.string.subscription_question), color = Color(colors.r.toULong()))
        // Only this second line is tappable. It runs onClick, which ProductListContent passes as
        // the sign-in.
        Text(
            androidx.compose.ui.res.stringResource(R.string.already_subscribed),
            Modifier.padding(top = vh.a_2.e).safeClickable(onClick = onClick),
            color = Color(colors.q.toULong()),
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * The product list's rows (R8's he.b_2 kind 3): one plan card a product (app.compose
 * ProductListItemContent kind 0: a tap selects it), then the subscribe button, which starts the
 * store checkout of the selected plan (LandingViewModel.startCheckout; nothing without one).
 */
private fun productListItems(
    state: UiState, viewModel: SubscriptionViewModel, context: Context,
): androidx.compose.foundation.lazy.LazyListScope.() -> Unit = {
    val products = state.listProducts
    items(products.size) { index -> app.compose.ProductListItemContent(0, products, viewModel)(index) }
    item {
        // The subscribe button sits after the product rows, so it scrolls with them. It runs
        // startCheckout through viewModel.launchInScope on viewModel.dispatcher, the same call as
        // the purchase-error retry.
        androidx.compose.material3.Button(
            onClick = { viewModel.launchInScope(viewModel.dispatcher) { viewModel.startCheckout(context) } },
            modifier = Modifier.fillMaxWidth().padding(horizontal = vh.a_2.z, vertical = vh.a_2.r),
        ) {
            Text(androidx.compose.ui.res.stringResource(R.string.subscribe_text))
        }
    }
}

/**
 * A DialogConfig2 shown as a dialog while it isVisible (R8's s9.a_2.f; the subscription screen's
 * "log in to access" over an already bought subscription): its title, subtitle and first button;
 * a tap outside runs its onDismiss.
 */
@Suppress("UNUSED_PARAMETER")
private fun ConfigDialog(config: app.ui.config.DialogConfig2, composer: Composer, changed: Int) = ComposeCall.call(composer) {
    // Nothing is composed while isVisible is false, so the dialog is removed as soon as the flag
    // drops.
    if (config.isVisible) {
        // An outside tap or back calls onDismiss when one is set. Without button1 the confirm slot
        // is empty, and no dismiss button is drawn.
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { config.onDismiss?.invoke() },
            confirmButton = {
                config.button1?.let { (label, action) ->
                    androidx.compose.material3.TextButton(onClick = action) { Text(label) }
                }
            },
            title = { Text(config.title.toString()) },
            text = { Text(config.subTitle.toString()) },
        )
    }
}

/**
 * The state of an article's audio button (R8's kt.t1_2.W): IDLE unless the player holds this
 * article's audio; then LOADING while it prepares, PLAYING or PAUSED; any other player state
 * (idle, stopped, error) shows IDLE.
 */
private fun audioButtonState(playerState: app.playback.PlayerState?, isThisNews: Boolean): il.i_2 {
    // A non-matching article or a missing player state always gives IDLE.
    if (!isThisNews || playerState == null) return il.i_2.IDLE
    // A transition in progress reads as LOADING before mediaState is checked, so a PLAYING state
    // that is still transitioning shows the spinner.
    if (playerState.isTransitioning) return il.i_2.LOADING
    return when (playerState.mediaState) {
        app.playback.PlaybackState.LOADING -> il.i_2.LOADING
        app.playback.PlaybackState.PLAYING -> il.i_2.PLAYING
        app.playback.PlaybackState.PAUSED -> il.i_2.PAUSED
        else -> il.i_2.IDLE
    }
}

/**
 * The audio button's click (R8's gi.f_2 kind 2): playing pauses ([onPauseClick]), idle or paused
 * plays ([onPlayClick]), both with the player; a tap while it loads does nothing.
 */
private fun audioButtonClick(
    audioState: il.i_2, onPlayClick: Function1<Any?, Unit>, player: app.playback.AudioPlayer, onPauseClick: Function1<Any?, Unit>,
) {
    // PLAYING pauses, while IDLE and PAUSED both play; both handlers receive the player instance.
    when (audioState) {
        il.i_2.PLAYING -> onPauseClick(player)
        il.i_2.IDLE, il.i_2.PAUSED -> onPlayClick(player)
        // LOADING does nothing. AudioPlayButton also passes enabled = !isLoading for that case.
        il.i_2.LOADING -> Unit
    }
}

/**
 * The already-subscribed panel (R8's gl.g_2 kind 2): app.player.ui.ScreenContentLambda kind 2 (the
 * purchased subscription, its button to the front page).
 */
private fun purchasedPanel(viewModel: SubscriptionViewModel): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> =
    { scope, composer, _ -> ComposeCall.call(composer) { app.player.ui.ScreenContentLambda(viewModel, 2)(scope) } }

/**
 * The message panels of the subscription steps (R8's km.g_2; GUESS on their texts and buttons, which
 * the tree lacks): 2 no store billing (back), 3 the purchase failed (try the checkout again, or
 * back), 4 the user's subscription already covers it (the front page). Drawn as the link results
 * are (AdUtils.drawAdInfo of a DialogConfig2).
 */
private fun stepMessagePanel(
    kind: Int, viewModel: SubscriptionViewModel, context: Context,
): Function3<androidx.compose.animation.AnimatedVisibilityScope, Composer, Int, Unit> = { _, composer, _ ->
    ComposeCall.call(composer) { StepMessage(kind, viewModel, context) }
}

/**
 * Builds one message step's DialogConfig2 and hands it to AdUtils.drawAdInfo. Kind 2 has the
 * no-store texts and a go-back button; kind 3 has the purchase-error texts, a retry that restarts
 * the checkout and a go-back button; any other kind has the segmenter texts and a btn_go_cover
 * button. isVisible is false in all three.
 */
@Suppress("UNCHECKED_CAST")
@androidx.compose.runtime.Composable
private fun StepMessage(kind: Int, viewModel: SubscriptionViewModel, context: Context) {
    // The go-back label is shared by kinds 2 and 3, whose back actions differ: ScreenAction 3 for
    // the first and 4 for the second.
    val res = androidx.compose.ui.res.stringResource(R.string.go_back)
    val config = when (kind) {
        2 -> app.ui.config.DialogConfig2(
            isVisible = false,
            imgRes = R.drawable.ic_login_sdk_error,
            title = androidx.compose.ui.res.stringResource(R.string.subs_no_store_title),
            subTitle = androidx.compose.ui.res.stringResource(R.string.subs_no_store_text),
            button1 = res to (app.compose.ScreenAction(viewModel, 3) as () -> Unit),
        )
        // The retry runs startCheckout through launchInScope on the view model's dispatcher, like
        // the subscribe button, and needs the context captured here.
        3 -> app.ui.config.DialogConfig2(
            isVisible = false,
            imgRes = R.drawable.ic_login_sdk_error,
            title = androidx.compose.ui.res.stringResource(R.string.subs_purchase_error_title),
            subTitle = androidx.compose.ui.res.stringResource(R.string.subs_purchase_error_text),
            button1 = androidx.compose.ui.res.stringResource(R.string.try_again) to
                { viewModel.launchInScope(viewModel.dispatcher) { viewModel.startCheckout(context) }; Unit },
            button2 = res to (app.compose.ScreenAction(viewModel, 4) as () -> Unit),
        )
        else -> app.ui.config.DialogConfig2(
            isVisible = false,
            imgRes = R.drawable.ic_login_sdk_ok,
            title = androidx.compose.ui.res.stringResource(R.string.subs_segmenter_title),
            subTitle = androidx.compose.ui.res.stringResource(R.string.subs_segmenter_text),
            button1 = androidx.compose.ui.res.stringResource(R.string.btn_go_cover) to (app.compose.ScreenAction(viewModel, 8) as () -> Unit),
        )
    }
    // Draws whichever config was chosen, using that config's own style.
    app.ads5.AdUtils.drawAdInfo(config)
}

/**
 * The sticky banner's view (R8's he.b_2 kind 10): a com.nordetor.ads.StickyAdView for the page
 * [contextUrl], its section [sectionTitle] as the "section" targeting (GUESS on the key), loaded at
 * once; its close button hides the sticky ad (the view model's flag goes false).
 */
private fun stickyAdFactory(viewModel: StickyAdsViewModel, sectionTitle: String, contextUrl: String): (Context) -> View = { context ->
    com.nordetor.ads.StickyAdView(context).apply {
        // The page address is set on the view before loading.
        this.contentUrl = contextUrl
        // The section title goes into customTargeting under the key "section".
        customTargeting["section"] = sectionTitle
        // Closing the ad writes StickyFlagState(false) into viewModel.adFlow; nothing in this
        // factory sets it back to true.
        dismissHandler = { viewModel.adFlow.value = StickyFlagState(false) }
        // Called last, after the address, targeting and close handler are assigned on the view.
        com.nordetor.ads.StickyAdView.loadStickyAd(this)
    }
}
