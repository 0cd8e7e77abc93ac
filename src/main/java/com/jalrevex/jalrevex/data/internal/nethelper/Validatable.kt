/*
 * Lets parsed responses report isValid; NetDataConnector rejects any object where it is false.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

interface Validatable {
    val isValid: Boolean
}
