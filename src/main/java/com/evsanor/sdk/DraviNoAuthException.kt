/*
 * Wraps an AuthorizationException as an unchecked exception, keeping its message and cause.
 */
package com.evsanor.sdk

import com.evsanor.dravino.android.core.auth.AuthorizationException

class DraviNoAuthException(exception: AuthorizationException) :
    RuntimeException(exception.message, exception.cause)
