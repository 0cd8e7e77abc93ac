/*
 * Holds one hotzone status parsed from SAX attributes, with helpers for the active and
 * validation-required states. fromDqAttributes maps each attribute to a field, falling back to
 * empty strings and zero. It takes the status either from the expired flag or from the numeric
 * sponsorship code via StatusValue.fromValue.
 */
package com.evsanor.dravino.android.core.hotzone.model

import org.xml.sax.Attributes

data class StatusItem(
        val id:String,
        val status : StatusValue,
        val currentCountry: String,
        val title: String,
        val welcomeMessage: String,
        val category: String,
        val notificationEnabled: Boolean,
        val radiantExpiration: Long
) {
    val isActive: Boolean
        get() = status == StatusValue.ACTIVE

    val isValidationRequired: Boolean
        get() = status == StatusValue.VALIDATION_REQUIRED

    companion object {
        fun fromDqAttributes(attributes: Attributes, expiredAvailable: Boolean): StatusItem {
            val expiredSponsorship = "1" == attributes.getValue("expired-sponsorship")

            val id: String = attributes.getValue("hotzone-id") ?: ""
            val name: String = attributes.getValue("hotzone-name") ?: ""
            val category: String = attributes.getValue("hotzone-industry") ?: ""
            val message: String = attributes.getValue("hotzone-message") ?: ""
            // Any value other than "0", including a missing attribute, leaves notifications on.
            val isNotificationEnabled = "0" != attributes.getValue("notification-enabled")
            val countryISO: String = attributes.getValue("current-country") ?: ""
            // A missing or non-numeric value makes toLong throw, and runCatching turns that into
            // 0.
            val radiantExpiration: Long = runCatching { attributes.getValue("radiant-expiration").toLong() }.getOrDefault(0)

            // EXPIRED needs both the attribute and the caller's expiredAvailable flag. Otherwise
            // the sponsorship code decides, so an expired zone with the flag off gets its normal
            // code status.
            val status = if(expiredSponsorship && expiredAvailable) {
                StatusValue.EXPIRED
            } else {
                val statusCode: Int? = attributes.getValue("sponsorship")?.toIntOrNull()
                StatusValue.fromValue(statusCode)
            }

            return StatusItem(id, status, countryISO, title = name, category = category, welcomeMessage = message, notificationEnabled = isNotificationEnabled, radiantExpiration = radiantExpiration)
        }

        /**
         * Builds an item carrying only a status, with empty text fields, notifications on and
         * expiration 0.
         */
        fun fromStatusValue(value: StatusValue): StatusItem =
                StatusItem("", value, "", "", "", "", true, 0)
    }

    enum class StatusValue {
        NOT_AVAILABLE,
        ACTIVE,
        DISABLED,
        BUSY,
        VALIDATION_REQUIRED,
        EXPIRED;

        companion object {
            // Maps the numeric sponsorship code to a status
            fun fromValue(value: Int?): StatusValue = when (value) {
                0 -> NOT_AVAILABLE
                1 -> ACTIVE
                // Codes 2 and 3 both mean BUSY. Null, unparsable or unknown codes fall to
                // NOT_AVAILABLE, and this mapping never returns EXPIRED.
                2, 3 -> BUSY
                4 -> DISABLED
                5 -> VALIDATION_REQUIRED
                else -> NOT_AVAILABLE
            }
        }
    }
}
