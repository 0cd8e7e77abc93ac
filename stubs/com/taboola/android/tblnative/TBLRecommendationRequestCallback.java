// Stand-in for the Taboola SDK's TBLRecommendationRequestCallback (vendor SDK, not served): told the outcome of a native recommendations request.
package com.taboola.android.tblnative;

public interface TBLRecommendationRequestCallback {
    void onRecommendationsFetched(TBLRecommendationsResponse response);

    void onRecommendationsFailed(Throwable error);
}
