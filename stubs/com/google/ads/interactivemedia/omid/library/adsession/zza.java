// Stand-in for the IMA SDK's OM ad session: finishing it marks it finished.
package com.google.ads.interactivemedia.omid.library.adsession;

public class zza {
    public boolean finished;

    public void zzc() {
        finished = true;
    }
}
