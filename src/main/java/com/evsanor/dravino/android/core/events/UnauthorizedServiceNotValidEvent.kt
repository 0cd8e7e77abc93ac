package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class UnauthorizedServiceNotValidEvent(
    val service: Service,
) {

    override fun hashCode(): Int {
        return service.activationNumber.hashCode()
    }

    /**
     * Only the activation number is compared, so distinct() treats two events whose services share
     * that number as the same one.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false

        if (other !is UnauthorizedServiceNotValidEvent)
            return false

        // Events are equal when their services share the same activation number
        return service.activationNumber == other.service.activationNumber
    }
}
