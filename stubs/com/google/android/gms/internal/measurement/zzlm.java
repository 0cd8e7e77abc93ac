// Stand-in for the measurement SDK's shaded protobuf CodedOutputStream zzlm (the served play-services-measurement 24.0.0 has another class under this name): zzz gives the varint size of an int.
package com.google.android.gms.internal.measurement;

public abstract class zzlm {
    /** The number of bytes the value takes as an unsigned varint (1 to 5). */
    public static int zzz(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
