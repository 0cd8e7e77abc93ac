/*
 * An IOException with a fixed message, thrown when no network connection exists.
 */
package com.jalrevex.core_data_network_commons.error

import java.io.IOException

class NoConnectionException: IOException("Network not connected!")
