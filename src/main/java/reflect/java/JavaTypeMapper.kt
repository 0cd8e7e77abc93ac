/*
 * Holds lambdas that read owner types, type arguments and class names through Java reflection.
 */
package reflect.java

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.impl.name.Name

object JavaTypeMapper {
    /**
     * Null when the owner is absent or is not itself parameterized.
     */
    val ownerTypes: (ParameterizedType) -> ParameterizedType? = { type ->
        type.ownerType as? ParameterizedType
    }

    val typeArguments: (ParameterizedType) -> List<Type> = { type ->
        type.actualTypeArguments.asList()
    }

    /**
     * True for anonymous classes, whose simpleName is empty.
     */
    val isAnonymous: (Class<*>) -> Boolean = { klass ->
        klass.simpleName.isEmpty()
    }

    // Valid identifiers only; anything else maps to null.
    val simpleName: (Class<*>) -> Name? = { klass ->
        klass.simpleName?.takeIf { Name.isValidIdentifier(it) }?.let { Name.identifier(it) }
    }
}
