// Stand-in for the IMA SDK's network response data (NetworkResponseData): a request's body or its error code.
package com.google.ads.interactivemedia.v3.impl.data;

public final class zzbz {
    private final String id;
    private final String content;
    private final String contentType;
    private final int errorCode;

    private zzbz(String id, String content, String contentType, int errorCode) {
        this.id = id;
        this.content = content;
        this.contentType = contentType;
        this.errorCode = errorCode;
    }

    public static zzbz forResponse(String id, String content, String contentType) {
        return new zzbz(id, content, contentType, 0);
    }

    public static zzbz forError(String id, int errorCode) {
        return new zzbz(id, null, null, errorCode);
    }

    public String id() {
        return id;
    }

    public String content() {
        return content;
    }

    public String contentType() {
        return contentType;
    }

    public int errorCode() {
        return errorCode;
    }
}
