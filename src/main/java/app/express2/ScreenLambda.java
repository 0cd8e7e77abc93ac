/*
 * A composable callback with two shapes, chosen by the constructor that sets kind to 0 or 1. Kind
 * 0 keeps an ExpressPreviewUiState, a Function2, four Function1 callbacks and an int state for
 * PreviewScreens.ScreenContent. Kind 1 keeps text, a PlayerState, an l1_2, three Function0 actions
 * and a Function1 for UiHelpers.ShareActions. Both shapes share loosely typed fields whose names
 * do not describe their contents, so invoke must cast each field back according to kind.
 */
package app.express2;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import composition.Composer;
import composition.l1_2;
import composition.x_2;

import preview.PreviewScreens;

import app.reels.player.PlayerState;

import app.screens.UiHelpers;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int ddLibVersions;
    public final Function1 name;
    public final Object org;
    public final Object platform;
    public final Object screenName;
    public final Function testCase;
    public final Object theme;
    public final Function title;

    /**
     * For kind 0, org holds the UI state, theme holds the Function2 and screenName holds the int
     * state. The name, platform, testCase and title fields hold the four Function1 callbacks. The
     * changed argument is dropped.
     */
    public ScreenLambda(ExpressPreviewUiState uiState, Function2 theme, Function1 name, Function1 platform, Function1 testCase, Function1 title, ParcelableSnapshotMutableIntState screenName, int changed) {
        this.ddLibVersions = 0;
        this.org = uiState;
        this.theme = theme;
        this.name = name;
        this.platform = platform;
        this.testCase = testCase;
        this.title = title;
        this.screenName = screenName;
    }

    /**
     * For kind 1, org holds the text, theme the PlayerState and platform the l1_2. The testCase,
     * title and screenName fields hold the three actions in order, and name holds onValueChange.
     */
    public ScreenLambda(String text, PlayerState playerState, l1_2 state, Function0 primaryAction, Function0 secondaryAction, Function0 tertiaryAction, Function1 onValueChange, int changed) {
        this.ddLibVersions = 1;
        this.org = text;
        this.theme = playerState;
        this.platform = state;
        this.testCase = primaryAction;
        this.title = secondaryAction;
        this.screenName = tertiaryAction;
        this.name = onValueChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // Each branch passes its own fixed constant through x_2.J and does not use the changed
        // argument. A field stored under the other shape would fail these casts.
        switch (this.ddLibVersions) {
            case 0:
                Composer composer = (Composer) composerArg;
                PreviewScreens.ScreenContent((ExpressPreviewUiState) this.org, (Function2) this.theme, this.name, (Function1) this.platform, (Function1) this.testCase, (Function1) this.title, (ParcelableSnapshotMutableIntState) this.screenName, composer, x_2.J(1572865));
                break;
            // Only the second constructor reaches this branch, since it is the only one that sets
            // kind to a value other than 0.
            default:
                Composer otherComposer = (Composer) composerArg;
                UiHelpers.ShareActions((String) this.org, (PlayerState) this.theme, (l1_2) this.platform, (Function0) this.testCase, (Function0) this.title, (Function0) this.screenName, this.name, otherComposer, x_2.J(1573249));
                break;
        }
        return Unit.INSTANCE;
    }
}
