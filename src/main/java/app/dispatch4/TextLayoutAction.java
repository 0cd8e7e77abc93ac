/*
 * Stores an annotated text, a modifier, a max line count, a style and a long value, and renders
 * them through UiUtils.StyledText with the supplied Composer when invoked.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import app.context.Modifier;
import app.ui4.UiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import text.AnnotatedText;
import text.TextStyle2;

public final class TextLayoutAction implements Function2 {
    public final AnnotatedText pagerState;
    public final Modifier modifier;
    public final int maxLines;
    public final TextStyle2 textStyle;
    public final int overflow;
    public final int softWrap;
    public final long fontSize;

    /**
     * The constructor writes j to fontSize, i2 to overflow and i3 to softWrap. invoke uses
     * overflow as the flag base and softWrap as the last StyledText argument.
     */
    public TextLayoutAction(AnnotatedText annotatedText, Modifier modifier, int i, TextStyle2 textStyle2, long j, int i2, int i3) {
        this.pagerState = annotatedText;
        this.modifier = modifier;
        this.maxLines = i;
        this.textStyle = textStyle2;
        this.fontSize = j;
        this.overflow = i2;
        this.softWrap = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Because the lowest bit is set, an overflow of 0 gives flags from 1, and 4 gives flags
        // from 5.
        int changedFlags = ComposeUpdater.updateChangedFlags(this.overflow | 1);
        AnnotatedText annotatedText = this.pagerState;
        long j = this.fontSize;
        int i = this.softWrap;
        UiUtils.StyledText(annotatedText, this.modifier, this.maxLines, this.textStyle, j, composer, changedFlags, i);
        return Unit.INSTANCE;
    }
}
