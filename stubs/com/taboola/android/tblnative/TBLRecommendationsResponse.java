// Stand-in for the Taboola SDK's TBLRecommendationsResponse (vendor SDK, not served): a native recommendations response; only its type is named.
package com.taboola.android.tblnative;

public class TBLRecommendationsResponse {
}
