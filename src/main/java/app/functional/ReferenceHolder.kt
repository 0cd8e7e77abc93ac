/*
 * Holds a two-argument function as FunctionReferenceImpl; any other Function2 fails the cast at
 * construction.
 */
package app.functional

import kotlin.jvm.internal.FunctionReferenceImpl

abstract class ReferenceHolder(function: Function2<*, *, *>) {

    val function: FunctionReferenceImpl = function as FunctionReferenceImpl

    companion object
}
