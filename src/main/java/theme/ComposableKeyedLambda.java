/*
 * Wraps three composables that take a name, a description and a Function0 behind one Function2,
 * with an int bits whose role depends on the branch. The two constructors differ in parameter
 * order. The first fixes caseIndex to 2, while the second takes caseIndex as given.
 */
package theme;

import composition.m_2;
import composition.x_2;

import app.category2.CategoryPickerKt;
import app.dispatch2.AppUtils;
import app.news.ui.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableKeyedLambda implements Function2 {
    /**
     * In cases 0 and 1, bits is OR'd with 1 and passed to x_2.J. In the default branch it goes to
     * TitleBar as an ordinary argument, and x_2.J gets 1.
     */
    public final int bits;
    // Selects which composable invoke() renders.
    public final int caseIndex;

    public final Function0 content;

    public final String description;

    public final String name;

    /**
     * Fixes caseIndex 2, so invoke reaches TitleBar, whose arguments name, description, bits,
     * content follow this parameter order. The last int is ignored.
     */
    public ComposableKeyedLambda(String name, String description, int bits, Function0 content, int ignored) {
        this.caseIndex = 2;
        this.name = name;
        this.description = description;
        this.bits = bits;
        this.content = content;
    }

    /**
     * Here content comes before bits. caseIndex is stored unchecked, and any value other than 0 or
     * 1 reaches TitleBar.
     */
    public ComposableKeyedLambda(String name, String description, Function0 content, int bits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.name = name;
        this.description = description;
        this.content = content;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                // Example: bits 6 gives 6 | 1 = 7 as the input to x_2.J, while bits 1 stays 1.
                int iUpdateChangedFlags = x_2.J(this.bits | 1);
                UiHelpers.SettingsRow(this.name, this.description, this.content, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(this.bits | 1);
                CategoryPickerKt.SelectorRow(this.name, this.description, this.content, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                AppUtils.TitleBar(this.name, this.description, this.bits, this.content, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
