/*
 * Sets a cursor anchor info builder's editor bounds, using the focus target's rectangle, as a
 * RectF, for both the editor and handwriting bounds.
 */
package inputmethod;

import android.view.inputmethod.CursorAnchorInfo;

import compat.EditorBoundsCompat;

import kotlin.jvm.JvmStatic;

import geometry.FocusTarget;

import graphics.RippleTheme;

public abstract class CursorAnchorInfoBounds {
    @JvmStatic
    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, FocusTarget focusTarget) {
        return builder.setEditorBoundsInfo(EditorBoundsCompat.newBuilder().setEditorBounds(RippleTheme.toRectF(focusTarget)).setHandwritingBounds(RippleTheme.toRectF(focusTarget)).build());
    }
}
