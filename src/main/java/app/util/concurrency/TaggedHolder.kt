/*
 * Packs many small adapters into one class holding an integer kind and two untyped slots, first
 * and second, filled by whichever constructor built the object. Each method casts the slots to the
 * types it needs, so it works only on a holder from the matching constructor and fails at the cast
 * on any other. Roles include reading layout attributes, encoding JSON string literals for okio
 * options, trimming long stack traces, creating Media3 codec adapters and forwarding RxJava Single
 * callbacks to the observer in first. Apart from the kind-only constructor, only those Single
 * callbacks read kind.
 */
package app.util.concurrency

import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.os.Trace
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import androidx.cardview.widget.CardView
import app.ads.AdHost
import okio.Buffer as ByteAccumulator
import okio.Options as ByteOptions
import okio.ByteString as ByteSequence
import io.grpc.Status as ChannelState
import com.google.common.base.Preconditions as NullChecks
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory as CodecAdapterFactory
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.google.common.base.Supplier
import app.json.JsonEscapes
import app.listener.HolderListener
import app.measurement.ConfigStore
import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy as StrategyHolder
import io.reactivex.SingleObserver
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy as StackTraceTrimmer
import com.jalrevex.jalrevex.R
import com.google.android.gms.ads.internal.util.client.zze
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.android.gms.ads.internal.util.zzs
import com.google.android.gms.cloudmessaging.zzd
import com.google.android.gms.internal.measurement.zzo
import com.taboola.android.tblnative.k
import io.reactivex.exceptions.CompositeException
import java.io.IOException
import java.util.Objects
import io.reactivex.disposables.Disposable

/**
 * The slots are mutable because several secondary constructors delegate with nulls and fill first
 * or second in their bodies, after checks such as requireNonNull or a binder descriptor test.
 */
class TaggedHolder(
    var kind: Int,
    var first: Any?,
    var second: Any?
) : CodecAdapterFactory,
    zzo,
    StackTraceTrimmer,
    zze,
    SingleObserver<Any?> {

    /**
     * Needs a kind 3 holder from the ConfigStore constructor: the map stored under the name in
     * first is searched for key, and a missing map, a missing key or a null value all give null.
     */
    override fun zza_3(key: String): String? {
        val options = (second as ConfigStore).propertiesByName.get(first as String?) as Map<*, *>?
        if (options != null && options.containsKey(key)) {
            return options[key] as String?
        }
        return null
    }

    /**
     * Takes second before first and stores each in its own slot.
     */
    constructor(kind: Int, second: Any?, first: Any?, marker: Boolean) : this(kind, first, second)

    constructor(marker: Boolean) : this(1, null, null)

    /**
     * Keeps the application context rather than the given one in first, with a new empty list in
     * second.
     */
    constructor(context: Context) : this(
        16,
        context.applicationContext,
        ArrayList<Any?>()
    )

    /**
     * Passes the Context in first, the String in second and url to zzs.zzO and reports SUCCESS
     * once that returns; anything it throws propagates.
     */
    override fun zza(url: String): zzt {
        com.google.android.gms.ads.internal.zzt.zzc()
        zzs.zzO(
            first as Context,
            second as String,
            url
        )

        return zzt.SUCCESS
    }

    /**
     * The descriptor picks the slot: the platform IMessenger goes into first as a Messenger, the
     * compat descriptor into second as a zzd built from the binder, and any other, null included,
     * is logged and ends in RemoteException, so exactly one slot is set on success.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(5, null, null) {
        val descriptor = binder.interfaceDescriptor
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.first = Messenger(binder)
            this.second = null
        } else {
            if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: $descriptor")
                throw RemoteException()
            }
            this.second = zzd(binder)
            this.first = null
        }
    }

    /**
     * A HolderListener wrapping this holder is passed to host.client.zzf before first becomes an
     * empty set, so first is still null during that call; nativeUnit stays in second.
     */
    constructor(host: AdHost, nativeUnit: k) : this(9, null, nativeUnit) {
        val listener = HolderListener(this)
        host.client.zzf(listener)
        first = HashSet<Any?>()
    }

    constructor(store: ConfigStore, name: String) : this(3, name, null) {
        Objects.requireNonNull(store)
        second = store
    }

    /**
     * subtitle is not kept; the icon resource in second may be null.
     */
    constructor(text: String, subtitle: String, iconRes: Int?) : this(7, text, iconRes)

    constructor(context: Context, attrs: AttributeSet) : this(0, context, attrs) {
        attrs.attributeCount
    }

    /**
     * Kind 4 for getTrimmedStackTrace: the strategies in first, and a StrategyHolder built with
     * 1024 in second as the last trimmer.
     */
    constructor(strategies: Array<StackTraceTrimmer>) : this(4, strategies, StrategyHolder(1024))

    /**
     * checkNotNull throws NullPointerException with message status before status is stored in
     * first.
     */
    constructor(status: ChannelState, value: Any?) : this(18, null, value) {
        NullChecks.checkNotNull(status, "status")
        first = status
    }

    /**
     * Only kinds 7, 10 and 13 get starting values; kind 7 mirrors the text constructor with empty
     * text and R.drawable.empty, and every other kind keeps both slots null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                first = ""
                second = R.drawable.empty
            }

            10 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }

            13 -> {
                first = SafeKeyGenerator()
                second = null
            }

            else -> {
                first = null
                second = null
            }
        }
    }

    constructor(cardView: CardView) : this(12, null, cardView)

    companion object {
        @JvmStatic
        fun escapeJsonStrings(vararg data: String): TaggedHolder {
            try {
                val messages = arrayOfNulls<ByteSequence>(data.size)
                val buffer = ByteAccumulator()

                for (x in data.indices) {
                    val unescaped = data[x]
                    val replacements = JsonEscapes.replacements
                    buffer.writeByte(34)
                    val length = unescaped.length
                    var last = 0
                    // last marks where the pending run of unchanged characters starts; the run is
                    // flushed just before each replacement and once after the loop. For x, U+2028,
                    // y: index 0 is flushed, the escape written, last becomes 2, and y follows
                    // after the loop.
                    for (i in 0 until length) {
                        val c = unescaped[i]
                        val replacement: String
                        // replacements is indexed by char code, so only characters below 0x80 are
                        // looked up; a null entry leaves the character in the run, as does any
                        // other character besides U+2028 and U+2029.
                        if (c < '\u0080') {
                            replacement = replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < i) {
                            buffer.writeRange(last, i, unescaped)
                        }
                        buffer.writeText(replacement)
                        last = i + 1
                    }
                    if (last < length) {
                        buffer.writeRange(last, length, unescaped)
                    }
                    buffer.writeByte(34)
                    // Drop the leading quote; the trailing one stays
                    buffer.skipByte()
                    // Reading the whole size drains the shared buffer, so the next input starts
                    // from an empty one.
                    messages[x] = buffer.readBytes(buffer.size)
                }

                // data.clone() keeps first independent of the caller's array; requireNoNulls holds
                // since every index was filled above.
                return TaggedHolder(
                    11,
                    data.clone(),
                    ByteOptions.of(*messages.requireNoNulls())
                )
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    override fun onSubscribe(handle: Disposable) {
        when (kind) {
            14 ->
                (first as SingleObserver<Any?>)
                    .onSubscribe(handle)

            else ->
                (first as SingleObserver<Any?>)
                    .onSubscribe(handle)
        }
    }

    /**
     * Traces of up to 1024 frames come back as is. Otherwise the first strategy in first trims the
     * original trace, and if that still leaves over 1024 frames the StrategyHolder in second trims
     * the result. With 3000 frames and a first strategy returning 1500, the fallback gets those
     * 1500.
     */
    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stacktrace.size <= 1024) return stacktrace
        val strategies = first as Array<StackTraceTrimmer>
        var trimmedStackTrace: Array<StackTraceElement> = stacktrace
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmedStackTrace.size <= 1024) break
            trimmedStackTrace = strategy.getTrimmedStackTrace(stacktrace)
        }

        if (trimmedStackTrace.size > 1024) {
            val fallback = second as StrategyHolder
            return fallback.getTrimmedStackTrace(trimmedStackTrace)
        }
        return trimmedStackTrace
    }

    /**
     * Creates the named codec and configures it. If the surface is not null the codec's
     * output will go to it.
     *
     * @param configuration Holds the codec info, media format, surface and crypto used to
     *                      create and configure the codec.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        // first supplies the callback thread, second the queueing thread. Media3's own asynchronous
        // adapter creates, wraps and configures the codec, releasing it on failure; its class is
        // package-private, so its public factory is reached by name.
        val factory = Class.forName("androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter\$Factory")
            .getConstructor(Supplier::class.java, Supplier::class.java)
            .apply { isAccessible = true }.newInstance(first as Supplier<*>, second as Supplier<*>)
        return (factory as MediaCodecAdapter.Factory).createAdapter(configuration)
    }

    /**
     * A non-zero resource id on the attribute wins and is resolved through the Context in first;
     * otherwise the literal value is read, with defaultValue when absent. Only attributes with no
     * namespace match, since the namespace argument is null.
     */
    fun getBooleanAttribute(name: String, defaultValue: Boolean): Boolean {
        val attrs = second as AttributeSet
        val resourceId = attrs.getAttributeResourceValue(null, name, 0)
        if (resourceId != 0) {
            return (first as Context).resources.getBoolean(resourceId)
        }
        return attrs.getAttributeBooleanValue(null, name, defaultValue)
    }

    /**
     * Resource references resolve through getStringAttribute first; a missing or empty value gives
     * defaultValue, "12" gives 12, and non-numeric text throws NumberFormatException.
     */
    fun getIntAttribute(name: String, defaultValue: Int): Int {
        val value = getStringAttribute(name)
        if (value != null && value.length != 0) {
            return Integer.parseInt(value)
        }
        return defaultValue
    }

    /**
     * Needs a kind 13 holder, whose first is a SafeKeyGenerator.
     */
    fun getCacheKey(key: Key): String? {
        return (first as SafeKeyGenerator).getSafeKey(key)
    }

    fun getStringAttribute(name: String): String? {
        val attrs = second as AttributeSet
        val resourceId = attrs.getAttributeResourceValue(null, name, 0)
        if (resourceId != 0) {
            return (first as Context).getString(resourceId)
        }
        return attrs.getAttributeValue(null, name)
    }

    /**
     * Sets the data of the Intent kept in first, so the uri stays on that shared intent after the
     * call; second holds optional start options.
     */
    fun openUri(context: Context, uri: Uri) {
        val intent = first as Intent
        intent.data = uri
        context.startActivity(intent, second as Bundle?)
    }

    fun updatePadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        // CardView's own (package-private) delegate keeps the shadow bounds and pads the card by
        // them plus its content padding: left 8 with a content padding of 4 gives 12.
        val delegate = CardView::class.java.getDeclaredField("mCardViewDelegate").apply { isAccessible = true }.get(cardView)
        Class.forName("androidx.cardview.widget.CardViewDelegate")
            .getDeclaredMethod("setShadowPadding", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(delegate, left, top, right, bottom)
    }

    override fun onError(throwable: Throwable) {
        when (kind) {
            // The onError action read from the operator in second runs first; a non-fatal failure
            // in it is merged with the original into a CompositeException, fatal ones are rethrown
            // by throwIfFatal, and the observer in first then gets one onError.
            14 -> {
                var error = throwable
                try {
                    // RxJava keeps the operator's error action package-private: read reflectively.
                    @Suppress("UNCHECKED_CAST")
                    val onErrorAction = rxField(SingleDoOnError::class.java, "onError") as Consumer<Throwable>
                    onErrorAction.accept(throwable)
                } catch (exception: Throwable) {
                    Exceptions.throwIfFatal(exception)
                    error = CompositeException(throwable, exception)
                }

                (first as SingleObserver<Any?>).onError(error)
            }

            else -> {
                // The resume function takes precedence over fallbackValue. A null result becomes a
                // NullPointerException with the original error as its cause.
                // RxJava keeps the operator's resume function and fallback value package-private:
                // read reflectively.
                @Suppress("UNCHECKED_CAST")
                val resumeFunction = rxField(SingleOnErrorReturn::class.java, "valueSupplier") as io.reactivex.functions.Function<Throwable, Any?>?
                val downstream = first as SingleObserver<Any?>
                val v: Any?
                if (resumeFunction != null) {
                    try {
                        v = resumeFunction.apply(throwable)
                    } catch (e: Throwable) {
                        Exceptions.throwIfFatal(e)
                        // Returns so the downstream never also receives onSuccess for this error.
                        downstream.onError(CompositeException(throwable, e))
                        return
                    }
                } else {
                    v = rxField(SingleOnErrorReturn::class.java, "value")
                }
                if (v == null) {
                    val npe = NullPointerException("Value supplied was null")
                    npe.initCause(throwable)
                    downstream.onError(npe)
                } else {
                    downstream.onSuccess(v)
                }
            }
        }
    }

    /**
     * getDeclaredField does not search superclasses, so the operator class given must declare the
     * field itself; the value is read from the object in second.
     */
    private fun rxField(operator: Class<*>, name: String): Any? =
        operator.getDeclaredField(name).apply { isAccessible = true }.get(second)

    override fun onSuccess(t: Any) {
        when (kind) {
            14 ->
                (first as SingleObserver<Any?>)
                    .onSuccess(t)

            else ->
                (first as SingleObserver<Any?>)
                    .onSuccess(t)
        }
    }
}

// The byte buffer steps escapeJsonStrings names, on okio's Buffer.
private fun ByteAccumulator.writeRange(begin: Int, end: Int, text: String) = writeUtf8(text, begin, end)

private fun ByteAccumulator.writeText(text: String) = writeUtf8(text)

/**
 * Reads one byte and discards it; okio throws EOFException on an empty buffer.
 */
private fun ByteAccumulator.skipByte() = readByte()

private fun ByteAccumulator.readBytes(byteCount: Long): ByteSequence = readByteString(byteCount)
