/*
 * Provides seven shared arity-one function objects as companion fields, each an EditCommandMapper
 * whose invoke switches on its kind. Every branch casts its argument before anything else, so each
 * field expects a set type: a Matrix for kinds 0 and 1, a list for 3 and 5, and an ImeAction for 4
 * and for 6, which reaches the else branch. Kind 2 is the only branch that returns something other
 * than Unit.
 */
package app.task

import graphics.Matrix
import kotlin.jvm.internal.Lambda
import text.AnnotatedText
import text.ConstraintChecker
import text.TextFieldSaver

/**
 * Shared single-argument callbacks selected by [kind]: kind 2 restores saved text field
 * state from a list, the others accept their argument and do nothing.
 */
class EditCommandMapper(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val values = (o as Matrix).values
                return Unit
            }
            1 -> {
                val values = (o as Matrix).values
                return Unit
            }
            2 -> {
                // Index 0 holds the saved text and index 1 the saved range; a list with fewer than
                // two entries throws IndexOutOfBoundsException.
                val list = o as List<Any>
                val first = list[0]
                val textSaver = TextFieldSaver.annotatedTextSaver
                // A saved entry of false or null yields null, which the !! below turns into a
                // NullPointerException, so both entries must be present to restore.
                val restoredText = if (first == false || first == null) {
                    null
                } else {
                    (textSaver.restoreFunction as Function1<Any, Any?>).invoke(first) as AnnotatedText
                }
                val annotatedText = restoredText!!
                val second = list[1]
                val rangeSaver = TextFieldSaver.textRangeSaver
                val restoredRange = if (second == false || second == null) {
                    null
                } else {
                    (rangeSaver.restoreFunction as Function1<Any, Any?>).invoke(second) as ConstraintChecker
                }
                val range = restoredRange!!
                // Only the packed range value goes into the state, and the third argument is
                // always null.
                return NavigationState(annotatedText, range.packedValue, null)
            }
            3 -> {
                val list = o as List<*>
                return Unit
            }
            4 -> {
                val value = (o as ImeAction).value
                return Unit
            }
            5 -> {
                val list = o as List<*>
                return Unit
            }
            else -> {
                val value = (o as ImeAction).value
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val ON_MATRIX_NO_OP = EditCommandMapper(1, 0)

        @JvmField
        val ON_MATRIX_DEFAULT = EditCommandMapper(1, 1)

        @JvmField
        val RESTORE_TEXT_FIELD_STATE = EditCommandMapper(1, 2)

        @JvmField
        val ON_EDIT_COMMANDS_NO_OP = EditCommandMapper(1, 3)

        @JvmField
        val ON_IME_ACTION_NO_OP = EditCommandMapper(1, 4)

        @JvmField
        val ON_EDIT_COMMANDS_DEFAULT = EditCommandMapper(1, 5)

        @JvmField
        val ON_IME_ACTION_DEFAULT = EditCommandMapper(1, 6)
    }
}
