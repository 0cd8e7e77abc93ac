package com.evsanor.dravino.android.core.advertisement;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;

import java.util.concurrent.Callable;

/**
 * Callables merged into one class; kind picks the body. Kind 2 activates the device with the
 * default account (DeviceAuthorizationManager.authorize()), for authorizeAsync.
 */
public final class AuthorizeTask implements Callable<Service> {

    private final Object target;

    private final int kind;

    public AuthorizeTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Service call() {
        switch (kind) {
            case 2:
                return ((DeviceAuthorizationManager) target).authorize();
            default:
                throw new IllegalStateException("AuthorizeTask kind " + kind);
        }
    }
}
