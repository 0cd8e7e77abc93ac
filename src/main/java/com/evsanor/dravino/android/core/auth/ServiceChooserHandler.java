/*
 * Carries the context of one authorization attempt so it can continue either when the user picks a
 * service or when the attempt fails. Both callbacks pass the three strings and the flag unchanged
 * to DeviceAuthorizationChecker.
 */
package com.evsanor.dravino.android.core.auth;

import java.io.Serializable;
import java.util.ArrayList;

import app.func.ThrowingConsumer;

public final class ServiceChooserHandler implements DeviceAuthorizationChecker.ServiceChooserCallback, ThrowingConsumer {

    public final DeviceAuthorizationChecker checker;
    public final String first;
    public final String second;
    public final String third;
    /**
     * Cast to ArrayList in onChosen and to String in accept, so an instance only works for the
     * callback whose type matches what was stored.
     */
    public final Serializable payload;
    public final boolean flag;

    public ServiceChooserHandler(DeviceAuthorizationChecker deviceAuthorizationChecker, String f, String s, String t, Serializable pl, boolean fl) {
        this.checker = deviceAuthorizationChecker;
        this.first = f;
        this.second = s;
        this.third = t;
        this.payload = pl;
        this.flag = fl;
    }

    @Override
    public void onChosen(int i) {
        ArrayList arrayList = (ArrayList) payload;
         DeviceAuthorizationChecker.onServiceChosen(this.checker, this.first, this.second, this.third, arrayList, this.flag, i);
    }

    @Override
    public void accept(Object obj) {
            Throwable throwable = (Throwable) obj;
            String payloadText = (String) payload;
            DeviceAuthorizationChecker.onAuthorizationError(this.checker, this.first, this.second, this.third, payloadText, this.flag, throwable);
    }
}
