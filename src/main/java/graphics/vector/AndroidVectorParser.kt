/*
 * Reads float attributes from a TypedArray through an XML resource parser, falling back to the
 * default when the parser lacks the named attribute, and gathers each TypedArray's
 * changing-configuration bits into config. Equality and hashing use only parser and config,
 * leaving buffer out.
 */
package graphics.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import pathdata.PathDataBuffer
import vectorxml.XmlAttributes

class AndroidVectorParser(
    val parser: XmlResourceParser,
){
    var config: Int = 0

    val buffer: PathDataBuffer = PathDataBuffer().apply { data = FloatArray(64) }

    fun readFloat(typedArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val value = if (XmlAttributes.hasAttribute(parser, name)) {
            typedArray.getFloat(index, defaultValue)
        } else defaultValue
        // Configuration bits are merged even when the default value is returned.
        addConfigurations(typedArray.changingConfigurations)
        return value
    }

    fun addConfigurations(more: Int) {
        // Bitwise OR only adds flags, so config never loses a bit once set.
        config = more or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (parser != other.parser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$config)"
    }
}
