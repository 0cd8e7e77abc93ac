/*
 * Runs FrontPageFetcher against a local JDK HttpServer through the app's Retrofit setup and checks
 * its three outcomes. A 200 with a JSON body becomes a SuccessResult holding a FrontPageResponse.
 * A 401 becomes an ErrorResult whose HttpError keeps the code as the text "401". A server that no
 * longer answers becomes an ErrorResult holding a DefaultPathHolder. Each test gets its own
 * server, retrofit and fetcher, built in setUp and stopped in tearDown.
 */
package app.frontpage

import app.api.FrontPageApi
import app.errorreporting.ErrorReporter2
import app.http.HttpError
import app.network5.HttpClientFactory
import app.wrapper.DefaultPathHolder
import com.google.firebase.FirebaseApp
import com.jalrevex.common_functions.data.network.entities.request.frontPage.FrontPageRequest
import com.jalrevex.common_functions.data.network.entities.response.frontPage.FrontPageResponse
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.ErrorResult
import result.SuccessResult

/** The front page through the API layer: a body, an HTTP error status, and no answer at all. */
@RunWith(RobolectricTestRunner::class)
class FrontPageFetcherTest {
    /**
     * Port 0 makes the system pick a free port; the real port is read from server.address when the
     * base URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private lateinit var fetcher: FrontPageFetcher

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(context)
        // The handlers sit under /app/ while the requests pass "/portada" and "/privada", so the
        // API call puts that segment before the request's path.
        server.createContext("/app/portada") { exchange ->
            val body = """{"id":"home","language":"es","publishDate":1,"updatedDate":2}""".toByteArray()
            // The exact body length is sent, so the response is read as a fixed-size body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/app/privada") { exchange ->
            exchange.sendResponseHeaders(401, -1)
            exchange.close()
        }
        server.start()
        val retrofit = HttpClientFactory.createRetrofit("http://127.0.0.1:${server.address.port}/", OkHttpClient())
        fetcher = FrontPageFetcher(retrofit.create(FrontPageApi::class.java), ErrorReporter2(context))
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun loadsTheFrontPageOfAPath() {
        val result = fetcher.loadFrontPage(FrontPageRequest("/portada")) as SuccessResult
        assertEquals("home", (result.value as FrontPageResponse).id)
    }

    @Test
    fun anErrorStatusKeepsItsCode() {
        val result = fetcher.loadFrontPage(FrontPageRequest("/privada")) as ErrorResult
        // The code is compared as a string, because HttpError holds it as text.
        assertEquals("401", (result.error as HttpError).code)
    }

    @Test
    fun noAnswerIsAGenericError() {
        // Stopping the server before the call makes the connection fail, so no HTTP status comes
        // back at all.
        server.stop(0)
        val result = fetcher.loadFrontPage(FrontPageRequest("/portada")) as ErrorResult
        assertTrue(result.error is DefaultPathHolder)
    }
}
