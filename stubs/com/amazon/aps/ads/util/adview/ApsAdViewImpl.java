// Stand-in for the APS ad SDK's com.amazon.aps.ads.util.adview.ApsAdViewImpl (vendor SDK, not served): the web view an APS ad renders in; with no APS service it renders nothing.
package com.amazon.aps.ads.util.adview;

import android.content.Context;
import android.webkit.WebView;

public class ApsAdViewImpl extends WebView {
    public ApsAdViewImpl(Context context) {
        super(context);
    }

    /** Hands the ad view a script (or markup) to run; with no APS service nothing is run. */
    public static void g(ApsAdViewImpl view, String script) {
    }
}
