/*
 * Adapts two composables to the two-argument Function2 form. The constructor captures title,
 * enabled, subtitle and onClick. invoke() passes them on unchanged, together with its first
 * argument cast to m_2 and a value from x_2.J(1), to the composable that caseIndex picks, and
 * returns Unit.INSTANCE.
 */
package app.callbacks2;

import composition.m_2;
import composition.x_2;

import app.news.ui.AppUiUtils;
import app.ui.helpers.ViewHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableFlagLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int caseIndex;
    public final boolean enabled;

    public final Function1 onClick;
    public final String subtitle;

    public final String title;

    /**
     * The fifth argument is not stored.
     */
    public ComposableFlagLambda(String title, boolean enabled, String subtitle, Function1 onClick, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.title = title;
        this.enabled = enabled;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    /**
     * caseIndex 0 renders ExpandableSection, and every other value, negative or above 0, falls to
     * ShowMyZoneHeader. The second argument is cast to Number and unboxed, though its value is
     * discarded, so null or a non-number throws.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                // The flags passed on come from the constant 1, not from the incoming second
                // argument.
                int iUpdateChangedFlags = x_2.J(1);
                AppUiUtils.ExpandableSection(this.title, this.enabled, this.subtitle, this.onClick, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(1);
                ViewHelper.ShowMyZoneHeader(this.title, this.enabled, this.subtitle, this.onClick, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
