/*
 * Declares a subclass of c_2 that nothing outside it can instantiate, because its constructor is
 * private.
 */
package kotlin.collections

class ArraysKt private constructor() : c_2()
