/*
 * Cancellation callback whose mode fixes the target's type: mode 0 treats the target as a
 * TextSelectionController and resets its text field's selection and deletion previews to
 * ConstraintChecker.ZERO; any other mode cancels the target as a DeferredJob with a null cause.
 */
package inputmethod;

import android.os.CancellationSignal;

import textfield.TextStyle2;

import jobs.DeferredJob;

import selection.TextSelectionController;

import textlayout.ConstraintChecker;

public final class CancellationListener implements CancellationSignal.OnCancelListener {

    public final Object target;

    public final int mode;

    public CancellationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void onCancel() {
        switch (this.mode) {
            case 0:
                TextSelectionController selectionController = (TextSelectionController) this.target;
                // A null controller, or a null state at either step, skips that reset without
                // error.
                if (selectionController != null) {
                    TextStyle2 textStyle2 = selectionController.state;
                    if (textStyle2 != null) {
                        ConstraintChecker.Companion.getClass();
                        textStyle2.setSelectionPreview(ConstraintChecker.ZERO);
                    }
                    TextStyle2 currentTextStyle = selectionController.state;
                    if (currentTextStyle != null) {
                        ConstraintChecker.Companion.getClass();
                        currentTextStyle.setDeletionPreview(ConstraintChecker.ZERO);
                        return;
                    }
                    return;
                }
                return;
            // Any mode other than 0 lands here; the cast throws ClassCastException if the target
            // is not a DeferredJob.
            default:
                ((DeferredJob) this.target).cancel(null);
                return;
        }
    }
}
