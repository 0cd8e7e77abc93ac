/*
 * Restart callback: mode 0 composes EpScreenHost.EpScreen with the stored content, and any other
 * mode composes ScreenContent.Content, both with flags from x_2.J(7).
 */
package app.screen.compose;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ads5.ScreenContent;

import j1.b_2;

public final class ScreenContentLambda implements Function2 {
    public final int mode;
    public final b_2 content;

    public ScreenContentLambda(b_2 composableLambda, int i, int mode) {
        this.mode = mode;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        // The first argument is taken as the composer in both branches.
        m_2 composer = (m_2) obj;
        switch (mode) {
            case 0: {
                int changed = x_2.J(7);
                EpScreenHost.EpScreen(this.content, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = x_2.J(7);
                ScreenContent.Content(this.content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
