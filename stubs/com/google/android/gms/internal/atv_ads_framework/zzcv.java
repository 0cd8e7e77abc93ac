// Stand-in for the Android TV ads framework's shaded protobuf CodedOutputStream zzcv (Play services is not served here): zzx gives the varint size of an int.
package com.google.android.gms.internal.atv_ads_framework;

public abstract class zzcv {
    /** The number of bytes the value takes as an unsigned varint (1 to 5). */
    public static int zzx(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }
}
