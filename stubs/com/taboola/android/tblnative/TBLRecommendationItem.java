// Stand-in for Taboola's native SDK recommendation item (com.taboola.android.tblnative.TBLRecommendationItem; not served): one recommended story; the app only holds it.
package com.taboola.android.tblnative;

public class TBLRecommendationItem {
}
