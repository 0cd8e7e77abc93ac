/*
 * Declares on an EditorInfo which stylus handwriting gestures the editor handles: select, delete,
 * select-range, delete-range, join-or-split, insert and remove-space.
 */
package inputmethod;

import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;


public final class HandwritingEditorInfoConfigurer {
    public static final HandwritingEditorInfoConfigurer INSTANCE = new HandwritingEditorInfoConfigurer();

    public final void setHandwritingGestures(EditorInfo editorInfo) {
        editorInfo.setSupportedHandwritingGestures((java.util.List) kotlin.collections.CollectionsKt.listOf(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class, JoinOrSplitGesture.class, InsertGesture.class, RemoveSpaceGesture.class}));
        // Previews are offered only for the four selection and deletion gestures, matching the
        // selection and deletion previews that CancellationListener clears on cancel.
        editorInfo.setSupportedHandwritingGesturePreviews((java.util.Set) kotlin.collections.ArraysKt.toSet(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class}));
    }
}
