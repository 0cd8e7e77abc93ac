package com.evsanor.sdk

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.content.res.Resources
import android.os.Looper
import android.util.LongSparseArray
import android.util.Xml
import app.dravino.download.DraviNoState
import app.dravino.download.PdfLauncher
import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.downloading.DownloadService
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.net.PRHostResolver
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.InputStream
import java.io.Reader
import java.io.StringReader
import javax.xml.parsers.SAXParserFactory
import kitserver.KitServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.xml.sax.ContentHandler
import org.xml.sax.InputSource
import timber.log.Timber

/**
 * The kit tests' shared set-up, as a rule: KitServer on a free port, the kit's
 * server URL pointed at it, and [initKit] starting DraviNo as App does. Tests name the two shadows:
 * `@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])`.
 */
class KitTestSupport : ExternalResource() {

    /**
     * One KitServer for the whole test run: the kit keeps URLs and tokens it was given in static
     * caches, and these stay good across tests only while the server they name keeps running.
     */
    val server: KitServer get() = sharedServer

    override fun before() {
        // App.onCreate's own DraviNo.init is let finish (ready or failed), and its catalog loads end, before the kit is
        // cleared under it.
        val deadline = System.currentTimeMillis() + 15_000
        while (PdfLauncher.downloadStates.value == DraviNoState.Initializing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        awaitCatalogs()
        resetKit()
        removals = RxBus.getDefault().observerFor(CatalogRemoved::class.java).subscribe { synchronized(removedCatalogs) { removedCatalogs += it.catalog } }
        ShadowLog.stream = System.out
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }

    /** Catalogs removed during the test (a deauthorize): one still loading deletes itself once the load ends. */
    private val removedCatalogs = mutableListOf<Catalog>()
    private var removals: Disposable? = null

    /**
     * Runs until no catalog of the kit is loading (a deleted catalog's dates refresh was disposed with it). A load
     * left running reaches the kit through the process-wide ServiceLocator, so it would write to the next test's
     * database, inside a transaction, while that test's kit is still being built.
     */
    private fun awaitCatalogs() {
        val cached = ReflectionHelpers.getStaticField<LongSparseArray<Catalog>>(CatalogManager::class.java, "mCatalogs")
        idleUntil {
            (List(cached.size()) { cached.valueAt(it) } + synchronized(removedCatalogs) { removedCatalogs.toList() }).none {
                it.isUpdating || ReflectionHelpers.getField<Boolean>(it, "mIsItemsUpdating") && !ReflectionHelpers.getField<Boolean>(it, "mIsDeleted")
            }
        }
    }

    /** The DownloadService bound by [bindDownloadService]. */
    private var downloadService: ServiceController<DownloadService>? = null

    /**
     * The test's own callbacks and DownloadService go with it: the kit's bus is process-wide, so a callback left on
     * an item of this test's catalog, or a service still listening, would hear the next test's downloads.
     */
    override fun after() {
        awaitCatalogs()
        removals?.dispose()
        sharedServer.holdDownloads(false)
        runCatching { DraviNo.getInstance() }.getOrNull()?.catalog?.clearItems()
        downloadService?.destroy()
    }

    /**
     * Binds the kit's DownloadService as the system binds it (Robolectric creates no service for bindService), on a
     * device on Wi-Fi. On Robolectric's mobile network the kit's default (downloads on Wi-Fi only) has the service's
     * pass over the catalog pause an edition the reader has just asked for, when that pass runs before the kit allows
     * the edition mobile data: a race of the kit's own, which leaves the tapped edition unopened.
     */
    fun bindDownloadService() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val intent = Intent(app, DownloadService::class.java)
        val service = Robolectric.buildService(DownloadService::class.java).create().also { downloadService = it }.get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }

    /**
     * Robolectric keeps one class loader for all tests of the same configuration, so the kit's
     * singletons would outlive the test that made them (with its Application, files and database):
     * they are cleared, and each test starts the kit anew. CatalogManager's catalogs and its service event
     * subscriptions (one more pair with each init) go too, as in a new process.
     */
    private fun resetKit() {
        ReflectionHelpers.getStaticField<LongSparseArray<Catalog>>(CatalogManager::class.java, "mCatalogs").clear()
        ReflectionHelpers.getStaticField<CompositeDisposable>(CatalogManager::class.java, "mDisposable").clear()
        for ((owner, field) in listOf(
            DraviNo::class.java to "_instance",
            Class.forName("com.evsanor.sdk.di.DependencyLocator") to "sInstance",
            ServiceLocator::class.java to "sInstance",
        )) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /**
     * DraviNo.init as App calls it; returns the instance once the device is activated and the catalog loaded.
     * HttpRequestHelper's host resolver (the server of requests without a service, e.g. register-by-key) is
     * process-wide and loads its hosts once: once the kit is set up it reloads them, as after a change of that
     * setting.
     */
    fun initKit(params: DraviNo.Params = DraviNo.Params()): DraviNo {
        var ready: DraviNo? = null
        var error: Throwable? = null
        DraviNo.init(RuntimeEnvironment.getApplication(), params, { PRHostResolver.reloadHosts(); ready = it }, { error = it })
        idleUntil { error != null || ready?.isCatalogLoaded == true }
        error?.let { throw AssertionError("init failed", it) }
        return ready ?: throw AssertionError("init did not reach onReady")
    }

    /** Runs the main looper until [done] holds (or a minute passes); the kit's background work runs meanwhile. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    companion object {
        val sharedServer: KitServer by lazy {
            KitServer(File("stubs/kitserver/data"), 0).apply { start() }
        }
    }

    /** android.util.Xml's SAX parsing runs on native Expat, which Robolectric lacks: the JDK's SAX parser does it here. */
    @Implements(Xml::class)
    open class JdkSaxXml {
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

    /**
     * Answers R.string.local_server_url with the shared KitServer (started on first use, so App.onCreate's own
     * DraviNo.init reaches it too); every other id goes to the real method.
     */
    @Implements(Resources::class)
    open class KitServerUrl : ShadowResources() {
        @RealObject
        lateinit var real: Resources

        @Implementation
        protected fun getString(id: Int): String =
            if (id == com.evsanor.dravino.android.R.string.local_server_url) sharedServer.baseUrl + "DeliveryQueue.ashx"
            else reflector(ResourcesReflector::class.java, real).getString(id)

        @ForType(Resources::class)
        interface ResourcesReflector {
            @Direct
            fun getString(id: Int): String
        }
    }
}
