/*
 * Wraps seven single-argument composables behind one Function2. The constructor keeps one r value
 * and caseIndex. invoke() passes that value, its first argument cast to m_2 and a value from x_2.J
 * to the composable chosen by caseIndex. Because both fields are final, one instance always
 * renders the same composable with the same input.
 */
package app.callbacks2;

import composition.m_2;
import composition.x_2;

import app.screens.ComposeScreensKt;
import app.screens.NewsComposables;
import app.screens.UiHelpers;
import app.ui4.UiUtils;
import app.ui.subscription.SubscriptionComposables;
import app.util.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.context.r;

public final class ComposableRouteLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int caseIndex;
    public final r route;

    /**
     * i is not stored, and i2 becomes caseIndex with no range check.
     */
    public ComposableRouteLambda(r modifier, int i, int i2) {
        this.caseIndex = i2;
        this.route = modifier;
    }

    /**
     * Cases 0 to 5 each name one composable, and 6 or any other value, negatives included, reaches
     * FillBox. The second argument is unboxed as a Number and then discarded, so null or a
     * non-number throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = x_2.J(1);
                UiUtils.LoadingPlaceholder(this.route, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                // PlayerCard is the only branch given x_2.J(7) instead of x_2.J(1).
                int iUpdateChangedFlags2 = x_2.J(7);
                UiHelpers.PlayerCard(this.route, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                SubscriptionComposables.showBackground(this.route, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                m_2 composer4 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags4 = x_2.J(1);
                NewsComposables.TtsPlayingAnimation(this.route, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                m_2 composer5 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags5 = x_2.J(1);
                ComposeScreensKt.LoadingAnimation(this.route, composer5, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                m_2 composer6 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags6 = x_2.J(1);
                SubscriptionComposables.renderSpacedColumn(this.route, composer6, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            default:
                m_2 composer7 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags7 = x_2.J(1);
                AppHelpers.FillBox(this.route, composer7, iUpdateChangedFlags7);
                return Unit.INSTANCE;
        }
    }
}
