/*
 * Declares the calls a measurement service exposes as an Android IInterface, covering app state,
 * events, user and conditional properties, consent and session details. Eighteen of the calls take
 * a zzr argument named appInfo. The four others, listConditionalProperties, setTimedEvent,
 * queryUserProperties and logEventBytes, take a package name string instead.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.List;

public interface IMeasurementService extends IInterface
{
    void resetAppState(zzr appInfo);

    void fetchBundleCallback(zzr appInfo, Bundle bundle, BundleCallback bundleCallback);

    void updateUserProperty(zzpl userProperty, zzr appInfo);

    void unregisterAppInfo(zzr appInfo);

    void addConditionalUserProperty(zzah conditionalProperty, zzr appInfo);

    void registerEventListener(zzr appInfo, zzaf listener);

    /**
     * Takes origin and name like getConditionalUserProperties, but scopes the query by a package
     * name string rather than an appInfo.
     */
    List listConditionalProperties(String packageName, String origin, String name);

    void setTimedEvent(long timestamp, String name, String value, String packageName);

    void logEvent(zzbg event, zzr appInfo);

    void resetAnalyticsData(zzr appInfo);

    List getConditionalUserProperties(String origin, String name, zzr appInfo);

    void onSessionStart(zzr appInfo);

    void disconnectSession(zzr appInfo);

    /**
     * queryUserPropertiesForApp takes the same includeAll flag, with an appInfo in place of the
     * package name.
     */
    List queryUserProperties(String packageName, String origin, String name, boolean includeAll);

    void getConsentSettings(zzr appInfo, zzoo options, EventCallback eventCallback);

    byte[] logEventBytes(zzbg event, String packageName);

    void flushQueue(zzr appInfo);

    void setConsentDefaults(Bundle bundle, zzr appInfo);

    zzao getSessionInfo(zzr appInfo);

    void registerAppInfo(zzr appInfo);

    List queryUserPropertiesForApp(String origin, String name, boolean includeAll, zzr appInfo);

    String getAppInstanceId(zzr appInfo);
}
