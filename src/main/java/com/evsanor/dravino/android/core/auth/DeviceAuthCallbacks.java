/*
 * Bundles five callback interfaces into one object that forwards each call to a
 * DeviceAuthorizationChecker method. accept and apply pick their target by kind, while the
 * positive and negative result callbacks and the service chooser ignore kind and always forward to
 * the same method. accept handles a service info response for kind 0, its error for 1, and three
 * Service handlers for 2, 3 and the rest; apply maps a JsonElement for kind 5 and a
 * ServiceInfoResponse for any other kind.
 */
package com.evsanor.dravino.android.core.auth;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.InfoService;

import app.func.ThrowingConsumer;
import app.func.ValueMapper;

public final class DeviceAuthCallbacks implements ThrowingConsumer,
        ValueMapper,
        BaseChecker.OnPositiveResult,
        BaseChecker.OnNegativeResult,
        DeviceAuthorizationChecker.ServiceChooser {
    /**
     * Shared by accept and apply, so one value means different things through each interface; for
     * example kind 5 used through accept takes the default branch and casts obj to Service.
     */
    public final int kind;
    public final DeviceAuthorizationChecker checker;

    public DeviceAuthCallbacks(DeviceAuthorizationChecker deviceAuthorizationChecker, int i) {
        this.kind = i;
        this.checker = deviceAuthorizationChecker;
    }

    @Override // app.func.ThrowingConsumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DeviceAuthorizationChecker.onServiceInfoResponse(this.checker, (InfoService.ServiceInfoResponse) obj);
                return;
            case 1:
                DeviceAuthorizationChecker.onServiceInfoError(this.checker, (Throwable) obj);
                return;
            case 2:
                DeviceAuthorizationChecker.handleService(this.checker, (Service) obj);
                return;
            case 3:
                DeviceAuthorizationChecker.processService(this.checker, (Service) obj);
                return;
            default:
                DeviceAuthorizationChecker.applyService(this.checker, (Service) obj);
                return;
        }
    }

    @Override // app.func.ValueMapper
    public Object apply(Object obj) {
        switch (this.kind) {
            case 5:
                return DeviceAuthorizationChecker.mapJsonElement(this.checker, (JsonElement) obj);
            default:
                return DeviceAuthorizationChecker.mapServiceInfoResponse(this.checker, (InfoService.ServiceInfoResponse) obj);
        }
    }

    @Override // com.evsanor.dravino.android.core.BaseChecker.OnNegativeResult
    public void onNegativeResult() {
        DeviceAuthorizationChecker.onNegativeCheckResult(this.checker);
    }

    @Override // com.evsanor.dravino.android.core.BaseChecker.OnPositiveResult
    public void onPositiveResult() {
        DeviceAuthorizationChecker.onPositiveCheckResult(this.checker);
    }

    @Override // com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker.ServiceChooser
    public void choose(String[] names, DeviceAuthorizationChecker.ServiceChooserCallback serviceChooserCallback) {
        DeviceAuthorizationChecker.showServiceChooser(this.checker, names, serviceChooserCallback);
    }
}
