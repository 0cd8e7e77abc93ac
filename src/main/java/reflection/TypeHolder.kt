package reflection

import java.lang.reflect.Type

/** Something that carries a reflected type (CompositeAdapter holds it as its value). */
interface TypeHolder {
    fun getType(): Type
}
