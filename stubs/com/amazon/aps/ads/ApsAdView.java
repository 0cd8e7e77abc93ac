// Stand-in for the APS ad SDK's ApsAdView: the view an APS ad is shown in, with the listener its ad events go to.
package com.amazon.aps.ads;

import android.content.Context;
import android.widget.FrameLayout;

import aps.AdResponse;
import callbacks.AdListener;

public class ApsAdView extends FrameLayout {
    /** The listener the view's ad events go to; null drops them. */
    public AdListener y;

    private AdResponse ad;

    public ApsAdView(Context context) {
        super(context);
    }

    /** The ad the view shows. */
    public static AdResponse l(ApsAdView view) {
        return view.ad;
    }
}
