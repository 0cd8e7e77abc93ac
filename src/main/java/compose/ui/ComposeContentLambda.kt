/*
 * Supplies composable content that builds a color scheme from RenderSettings and runs the captured
 * theme content inside Surface3. The kind field chooses the path. The two-argument constructor
 * gives kind 0, which skips when allowed and otherwise builds the dark or light scheme. The
 * restart constructor gives kind 1, which hands the same state and theme back to
 * ComposeHelpers.ThemeProvider with updated change flags.
 */
package compose.ui

import app.screens.ComposeHelpers

import lambdas.ComposableLambda

import runtime.ChangedFlags
import runtime.UiComposer
import runtime.UiComposerImpl

import theme.ColorSchemes
import theme.Surface3

/**
 * Callers never pass kind; it is fixed by whichever public constructor they use and cannot change
 * afterwards.
 */
internal class ComposeContentLambda private constructor(
    private val kind: Int,
    private val state: RenderSettings,
    private val theme: ComposableLambda,
) : Function2<UiComposer, Int, Unit> {

    constructor(state: RenderSettings, theme: ComposableLambda) : this(0, state, theme)

    // The trailing argument only selects the restart variant.
    constructor(state: RenderSettings, theme: ComposableLambda, restart: Int) : this(1, state, theme)

    /**
     * changed is the composer's change bitmask. Only its low bits, masked with 0xb, decide whether
     * kind 0 may skip.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        when (kind) {
            0 -> {
                // Nothing changed and the composer may skip: leave the group untouched.
                if ((changed and 0xb) == 2 && (composer as UiComposerImpl).canSkip()) {
                    // Skipping keeps the previously composed group, so a change to state is not
                    // seen until a call with different flags.
                    composer.skipGroup()
                } else {
                    // state.darkTheme picks darkScheme or lightScheme. Both receive identical
                    // arguments, so only the scheme function differs between the two modes.
                    Surface3(if (this.state.darkTheme) {
                        // Nine slots come from state: primary, onPrimary, secondary, onSecondary,
                        // background, onBackground, surface, onSurface and error. Every other
                        // color slot gets 0L, and the two trailing integers are passed as they
                        // stand.
                        ColorSchemes.darkScheme(
                            this.state.primary,
                            this.state.onPrimary,
                            0L,
                            0L,
                            0L,
                            this.state.secondary,
                            this.state.onSecondary,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            this.state.background,
                            this.state.onBackground,
                            this.state.surface,
                            this.state.onSurface,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            this.state.error,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            -4317284,
                            15
                        )
                    } else {
                        // The argument order mirrors darkScheme exactly. Adding a settings color
                        // means editing both calls in the same position.
                        ColorSchemes.lightScheme(
                            this.state.primary,
                            this.state.onPrimary,
                            0L,
                            0L,
                            0L,
                            this.state.secondary,
                            this.state.onSecondary,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            this.state.background,
                            this.state.onBackground,
                            this.state.surface,
                            this.state.onSurface,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            this.state.error,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            -4317284,
                            15
                        )
                    }, null, ThemeDefaults.typography, this.theme, composer, 384)
                }
            }

            else -> {
                // Re-runs the theme with the updated change flags.
                ComposeHelpers.ThemeProvider(this.state, this.theme, composer, ChangedFlags.update(49))
            }
        }
    }
}
