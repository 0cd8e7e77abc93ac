/*
 * Stateless static helpers: size sums built on library functions, StringBuilder shortcuts, small
 * maps, composer group helpers and a BillingResult builder. Calls into library classes that offer
 * no public access go through callInternal. It looks up the class and method by name on every call
 * and rethrows whatever the target throws. Nothing is cached or kept between calls.
 */
package app.ui2

import composition.ComposableWrapper
import com.android.billingclient.api.BillingResult
import com.google.ads.interactivemedia.v3.internal.zzaci
import com.google.android.gms.internal.ads.zzdt
import com.google.android.gms.internal.ads.zzhvt
import com.google.android.gms.internal.atv_ads_framework.zzcv
import com.google.android.gms.internal.gtm.zzuq
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.internal.pal.zzach
import app.callbacks4.CollectionUtils2 as CollectionUtils3
import androidx.compose.runtime.internal.ComposableLambda
import kotlin.jvm.internal.Intrinsics
import compose.bridge.UpdaterSet
import androidx.compose.ui.unit.Density
import androidx.compose.runtime.Composer
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * Small shared helper functions.
 */
object ComputeHelpers {

    @JvmStatic
    fun computeGtmSize(a: Int, b: Int, c: Int): Int {
        // Each computeXSize helper adds b and c to a library function of a. Only a goes through
        // that function.
        return zzuq.zzD(a) + b + c
    }

    @JvmStatic
    fun computeMeasurementSize(a: Int, b: Int, c: Int): Int {
        return zzlm.zzz(a) + b + c
    }

    @JvmStatic
    fun computePalSize(a: Int, b: Int, c: Int): Int {
        return zzach.zzA(a) + b + c
    }

    @JvmStatic
    fun computeBillingSize(a: Int, b: Int, c: Int): Int {
        // The reflective call passes a as an int parameter and casts the result back to Int. A
        // missing class or method fails at lookup with the usual reflection exception.
        return callInternal("com.google.android.gms.internal.play_billing.zzep", "zzC", a) as Int + b + c
    }

    @JvmStatic
    fun computeInteractiveSize(a: Int, b: Int, c: Int): Int {
        return callInternal("com.google.ads.interactivemedia.v3.internal.zzaci", "zzz", a) as Int + b + c
    }

    @JvmStatic
    fun computeAtvSize(a: Int, b: Int, c: Int, d: Int): Int {
        return zzcv.zzx(a) + b + c + d
    }

    @JvmStatic
    fun scaledMax(start: Int, scale: Int, denominator: Int, offset: Int, minimum: Int): Int {
        // Integer division truncates before offset is added. For example, start 10, scale 3,
        // denominator 4, offset 1 and minimum 5 give 30/4=7, plus 1 is 8, and max(8, 5) is 8. A
        // denominator of 0 throws ArithmeticException, and start*scale can overflow.
        return Math.max((start * scale) / denominator + offset, minimum)
    }

    @JvmStatic
    fun measureComposable(
        composer: Composer,
        density: Density,
        setDensity: Function2<*, *, *>,
        content: Composer
    ): ComposableWrapper {
        // Density is set before reusing is enabled, and the wrapper is built only after both
        // steps.
        UpdaterSet.set(composer, density, setDensity)
        composer.enableReusing()
        return ComposableWrapper(content)
    }

    @JvmStatic
    fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult {
        val builder = BillingResult.newBuilder()
        builder.setResponseCode(responseCode)
        builder.setDebugMessage(debugMessage)
        return builder.build()
    }

    @JvmStatic
    fun createGestureState(composer: Composer): MutableInteractionSource {
        val flow = MutableInteractionSource()
        // The new source is stored in the composer's current slot, so callers must call this only
        // where a remembered value is expected.
        composer.updateRememberedValue(flow)
        return flow
    }

    @JvmStatic
    fun checkedListGet(type: zzbk, index: Int, elements: List<*>, offset: Int): Any? {
        // The check runs with the type's name, the index and the list. The element returned is the
        // one at offset, read only after the check.
        zzh.zza(type.name, index, elements)
        return elements[offset]
    }

    @JvmStatic
    fun formatWithInt(value: Int, prefix: String, suffix: String): String {
        // For example, value 5, prefix "a" and suffix "b" give "a5b".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun appendStringAndChar(builder: StringBuilder, text: String?, c: Char): String {
        // A null text appends "null". The whole builder content is returned, not only the appended
        // part.
        builder.append(text)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, c: Char): String {
        builder.append(flag)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun checkedNewBuilder(value: String?, expression: String): StringBuilder {
        // A null value throws NullPointerException naming the expression. Otherwise the value is
        // unused and a fresh empty builder is returned.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder()
    }

    @JvmStatic
    fun singletonHashMap(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The returned map is a new mutable HashMap, so callers may add entries.
        map[key] = value
        return map
    }

    @JvmStatic
    fun singletonMap(key: String, value: String): Map<*, *> {
        return CollectionUtils3.single(key to value)
    }

    @JvmStatic
    fun invokeThenPublish(
        outerRecord: Int,
        lambda: ComposableLambda,
        impl: ComposableWrapper,
        composer: Composer,
        check: Int
    ) {
        lambda.invoke(impl, composer, outerRecord)
        // The group opened here is left open, so the caller must end it.
        composer.startReplaceGroup(check)
    }

    @JvmStatic
    fun putTwo(first: Int, map: HashMap<Any?, Any?>, firstKey: String, second: Int, secondKey: String) {
        // Both ints are boxed. If the two keys are equal, the second value replaces the first.
        map[firstKey] = first
        map[secondKey] = second
    }

    @JvmStatic
    fun appendBoxedLong(value: Long, suffix: String?, builder: StringBuilder) {
        builder.append(value as Any?)
        builder.append(suffix)
    }

    @JvmStatic
    fun endGroups(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        // Each flag chooses endNode over endReplaceGroup, and the four closes run in argument
        // order. The flags must therefore describe the open groups from innermost to outermost.
        if (first) composer.endNode() else composer.endReplaceGroup()
        if (second) composer.endNode() else composer.endReplaceGroup()
        if (third) composer.endNode() else composer.endReplaceGroup()
        if (fourth) composer.endNode() else composer.endReplaceGroup()
    }

    @JvmStatic
    fun logConcat(value: String?, prefix: String, tag: String) {
        // A null value becomes "null" in the message, which is prefix followed by the value, and
        // tag is passed first.
        callInternal("com.google.android.gms.internal.ads.zzdt", "zzc", tag, prefix + value.toString())
    }

    @JvmStatic
    fun appendIntAndStrings(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, text: String?, value: Int, tag: String) {
        builder.append(text)
        builder.append(value)
        // The logged message is the builder's whole content, including anything it held before
        // this call.
        callInternal("com.google.android.gms.internal.ads.zzdt", "zzc", tag, builder.toString())
    }

    @JvmStatic
    fun appendWithBoolean(builder: StringBuilder, first: String?, second: String?, flag: Boolean, third: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(flag)
        builder.append(third)
    }

    @JvmStatic
    fun doubledQuotientPlus(dividend: Int, divisor: Int, offset: Int): Int {
        val quotient = dividend / divisor
        return quotient + quotient + offset
    }

    @JvmStatic
    fun computePalSizeWithExtra(a: Int, b: Int, c: Int, d: Int): Int {
        return zzach.zzA(a) + b + c + d
    }

    @JvmStatic
    fun appendAndFail(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
        callInternal("androidx.compose.runtime.ComposerKt", "composeRuntimeError", builder.toString())
        // The explicit throw means the method never returns normally, even if the reflective call
        // returns.
        throw NullPointerException()
    }

    @JvmStatic
    fun computeAdsSize(a: Int, b: Int, c: Int): Int {
        return callInternal("com.google.android.gms.internal.ads.zzhvt", "zzA", a) as Int + b + c
    }

    @JvmStatic
    fun computeAtvSizeShort(a: Int, b: Int, c: Int): Int {
        return zzcv.zzx(a) + b + c
    }

    /**
     * Calls the static [method] of a served library's internal class [className] (no public API) by
     * reflection; ints go as int parameters, everything else as String. What it throws is rethrown.
     */
    private fun callInternal(className: String, method: String, vararg args: Any?): Any? {
        // Parameter types come from the runtime arguments: an Int maps to int and anything else to
        // String. Null arguments therefore resolve as String parameters.
        val types = args.map { if (it is Int) Int::class.javaPrimitiveType!! else String::class.java }.toTypedArray()
        val target = Class.forName(className).getDeclaredMethod(method, *types)
        // The target is not public, so access checks are turned off before invoking.
        target.isAccessible = true
        try {
            // The receiver is null because only static methods are called.
            return target.invoke(null, *args)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // The target's own exception is rethrown instead of the reflection wrapper, so callers
            // see the original type.
            throw e.targetException
        }
    }
}
