// Stand-in for the Taboola SDK's light-network HttpError (com.taboola.lightnetwork, not served): why a request failed (a status code, or -1 with the failure's message).
package com.taboola.lightnetwork.protocols.http;

public class HttpError {
    public int mCode;
    public String mMessage;

    public HttpError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + mCode + ", message=" + mMessage + "}";
    }
}
