/*
 * Passes a Google Play services task's success result to a static OneTapAuthProvider method,
 * together with the stored Kotlin callback.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.onetap;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class OneTapSuccessHandler implements OnSuccessListener {
    public final int actionId;
    public final Function1 callback;

    public OneTapSuccessHandler(Function1 callback, int actionId) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Id 0 goes to onSignInSuccess; every other value goes to onSaveCredentialsSuccess. The
        // result stays an untyped Object here.
        switch (this.actionId) {
            case 0:
                OneTapAuthProvider.onSignInSuccess(this.callback, result);
                return;
            default:
                OneTapAuthProvider.onSaveCredentialsSuccess(this.callback, result);
                return;
        }
    }
}
