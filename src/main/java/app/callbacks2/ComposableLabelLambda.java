/*
 * Wraps four label composables behind one Function2. The constructor keeps a label string and a
 * Function1 action. invoke() passes both, plus its first argument cast to m_2 and a value from
 * x_2.J(1), to the composable chosen by caseIndex. Each branch returns Unit.INSTANCE, so callers
 * get no result from the call.
 */
package app.callbacks2;

import composition.m_2;
import composition.x_2;

import app.adapter.AppTheme;
import app.news.ui.AppUiUtils;
import app.util.AppHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLabelLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int caseIndex;

    public final Function1 action;

    public final String label;

    /**
     * The int before caseIndex is not stored.
     */
    public ComposableLabelLambda(String label, Function1 action, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.label = label;
        this.action = action;
    }

    /**
     * Cases 0, 1 and 2 pick ClickableText, CorrectionCard and LinkedText; 3 and any other value,
     * negatives included, render ThemedLabel. The second argument is cast to Number and unboxed,
     * so null or a non-number throws, but its value is not used.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                // Every branch uses the fixed value 1 here rather than the incoming int.
                int iUpdateChangedFlags = x_2.J(1);
                AppUiUtils.ClickableText(this.label, this.action, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(1);
                AppUiUtils.CorrectionCard(this.label, this.action, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                AppHelpers.LinkedText(this.label, this.action, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            default:
                m_2 composer4 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags4 = x_2.J(1);
                AppTheme.ThemedLabel(this.label, this.action, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
