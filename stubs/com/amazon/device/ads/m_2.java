// Stand-in for the APS (DTB) SDK's ad view listener: the events of the view an ad is rendered in.
package com.amazon.device.ads;

import android.view.View;

public interface m_2 {
    void B(View view);

    void onAdLoaded(View view);

    void q(View view);

    void j(View view);

    void e(View view);

    void l(View view);

    void p(View view);

    void v(View view);
}
