package com.evsanor.dravino.android.view.rx;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.Completable;
import j20.f0_2;
import j20.f_2;
import j20.g_2;

import p20.c_2;

import s20.i_2;
import s20.j_2;

import x20.d_2;
import x20.e_2;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Holds one dialog per instance: each subscription overwrites mDialog, and dismissDialog only
 * closes the dialog shown last.
 */
public class RxProgressDialog<U> implements g_2, f0_2 {

    private final String message;
    private Dialog mDialog;
    private Context mContext;

    public RxProgressDialog(Context context) {
        mContext = context;
        // The text is resolved once here, so every dialog this instance shows uses the same
        // message.
        message = context.getString(R.string.dlg_processing);
    }

    public RxProgressDialog(Context context, int id) {
        mContext = context;
        message = context.getString(id);
    }

    // Shows the progress dialog on subscription and dismisses it once the stream terminates.
    @Override
    public f_2 apply(Completable upstream) {
        i_2 observedOn = upstream.g(AndroidSchedulers.mainThread());
        c_2 emptyConsumer = p20.f_2.d;
        p20.b_2 emptyAction = p20.f_2.c;
        j_2 withProgress = new j_2(observedOn, disposable -> showProgress((Disposable) disposable), emptyConsumer,
                emptyAction, emptyAction);
        // dismissDialog is wired to several callbacks in this chain, so it must stay harmless when
        // called more than once for one stream.
        j_2 withDismiss = new j_2(withProgress, emptyConsumer, emptyConsumer, emptyAction, () -> dismissDialog())
                .e((p20.b_2) () -> dismissDialog());
        return new j_2(withDismiss, emptyConsumer, error -> dismissOnErrorBody((Throwable) error), emptyAction,
                emptyAction);
    }

    @Override
    public Single apply(Single upstream) {
        d_2 observedOn = upstream.j(AndroidSchedulers.mainThread());
        x20.g_2 withProgress = new x20.g_2(observedOn,
                (c_2) disposable -> showProgressAlt((Disposable) disposable), 2);
        e_2 withDismiss = new e_2(2, withProgress, (p20.b_2) () -> dismissDialog());
        x20.g_2 withSuccess = new x20.g_2(withDismiss, (c_2) t -> dismissOnNextBody(t), 3);
        return new x20.g_2(withSuccess, (c_2) tcl -> dismissOnErrorAltBody((Throwable) tcl), 1);
    }

    private void showProgressAlt(Disposable disposable) {
        // The callback passed here disposes the subscription, so whatever makes the dialog fire it
        // also ends the stream.
        mDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(mContext, message, dialog -> cancelDisposableAlt(disposable, dialog));
    }

    private static void cancelDisposableAlt(Disposable disposable, DialogInterface dialog) {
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

    /**
     * Any failure, including mDialog still being null when nothing was shown, is logged rather
     * than thrown, so dismissing never disturbs the stream's own termination.
     */
    private void dismissDialog() {
        try {
            mDialog.dismiss();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
