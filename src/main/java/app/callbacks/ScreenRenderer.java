/*
 * Wraps a single StepIndicator call as a two-argument Kotlin function, replaying a modifier, three
 * ints and two longs stored at construction.
 */
package app.callbacks;

import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.context.r;

import app.ui.components.ComposeHelpers;

public final class ScreenRenderer implements Function2 {

    public final r minWidth;
    public final long endTime;
    public final long endMargin;
    public final int size;
    public final int index;
    public final int maxWidth;
    public final int minHeight;

    /**
     * i5 is stored as index and fed to J with its low bit set. i6 is stored in loc, which invoke
     * passes as the last StepIndicator argument rather than using it to choose a branch.
     */
    public ScreenRenderer(r modifier, int i, int i3, int i4, long j, long j2, int i5, int i6) {
        this.minWidth = modifier;
        this.maxWidth = i;
        this.minHeight = i3;
        this.size = i4;
        this.endTime = j;
        this.endMargin = j2;
        this.index = i5;
        this.loc = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composerImpl = (m_2) obj;
        ((Integer) obj2).getClass();
        int J = x_2.J(this.index | 1);
        ComposeHelpers.StepIndicator(this.minWidth, this.maxWidth, this.minHeight, this.size, this.endTime, this.endMargin, composerImpl, J, this.loc);
        return Unit.INSTANCE;
    }

    public final int loc;

}
