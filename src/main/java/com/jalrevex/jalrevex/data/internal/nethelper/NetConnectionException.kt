/*
 * Wraps any Throwable as a CodeException; netRequest raises it around a NetException.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

import com.jalrevex.jalrevex.intruments.CodeException

class NetConnectionException(e: Throwable) : CodeException(e)
