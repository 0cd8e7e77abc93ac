// Stand-in for the IMA SDK's network request type (NetworkRequestData.RequestType).
package com.google.ads.interactivemedia.v3.impl.data;

public enum zzbx {
    GET,
    POST
}
