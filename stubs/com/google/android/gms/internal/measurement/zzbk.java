// Stand-in for the measurement SDK's zzbk, the enum of its expression operations (the served play-services-measurement 24.0.0 has another class under this name); no caller in the app names a constant.
package com.google.android.gms.internal.measurement;

public enum zzbk {
}
