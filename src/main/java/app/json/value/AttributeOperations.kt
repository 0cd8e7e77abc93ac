package app.json.value

import java.util.Date

/** Where channel attributes are set and removed (the attributes action's editor). */
interface AttributesEditor {
    fun setAttribute(key: String, value: AttributeValue)
    fun removeAttribute(key: String)
}

/** An attribute's value: a string, a number or a date. */
sealed class AttributeValue

data class StringValue(val value: String) : AttributeValue()

data class NumberValue(val value: Number) : AttributeValue()

data class DateValue(val value: Date) : AttributeValue()

/** Sets [key] to [value] on [editor] when run. */
class SetAttributeOperation(
    private val editor: AttributesEditor,
    val key: String,
    val value: AttributeValue,
) : () -> Unit {
    override fun invoke() = editor.setAttribute(key, value)
}

/** Removes [key] from [editor] when run. */
class RemoveAttributeOperation(
    private val editor: AttributesEditor,
    val key: String,
) : () -> Unit {
    override fun invoke() = editor.removeAttribute(key)
}
