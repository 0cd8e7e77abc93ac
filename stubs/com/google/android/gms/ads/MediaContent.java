// Stand-in for the Google Mobile Ads SDK's MediaContent (in play-services-ads-api, not served): a native ad's media, only named as a type here.
package com.google.android.gms.ads;

public interface MediaContent {
}
