/*
 * Commits text in place of the active composition, or of the selection when there is none, then
 * collapses the selection to a cursor placed by newCursorPosition; equality and hashing compare
 * only the plain text and newCursorPosition, so annotations are ignored.
 */
package app.task

import text.AnnotatedText

class CommitTextCommand(
    val annotatedText: AnnotatedText,
    val newCursorPosition: Int
) : EditCommand {
    constructor(text: String, newCursorPosition: Int) : this(
        AnnotatedText(text), newCursorPosition
    )

    override fun applyTo(buffer: EditingState) {
        // A compositionStart of -1 means no composition is active.
        if (buffer.compositionStart != -1) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, annotatedText.text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, annotatedText.text)
        }

        // Collapsed selection gives the cursor; a ranged selection has none (-1)
        val cursor = if (buffer.selectionStart == buffer.selectionEnd) buffer.selectionEnd else -1
        // With cursor 5 and text "abc", newCursorPosition 1 gives 5, 2 gives 6, 0 gives 2 and -1
        // gives 1.
        val newCursor = if (newCursorPosition > 0) {
            cursor + newCursorPosition - 1
        } else {
            cursor + newCursorPosition - annotatedText.text.length
        }

        // With a ranged selection the cursor is -1, so newCursorPosition 1 gives -1, which clamps
        // to 0.
        val clampedCursor = newCursor.coerceIn(0, buffer.gapBuffer.length)
        buffer.setSelection(clampedCursor, clampedCursor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false

        if (annotatedText.text != other.annotatedText.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = annotatedText.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String =
        "CommitTextCommand(text='${annotatedText.text}', newCursorPosition=$newCursorPosition)"
}
