/*
 * Feeds the parser a plist that is cut off inside a string element, and expects the resulting
 * `SAXException` to come back wrapped in an `IllegalArgumentException`.
 */
package com.jalrevex.jalrevex.data

import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.xml.sax.SAXException

/** The older app's DOM plist parser. */
class ParsePlistTest {

    @Test
    fun truncatedPlistFailsWithTheParseError() {
        val error = assertThrows(IllegalArgumentException::class.java) {
            ParsePlist().parsePlist("<plist><array><key>name</key><string>Portada")
        }
        assertTrue(error.cause is SAXException)
    }
}
