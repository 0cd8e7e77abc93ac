/*
 * Calls one of five modifier-only composables with the supplied Composer, chosen by variant:
 * LiveLabel, DisabledContentMessage, renderCardContent, renderSmallDivider, or
 * renderHorizontalRule for any other value. Depending on the branch, the stored changed value
 * either becomes the flag base or is passed as a separate trailing argument.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.screens.NewsComposables;
import app.ui.subscription.SubscriptionComposables;
import app.ui4.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RouteAction implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int changed;

    /**
     * Always selects DisabledContentMessage.
     */
    public RouteAction(Modifier modifier, int changed) {
        this.variant = 1;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Here i is not stored.
     */
    public RouteAction(Modifier modifier, int i, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Variant 1 is the only branch that builds flags from changed, setting its lowest bit so 2
        // becomes 3. The other branches build flags from 1 and pass changed untouched as the last
        // argument.
        switch (i) {
            case 0:
                int changedFlags = ComposeUpdater.updateChangedFlags(1);
                UiUtils.LiveLabel(this.modifier, composer, changedFlags, this.changed);
                return Unit.INSTANCE;
            case 1:
                int changedFlags2 = ComposeUpdater.updateChangedFlags(this.changed | 1);
                NewsComposables.DisabledContentMessage(this.modifier, composer, changedFlags2);
                return Unit.INSTANCE;
            case 2:
                int changedFlags3 = ComposeUpdater.updateChangedFlags(1);
                SubscriptionComposables.renderCardContent(this.modifier, composer, changedFlags3, this.changed);
                return Unit.INSTANCE;
            case 3:
                int changedFlags4 = ComposeUpdater.updateChangedFlags(1);
                SubscriptionComposables.renderSmallDivider(this.modifier, composer, changedFlags4, this.changed);
                return Unit.INSTANCE;
            // Every variant outside 0 to 3 ends here, so both 4 and -1 draw the horizontal rule.
            default:
                int changedFlags5 = ComposeUpdater.updateChangedFlags(1);
                SubscriptionComposables.renderHorizontalRule(this.modifier, composer, changedFlags5, this.changed);
                return Unit.INSTANCE;
        }
    }
}
