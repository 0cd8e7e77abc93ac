/*
 * Defers one of three unrelated void operations as a ThrowingRunnable, keeping a target and two
 * arguments as Object and casting them only when run() executes. kind 0 runs device authorization
 * with two strings, 1 loads or rebuilds the pages of a library item for a page set, and any other
 * value applies two sets of collection changes on a presenter.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.exception.InvalidResponseException;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;

import java.util.Set;

import app.func.ThrowingRunnable;

public final class AuthRunnable implements ThrowingRunnable {
    public final int kind;
    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;

    /**
     * Argument types are not checked here; a mismatch with kind shows up only as a
     * ClassCastException inside run().
     */
    public AuthRunnable(Object target, Object firstArgument, Object secondArgument, int i) {
        this.kind = i;
        this.target = target;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void run() throws InvalidResponseException {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationChecker.runAuthorization((DeviceAuthorizationChecker) this.target, (String) this.firstArgument, (String) this.secondArgument);
                return;
            case 1:
                CollectionsService.loadOrRebuildPages((MyLibraryItem) this.target, (PageSet) this.firstArgument, (Set) this.secondArgument);
                return;
            default:
                PageSetCollectionsPresenter.applyCollectionChanges((PageSetCollectionsPresenter) this.target, (Set) this.firstArgument, (Set) this.secondArgument);
                return;
        }
    }
}
