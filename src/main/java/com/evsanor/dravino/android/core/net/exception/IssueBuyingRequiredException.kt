package com.evsanor.dravino.android.core.net.exception

/**
 * The service answered "IssueBuyingRequired": the content needs the issue to be bought first.
 */
class IssueBuyingRequiredException : Exception("IssueBuyingRequired")
