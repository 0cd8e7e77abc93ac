/*
 * One RxJava Consumer class serves as several callbacks for an RxProgressDialog: the kind fixed at
 * construction routes each accepted value to a subscribe, next or error handler. Each kind must be
 * paired with the stream slot whose value type matches, because the value is cast without a check.
 */
package app.dialog;

import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class ProgressResultConsumer implements Consumer {
    // Selects which callback of RxProgressDialog receives the value.
    public final int kind;
    public final RxProgressDialog dialog;

    public ProgressResultConsumer(RxProgressDialog rxProgressDialog, int id) {
        this.kind = id;
        this.dialog = rxProgressDialog;
    }

    @Override
    public final void accept(Object reference) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 expect a Disposable, kind 3 accepts any value, and kind 1 expects
                // a Throwable.
                RxProgressDialog.onSubscribe(this.dialog, (Disposable) reference);
                break;
            case 1:
                RxProgressDialog.onError(this.dialog, (Throwable) reference);
                break;
            case 2:
                RxProgressDialog.onSubscribeWithCancel(this.dialog, (Disposable) reference);
                break;
            case 3:
                RxProgressDialog.onNext(this.dialog, reference);
                break;
            // Kind 4 and every other unlisted value land here, so the value must be a Throwable or
            // the cast throws ClassCastException.
            default:
                RxProgressDialog.onErrorDismiss(this.dialog, (Throwable) reference);
                break;
        }
    }
}
