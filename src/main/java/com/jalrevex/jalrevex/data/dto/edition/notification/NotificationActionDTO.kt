/*
 * Holds two string lists, one to register and one to unregister.
 */
package com.jalrevex.jalrevex.data.dto.edition.notification

data class NotificationActionDTO (
    val register: List<String>,
    val unregister: List<String>
)
