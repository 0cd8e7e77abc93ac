/*
 * Dialog cancel listener that forwards a cancel to one of two static RxProgressDialog handlers,
 * passing along the held Disposable. The integer given at construction picks the handler, and it
 * never changes afterwards.
 */
package app.dialog;

import android.content.DialogInterface;

import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.disposables.Disposable;

public final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    // Selects which cancel handler of RxProgressDialog is invoked.
    public final int kind;
    public final Disposable result;

    public ProgressCancelListener(Disposable progressResult, int id) {
        this.kind = id;
        this.result = progressResult;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        switch (this.kind) {
            case 0:
                RxProgressDialog.disposeOnCancel(this.result, dialoginterface);
                break;
            // Any kind other than 0, including negatives, goes to disposeOnProgressCancel, so
            // unexpected values still dispose rather than fail.
            default:
                RxProgressDialog.disposeOnProgressCancel(this.result, dialoginterface);
                break;
        }
    }
}
