// Stand-in for the Google Mobile Ads SDK's network error (its Volley error), not served in the app's version.
package com.google.android.gms.internal.ads;

public class zzaqd extends Exception {
}
