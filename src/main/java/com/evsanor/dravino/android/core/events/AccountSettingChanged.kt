/*
 * Data event carrying a Service, compared by Service equality.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class AccountSettingChanged(val service: Service)
