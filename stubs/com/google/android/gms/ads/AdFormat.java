// Stand-in for the Google Mobile Ads SDK's AdFormat (only the format the app's code names).
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER
}
