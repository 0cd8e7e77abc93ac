/*
 * Wraps three composables that each take two Function0 callbacks behind one Function2. The
 * constructor captures both callbacks and caseIndex. invoke() passes primaryAction then
 * secondaryAction, along with its first argument cast to m_2 and x_2.J(1), to the chosen
 * composable, and returns Unit.INSTANCE.
 */
package theme;

import composition.m_2;
import composition.x_2;

import app.news.ui.UiHelpers;
import app.richtext.RichTextActions;
import app.ui.subscription.SubscriptionComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableCallbackLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int caseIndex;

    public final Function0 primaryAction;

    public final Function0 secondaryAction;

    /**
     * The third int is not stored.
     */
    public ComposableCallbackLambda(Function0 primaryAction, Function0 secondaryAction, int ignored, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    /**
     * caseIndex 0 renders MyZoneSettingsSection and 1 renders renderPremiumLinks; 2 and any other
     * value, negatives included, reach ActionBar. The second argument is cast to Number and
     * unboxed but not used, so null or a non-number throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = x_2.J(1);
                UiHelpers.MyZoneSettingsSection(this.primaryAction, this.secondaryAction, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(1);
                SubscriptionComposables.renderPremiumLinks(this.primaryAction, this.secondaryAction, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                RichTextActions.ActionBar(this.primaryAction, this.secondaryAction, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
