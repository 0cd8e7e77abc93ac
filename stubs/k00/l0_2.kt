// Stands in for k00.l0_2, a class of an unidentified library (only com.bumptech.glide.e_2's A()/z() name it): e() tells whether it is of one of the given kinds.
package k00

abstract class l0_2 {
    abstract fun e(vararg kinds: i0_2): Boolean
}
