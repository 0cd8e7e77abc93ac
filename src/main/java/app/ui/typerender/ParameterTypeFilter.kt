/*
 * Function objects that map a parameter descriptor or a Kotlin type to a replacement value chosen
 * by kind; the companion keeps one shared instance per kind.
 */
package app.ui.typerender

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference

/**
 * Kinds 0 and 2 return fixed text, kind 1 returns null for builder-inference stub types, and any
 * other kind returns the type unchanged; an argument of the wrong class fails the cast.
 */
class ParameterTypeFilter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val param = p1 as ValueParameterDescriptor
                return ""
            }
            1 -> {
                val type = p1 as KotlinType
                return if (type is StubTypeForBuilderInference) null else type
            }
            2 -> {
                val param = p1 as ValueParameterDescriptor
                return "..."
            }
            else -> return p1 as KotlinType
        }
    }

    companion object {
        val EMPTY_STRING = ParameterTypeFilter(0)
        val NULL_STUB_FILTER = ParameterTypeFilter(1)
        val ELLIPSIS = ParameterTypeFilter(2)
        val IDENTITY = ParameterTypeFilter(3)
    }
}
