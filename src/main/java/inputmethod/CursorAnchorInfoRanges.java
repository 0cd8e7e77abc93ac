/*
 * Adds visible line bounds to a cursor anchor info builder for every layout line from the one at
 * the focus target's top to the one at its bottom.
 */
package inputmethod;

import android.view.inputmethod.CursorAnchorInfo;

import anchor.LineBoundsCompat;

import kotlin.jvm.JvmStatic;

import geometry.FocusTarget;

import textlayout.TextLayout;

public abstract class CursorAnchorInfoRanges {
    @JvmStatic
    public static final CursorAnchorInfo.Builder applyTextRects(CursorAnchorInfo.Builder builder, TextLayout layout, FocusTarget focusTarget) {
        // An empty focus target adds nothing and returns the builder unchanged.
        if (focusTarget.isEmpty()) {
            return builder;
        }
        int firstLine = layout.paragraph.lineForVertical(focusTarget.top);
        int lastLine = layout.paragraph.lineForVertical(focusTarget.bottom);
        if (firstLine <= lastLine) {
            while (true) {
                LineBoundsCompat.addVisibleLineBounds(builder, layout.lineLeft(firstLine), layout.paragraph.lineTop(firstLine), layout.lineRight(firstLine), layout.paragraph.lineBottom(firstLine));
                if (firstLine == lastLine) {
                    break;
                }
                firstLine++;
            }
        }
        return builder;
    }
}
