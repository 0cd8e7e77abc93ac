/*
 * Checks that loadMetadata returns null when the media answers without a content length. A JDK
 * HttpServer on the loopback address serves the response, and the test timeout ends a lookup that
 * does not return.
 */
package com.evsanor.dravino.android.radio.v2.util

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertNull
import org.junit.Test

class RadioMetadataUtilsTest {

    /** A live stream answers without a content length: the lookup ends, with no duration. */
    @Test(timeout = 60_000)
    fun mediaWithoutAContentLengthEndsWithNoDuration() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/live") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            assertNull(loadMetadata("http://127.0.0.1:${server.address.port}/live"))
        } finally {
            server.stop(0)
        }
    }
}
