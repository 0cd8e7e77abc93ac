package app.di

import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.session.IMediaSession as BinderService
import android.support.v4.media.session.IMediaSession.Stub
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MonotonicFrameClock
import androidx.media3.common.Format
import androidx.media3.common.Format.Builder
import androidx.navigation.NavBackStackEntry
import java.util.Date
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

/** Small shared helpers for string building, hashing and repeated call sequences. */
object CommonUtils {
    /**
     * Null arguments are appended as the text "null", and the arguments are appended in parameter
     * order.
     */
    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /** Stores the current wall-clock time in [bundle] under [key]. */
    @JvmStatic
    fun putCurrentTime(tracker: Any?, bundle: Bundle, key: String?) {
        // Wall-clock time, so the stored value can jump if the device clock is changed.
        bundle.putLong(key, System.currentTimeMillis())
    }

    @JvmStatic
    fun lengthPlus(first: Int, second: Int, text: String): Int {
        // For example, text "abc" with 1 and 2 gives 6.
        return text.length + first + second
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String {
        // A null on either side becomes "null" in the result, so null and "x" gives "nullx".
        return first + second
    }

    /** Number of characters in the decimal form of [number], plus [extra]. */
    @JvmStatic
    fun digitCountPlus(number: Int, extra: Int): Int {
        // A negative number counts its minus sign, so -42 with extra 1 gives 4, and 1234 with
        // extra 2 gives 6.
        return number.toString().length + extra
    }

    @JvmStatic
    fun combine(first: Int, second: Int, third: Int, fourth: Int): Int {
        // Int arithmetic wraps on overflow, so 1, 2, 3 and 4 give 4.
        return first + second - third + fourth
    }

    @JvmStatic
    fun hashWithString(seed: Int, multiplier: Int, text: String): Int {
        // The hash of "a" is 97, so seed 1 and multiplier 31 give 98 * 31 = 3038; overflow wraps
        // silently.
        return (text.hashCode() + seed) * multiplier
    }

    @JvmStatic
    fun hashWithStyle(seed: Int, multiplier: Int, style: MonotonicFrameClock): Int {
        return (style.hashCode() + seed) * multiplier
    }

    @JvmStatic
    fun now(): Long {
        return Date().time
    }

    /** Reads a binder interface from [parcel] and recycles the parcel. */
    @JvmStatic
    fun readServiceAndRecycle(parcel: Parcel): BinderService? {
        // The binder is read before the parcel is recycled, and the parcel must not be used once
        // this returns.
        val service = Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return service
    }

    /** Null-checks [value] under [name] and builds an exception carrying [message]. */
    @JvmStatic
    fun checkedIllegalAccess(value: Any?, name: String?, message: String?): IllegalAccessException {
        Intrinsics.checkNotNullParameter(value, name)
        return IllegalAccessException(message)
    }

    @JvmStatic
    fun appendPairs(firstNumber: Int, secondNumber: Int, firstText: String?, secondText: String?, builder: StringBuilder): String {
        // The text always comes before its number, so "w=", 3, ",h=", 4 gives "w=3,h=4".
        builder.append(firstText)
        builder.append(firstNumber)
        builder.append(secondText)
        builder.append(secondNumber)
        return builder.toString()
    }

    @JvmStatic
    fun concatLong(value: Long, prefix: String): String {
        // The prefix comes first, so "id=" and 5 give "id=5".
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun appendCanonicalName(type: Class<*>, builder: StringBuilder): String {
        // Local and anonymous classes have no canonical name, and for them "null" is appended.
        builder.append(type.canonicalName)
        return builder.toString()
    }

    @JvmStatic
    fun concatWithBuilder(first: String, second: String?): String {
        return StringBuilder(first).append(second).toString()
    }

    @JvmStatic
    fun concatThree(first: String?, second: String?, third: String?): String {
        return first + second + third
    }

    @JvmStatic
    fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String {
        return first + second + third + fourth
    }

    @JvmStatic
    fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }

    @JvmStatic
    fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
        // For example, 1.5f and 'x' append "1.5x".
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendObjectAndChar(builder: StringBuilder, value: Any?, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendWithInt(builder: StringBuilder, prefix: String?, value: Int, suffix: String?): String {
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun builderOf(text: String?): StringBuilder {
        // A null text starts the builder with "null".
        return StringBuilder().append(text)
    }

    /** The two texts in a new builder, as builderOfPair (the Java callers' two-argument form). */
    @JvmStatic
    fun builderOf(first: String?, second: String?): StringBuilder = builderOfPair(first, second)

    @JvmStatic
    fun builderOfPair(first: String?, second: String?): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    @JvmStatic
    fun mutableProperty(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: ReflectionFactory
    ): KMutableProperty1<*, *> {
        return factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }

    @JvmStatic
    fun writeKeyAndNode(key: Int, writer: Composer, index: Int, setter: Function2<*, *, *>) {
        writer.updateRememberedValue(key)
        @Suppress("UNCHECKED_CAST")
        writer.apply(index, setter as Any?.(Int) -> Unit)
    }

    @JvmStatic
    fun writeFlags(writer: Composer, first: Boolean, second: Boolean, third: Boolean) {
        endGroup(writer, first)
        endGroup(writer, second)
        endGroup(writer, third)
    }

    /** Wraps [event] in a media3 event and hands it to [state]. */
    @JvmStatic
    fun dispatchPlayerEvent(event: Builder, state: MutableList<Format>) {
        state.add(event.build())
    }

    @JvmStatic
    fun checkNotNullArgs(number: Number, scope: AnimatedContentScope?, scopeName: String?, entry: NavBackStackEntry?, entryName: String?) {
        number.toInt()
        Intrinsics.checkNotNullParameter(scope, scopeName)
        Intrinsics.checkNotNullParameter(entry, entryName)
    }

    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String?) {
        // The prefix is placed before the message in the logged text.
        Log.e(tag, StringBuilder(prefix).append(message).toString())
    }

    /** Ends the innermost group of [writer]: a node when [isNode], else a replace group (the compiled form's end(isNode)). */
    private fun endGroup(writer: Composer, isNode: Boolean) {
        if (isNode) writer.endNode() else writer.endReplaceGroup()
    }

    /** The layout node's compound key hash outline: remembers [key] and sets [hash] on the node through [setter]. */
    @JvmStatic
    fun updateKeyHash(key: Int, composer: Composer, hash: Int, setter: Function2<*, *, *>) = writeKeyAndNode(key, composer, hash, setter)

    /** The same outline under the name the Glide-packaged composables call. */
    @JvmStatic
    fun applyKeyHash(key: Int, composer: Composer, hash: Int, setter: Function2<*, *, *>) = writeKeyAndNode(key, composer, hash, setter)

    /** [prefix] followed by [value]; a null value is appended as "null". */
    @JvmStatic
    fun appendString(prefix: String, value: String?): String = StringBuilder(prefix).append(value).toString()

    /** Wall-clock time in milliseconds, as Date().time gives it (see [now]). */
    @JvmStatic
    fun currentTime(): Long = now()

    /** Appends [value] and [suffix] to [builder] and returns the text (a toString tail). */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, suffix: Char): String = appendObjectAndChar(builder, value, suffix)

    /** The hash step with the text last: see [hashWithString]. */
    @JvmStatic
    fun hashMultiply(seed: Int, multiplier: Int, text: String): Int = hashWithString(seed, multiplier, text)

    /** A builder started with [text]; see [builderOf]. */
    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = builderOf(text)

    /** [prefix] followed by [value]; see [concatLong]. */
    @JvmStatic
    fun appendLong(value: Long, prefix: String): String = concatLong(value, prefix)

    /** One step of a 31-multiplier hash chain over a field that may be null. */
    @JvmStatic
    fun mixHash(hash: Int, multiplier: Int, value: Any?): Int = hashing.HashHelper.combine(hash, multiplier, value)
}
