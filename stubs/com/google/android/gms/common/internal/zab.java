// Stand-in for Google Play services' TelemetryData: the API version and method invocations it reports.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class zab implements Parcelable {
    public final int version;
    public final List<Parcelable> invocations;

    public zab(int version, List<Parcelable> invocations) {
        this.version = version;
        this.invocations = invocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(version);
        parcel.writeTypedList(invocations);
    }
}
