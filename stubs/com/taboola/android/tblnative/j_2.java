// Stand-in for the Taboola SDK's native recommendations request (vendor SDK, not served): g is the pending completion callback (cleared once told), j the caller's callback.
package com.taboola.android.tblnative;

public class j_2 {
    public Object g;
    public TBLRecommendationRequestCallback j;
}
