/*
 * A Compose callback with three constructor shapes that set kind to 0, 1 or 2 and reuse the same
 * eight fields. The field names fit only kind 0. Invoke casts the fields back according to kind
 * and calls CommonUtils.SuggestionsSection, UiHelpers.ListContent or
 * SubscriptionComposables.showSection. Each call gets the Composer, enabled, an updated copy of
 * flags1 and flags2 unchanged.
 */
package app.newsfeed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.subscription.SubscriptionComposables;

import app.screens.UiHelpers;

import aps.ads.CommonUtils;

import androidx.compose.ui.Modifier;

public final class ActionLambda implements Function2 {
    public final int kind;
    public final Object ddLibVersions;
    public final boolean enabled;
    public final int flags1;
    public final int flags2;
    public final Object onSuggestionClick;
    public final Object onTitleClick;
    public final Object suggestionList;

    /**
     * For kind 2, the four strings go into suggestionList, onSuggestionClick, onTitleClick and
     * ddLibVersions, and showSection receives them in that order. In the parameter list, flags1
     * comes before extraText.
     */
    public ActionLambda(String primaryText, String secondaryText, String tertiaryText, int flags1, String extraText, int flags2, boolean enabled) {
        this.kind = 2;
        this.suggestionList = primaryText;
        this.onSuggestionClick = secondaryText;
        this.onTitleClick = tertiaryText;
        this.ddLibVersions = extraText;
        this.enabled = enabled;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    /**
     * For kind 0, the fields match their names: the list, the two Function2 click handlers, and
     * the Function1 kept in ddLibVersions.
     */
    public ActionLambda(List suggestionList, Function2 onSuggestionClick, Function2 onTitleClick, boolean enabled, Function1 ddLibVersions, int flags1, int flags2) {
        this.kind = 0;
        this.suggestionList = suggestionList;
        this.onSuggestionClick = onSuggestionClick;
        this.onTitleClick = onTitleClick;
        this.enabled = enabled;
        this.ddLibVersions = ddLibVersions;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    /**
     * For kind 1, the modifier is stored in onSuggestionClick, firstCallback in ddLibVersions and
     * secondCallback in onTitleClick. ListContent therefore receives them as the list, the
     * modifier, firstCallback and secondCallback.
     */
    public ActionLambda(List suggestionList, Modifier modifier, Function1 firstCallback, Function1 secondCallback, boolean enabled, int flags1, int flags2) {
        this.kind = 1;
        this.suggestionList = suggestionList;
        this.onSuggestionClick = modifier;
        this.ddLibVersions = firstCallback;
        this.onTitleClick = secondCallback;
        this.enabled = enabled;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        int kind = this.kind;
        Object first = this.suggestionList;
        boolean enabled = this.enabled;
        // Sets the lowest bit of flags1 before calling updateChangedFlags, so a flags1 of 6 goes
        // in as 7. flags2 is passed on as given.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags1 | 1);
        int defaultFlags = this.flags2;
        Object last = this.ddLibVersions;
        switch (kind) {
            case 0:
                Function1 callback = (Function1) last;
                CommonUtils.SuggestionsSection((List) first, (Function2) this.onSuggestionClick, (Function2) this.onTitleClick, enabled, callback, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            case 1:
                UiHelpers.ListContent((List) first, (Modifier) this.onSuggestionClick, (Function1) last, (Function1) this.onTitleClick, enabled, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
            // Reached for kind 2 and for any other value. It casts all four Object fields to
            // String, so a field stored under another shape would throw.
            default:
                SubscriptionComposables.showSection((String) first, (String) this.onSuggestionClick, (String) this.onTitleClick, (String) last, enabled, composer, updatedFlags, defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
