/*
 * Value holding an issue string and the Service for a buying request.
 */
package com.evsanor.dravino.android.radio.model

import com.evsanor.dravino.android.core.Service

data class IssueBuyingRequest(val issueString: String, val service: Service)
