/*
 * Exposes the ReflectJavaConstructor constructor as a function over java.lang.reflect.Constructor
 * objects.
 */
package reflect.java

import java.lang.reflect.Constructor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaConstructor

val JavaConstructorFactory: (Constructor<*>) -> ReflectJavaConstructor = ::ReflectJavaConstructor
