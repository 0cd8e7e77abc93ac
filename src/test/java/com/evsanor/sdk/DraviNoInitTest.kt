package com.evsanor.sdk

import android.content.res.Resources
import android.os.Looper
import android.util.Xml
import java.io.InputStream
import java.io.Reader
import java.io.StringReader
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.ContentHandler
import org.xml.sax.InputSource
import java.io.File
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowResources
import timber.log.Timber
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DraviNoInitTest.KitServerUrl::class, DraviNoInitTest.JdkSaxXml::class])
class DraviNoInitTest {

    /** android.util.Xml's SAX parsing runs on native Expat, which Robolectric lacks: the JDK's SAX parser does it here. */
    @Implements(Xml::class)
    class JdkSaxXml {
        companion object {
            private fun parse(source: InputSource, handler: ContentHandler) {
                val reader = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
                reader.contentHandler = handler
                reader.parse(source)
            }

            @JvmStatic @Implementation
            fun parse(xml: String, handler: ContentHandler) = parse(InputSource(StringReader(xml)), handler)

            @JvmStatic @Implementation
            fun parse(input: Reader, handler: ContentHandler) = parse(InputSource(input), handler)

            @JvmStatic @Implementation
            fun parse(input: InputStream, encoding: Xml.Encoding, handler: ContentHandler) =
                parse(InputSource(input).apply { this.encoding = encoding.name.replace('_', '-') }, handler)
        }
    }

    /** Answers R.string.local_server_url with the running KitServer; every other id goes to the real method. */
    @Implements(Resources::class)
    class KitServerUrl : ShadowResources() {
        @RealObject
        lateinit var real: Resources

        @Implementation
        protected fun getString(id: Int): String =
            if (id == com.evsanor.dravino.android.R.string.local_server_url) url!!
            else reflector(ResourcesReflector::class.java, real).getString(id)

        @ForType(Resources::class)
        interface ResourcesReflector {
            @Direct
            fun getString(id: Int): String
        }

        companion object {
            var url: String? = null
        }
    }

    private lateinit var server: KitServer

    @Before
    fun startServer() {
        server = KitServer(File("stubs/kitserver/data"), 0)
        server.start()
        ShadowLog.stream = System.out
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
        KitServerUrl.url = server.baseUrl + "DeliveryQueue.ashx"
    }

    @After
    fun stopServer() = server.stop()

    /** init as the app starts it: the kit's start-up runs, onReady gets the instance, the device activates and the catalog loads. */
    @Test
    fun initReachesTheLoadedCatalog() {
        var ready: DraviNo? = null
        var error: Throwable? = null
        DraviNo.init(RuntimeEnvironment.getApplication(), DraviNo.Params(), { ready = it }, { error = it })

        val deadline = System.currentTimeMillis() + 60_000
        while (error == null && ready?.isCatalogLoaded != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        error?.let { throw AssertionError("init failed", it) }
        val kit = ready!!
        assertNull(kit.activationError)
        assertTrue(kit.isActivated)
        assertTrue(kit.isCatalogLoaded)
    }
}
