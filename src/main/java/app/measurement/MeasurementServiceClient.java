/*
 * Client-side Binder proxy for the measurement service interface named in the constructor. Every
 * method obtains a request Parcel from zza(), writes its arguments in a fixed order, and sends it
 * with a numeric transaction code. Methods that return nothing use zzc, while methods with a
 * result use zzP, read the reply Parcel and recycle it. Parcel values are read back by position,
 * so each method's write order and code must match what the remote side reads.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceClient extends zzbl implements IMeasurementService {

    public MeasurementServiceClient(IBinder iBinder) {
        // The descriptor string passed here identifies the remote interface this proxy talks to.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void onSessionStart(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(18, data);
    }

    @Override
    public final void registerAppInfo(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(25, data);
    }

    @Override
    public final void logEvent(zzbg event, zzr info) {
        Parcel data = zza();
        // Arguments go event first, then app info; swapping them changes what the service reads.
        zzbn.zzc(data, event);
        zzbn.zzc(data, info);
        zzc(1, data);
    }

    @Override
    public final void resetAnalyticsData(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(6, data);
    }

    @Override
    public final void disconnectSession(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(26, data);
    }

    @Override
    public final byte[] logEventBytes(zzbg event, String app_id) {
        Parcel data = zza();
        zzbn.zzc(data, event);
        data.writeString(app_id);
        // Call with a reply: the bytes are copied out of the reply before the reply Parcel is
        // recycled.
        Parcel reply = zzP(9, data);
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void updateUserProperty(zzpl propertyIndex, zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, propertyIndex);
        zzbn.zzc(data, info);
        zzc(2, data);
    }

    @Override
    public final void registerEventListener(zzr info, zzaf eventIndex) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzbn.zzc(data, eventIndex);
        zzc(30, data);
    }

    @Override
    public final zzao getSessionInfo(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        Parcel reply = zzP(21, data);
        // The reply is decoded with zzao.CREATOR through zzbn.zzb while the Parcel is still valid,
        // and only then recycled.
        zzao sessionInfo = (zzao) zzbn.zzb(reply, zzao.CREATOR);
        reply.recycle();
        return sessionInfo;
    }

    @Override
    public final void setConsentDefaults(Bundle bundle, zzr info) {
        // A Bundle is written through the same zzbn.zzc helper as the parcelables, ahead of the
        // app info.
        Parcel data = zza();
        zzbn.zzc(data, bundle);
        zzbn.zzc(data, info);
        zzc(19, data);
    }

    @Override
    public final void flushQueue(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(4, data);
    }

    @Override
    public final String getAppInstanceId(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        Parcel reply = zzP(11, data);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void unregisterAppInfo(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(27, data);
    }

    @Override
    public final List queryUserProperties(String app_id, String eventIndex, String condition, boolean includeUnset) {
        Parcel data = zza();
        // Position matters here: the first string slot is followed by eventIndex, condition and
        // the boolean, in the order the service reads them.
        data.writeString(null);
        data.writeString(eventIndex);
        data.writeString(condition);
        int i = zzbn.zza;
        // Booleans travel as an int, 1 for true and 0 for false.
        data.writeInt(includeUnset ? 1 : 0);
        Parcel reply = zzP(15, data);
        // The reply is decoded as a list of zzpl objects through zzpl.CREATOR before the Parcel is
        // recycled.
        ArrayList<zzpl> createTypedArrayList = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List queryUserPropertiesForApp(String app_id, String eventIndex, boolean includeUnset, zzr info) {
        Parcel data = zza();
        data.writeString(app_id);
        data.writeString(eventIndex);
        int i = zzbn.zza;
        data.writeInt(includeUnset ? 1 : 0);
        // Here the app info comes after the boolean, unlike methods such as logEvent where
        // parcelables lead.
        zzbn.zzc(data, info);
        Parcel reply = zzP(14, data);
        ArrayList<zzpl> createTypedArrayList = reply.createTypedArrayList(zzpl.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void addConditionalUserProperty(zzah propertyIndex, zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, propertyIndex);
        zzbn.zzc(data, info);
        zzc(12, data);
    }

    @Override
    public final List getConditionalUserProperties(String app_id, String eventIndex, zzr info) {
        Parcel data = zza();
        data.writeString(app_id);
        data.writeString(eventIndex);
        zzbn.zzc(data, info);
        Parcel reply = zzP(16, data);
        // Same request shape as queryUserPropertiesForApp without the boolean, but with code 16
        // and a reply decoded as zzah entries instead of zzpl.
        ArrayList<zzah> createTypedArrayList = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void getConsentSettings(zzr info, zzoo value, EventCallback callback) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzbn.zzc(data, value);
        // Callback arguments are written with zzbn.zzd and parcelable ones with zzbn.zzc; both
        // methods taking a callback write it last.
        zzbn.zzd(data, callback);
        zzc(29, data);
    }

    @Override
    public final void resetAppState(zzr info) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzc(20, data);
    }

    @Override
    public final void fetchBundleCallback(zzr info, Bundle bundle, BundleCallback callback) {
        Parcel data = zza();
        zzbn.zzc(data, info);
        zzbn.zzc(data, bundle);
        zzbn.zzd(data, callback);
        zzc(31, data);
    }

    @Override
    public final List listConditionalProperties(String app_id, String eventIndex, String value) {
        Parcel data = zza();
        data.writeString(null);
        data.writeString(eventIndex);
        data.writeString(value);
        Parcel reply = zzP(17, data);
        ArrayList<zzah> createTypedArrayList = reply.createTypedArrayList(zzah.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    /**
     * Sends a long followed by three strings with transaction code 10 and reads no reply.
     */
    @Override
    public final void setTimedEvent(long propertyId, String eventIndex, String condition, String category) {
        Parcel data = zza();
        data.writeLong(propertyId);
        data.writeString(eventIndex);
        data.writeString(condition);
        data.writeString(category);
        zzc(10, data);
    }
}
