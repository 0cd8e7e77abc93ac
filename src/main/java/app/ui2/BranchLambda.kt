/*
 * Callable with two behaviours, chosen by other. Mode 0 clamps a scroll state's offset, turns it
 * into a delta on one axis, and runs ScrollDeltaAction while the flags object is marked active.
 * Any other mode walks an ObjectSet of observed keys while the record's token still matches. For
 * each entry whose stored value differs from that token, it removes the observation from the
 * composition and then the entry from the set. Each mode casts the shared constructor values to
 * its own types.
 */
package app.ui2

import app.contract.ObjectSet
import app.contract.ObservationCallback
import app.functional.DataScope
import app.functional.MutableFlags
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import composition.ChangeContext
import runtime.ObservedComposition
import composition.ObservedReference
import composition.ScopeUpdateRecord

/**
 * Two-mode lambda: mode 0 applies a scroll offset, any other mode drops
 * tracked entries whose token no longer matches.
 */
class BranchLambda(
    val ownsValues: Any?,
    val direction: Int,
    val forwardValues: Any?,
    val other: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (other) {
            0 -> {
                val PADBuilder = p1 as MutableFlags
                val scrollState = this.ownsValues as ScrollState
                // The offset is clamped to 0..direction and negated. For example, offset 150 with
                // direction 100 gives -100, and offset -20 gives 0.
                val differenceMillis = -scrollState.state.offset.intValue().coerceIn(0, this.direction)
                val vertical = scrollState.vertical
                // Only one axis gets the delta. A vertical state yields (0, -100) for the example
                // above, a horizontal one (-100, 0).
                val differenceMillis2 = if (vertical) 0 else differenceMillis
                val differenceMillis3 = if (!vertical) 0 else differenceMillis
                val verificationActionSender = ScrollDeltaAction(
                    differenceMillis2, differenceMillis3, 0, this.forwardValues as DataScope
                )
                // active is true only while the action runs and is reset to false right after it.
                PADBuilder.active = true
                verificationActionSender.invoke(PADBuilder)
                PADBuilder.active = false
                return Unit
            }

            else -> {
                val itemsAccessor = p1 as ChangeContext
                val l2 = this.ownsValues as ScopeUpdateRecord
                // Work happens only while the record's currentToken still equals the token this
                // lambda was built with. Otherwise the call does nothing.
                if (l2.currentToken == this.direction) {
                    val tracked = l2.tracked
                    val ownsValues = this.forwardValues as ObjectSet
                    // Cleanup needs the set equal to the record's tracked set and a context that
                    // is an ObservedComposition, because only that type exposes the observation
                    // maps used below.
                    if (ownsValues == tracked && itemsAccessor is ObservedComposition) {
                        val metadata = ownsValues.metadata
                        // Each metadata word covers a group of slots. A metadata size of 3 gives
                        // lastIndex 1, so groups 0 and 1 are visited. A size below 2 gives a
                        // negative lastIndex and skips the loop.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            while (true) {
                                var slot = metadata[group]
                                // Only groups that contain at least one occupied slot are visited.
                                if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // count is 8 for every group before lastIndex. When group
                                    // equals lastIndex, (0).inv() is -1, ushr 31 gives 1, and
                                    // count is 7.
                                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (bit in 0 until count) {
                                        // A low byte below 128 marks an occupied slot. Its index
                                        // is group*8+bit, so group 2, bit 3 reads keys[19] and
                                        // values[19].
                                        if ((slot and 0xffL) < 128L) {
                                            val index = (group shl 3) + bit
                                            val key = ownsValues.keys[index]
                                            // An entry is stale when its stored token differs from
                                            // the current one.
                                            val stale = ownsValues.values[index] != this.direction
                                            if (stale) {
                                                itemsAccessor.observations.remove(key, l2)
                                                if (key is ObservedReference) {
                                                    // The derived scope is dropped only once no
                                                    // observation of this key remains in the map.
                                                    if (!(itemsAccessor.observations.map as ObservationCallback).contains(key)) {
                                                        itemsAccessor.derivedObservations.removeScope(key)
                                                    }
                                                    // derivedStates may be null, in which case there is
                                                    // nothing to remove from.
                                                    val scopeSet = l2.derivedStates
                                                    if (scopeSet != null) {
                                                        scopeSet.remove(key)
                                                    }
                                                }
                                            }
                                            if (stale) {
                                                // The entry leaves the set only after its
                                                // observations are cleared. The loop keeps reading
                                                // its local copy of the metadata word, so the
                                                // removal does not change which slots this pass
                                                // visits.
                                                ownsValues.removeValueAt(index)
                                            }
                                        }
                                        // Shifting brings the next slot's byte into the low 8
                                        // bits.
                                        slot = slot shr 8
                                    }
                                    // A group with fewer than 8 slots is the last one, so the walk
                                    // ends there.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
