// Stand-in for reCAPTCHA Enterprise's com.google.android.recaptcha.RecaptchaAction (not served): the name of the action a token is asked for.
package com.google.android.recaptcha

class RecaptchaAction(val action: String) {
    override fun toString(): String = action
}
