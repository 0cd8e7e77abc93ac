/*
 * Turns a base link string into another string through a single processing method.
 */
package com.jalrevex.jalrevex.data

interface CortAs {
    fun cortAsProcessor(baseLink: String): String
}
