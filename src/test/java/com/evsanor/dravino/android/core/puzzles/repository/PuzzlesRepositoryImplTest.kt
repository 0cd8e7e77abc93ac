/*
 * Checks that PuzzlesRepositoryImpl turns a failed categories request into an error. The carousel
 * flow must emit exactly one Resource.Error and complete, and getPuzzleCarousel must then return
 * an error as well. The kit is initialized first so that ServiceLocator supplies the service
 * manager, reachability and request helper. The Retrofit services sit on an OkHttp client whose
 * interceptor answers every call itself, so no request leaves the process. Only the remote data
 * source's services are replaced; the other parts of the repository come from the locator.
 */
package com.evsanor.dravino.android.core.puzzles.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.sdk.KitTestSupport
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class PuzzlesRepositoryImplTest {

    @get:Rule
    val kit = KitTestSupport()

    /** A failed categories request ends the carousel in an error, emitted and kept, instead of loading. */
    @Test
    fun failedCategoriesRequestGivesAnError() {
        kit.initKit()
        // The interceptor builds a 500 response with an empty body for every request instead of
        // calling chain.proceed.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(500).message("Server Error").body("".toResponseBody()).build()
        }.build()
        // The base URL is never contacted, because the interceptor answers first.
        val services = Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(PuzzlesServices::class.java)
        val locator = ServiceLocator.getInstance()
        val tokens = OnlineServicesAccessTokenProvider(locator.serviceManager, locator.serviceReachability)
        val repository = PuzzlesRepositoryImpl(
            PuzzlesRemoteDataSource(services, tokens), locator.serviceManager,
            SignInDataSource(locator.serviceComponent.provideDqRequestHelper())
        )

        // toList collects until the flow completes, so the test hangs if the flow keeps running
        // after the error.
        val emitted = runBlocking { repository.getPuzzleCarouselFlow().toList() }

        // single() fails on zero or on several emissions, so a Loading emitted before the error
        // would fail this check.
        assertTrue(emitted.single() is Resource.Error)
        assertTrue(repository.getPuzzleCarousel() is Resource.Error)
    }
}
