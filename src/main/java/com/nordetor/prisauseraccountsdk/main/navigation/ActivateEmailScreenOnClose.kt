/*
 * Wraps a caller-supplied close callback as a no-argument function value that forwards each call.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

internal class ActivateEmailScreenOnClose(private val onRequestClose: () -> Unit) : () -> Unit by {
    onRequestClose.invoke()
}
