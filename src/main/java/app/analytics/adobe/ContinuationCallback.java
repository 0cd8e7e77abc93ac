package app.analytics.adobe;

import com.adobe.marketing.mobile.AdobeCallback;

import q50.m_2;

public final class ContinuationCallback implements AdobeCallback {
    public final m_2 continuation;

    public ContinuationCallback(m_2 continuation) {
        this.continuation = continuation;
    }

    @Override // com.adobe.marketing.mobile.AdobeCallback
    public final void call(Object obj) {
        // A non-String result throws ClassCastException here; null passes the cast unchanged.
        String value = (String) obj;
        this.continuation.resumeWith(value);
    }
}
