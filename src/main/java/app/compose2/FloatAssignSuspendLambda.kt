/*
 * Writes value1 into rotation unconditionally; although declared suspend, it never suspends.
 */
package app.compose2

import androidx.compose.runtime.MutableFloatState

suspend fun FloatAssignSuspendLambda(value1: Float, rotation: MutableFloatState) {
    rotation.floatValue = value1
}
