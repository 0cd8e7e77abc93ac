package app.handlers

import animation.k0_2
import animation.u_2
import android.content.Context
import android.os.Handler
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.Window
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import `as`.m0_2
import b20.e3_2
import b20.x2_2
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.taboola.android.global_components.network.handlers.TBLKustoHandler
import e6.j0_2
import h6.s_2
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
import app.proto.i0_2
import motion.w_2
import app.handlers.a_2
import nd.l_2
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import retrofit2.HttpException
import org.json.JSONException

/**
 * Each method casts mGoalData to the type it needs, so calling a method whose type doesn't match
 * what was stored throws ClassCastException.
 */
class SharedHandler : u_2, MenuPresenter.Callback, e3_2, sc.i_2<Int>, com.taboola.android.tblnative.b_2, retrofit2.Callback<Any?>, SupportSQLiteQuery,
    or.c_2, n20.g_2<Array<Any?>, Any?> {
    /**
     * The code picks the backing object: 10 gives a counter at zero, 15 a queue, 19 a set, and any
     * other value a four-byte buffer used by b().
     */
    constructor(i: Int) {
        mGoalData = when (i) {
            10 -> AtomicInteger(0)
            15 -> {
                // Reading the field makes sure nd.l_2 is initialised before the queue is created
                l_2.a
                ArrayDeque<Any?>(0)
            }
            19 -> HashSet<Any?>()
            else -> ByteBuffer.allocate(4)
        }
    }

    var mGoalData: Any? = null
    var repository: Any? by this::mGoalData

    constructor() {

    }

    constructor(contentResp: Any?) {
        mGoalData = contentResp
    }

    fun setEnabled(z: Boolean) {
        mGoalData.let {
            val target = mGoalData as x2_2
            target.d0.E0(target.H, z)
        }
    }

    override fun onCloseMenu(k1: MenuBuilder, z: Boolean) {
        // The delegate's checkCloseActionMenu is package-private in AppCompat: reached reflectively.
        AppCompatDelegateImpl::class.java.getDeclaredMethod("checkCloseActionMenu", MenuBuilder::class.java)
            .apply { isAccessible = true }.invoke(mGoalData as AppCompatDelegateImpl, k1)
    }

    /**
     * Reports the menu as opened under id 108 and returns true even when the window has no
     * callback.
     */
    override fun onOpenSubMenu(k1: MenuBuilder): Boolean {
        // The delegate's window (its package-private mWindow) is read reflectively.
        val window = AppCompatDelegateImpl::class.java.getDeclaredField("mWindow").apply { isAccessible = true }
            .get(mGoalData as AppCompatDelegateImpl) as Window
        val callback: Window.Callback? = window.callback
        callback?.onMenuOpened(108, k1)
        return true
    }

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

    override val sql: String
        get() {
            return (mGoalData as RoomSQLiteQuery).sql
        }

    /** SupportSQLiteQuery's argument count, the wrapped Room query's. */
    override val argCount: Int
        get() = (mGoalData as RoomSQLiteQuery).argCount

    override fun apply(o2: Array<Any?>): Any? {
        // Exactly four arguments are required, and they are passed on in order.
        if (o2.size != 4) {
            throw IllegalArgumentException("Array of size 4 expected but got " + o2.size)
        }
        return (mGoalData as n20.f_2).c(o2[0], o2[1], o2[2], o2[3])
    }

    override fun bindTo(program: SupportSQLiteProgram) {
        val query = mGoalData as RoomSQLiteQuery
        // Room keeps the binding types private: read reflectively.
        val bindingTypes = RoomSQLiteQuery::class.java.getDeclaredField("bindingTypes").apply { isAccessible = true }.get(query) as IntArray
        val length = bindingTypes.size
        // Binding starts at index 1, so slot 0 is never bound, and a binding type outside 1..5 leaves
        // that index untouched.
        for (i in 1 until length) {
            when (bindingTypes[i]) {
                1 -> program.bindLong(i, query.longBindings[i])
                2 -> program.bindDouble(i, query.doubleBindings[i])
                3 -> program.bindString(i, query.stringBindings[i]!!)
                4 -> program.bindBlob(i, query.blobBindings[i]!!)
                5 -> program.bindNull(i)
            }
        }
    }

    /**
     * The same object is returned whatever i is.
     */
    override fun get(i: Int): k0_2 {
        return mGoalData as k0_2
    }

    fun parseCaptions(esInfo: m0_2): List<*> {
        val data = s_2(esInfo.e as ByteArray)
        // If no tag-134 descriptor is found, this list is returned unchanged.
        var captionStrings: List<*> = mGoalData as `as`.k0_2<*>

        // Each descriptor is a tag, a length and a body. The reader always jumps to the recorded
        // end, so unread bytes and unknown tags are passed over.
        while (data.a() > 0) {
            val type = data.x()
            val size = data.x()
            val endPositionOfCurrentSection = data.b + size

            if (type == 134) {
                val captionFormats = ArrayList<androidx.media3.common.b_2>()
                // A later tag-134 descriptor replaces the list built from an earlier one.
                captionStrings = captionFormats
                // The low five bits hold the count, so there are at most 31 entries.
                val captionServicesCount = data.x() and 31

                for (i in 0 until captionServicesCount) {
                    val language = data.v(3, StandardCharsets.UTF_8)
                    val serviceNumberAndEasyReader = data.x()
                    // When bit 7 is set, this is a 708 service numbered by the low six bits.
                    // Otherwise it is a 608 entry with service 1.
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

                    val easyReader = data.x().toByte()
                    data.K(1)

                    val initializationData: List<ByteArray>? = if (digitalTV) {
                        h6.d_2.a
                        // 708 init data is one byte: 1 when bit 6 of the flags byte is set, else
                        // 0.
                        Collections.singletonList(if (easyReader.toInt() and 64 != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }

                    val builder = e6.m_2()
                    builder.m = j0_2.m(mimeType)
                    builder.d = language
                    builder.J = serviceNumber
                    builder.p = initializationData
                    captionFormats.add(androidx.media3.common.b_2(builder))
                }
            }

            data.J(endPositionOfCurrentSection)
        }

        return captionStrings
    }

    @Synchronized
    fun recycle(item: rc.c_2) {
        // b and c are cleared before pooling, so a reused item carries nothing over.
        item.b = null
        item.c = null
        (mGoalData as ArrayDeque<rc.c_2>).offer(item)
    }

    /**
     * A null o2 adds nothing. Otherwise bs goes in first, then o2 as four big-endian bytes, e.g.
     * o2 = 1 adds 00 00 00 01.
     */
    override fun b(bs: ByteArray, o2: Int?, mDigest: MessageDigest) {
        val value = o2
        if (value == null) {
            return
        } else {
            mDigest.update(bs)
        }

        // The shared buffer is locked and rewound so concurrent callers cannot interleave their
        // writes.
        synchronized(mGoalData as ByteBuffer) {
            val buffer = mGoalData as ByteBuffer
            (buffer as Buffer).position(0)
            mDigest.update(buffer.putInt(value).array())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        (mGoalData as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * The continuation is resumed once: with the body, with KotlinNullPointerException for a null
     * body, or with HttpException when the response is not successful.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: retrofit2.Call<Any?>, response: retrofit2.Response<Any?>) {
        val isSuccessful = response.raw().isSuccessful
        val continuation = mGoalData as kotlin.coroutines.Continuation<Any?>
        if (isSuccessful) {
            val body = response.body()
            if (body == null) {
                val request = call.request()
                // The request's tag names the called method for the message, and !! throws if that
                // tag is missing.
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

    suspend fun fetchEntitlements(): UserEntitlements =
        when (val result = (mGoalData as zg.a_2).a()) {
            // A failed lookup falls back to empty entitlements
            is ph.a_2 -> UserEntitlements()
            is ph.b_2 -> result.a as UserEntitlements
        }

    fun recursivelyPopAndFetch2(i: Int) {
        i0_2.v(
            "d",
            "TBLClassicFetchQueue | recursivelyPopAndFetch() | fetchOnQueue() returned result = $i"
        )
        val fetchQueue = mGoalData as com.taboola.android.tblnative.d_2
        // This runs for every result; only result 2 may also send a timeout event.
        fetchQueue.a()
        // Timeouts are reported for roughly one call in ten
        if (i == 2 && !((Math.random() * 10.0 > 1.0))) {
            val event = yz.b_2(Throwable("TBLNative fetch request timed out."))
            val kustoHandler: TBLKustoHandler? = fetchQueue.c.getKustoHandler()
            kustoHandler?.sendEventToKusto(event, com.taboola.android.tblnative.c_2())
        }
    }

    fun handleUncaughtException(settings: pt.c_2, thread: Thread, tr: Throwable) {
        val controller = mGoalData as gt.k
        // Handling runs under the controller's lock, so exceptions from several threads are
        // processed one at a time.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + tr + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            gw.a_2.Q()
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.e.a
            val handling = gt.i_2(controller, currentTimeMillis, tr, thread, settings)
            val task: Task<*>
            // Chaining onto the worker's last task under worker.d keeps handlers in submission
            // order on its executor.
            synchronized(worker.d) {
                task = (worker.e as Task<Any?>).continueWithTask(
                    worker.c as ExecutorService,
                    com.evsanor.dravino.android.reading.nativeflow.h_2(handling, 28)
                )
                worker.e = task
            }
            // Errors while waiting are logged and not rethrown.
            try {
                gt.w_2.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun onAudioSinkError(audioSinkError: Exception) {
        h6.a_2.i("MediaCodecAudioRenderer", "Audio sink error", audioSinkError)
        val eventDispatcher = (mGoalData as n6.v_2).a1
        // Nothing is reported when the dispatcher has no handler.
        val handler = eventDispatcher.c as Handler?
        handler?.post(n6.h_2(eventDispatcher, audioSinkError, 5))
    }

    @Synchronized
    fun clearCache() {
        val storage = mGoalData as a_2
        val lock: ReentrantLock = storage.a
        // The storage lock is held as well as this object's monitor while clearing.
        lock.lock()
        try {
            storage.b.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun zza(): Any {
        val mContext = (((mGoalData as nr.g_2).c) as an.k).a
        val provider = nr.m_2(mContext)
        return provider
    }

    /**
     * The type byte comes from l3.u_2.b(l1): 1 for 4294967296 (1 shl 32), 2 for 8589934592 (2 shl
     * 32), otherwise 0. The float is written whenever that raw value isn't 0, so an unlisted value
     * writes 0 followed by the float.
     */
    fun writeUnsignedLong(l1: Long) {
        val rawType = l3.u_2.b(l1)
        val isFirstType = w_2.a(rawType, 0L)

        // Type code written ahead of the value: 0, 1 or 2
        var i: Int = 0
        if (!isFirstType) {
            if (w_2.a(rawType, 4294967296L)) {
                i = 1
            } else {
                if (w_2.a(rawType, 8589934592L)) {
                    i = 2
                }
            }
        }
        writeByte2(i.toByte())
        val b1 = l3.u_2.b(l1)

        if (!w_2.a(b1, 0L)) {
            writeFloat2(l3.u_2.c(l1))
        }

    }

    companion object {

        @JvmField
        var instance: SharedHandler? = null

        /**
         * The singleton is built once from the application context and published only after the
         * account cache is loaded.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SharedHandler? {
            val mContext = context.getApplicationContext()
            synchronized(SharedHandler::class.java) {
                var instance = this.instance
                if (instance == null) {
                    instance = SharedHandler()
                    val accountCache = a_2.a(mContext)
                    instance.mGoalData = accountCache
                    accountCache.b()
                    val accountName = accountCache.e("defaultGoogleSignInAccount")
                    // Stored options are parsed only when a default account name exists, and
                    // malformed options JSON is ignored.
                    if (!TextUtils.isEmpty(accountName)) {
                        val s = a_2.f("googleSignInOptions", accountName!!)
                        val optionsString = accountCache.e(s)
                        if (optionsString != null) {
                            try {
                                GoogleSignInOptions.h(optionsString)
                            } catch (e: JSONException) {

                            }
                        }
                    }
                    this.instance = instance
                }
                return instance
            }
        }
    }
}
