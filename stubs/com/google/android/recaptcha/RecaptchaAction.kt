// Stand-in for reCAPTCHA Enterprise's RecaptchaAction (com.google.android.recaptcha, not served): the action a token is asked for.
package com.google.android.recaptcha

class RecaptchaAction(val action: String) {
    override fun toString(): String = action
}
