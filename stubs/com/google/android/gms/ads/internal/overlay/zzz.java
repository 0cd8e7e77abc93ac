// Stand-in for the Google Mobile Ads SDK's overlay state: its text, its payload and whether it shows.
package com.google.android.gms.ads.internal.overlay;

public class zzz {
    public String a;
    public Object b;
    public boolean e;
}
