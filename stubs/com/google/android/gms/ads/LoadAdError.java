// Stand-in for the Google Mobile Ads SDK's LoadAdError (play-services-ads-api, not served): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
