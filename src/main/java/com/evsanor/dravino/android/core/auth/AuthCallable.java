/*
 * Packages one of two authorization requests on a DeviceAuthorizationChecker as a Callable whose
 * call() returns that request's result. The constructor used fixes kind, and kind decides both
 * which request runs and how payload is cast.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.InvalidResponseException;

import java.util.concurrent.Callable;

public final class AuthCallable implements Callable {
    /**
     * Set to 0 by the String-payload constructor and 1 by the Service constructor; call() treats
     * any value other than 0 like 1.
     */
    public final int kind;
    public final DeviceAuthorizationChecker checker;
    /**
     * Holds either a Service or a String, and its runtime type must match kind, or the cast in
     * call() throws ClassCastException.
     */
    public final Object payload;
    public final String firstValue;
    public final String secondValue;

    public AuthCallable(DeviceAuthorizationChecker deviceAuthorizationChecker, Service service, String firstValue, String secondValue) {
        this.kind = 1;
        this.checker = deviceAuthorizationChecker;
        this.payload = service;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public AuthCallable(DeviceAuthorizationChecker deviceAuthorizationChecker, String firstValue, String secondValue, String payload) {
        this.kind = 0;
        this.checker = deviceAuthorizationChecker;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.payload = payload;
    }

    @Override
    public final Object call() throws InvalidResponseException {
        switch (this.kind) {
            case 0:
                return DeviceAuthorizationChecker.requestAuthorization(this.checker, this.firstValue, this.secondValue, (String) this.payload);
            default:
                return DeviceAuthorizationChecker.requestServiceAuthorization(this.checker, (Service) this.payload, this.firstValue, this.secondValue);
        }
    }
}
