/*
 * Implements many unrelated library callback interfaces in one class, most with a fixed result or
 * no action at all. The constructor's kind is the only field, and only create and toString read
 * it. The methods with real logic are the HTTP request method i, the priority-based log router,
 * the Dynamite module selector, the registrar rewrite and toStringMap. create and close form a
 * pair: with kind 6, create returns a daemon thread pool, and close casts its argument to
 * ExecutorService, so it expects that pool back.
 */
package app.net

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import android.content.Context
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import com.airbnb.lottie.value.Keyframe
import app.components.ComponentFactoryImpl
import androidx.lifecycle.viewmodel.CreationExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.ads.interactivemedia.v3.impl.data.zzbx
import com.google.ads.interactivemedia.v3.impl.data.zzby
import com.google.ads.interactivemedia.v3.impl.data.zzbz
import com.google.ads.interactivemedia.v3.impl.p_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.material.shape.EdgeTreatment
import com.google.common.util.concurrent.ThreadFactoryBuilder
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.evsanor.sdk.graphics.glide.GlideRequests
import com.urbanairship.json.JsonValue
import common.PooledResource
import keyframes.KeyframesSource
import logging.Logger
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory
import com.bumptech.glide.manager.RequestManagerTreeNode
import text.MarkedText
import time.Clock
import ui.drawing.ByteBufferDataSource
import ui.drawing.MediaInitializer
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import com.google.android.material.shape.ShapePath as PathBuilder

/**
 * One instance can act as extras key, reward item, media initializer, pooled resource, resolver
 * cache, logger, edge treatment and more at once.
 */
open class TypedFactory(@JvmField val kind: Int) : CreationExtras.Key<Any?>, RewardItem, MediaInitializer, PooledResource, ErrorReporter, RequestManagerFactory, p_2, DynamiteModule.VersionPolicy, Clock, SourceElement, SuccessContinuation<Void?, Boolean>, RequestManagerTreeNode, ComponentRegistrarProcessor, AnalyticsEventLogger, Logger, KeyframesSource, JavaResolverCache, EdgeTreatment() {

    override fun getType(): String
    {
        return ""
    }

    override fun isEmpty(): Boolean
    {
        return true
    }

    override fun getAmount(): Int
    {
        return 1
    }

    override fun isValueChanged(f: Float): Boolean
    {
        return false
    }

    override fun isValueCached(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun initializeRetriever(
        retriever: MediaMetadataRetriever,
        o: Any
    )
    {
        // o must be a ByteBuffer; any other type fails the cast with ClassCastException before the
        // retriever is touched.
        retriever.setDataSource(ByteBufferDataSource(o as ByteBuffer))
    }

    /**
     * Both error reports are ignored, so unresolved visibility or unresolved supertypes produce no
     * output here.
     */
    override fun reportCannotInferVisibility(descriptor: CallableMemberDescriptor)
    {
    }

    override fun reportIncompleteHierarchy(
        descriptor: ClassDescriptor,
        unresolvedSuperClasses: List<String>
    )
    {
    }

    // As a resolver cache it records nothing and resolves no class from source.
    override fun getClassResolvedFromSource(fqName: FqName): ClassDescriptor? = null

    override fun recordMethod(member: JavaMember, descriptor: SimpleFunctionDescriptor) {}

    override fun recordConstructor(element: JavaElement, descriptor: ConstructorDescriptor) {}

    override fun recordField(field: JavaField, descriptor: PropertyDescriptor) {}

    override fun recordClass(javaClass: JavaClass, descriptor: ClassDescriptor) {}

    /**
     * No source file is tied to this element; the library's NO_SOURCE_FILE sentinel is returned.
     */
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

    @Throws(IOException::class)
    override fun initializeExtractor(
        extractor: MediaExtractor,
        o: Any
    )
    {
        // Same ByteBuffer cast rule as initializeRetriever; @Throws lets Java callers see the
        // IOException that setDataSource may raise.
        extractor.setDataSource(ByteBufferDataSource(o as ByteBuffer))
    }

    /**
     * Ignores its input and returns an already completed task holding true, so a chained
     * continuation proceeds at once.
     */
    override fun then(parameter: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun getEdgePath(
        length: Float,
        center: Float,
        fraction: Float,
        clock: PathBuilder
    )
    {
        // Draws the edge as one straight segment to (length, 0), ignoring center and fraction, so
        // the edge has no cut or bump.
        clock.lineTo(length, 0f)
    }

    override fun getCurrentKeyframe(): Keyframe<*>
    {
        throw IllegalStateException( "not implemented")
    }

    /**
     * No child request managers are tracked; an empty immutable set is returned on every call.
     */
    override fun getDescendants(): Set<RequestManager> {
        return Collections.emptySet<RequestManager>()
    }

    override fun currentTimeMillis(): Long {
        // Wall-clock time, so values can jump if the device clock is changed.
        return System.currentTimeMillis()
    }

    open fun isMarkedText(sequence: CharSequence?): Boolean {
        // Null yields false, since null is no instance of MarkedText.
        return sequence is MarkedText
    }

    override fun log(
        tag: String,
        i: Int,
        e: Throwable?,
        message: ()->String
    )
    {
        // Without a throwable, Log.println handles every priority except ASSERT, which is sent
        // through Log.wtf; message() is evaluated once, only on the branch taken.
        if (e == null)
        {
            if (i == Log.ASSERT)
            {
                Log.wtf(tag, message())
            } else {
                Log.println(i, tag, message())
            }
        } else {
            // With a throwable, a priority outside VERBOSE to ASSERT matches no branch, so nothing
            // is logged and message is never built.
            when (i) {
                Log.VERBOSE -> Log.v(tag, message(), e)
                Log.DEBUG   -> Log.d(tag, message(), e)
                Log.INFO    -> Log.i(tag, message(), e)
                Log.WARN    -> Log.w(tag, message(), e)
                Log.ERROR   -> Log.e(tag, message(), e)
                Log.ASSERT  -> Log.wtf(tag, message(), e)
            }
        }
    }

    /**
     * Start 0 and end 1 together cover the whole progress range.
     */
    override fun getStartProgress(): Float {
        return 0f
    }

    override fun getEndProgress(): Float {
        return 1f
    }

    /**
     * Runs synchronously on the calling thread: opens an instrumented connection, sets user agent
     * and both timeouts, writes any POST body, reads the full response and returns it with the
     * request id and content type; IOExceptions become an error result.
     */
    override fun i(request: zzby): zzbz {
        var connection: HttpURLConnection? = null

        return try {
            connection = (FirebasePerfUrlConnection.instrument(URL(request.url()).openConnection()) as HttpURLConnection).apply {
                setRequestProperty("User-Agent", request.userAgent())
                connectTimeout = request.connectionTimeoutMs()
                readTimeout    = request.readTimeoutMs()

                // Only POST sends a body; chunk length 0 selects the default chunk size, so the
                // body length need not be known in advance.
                if (request.requestType() == zzbx.POST) {
                    doOutput = true
                    setChunkedStreamingMode(0)
                    // A null content writes no bytes, yet output stays enabled; use closes the
                    // stream after the write.
                    request.content()?.let { body ->
                        outputStream.use { os ->
                            os.write(body.toByteArray(StandardCharsets.UTF_8))
                        }
                    }
                }
            }

            // Lines are joined without separators.
            val response = connection.inputStream
                .use {
                    // Reading inputStream throws IOException for an error HTTP status, which is
                    // then handled by the catch below.
                    val reader = BufferedReader(InputStreamReader(BufferedInputStream(it), StandardCharsets.UTF_8))
                    val builder = StringBuilder()
                    while (true) {
                        // For example, a body of "a\nb\n" gives the response "ab".
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                    builder.toString()
                }

            val contentType = connection.contentType

            zzbz.forResponse(request.id(), response, contentType)

        } catch (e: IOException) {
            // A connect or read timeout maps to 101 and any other IOException to 100; exceptions
            // that are not IOExceptions propagate after finally runs.
            zzbz.forError(
                request.id(),
                if (e is SocketTimeoutException) 101 else 100
            )

        } finally {
            // connection is assigned only after the apply block completes, so it is null here if
            // setup threw.
            connection?.disconnect()
        }
    }

    /**
     * The event name and bundle are discarded; only a debug line is written, and only when the
     * FirebaseCrashlytics tag is loggable at DEBUG.
     */
    override fun logEvent(name: String, bundle: Bundle?)
    {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    /**
     * Keeps the registrar's order: each named component gets its factory replaced by a
     * ComponentFactoryImpl built from name and component, and unnamed ones pass through unchanged.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents().map { component ->
            component.name?.let { name ->
                (component as Component<Any>).withFactory(ComponentFactoryImpl(name, component, 0))
            } ?: component
        }
    }

    override fun selectModule(
        context: Context,
        moduleName: String,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): DynamiteModule.VersionPolicy.SelectionResult
    {
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        // The local version wins: a nonzero value selects -1 and zza is never queried.
        result.localVersion = versions.zzb(context, moduleName)

        if (result.localVersion != 0) {
            result.selection = -1
            return result
        }
        // Reached only when the local version is 0; for example local 0 and remote 5 give
        // selection 1.
        result.remoteVersion = versions.zza(context, moduleName, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
            return result
        }
        // Neither version is present; the selection is left unchanged.
        return result
    }

    override fun build(
        glide: Glide,
        lifecycle: Lifecycle,
        treeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager
    {
        // Each call builds a new GlideRequests bound to the given lifecycle and tree node.
        return GlideRequests(glide, lifecycle, treeNode, context)
    }

    /**
     * Expects the pool made by create with kind 6; shutdown lets queued tasks finish but accepts
     * no new ones.
     */
    override fun close(instance: Any)
    {
        (instance as ExecutorService).shutdown()
    }

    override fun create(): Any
    {
        // Kind 6 gives a cached pool of daemon threads named grpc-okhttp-0, grpc-okhttp-1 and so
        // on, which do not keep the JVM alive; every other kind gives a new empty ArrayList.
        when (kind)
        {
            6 ->
            {
                return Executors.newCachedThreadPool(ThreadFactoryBuilder().setDaemon(true).setNameFormat("grpc-okhttp-%d").build())
            }
            else ->
            {
                return ArrayList<Any>()
            }
        }
    }

    override fun toString(): String
    {
        // Only kind 17 has a fixed name; all other kinds use the inherited toString.
        when (kind)
        {
            17 ->
            {
                return "NO_SOURCE"
            }
            else ->
            {
                return super.toString()
            }
        }
    }

    open fun isDerived(): Boolean
    {
        // True for DerivedFactory and its subclasses only; open so a subclass can override it.
        return this is DerivedFactory
    }

    // Empty lists become "", single values are kept, several values are written as JSON.
    fun toStringMap(map: Map<String, List<String>>): Map<String, String>
    {
        // For example, {a=[], b=[x], c=[x, y]} becomes {a="", b="x", c=["x","y"]}; keys and their
        // order are kept.
        return map.mapValues { entry ->
            when {
                entry.value.isEmpty() -> ""
                entry.value.size > 1  ->  JsonValue.wrapOpt(entry.value).toString()
                else -> entry.value.first()
            }
        }
    }

}
