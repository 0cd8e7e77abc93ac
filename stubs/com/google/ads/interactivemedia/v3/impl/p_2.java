// Stand-in for the IMA SDK's network-request handler: runs one request from the SDK and answers it.
package com.google.ads.interactivemedia.v3.impl;

import com.google.ads.interactivemedia.v3.impl.data.zzby;
import com.google.ads.interactivemedia.v3.impl.data.zzbz;

public interface p_2 {
    zzbz i(zzby request);
}
