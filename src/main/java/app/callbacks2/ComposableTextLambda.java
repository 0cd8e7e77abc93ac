/*
 * Wraps six text composables behind one Function2. The constructor captures one String and
 * caseIndex. invoke() hands that string, its first argument cast to m_2 and a value from x_2.J to
 * the selected composable, and returns Unit.INSTANCE.
 */
package app.callbacks2;

import composition.m_2;
import composition.x_2;

import app.components.ErrorReporter2;
import app.news.ui.AppUiUtils;
import app.screens.ScreenComponents;
import app.screens.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableTextLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int caseIndex;

    public final String text;

    /**
     * The first int is not stored; the second becomes caseIndex as given, with no range check.
     */
    public ComposableTextLambda(String str, int i, int i2) {
        this.caseIndex = i2;
        this.text = str;
    }

    /**
     * Cases 0 to 4 pick UpperCaseLabel, SectionTitle, ErrorText, TooltipInfo and ReelsScreen; 5 or
     * any value outside 0 to 4 reaches ViewModelScreen. The second argument is unboxed as a
     * Number, so null or a non-number throws, and its value is dropped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                // Only UpperCaseLabel gets x_2.J(49); every other branch uses 1.
                int iUpdateChangedFlags = x_2.J(49);
                AppUiUtils.UpperCaseLabel(this.text, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(1);
                AppUiUtils.SectionTitle(this.text, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                ErrorReporter2.ErrorText(this.text, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                m_2 composer4 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags4 = x_2.J(1);
                ScreenComponents.TooltipInfo(this.text, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                m_2 composer5 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags5 = x_2.J(1);
                UiHelpers.ReelsScreen(this.text, composer5, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            default:
                m_2 composer6 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags6 = x_2.J(1);
                AppUiUtils.ViewModelScreen(this.text, composer6, iUpdateChangedFlags6);
                return Unit.INSTANCE;
        }
    }
}
