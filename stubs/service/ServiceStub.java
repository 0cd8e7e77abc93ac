// Stand-in for Google Play services' telemetry logging service proxy.
package service;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public class ServiceStub extends zaa {
    public ServiceStub(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
