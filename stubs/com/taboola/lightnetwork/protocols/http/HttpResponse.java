// Stand-in for the Taboola SDK's light-network HttpResponse (com.taboola.lightnetwork, not served): a response's status code and body bytes.
package com.taboola.lightnetwork.protocols.http;

public class HttpResponse {
    public int mCode;
    public byte[] mMessageAsBytes;

    public HttpResponse(int code, byte[] body) {
        this.mCode = code;
        this.mMessageAsBytes = body;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", bytes=" + (mMessageAsBytes == null ? 0 : mMessageAsBytes.length) + "}";
    }
}
