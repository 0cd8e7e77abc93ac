/*
 * Holds two string lists, named register and unregister.
 */
package com.jalrevex.jalrevex.data.internal.editions

data class NotificationAction(
    val register: List<String>,
    val unregister: List<String>
)
