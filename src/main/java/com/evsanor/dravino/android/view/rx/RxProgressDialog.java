/*
 * Wraps a Single or Completable so that a progress dialog is shown while it runs. Both apply
 * methods move downstream signals to the Android main thread. They open the dialog through the
 * service locator's user-notification service when subscribed, and close it on success, error or
 * disposal. The dialog's cancel callback disposes that subscription's Disposable, so cancelling
 * the dialog stops the upstream work and, through doOnDispose, dismisses the dialog. The public
 * static methods call the same private callbacks from outside the class, and mDialog holds only
 * the most recently shown dialog.
 */
package com.evsanor.dravino.android.view.rx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxProgressDialog<U> implements SingleTransformer<U, U>, CompletableTransformer {

    /**
     * Dialog text, resolved once from a string resource when the object is built.
     */
    private final String message;
    /**
     * Set on subscribe and null until then; if a dismiss runs first, dismissDialog's catch only
     * logs the failure.
     */
    private Dialog mDialog;
    private Context mContext;

    public RxProgressDialog(Context context) {
        mContext = context;
        // Uses the default R.string.dlg_processing text; the second constructor takes any string
        // resource id instead.
        message = context.getString(R.string.dlg_processing);
    }

    public RxProgressDialog(Context context, int id) {
        mContext = context;
        message = context.getString(id);
    }

    // Shows the progress dialog on subscription and dismisses it once the stream terminates.
    @Override
    public CompletableSource apply(Completable upstream) {
        // observeOn comes first so that the terminal callbacks below, which touch the dialog, run
        // on the main thread; doOnSubscribe still runs on whichever thread subscribes.
        Completable observedOn = upstream.observeOn(AndroidSchedulers.mainThread());
        Completable withProgress = observedOn.doOnSubscribe(disposable -> showProgress(disposable));
        // doAfterTerminate covers both completion and error, and doOnDispose covers cancellation,
        // including cancellation from the dialog's own cancel listener.
        Completable withDismiss = withProgress.doAfterTerminate(() -> dismissDialog())
                .doOnDispose(() -> dismissDialog());
        // On error, dismissDialog runs here and again from doAfterTerminate; any failure in either
        // call is caught and logged.
        return withDismiss.doOnError(error -> dismissOnErrorBody(error));
    }

    @Override
    public SingleSource<U> apply(Single<U> upstream) {
        Single<U> observedOn = upstream.observeOn(AndroidSchedulers.mainThread());
        // The chain matches the Completable version, but success and error are closed by separate
        // doOnSuccess and doOnError callbacks rather than doAfterTerminate.
        Single<U> withProgress = observedOn.doOnSubscribe(disposable -> showProgressAlt(disposable));
        Single<U> withDismiss = withProgress.doOnDispose(() -> dismissDialog());
        Single<U> withSuccess = withDismiss.doOnSuccess(t -> dismissOnNextBody(t));
        return withSuccess.doOnError(tcl -> dismissOnErrorAltBody(tcl));
    }

    private void showProgressAlt(Disposable disposable) {
        // The cancel listener lambda captures this subscription's Disposable, so cancelling the
        // dialog disposes that subscription.
        mDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(mContext, message, dialog -> cancelDisposableAlt(disposable, dialog));
    }

    private static void cancelDisposableAlt(Disposable disposable, DialogInterface dialog) {
        // The dialog argument is unused; disposing triggers the chain's doOnDispose, which is what
        // dismisses the dialog.
        disposable.dispose();
    }

    private void dismissOnErrorAltBody(Throwable tcl) {
        dismissDialog();
    }

    private void dismissOnNextBody(Object t) {
        dismissDialog();
    }

    private void dismissOnErrorBody(Throwable tcl) {
        dismissDialog();
    }

    private void showProgress(Disposable disposable) {
        mDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(mContext, message, dialog -> cancelDisposable(disposable, dialog));
    }

    private static void cancelDisposable(Disposable disposable, DialogInterface dialog) {
        disposable.dispose();
    }

    // The two cancel callbacks in the form app.dialog.ProgressCancelListener calls them (kind 0,
    // other kinds).
    public static void disposeOnCancel(Disposable disposable, DialogInterface dialog) {
        cancelDisposable(disposable, dialog);
    }

    public static void disposeOnProgressCancel(Disposable disposable, DialogInterface dialog) {
        cancelDisposableAlt(disposable, dialog);
    }

    // The stream callbacks of the two apply methods, in the order they are written there, in the
    // form app.dialog.ProgressResultConsumer kinds 0 to 4 call them.
    public static void onSubscribe(RxProgressDialog dialog, Disposable disposable) {
        dialog.showProgress(disposable);
    }

    public static void onError(RxProgressDialog dialog, Throwable error) {
        dialog.dismissOnErrorBody(error);
    }

    public static void onSubscribeWithCancel(RxProgressDialog dialog, Disposable disposable) {
        dialog.showProgressAlt(disposable);
    }

    public static void onNext(RxProgressDialog dialog, Object value) {
        dialog.dismissOnNextBody(value);
    }

    public static void onErrorDismiss(RxProgressDialog dialog, Throwable error) {
        dialog.dismissOnErrorAltBody(error);
    }

    /**
     * Catches Throwable so that any failure, such as mDialog still being null, is logged through
     * Timber instead of escaping from a stream callback.
     */
    private void dismissDialog() {
        try {
            mDialog.dismiss();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
