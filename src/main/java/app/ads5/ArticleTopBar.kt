/*
 * Draws an article top bar as a padded, full-width Row holding a back icon button followed by a
 * text field bound to a MutableState. It also offers static helpers that run a SQL statement as a
 * suspend call and that adjust or synthesize Typeface weight and style. The composable follows the
 * Compose restart-group protocol: parameter change bits are folded into dirty, the body is skipped
 * when nothing changed, each lambda is cached in its own replace group, and a restart scope is
 * registered at the end. Both the back action and the IME action close over keyboardController.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ads5

import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import app.adapter.AppTheme
import app.compose.NodeHelpers
import app.decoration.DecorationBoxLambda
import app.focus.FocusActionLambda
import app.keyboard.KeyboardActionLambda
import app.screens.ComposeHelpers
import app.screens.IconButtons
import app.state.StateSetterLambda
import dimens.Dimens
import app.typography.ColorLocals
import app.typography.ThemeColors
import app.typography.Typography
import app.typography.TypographyLocals
import com.jalrevex.jalrevex.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class ArticleTopBar {

    companion object {
        /**
         * state must hold a String or null, since its value is cast to String? for the field.
         * onBack runs from the back button, while onAction is captured by both the IME action
         * lambda and the decoration box.
         */
        @JvmStatic
        fun ArticleTopBar(
            state: androidx.compose.runtime.MutableState<*>,
            onAction: Function0<*>?,
            onBack: Function0<*>?,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-351406835)
            // onAction uses bits 0x70 and onBack uses 0x380, with 32 or 256 for a new instance and
            // 16 or 128 for the same one. Caller bits 2 with both lambdas unchanged give 2 + 16 +
            // 128 = 146.
            val dirty = changed or (if (composerImpl.changedInstance(onAction)) 32 else 16) or (if (composerImpl.changedInstance(onBack)) 256 else 128)
            // Mask 0x93 checks the force bit plus one bit per parameter. 146 means nothing changed
            // and no recompose was forced, so the whole row is skipped while the composer is
            // skipping.
            if ((dirty and 0x93) == 146 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val empty = androidx.compose.runtime.Composer.Empty
                val keyboardController = composerImpl.consume(m2.n1_2.n) as m2.s2_2
                val modifierCompanion = androidx.compose.ui.Modifier.Companion
                val paddingStart = Dimens.topBarPaddingStart
                val paddingEnd = Dimens.topBarPaddingEnd
                val rowModifier = modifierCompanion.padding(paddingStart, Dimens.topBarPaddingTop, paddingEnd, Dimens.topBarPaddingBottom).fillMaxWidth(1.0f)
                val arrangement = Arrangement.Start
                val measurePolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(arrangement, Alignment.Top, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    NodeHelpers.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materializedModifier, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val contentDescription: Int? = R.string.go_back
                composerImpl.startReplaceGroup(-1633490746)
                // The back action is rebuilt only when onBack is a new instance (bits 0x380 equal
                // to 256) or keyboardController changed. Otherwise the cached lambda keeps the
                // button's action stable across recompositions.
                val invalidBack = ((dirty and 0x380) == 256) or composerImpl.changed(keyboardController)
                var rememberedBack = composerImpl.rememberedValue()
                if (invalidBack || rememberedBack === empty) {
                    rememberedBack = FocusActionLambda(13, keyboardController, onBack)
                    composerImpl.updateRememberedValue(rememberedBack)
                }
                val backAction = rememberedBack as Function0<*>
                composerImpl.endReplaceGroup()
                IconButtons.iconButton(R.drawable.ic_back, contentDescription, null, 0.0f, null, backAction, composerImpl, 0, 28)
                // A null state value reaches the field as null, and any other non-String value
                // fails this cast.
                val value = state.value as String?
                val fieldModifier = modifierCompanion.fillMaxWidth(1.0f)
                val cursorColor = AppTheme.colors().cursor
                val cursorBrush = u1.b2_2(cursorColor)
                val keyboardOptions = n0.f1_2(0, 119)
                composerImpl.startReplaceGroup(-1633490746)
                // This follows the same rule as the back action, keyed on onAction's bits (0x70
                // equal to 32) and on keyboardController, so the IME action picks up a new
                // callback.
                val invalidAction = composerImpl.changed(keyboardController) or ((dirty and 0x70) == 32)
                var rememberedAction = composerImpl.rememberedValue()
                if (invalidAction || rememberedAction === empty) {
                    rememberedAction = KeyboardActionLambda(29, keyboardController, onAction)
                    composerImpl.updateRememberedValue(rememberedAction)
                }
                val imeAction = rememberedAction as Function1<*, *>
                composerImpl.endReplaceGroup()
                val keyboardActions = n0.d1_2(imeAction, 62)
                val textStyle = u2.g1_2.a(
                    (composerImpl.consume(TypographyLocals.LocalTypography) as Typography).inputText,
                    (composerImpl.consume(ColorLocals.LocalColors) as ThemeColors).palette.text.primary, 0L, null, null, null, 0L,
                    0L, null, null, 16777214
                )
                composerImpl.startReplaceGroup(5004770)
                // This remember is keyed on the state object. The setter is rebuilt when the caller
                // passes a different state.
                val invalidSetter = composerImpl.changed(state)
                var rememberedSetter = composerImpl.rememberedValue()
                if (invalidSetter || rememberedSetter === empty) {
                    rememberedSetter = StateSetterLambda(state, 7)
                    composerImpl.updateRememberedValue(rememberedSetter)
                }
                val onValueChange = rememberedSetter as Function1<*, *>
                composerImpl.endReplaceGroup()
                // The field receives the remembered setter as its change handler and a cursor
                // brush built from the theme's cursor colour. Its decoration lambda is remembered
                // under its own key and also captures onAction and state.
                n0.l_2.b(
                    value, onValueChange, fieldModifier, false, false, textStyle, keyboardOptions, keyboardActions, true, 0, 0,
                    null, null, null, cursorBrush,
                    ComposeCall.value(composerImpl) { rememberComposableLambda(-367427764, true, DecorationBoxLambda(onAction, state, 1)) }, composerImpl, 102236544, 15896
                )
                composerImpl.endNode()
            }
            // endRestartGroup returns null when no restart is needed. Otherwise the scope reruns
            // this function with changed or 1, and that set force bit stops the rerun from
            // skipping.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> ArticleTopBar(state, onAction, onBack, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Runs sql through database.a with a StatementLambda and follows the suspend convention:
         * the suspension marker is passed back untouched, and any direct result is replaced by
         * Unit.
         */
        @JvmStatic
        fun executeStatement(database: y8.z_2, sql: String?, continuation: Continuation<Any?>): Any? {
            val result = database.a(sql, StatementLambda(4), continuation)
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        @JvmStatic
        fun applyWeightAdjustment(configuration: Configuration?, typeface: Typeface?): Typeface? {
            // The adjustment applies only on API 31 and later, when fontWeightAdjustment is set
            // (neither the Int.MAX_VALUE undefined value nor 0) and a typeface exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration!!.fontWeightAdjustment != Int.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                val weight = typeface.weight
                // For example, weight 400 with adjustment 300 asks for 700. Weight 900 with
                // adjustment 300 gives 1200, which is passed to clampInt with bounds 1 and 1000.
                // Italic is kept as the typeface had it.
                return Typeface.create(
                    typeface, ComposeHelpers.clampInt(configuration.fontWeightAdjustment + weight, 1, 1000),
                    typeface.isItalic
                )
            }
            // Null tells the caller that no adjusted typeface was made, including on API levels
            // below 31.
            return null
        }

        // Synthesis: 1 = weight and style, 2 = weight only, 3 = style only; style 1 means italic.
        @JvmStatic
        fun resolveTypeface(
            synthesis: Int,
            typeface: Any?,
            font: z2.p_2,
            requestedWeight: z2.l0_2,
            requestedStyle: Int
        ): Any? {
            if (typeface !is Typeface) {
                return typeface
            }
            var style = 2
            var italic = true
            val synthesizeWeight: Int
            // Weight is synthesized only in modes 1 or 2, and only when the font's weight differs
            // from the request, the request compares at or above z2.l0_2.f, and the font's own b
            // is below that threshold's b.
            if ((synthesis == 1 || synthesis == 2) && font.b() != requestedWeight) {
                val boldThreshold = z2.l0_2.f
                if (requestedWeight.a(boldThreshold) >= 0 && font.b().b < boldThreshold.b) {
                    synthesizeWeight = 1
                } else {
                    synthesizeWeight = 0
                }
            } else {
                synthesizeWeight = 0
            }
            val synthesizeStyle: Int
            if ((synthesis == 1 || synthesis == 3) && requestedStyle != font.c()) {
                synthesizeStyle = 1
            } else {
                synthesizeStyle = 0
            }
            if (synthesizeStyle == 0 && synthesizeWeight == 0) {
                return typeface
            }
            // Before API 28 this path can only pick among the Typeface style constants 0 normal, 1
            // bold, 2 italic and 3 bold italic, and style starts at 2.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                val italicStyle: Int
                if (synthesizeStyle != 0) {
                    if (requestedStyle == 1) {
                        italicStyle = 1
                    } else {
                        italicStyle = 0
                    }
                } else {
                    italicStyle = 0
                }
                // For example, synthesizing both with requestedStyle 1 gives 3, and weight alone
                // gives 1. Style synthesis toward a non-italic request with no weight change gives
                // 0.
                if (italicStyle != 0 && synthesizeWeight != 0) {
                    style = 3
                } else if (synthesizeWeight != 0) {
                    style = 1
                } else if (italicStyle == 0) {
                    style = 0
                }
                return Typeface.create(typeface, style)
            }
            // From API 28 the exact weight is used: the requested one when synthesizing weight,
            // otherwise the font's own. Italic follows the request when synthesizing style,
            // otherwise the font's style.
            val weight = if (synthesizeWeight != 0) requestedWeight.b else font.b().b
            if (synthesizeStyle != 0) {
                if (requestedStyle != 1) {
                    italic = false
                }
            } else {
                val fontStyle = font.c()
                if (fontStyle != 1) {
                    italic = false
                }
            }
            return z2.w0_2.a.a(typeface, weight, italic)
        }
    }
}
