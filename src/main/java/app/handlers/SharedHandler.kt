/*
 * Holds one untyped object in mGoalData, and each implemented interface or helper method casts it
 * to the type its role needs. The Parcel write methods, the Room query members, the Retrofit
 * callbacks, the pooled ArrayDeque, the four-byte ByteBuffer and the Storage from getInstance each
 * need a different object there. Whichever constructor or assignment filled mGoalData decides
 * which methods can run; the others fail their cast. Several methods reach private or
 * package-private library members by reflection, so they depend on those members keeping their
 * names.
 */
package app.handlers

import androidx.compose.animation.core.FloatAnimationSpec
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.Window
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.media3.extractor.ts.TsPayloadReader.EsInfo
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.Format
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import com.bumptech.glide.load.Option
import com.google.android.gms.auth.api.signin.internal.Storage
import io.grpc.internal.InUseStateAggregator
import io.reactivex.functions.Function4
import permissions.PermissionsRepository
import result.ErrorResult
import result.SuccessResult
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.taboola.android.global_components.network.handlers.TBLKustoHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import retrofit2.HttpException
import org.json.JSONException

class SharedHandler : MenuPresenter.Callback, Option.CacheKeyUpdater<Int>, retrofit2.Callback<Any?>, SupportSQLiteQuery,
    app.connection.ValueSource, io.reactivex.functions.Function<Array<Any?>, Any?> {
    /**
     * Picks the held object by code: 10 gives an AtomicInteger at 0, 15 an empty ArrayDeque for
     * recycle, 19 an empty HashSet, and any other value, say 3, the four-byte ByteBuffer that
     * update reuses.
     */
    constructor(i: Int) {
        mGoalData = when (i) {
            10 -> AtomicInteger(0)
            15 -> {
                // Reading the field makes sure nd.l_2 is initialised before the queue is created
                Class.forName("com.bumptech.glide.util.Util")
                ArrayDeque<Any?>(0)
            }
            19 -> HashSet<Any?>()
            else -> ByteBuffer.allocate(4)
        }
    }

    /**
     * The one piece of state every method reads; it is public and mutable, so replacing it changes
     * which methods work.
     */
    var mGoalData: Any? = null
    /**
     * Delegated to mGoalData, so reading or assigning repository reads or assigns mGoalData
     * itself.
     */
    var repository: Any? by this::mGoalData

    /**
     * Leaves mGoalData null until it is assigned, as getInstance does straight after.
     */
    constructor() {

    }

    /**
     * Wraps an object the caller already has, such as a Parcel, query, continuation or repository.
     */
    constructor(contentResp: Any?) {
        mGoalData = contentResp
    }

    /**
     * Needs mGoalData to be a ManagedChannelImpl; the aggregator and the delayed transport are
     * both read from that one instance, and the transport is marked in use when inUse is true and
     * out of use otherwise.
     */
    fun setEnabled(inUse: Boolean) {
        mGoalData.let {
            // gRPC's ManagedChannelImpl (package-private) marks its delayed transport in or out of use:
            // its fields are read reflectively.
            val channel = Class.forName("io.grpc.internal.ManagedChannelImpl")
            val aggregator = channel.getDeclaredField("inUseStateAggregator").apply { isAccessible = true }.get(mGoalData) as InUseStateAggregator<Any?>
            aggregator.updateObjectInUse(channel.getDeclaredField("delayedTransport").apply { isAccessible = true }.get(mGoalData), inUse)
        }
    }

    /**
     * Needs mGoalData to be an AppCompatDelegateImpl; the closing menu is passed through
     * unchanged.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // The delegate's checkCloseActionMenu is package-private in AppCompat: reached reflectively.
        Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredMethod("checkCloseActionMenu", MenuBuilder::class.java)
            .apply { isAccessible = true }.invoke(mGoalData, menu)
    }

    /**
     * Returns true whether or not the window has a callback; with none, the opening menu is simply
     * not reported.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        // The delegate's window (its package-private mWindow) is read reflectively.
        val window = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mWindow").apply { isAccessible = true }
            .get(mGoalData) as Window
        val callback: Window.Callback? = window.callback
        callback?.onMenuOpened(108, subMenu)
        return true
    }

    /**
     * Both write methods need mGoalData to be a Parcel; writeUnsignedLong uses them to serialize a
     * packed value.
     */
    fun writeByte2(b: Byte) {
        mGoalData.let {
            (mGoalData as Parcel).writeByte(b)
        }
    }

    fun writeFloat2(f: Float) {
        mGoalData.let {
            (mGoalData as Parcel).writeFloat(f)
        }
    }

    /**
     * Forwards to the wrapped Room query, so mGoalData must be a RoomSQLiteQuery here and in
     * bindTo.
     */
    override val sql: String
        get() {
            return (mGoalData as RoomSQLiteQuery).sql
        }

    /** SupportSQLiteQuery's argument count, the wrapped Room query's. */
    override val argCount: Int
        get() = (mGoalData as RoomSQLiteQuery).argCount

    /**
     * Adapts a four-argument Function4 to RxJava's array form: the array must hold exactly four
     * elements, passed in order, and a null element throws at its !! before the function runs.
     */
    override fun apply(o2: Array<Any?>): Any? {
        if (o2.size != 4) {
            throw IllegalArgumentException("Array of size 4 expected but got " + o2.size)
        }
        return (mGoalData as Function4<Any, Any, Any, Any, Any?>).apply(o2[0]!!, o2[1]!!, o2[2]!!, o2[3]!!)
    }

    /**
     * Copies each query argument into program at the same index, choosing the bind call from that
     * index's binding type; for example argCount 2 with binding types [0, 1, 3] binds
     * longBindings[1] as a long at 1 and stringBindings[2] as a string at 2.
     */
    override fun bindTo(program: SupportSQLiteProgram) {
        val query = mGoalData as RoomSQLiteQuery
        // Room keeps the binding types private: read reflectively.
        val bindingTypes = RoomSQLiteQuery::class.java.getDeclaredField("bindingTypes").apply { isAccessible = true }.get(query) as IntArray
        val length = bindingTypes.size
        // Binding starts at index 1, so slot 0 is never bound, and a binding type outside 1..5 leaves
        // that index untouched.
        for (i in 1..query.argCount) {
            when (bindingTypes[i]) {
                1 -> program.bindLong(i, query.longBindings[i])
                2 -> program.bindDouble(i, query.doubleBindings[i])
                // A slot typed 3 or 4 must hold a value: a null string or blob there throws at the
                // !!.
                3 -> program.bindString(i, query.stringBindings[i]!!)
                4 -> program.bindBlob(i, query.blobBindings[i]!!)
                5 -> program.bindNull(i)
            }
        }
    }

    /**
     * Ignores i and always returns the held spec, which must be a FloatAnimationSpec.
     */
    fun get(i: Int): FloatAnimationSpec {
        return mGoalData as FloatAnimationSpec
    }

    /**
     * Walks the descriptor bytes as sections made of a type byte, a size byte and a body, and
     * builds caption Formats only from type 134 sections. Each such section replaces the previous
     * list, so the last one wins. With none, the list already in mGoalData is returned unchanged.
     */
    fun parseCaptions(esInfo: EsInfo): List<*> {
        val data = ParsableByteArray(esInfo.descriptorBytes)
        var captionStrings: List<*> = mGoalData as List<*>

        while (data.bytesLeft() > 0) {
            val type = data.readUnsignedByte()
            val size = data.readUnsignedByte()
            // The end is fixed from the size byte before the body is read, so the jump below skips
            // whatever the body parsing left unread and passes over other section types whole.
            val endPositionOfCurrentSection = data.position + size

            if (type == 134) {
                val captionFormats = ArrayList<Format>()
                captionStrings = captionFormats
                // Only the low five bits count services: a byte of 0xE3 gives 3.
                val captionServicesCount = data.readUnsignedByte() and 31

                // Each service entry takes six bytes: three of language, one of flags and service
                // number, one easy-reader byte and one skipped byte.
                for (i in 0 until captionServicesCount) {
                    val language = data.readString(3, StandardCharsets.UTF_8)
                    val serviceNumberAndEasyReader = data.readUnsignedByte()
                    // The top bit chooses CEA-708: for example 0x85 gives CEA-708 service 5 (0x85
                    // and 63), while 0x05 gives CEA-608 on channel 1.
                    val digitalTV = serviceNumberAndEasyReader and 128 != 0
                    val serviceNumber: Int
                    val mimeType: String

                    if (digitalTV) {
                        mimeType = "application/cea-708"
                        serviceNumber = serviceNumberAndEasyReader and 63
                    } else {
                        mimeType = "application/cea-608"
                        serviceNumber = 1
                    }

                    val easyReader = data.readUnsignedByte().toByte()
                    data.skipBytes(1)

                    val initializationData: List<ByteArray>? = if (digitalTV) {
                        // Only CEA-708 formats carry initialization data, as a single byte: 1 when
                        // bit 6 (value 64) of the easy-reader byte is set, otherwise 0.
                        Collections.singletonList(if (easyReader.toInt() and 64 != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }

                    val builder = Format.Builder()
                    builder.setSampleMimeType(mimeType)
                    builder.setLanguage(language)
                    builder.setAccessibilityChannel(serviceNumber)
                    builder.setInitializationData(initializationData)
                    captionFormats.add(builder.build())
                }
            }

            data.position = endPositionOfCurrentSection
        }

        return captionStrings
    }

    /**
     * Needs mGoalData to be the ArrayDeque from constructor code 15; clearing and offering both
     * run under this object's lock, so concurrent recycles do not interleave on the deque.
     */
    @Synchronized
    fun recycle(item: com.bumptech.glide.util.ExceptionPassthroughInputStream) {
        // b and c are cleared before pooling, so a reused item carries nothing over (Glide keeps
        // them private: cleared reflectively).
        for (name in arrayOf("wrapped", "exception")) {
            item.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(item, null)
        }
        (mGoalData as ArrayDeque<com.bumptech.glide.util.ExceptionPassthroughInputStream>).offer(item)
    }

    /**
     * Feeds bs and then the four big-endian bytes of o2 into the digest; for example 258 adds 00
     * 00 01 02 after bs.
     */
    override fun update(bs: ByteArray, o2: Int, mDigest: MessageDigest) {
        val value = o2
        if (value == null) {
            return
        } else {
            mDigest.update(bs)
        }

        // Every call reuses the same four-byte buffer, so it is locked and rewound to 0; without
        // the rewind a second putInt would find no room and throw.
        synchronized(mGoalData as ByteBuffer) {
            val buffer = mGoalData as ByteBuffer
            (buffer as Buffer).position(0)
            mDigest.update(buffer.putInt(value).array())
        }
    }

    /**
     * mGoalData must be a Continuation; resuming it with the failure makes the suspended caller
     * receive t as an exception.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        (mGoalData as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * Resumes the continuation exactly once: a non-2xx response fails with HttpException, a 2xx
     * response with a null body fails with KotlinNullPointerException, and otherwise the body is
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        val isSuccessful = response.raw().isSuccessful
        val continuation = mGoalData as kotlin.coroutines.Continuation<Any?>
        if (isSuccessful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // Relies on Retrofit's Invocation tag on the request to name the service and
                // method; without that tag the !! throws here.
                val invocation = request.tag(retrofit2.Invocation::class.java)!!
                val e = KotlinNullPointerException(
                    "Response from " + invocation.service().name + "." + invocation.method().name +
                        " was null but response body type was declared as non-null"
                )
                continuation.resumeWith(Result.failure(e))
                return
            }
            continuation.resumeWith(Result.success(body))
            return
        }
        continuation.resumeWith(Result.failure(HttpException(response)))
    }

    /** The user's entitlements, as the feed and reels view models ask for them. */
    suspend fun getUserEntitlements(): UserEntitlements = fetchEntitlements()

    /**
     * Needs mGoalData to be a PermissionsRepository; a SuccessResult's value is cast to
     * UserEntitlements.
     */
    suspend fun fetchEntitlements(): UserEntitlements =
        when (val result = (mGoalData as PermissionsRepository).getEntitlements()) {
            // A failed lookup falls back to empty entitlements
            is ErrorResult -> UserEntitlements()
            is SuccessResult -> result.value as UserEntitlements
        }

    /**
     * Logs the result code i, then calls a() on the queue in mGoalData on every call, before any
     * timeout report.
     */
    fun recursivelyPopAndFetch2(i: Int) {
        Log.d(
            "Taboola",
            "TBLClassicFetchQueue | recursivelyPopAndFetch() | fetchOnQueue() returned result = $i"
        )
        val fetchQueue = mGoalData as com.taboola.android.tblnative.d_2
        fetchQueue.a()
        // Timeouts are reported for roughly one call in ten
        if (i == 2 && !((Math.random() * 10.0 > 1.0))) {
            val event = yz.b_2(Throwable("TBLNative fetch request timed out."))
            // A null handler drops the event without error.
            val kustoHandler: TBLKustoHandler? = fetchQueue.c.getKustoHandler()
            kustoHandler?.sendEventToKusto(event, com.taboola.android.tblnative.c_2())
        }
    }

    /**
     * A null mGoalData throws at the !! before any reflection; anything the invoked method throws
     * reaches the caller wrapped in InvocationTargetException.
     */
    fun handleUncaughtException(settings: com.google.firebase.crashlytics.internal.settings.SettingsProvider, thread: Thread, tr: Throwable) {
        // The controller is Crashlytics' package-private CrashlyticsController: its own
        // handleUncaughtException logs the exception, runs the handling on its workers under its lock
        // and waits for it, logging a timeout or failure instead of rethrowing. Reached reflectively.
        val controller = mGoalData!!
        Class.forName("com.google.firebase.crashlytics.internal.common.CrashlyticsController")
            .getDeclaredMethod("handleUncaughtException", com.google.firebase.crashlytics.internal.settings.SettingsProvider::class.java,
                Thread::class.java, Throwable::class.java)
            .apply { isAccessible = true }.invoke(controller, settings, thread, tr)
    }

    /**
     * Needs mGoalData to be a MediaCodecAudioRenderer; the error is logged before dispatch, so it
     * is logged even when nothing is reported.
     */
    fun onAudioSinkError(audioSinkError: Exception) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        // The renderer's event dispatcher is private: read reflectively. Nothing is reported when
        // the dispatcher has no handler (it posts to its handler itself).
        val eventDispatcher = MediaCodecAudioRenderer::class.java.getDeclaredField("eventDispatcher").apply { isAccessible = true }
            .get(mGoalData) as AudioRendererEventListener.EventDispatcher
        eventDispatcher.audioSinkError(audioSinkError)
    }

    /**
     * Needs mGoalData to be the Storage that getInstance stores there.
     */
    @Synchronized
    fun clearCache() {
        val storage = mGoalData as Storage
        // The storage lock is held (by clear) as well as this object's monitor while clearing.
        storage.clear()
    }

    /**
     * Both casts must hold, or the call fails before nr.m_2 is built.
     */
    override fun zza(): Any {
        val mContext = (((mGoalData as nr.g_2).c) as an.k).a
        return nr.m_2(mContext)
    }

    /**
     * The type byte comes from l3.u_2.b(textUnit): 1 for 4294967296 (1 shl 32), 2 for 8589934592 (2 shl
     * 32), otherwise 0. The float is written whenever that raw value isn't 0, so an unlisted value
     * writes 0 followed by the float.
     */
    fun writeUnsignedLong(textUnit: Long) {
        // A TextUnit packs its type in bits 32..39 and its float value in the low 32 bits.
        val rawType = textUnit and 0xFF00000000L
        // True only when bits 32..39 are all zero; then just the 0 byte is written and the low 32
        // bits are dropped.
        val isFirstType = rawType == 0L

        // Type code written ahead of the value: 0, 1 or 2
        var typeCode: Int = 0
        if (!isFirstType) {
            if (rawType == 4294967296L) {
                typeCode = 1
            } else {
                if (rawType == 8589934592L) {
                    typeCode = 2
                }
            }
        }
        // The type byte always comes before the float, so a reader must take them in that order.
        writeByte2(typeCode.toByte())

        if (!isFirstType) {
            // toInt keeps the low 32 bits as the float's bits; for example 0x141800000 has type 1
            // and bits 0x41800000, so byte 1 is written followed by 16.0f.
            writeFloat2(Float.fromBits(textUnit.toInt()))
        }

    }

    companion object {

        /**
         * Public and writable, so code outside getInstance can replace or clear the cached
         * instance.
         */
        @JvmField
        var instance: SharedHandler? = null

        /**
         * Creates the instance once while holding both the companion's monitor and the class lock,
         * and never returns null even though the type allows it. It keeps only the application
         * context. The saved account and options are read once, at creation, and their values are
         * discarded.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SharedHandler? {
            val mContext = context.getApplicationContext()
            synchronized(SharedHandler::class.java) {
                // Read again under the lock, so a thread that waited sees an instance another
                // thread has just stored.
                var instance = this.instance
                if (instance == null) {
                    instance = SharedHandler()
                    val accountCache = Storage.getInstance(mContext)
                    instance.mGoalData = accountCache
                    accountCache.savedDefaultGoogleSignInAccount
                    accountCache.savedDefaultGoogleSignInOptions
                    this.instance = instance
                }
                return instance
            }
        }
    }
}
