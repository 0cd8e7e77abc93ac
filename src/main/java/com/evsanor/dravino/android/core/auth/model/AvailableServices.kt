/*
 * Holds a map of string pairs for services plus an email-permissions flag.
 */
package com.evsanor.dravino.android.core.auth.model

import java.util.HashMap

data class AvailableServices(
        val services: HashMap<String, String> = hashMapOf(),
        val needEmailPermissions: Boolean = false,
)
