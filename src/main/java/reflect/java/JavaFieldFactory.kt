/*
 * Function reference that wraps a java.lang.reflect.Field in ReflectJavaField.
 */
package reflect.java

import java.lang.reflect.Field
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaField

val JavaFieldFactory: (Field) -> ReflectJavaField = ::ReflectJavaField
