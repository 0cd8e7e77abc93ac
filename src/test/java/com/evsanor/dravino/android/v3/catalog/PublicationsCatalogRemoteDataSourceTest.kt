/*
 * Checks that the catalog root request names its four sections as repeated "root" query
 * parameters, in a fixed order. The interceptor records the parameters of the request and answers
 * 404 itself, so no server is needed. Only the request URL is checked, not how the data source
 * handles the failure. The kit is initialized first so that ServiceLocator supplies the token
 * provider's parts.
 */
package com.evsanor.dravino.android.v3.catalog

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource
import com.evsanor.sdk.KitTestSupport
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class PublicationsCatalogRemoteDataSourceTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The catalog root request names each of the four sections as its own "root" parameter. */
    @Test
    fun catalogRootAsksForEverySection() {
        kit.initKit()
        // The list starts empty, so if no request is made the assertion fails on the empty list.
        var roots: List<String?> = emptyList()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            roots = chain.request().url.queryParameterValues("root")
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(404).message("Not Found").body("".toResponseBody()).build()
        }.build()
        val services = Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(PublicationsCatalogServices::class.java)
        val locator = ServiceLocator.getInstance()
        val tokens = OnlineServicesAccessTokenProvider(locator.serviceManager, locator.serviceReachability)

        // first() waits for the flow's first emission and throws if the flow completes without
        // one, so the source must emit something even after the 404.
        runBlocking { PublicationsCatalogRemoteDataSource(services, tokens).getCatalogRoot().first() }

        // The order of the sections is part of what is checked.
        assertEquals(listOf("publicationTypes", "countries", "languages", "BaseContentCatalog"), roots)
    }
}
