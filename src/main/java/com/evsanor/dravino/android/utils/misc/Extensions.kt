package com.evsanor.dravino.android.utils.misc

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.xml.sax.Attributes
import com.evsanor.dravino.android.utils.xml.XmlNode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small helpers shared by the parsers and view models: null-safe comparisons, lenient number
 * parsing, XML attribute reading, and running a Single on the io scheduler.
 */
object Extensions {

    @SuppressLint("StaticFieldLeak")
    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun equals(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun areEqualgnoreCase(a: String?, b: String?): Boolean =
        if (a == null || b == null) a == b else a.equals(b, ignoreCase = true)

    @JvmStatic
    fun isNullOrEmpty(value: CharSequence?): Boolean = value == null || value.isEmpty()

    @JvmStatic
    fun objOneOf(obj: Any?, vararg values: Any?): Boolean = values.any { it == obj }

    @JvmStatic
    fun oneOf(value: Int, values: IntArray): Boolean = values.contains(value)

    @JvmStatic
    fun <T> asyncIo(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun tryParse(value: String?, defaultValue: Int): Int = value?.trim()?.toIntOrNull() ?: defaultValue

    @JvmStatic
    fun tryParse(value: String?, defaultValue: Long): Long = value?.trim()?.toLongOrNull() ?: defaultValue

    @JvmStatic
    fun tryParse(value: String?, defaultValue: Double): Double = value?.trim()?.toDoubleOrNull() ?: defaultValue

    @JvmStatic
    fun parseFloat(value: String?): Float = getFloatAttrValue(value, 0f)

    @JvmStatic
    fun getFloatAttrValue(value: String?, defaultValue: Float): Float = value?.trim()?.toFloatOrNull() ?: defaultValue

    @JvmStatic
    fun getIntAttrValue(value: String?, radix: Int, defaultValue: Int): Int =
        value?.trim()?.toIntOrNull(radix) ?: defaultValue

    /** "1" and "true" (any case) read as true; anything else, or no value, as false. */
    @JvmStatic
    fun getBoolAttrValue(value: String?): Boolean = value == "1" || value.equals("true", ignoreCase = true)

    /** A date attribute in the protocol's yyyy-MM-dd form, or null when absent or malformed. */
    @JvmStatic
    fun getDateAttrValue(value: String?): Date? =
        if (value.isNullOrEmpty()) null
        else runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value) }.getOrNull()

    @JvmStatic
    fun optGetValue(attributes: Attributes, name: String, defaultValue: String?): String? =
        attributes.getValue(name) ?: defaultValue

    @JvmStatic
    fun optGetValue(node: XmlNode, name: String, defaultValue: String?): String? =
        node.getAttribute(name) ?: defaultValue

    @JvmStatic
    fun getResourceId(context: Context, type: String, name: String?): Int =
        if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, type, context.packageName)
}
