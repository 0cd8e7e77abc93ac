// Stand-in for the measurement SDK's zzbk, the enum of its expression operations (Play services is not served here); no caller in the app names a constant.
package com.google.android.gms.internal.measurement;

public enum zzbk {
}
