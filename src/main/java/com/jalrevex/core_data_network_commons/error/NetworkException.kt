/*
 * An exception carrying an optional message that defaults to empty.
 */
package com.jalrevex.core_data_network_commons.error

class NetworkException(message: String?= "") : Exception(message)
