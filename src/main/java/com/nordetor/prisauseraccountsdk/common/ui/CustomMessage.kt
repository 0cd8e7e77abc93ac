/*
 * Holds a title and a message, and isError defaults to false.
 */
package com.nordetor.prisauseraccountsdk.common.ui

data class CustomMessage(
    val title: String,
    val message: String,
    val isError: Boolean = false
)
