/*
 * Composable lambda that passes its three stored flags and the options content straight to
 * ComposeUiUtils.AnimatedContentPanel, with the last argument taken from x_2.J(3073).
 */
package app.feed;

import app.ui.common2.ComposeUiUtils;

import composition.m_2;
import composition.x_2;

import j1.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanFlagsLambda implements Function2 {
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isVisible;
    public final b_2 options;

    /**
     * isEnabled, isSelected and isVisible reach AnimatedContentPanel in this same order, so
     * swapping them here swaps the roles they play there.
     */
    public BooleanFlagsLambda(boolean isEnabled, boolean isSelected, boolean isVisible, b_2 composableLambda, int ignored) {
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.options = composableLambda;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        ((Number) changedArg).intValue();
        int updatedFlags = x_2.J(3073);
        b_2 options = this.options;
        ComposeUiUtils.AnimatedContentPanel(this.isEnabled, this.isSelected, this.isVisible, options, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
