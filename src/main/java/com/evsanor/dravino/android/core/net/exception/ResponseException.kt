package com.evsanor.dravino.android.core.net.exception

/**
 * message overrides the Exception property, so callers see the server text.
 */
open class ResponseException(
    val responseErrorCode: Int,
    override val message: String?
) : Exception() {

    companion object {
        // When API fails on an email verification
        const val RESPONSE_CODE_VERIFY_EMAIL = 617
    }
}
