/*
 * Rethrows an AuthorizationException as unchecked, copying its message and cause but not keeping
 * the wrapped exception.
 */
package com.evsanor.dravino.common

import com.evsanor.dravino.android.core.auth.AuthorizationException

class DraviNoAuthException(exception: AuthorizationException) : RuntimeException(exception.message, exception.cause)
