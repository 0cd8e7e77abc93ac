/*
 * Entry point for stylus handwriting gestures on a text field. performGesture delegates to
 * DialogRenderer's companion, which applies the gesture and emits edits through the given
 * callback, then reports the integer result code to the consumer. performPreviewGesture delegates
 * previews the same way, passing the cancellation signal, and returns false when there is no text
 * field state.
 */
package inputmethod;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.task.EditCommand;

import dispatch.SwitchRunnable;

import metrics.Density;

import textfield.TextStyle2;

import selection.TextSelectionController;

public final class HandwritingGestureHandler {
    public static final HandwritingGestureHandler INSTANCE = new HandwritingGestureHandler();

    public final void performGesture(TextStyle2 textStyle2, TextSelectionController selectionController, HandwritingGesture handwritingGesture, Density density, Executor executor, IntConsumer intConsumer, Function1<? super EditCommand, Unit> function1) {
        int i;
        if (textStyle2 != null) {
            i = DialogRenderer.Companion.performHandwritingGesture(textStyle2, handwritingGesture, selectionController, density, function1);
        } else {
            // no text field state: report the gesture as unsupported
            i = 3;
        }
        // With no consumer the result is dropped; with an executor it is delivered there, wrapped
        // in a SwitchRunnable with argument 15, otherwise synchronously on the calling thread.
        if (intConsumer != null) {
            if (executor != null) {
                executor.execute(new SwitchRunnable(intConsumer, i, 15));
            } else {
                intConsumer.accept(i);
            }
        }
    }

    public final boolean performPreviewGesture(TextStyle2 textStyle2, TextSelectionController selectionController, PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        if (textStyle2 != null) {
            return DialogRenderer.Companion.previewHandwritingGesture(textStyle2, previewableHandwritingGesture, selectionController, cancellationSignal);
        }
        // Without a state there is nothing to preview.
        return false;
    }
}
