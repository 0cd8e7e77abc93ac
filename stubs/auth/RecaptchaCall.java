// Stand-in for Firebase Auth's reCAPTCHA-protected call (firebase-auth, not served): the request, made once a token is at hand.
package auth;

import com.google.android.gms.tasks.Task;

public interface RecaptchaCall {
    Task<?> callWithToken(String recaptchaToken);
}
