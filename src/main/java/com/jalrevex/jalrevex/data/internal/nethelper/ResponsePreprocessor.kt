/*
 * Rewrites raw response text before NetDataConnector parses it as JSON.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

interface ResponsePreprocessor {
    fun process(input: String): String
}
