/*
 * Supplies app-related values by type. Type 0 wraps a new type-1 callable under the name
 * internal.appMetadata, and type 1 builds the metadata map for the package. Any other type returns
 * an internal.remoteConfig object holding the owner and package name.
 */
package app.measurement;

import app.util.concurrency.TaggedHolder;

import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.internal.measurement.zzu;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final int type;
    public final ServiceOwner owner;
    public final String packageName;

    public ServiceCallable(ServiceOwner owner, String id, int type) {
        this.type = type;
        this.owner = owner;
        this.packageName = id;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                // The map is not built here; the wrapped type-1 callable builds it when invoked.
                return new zzu("internal.appMetadata", new ServiceCallable(this.owner, this.packageName, 1));
            case 1:
                ServiceOwner serviceOwner = this.owner;
                IEntryExtractor extractor = serviceOwner.service.entryExtractor;
                ComponentChecks.verify(extractor);
                AppInfo info = extractor.getAppInfo(this.packageName);
                // platform, package_name and gmp_version are always present. The version entries
                // from AppInfo are added only when the lookup returned info, and app_version only
                // when it is non-null.
                HashMap hashMap = new HashMap();
                hashMap.put("platform", "android");
                hashMap.put("package_name", this.packageName);
                ((MeasurementRuntime) serviceOwner.runtime).config.getGmpVersion();
                hashMap.put("gmp_version", 133005L);
                if (info != null) {
                    String appVersion = info.getAppVersion();
                    if (appVersion != null) {
                        hashMap.put("app_version", appVersion);
                    }
                    hashMap.put("app_version_int", info.getAppVersionInt());
                    hashMap.put("dynamite_version", info.getDynamiteVersion());
                }
                return hashMap;
            default:
                return new zzn("internal.remoteConfig", new TaggedHolder(this.owner, this.packageName));
        }
    }
}
