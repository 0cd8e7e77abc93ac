/*
 * Builds watermark text by putting the service's account and activation identifiers into the
 * format string from the reading settings.
 */
package com.evsanor.dravino.android.newspaperview

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.utils.misc.formatString

class Watermarks(private val readingSettings: AppConfiguration.ReadingSettings) {

    fun getAsString(service: Service): String {
        val format = readingSettings.watermarkFormat

        // An account number of 0 makes {account_id} use the activation id, so both placeholders
        // then hold the same value.
        val accountId = if (service.accountNumber != 0L) {
            service.accountNumber.toString()
        } else {
            service.activationId
        }
        val activationId = service.activationId

        return formatString(format, mapOf("{account_id}" to accountId, "{activation_id}" to activationId))
    }
}
