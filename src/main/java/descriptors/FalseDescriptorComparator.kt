/*
 * A two-argument function that returns false for every pair of declaration descriptors.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

object FalseDescriptorComparator : Function2<DeclarationDescriptor, DeclarationDescriptor, Boolean> {
    override fun invoke(p1: DeclarationDescriptor, p2: DeclarationDescriptor): Boolean {
        return false
    }
}
