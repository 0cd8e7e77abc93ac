/*
 * Bridges an Adobe SDK callback to a Kotlin coroutine: when the SDK delivers a String, the stored
 * continuation resumes with that value.
 */
package app.analytics.adobe;

import com.adobe.marketing.mobile.AdobeCallback;

import kotlin.coroutines.Continuation;

public final class ContinuationCallback implements AdobeCallback<String> {
    public final Continuation<? super String> continuation;

    public ContinuationCallback(Continuation<? super String> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void call(String value) {
        this.continuation.resumeWith(value);
    }
}
