/*
 * Event wrapping a Service. Its equals and hashCode use only the service's activationNumber, so
 * two events with the same activation number count as duplicates for hash-based operators such as
 * distinct().
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class AuthorizedServiceNotValidEvent constructor(val service: Service) {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is AuthorizedServiceNotValidEvent) return false

        return service.activationNumber == other.service.activationNumber
    }

    override fun hashCode(): Int {
        return service.activationNumber.hashCode()
    }
}
