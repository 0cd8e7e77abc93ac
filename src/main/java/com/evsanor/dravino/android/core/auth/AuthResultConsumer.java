/*
 * Receives the outcome of loading available services and passes it, with three strings captured at
 * construction, to the matching DeviceAuthorizationChecker callback. Each instance serves one
 * outcome: kind 0 the success value, any other kind the error.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.auth.model.AvailableServices;

import app.func.ThrowingConsumer;

public final class AuthResultConsumer implements ThrowingConsumer {
    public final int kind;
    public final DeviceAuthorizationChecker checker;
    public final String first;
    public final String second;
    public final String third;

    public AuthResultConsumer(DeviceAuthorizationChecker deviceAuthorizationChecker, String first, String second, String third, int i) {
        this.kind = i;
        this.checker = deviceAuthorizationChecker;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AvailableServices availableServices = (AvailableServices) obj;
                DeviceAuthorizationChecker.onAvailableServicesLoaded(this.checker, this.first, this.second, this.third, availableServices);
                return;
            default:
                Throwable throwable = (Throwable) obj;
                DeviceAuthorizationChecker.onAvailableServicesError(this.checker, this.first, this.second, this.third, throwable);
                return;
        }
    }
}
