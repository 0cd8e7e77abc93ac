/*
 * Function reference that wraps a java.lang.reflect.Method in ReflectJavaMethod.
 */
package reflect.java

import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod

val JavaMethodFactory: (Method) -> ReflectJavaMethod = ::ReflectJavaMethod
