// Stand-in for the IMA SDK's network request data (NetworkRequestData): what the handler is asked to fetch.
package com.google.ads.interactivemedia.v3.impl.data;

public abstract class zzby {
    public abstract zzbx requestType();

    public abstract String id();

    public abstract String url();

    public abstract String content();

    public abstract String userAgent();

    public abstract Integer connectionTimeoutMs();

    public abstract Integer readTimeoutMs();
}
