package app.ui

import app.json.value.AttributesEditor
import app.json.value.DateValue
import app.json.value.NumberValue
import app.json.value.RemoveAttributeOperation
import app.json.value.SetAttributeOperation
import app.json.value.StringValue
import app.json.JsonMap as JsonObjectMap
import java.util.Date

/**
 * Builds the attribute operations for the given editor: one set operation for each entry of the
 * "set" map and one remove operation for each name of the "remove" list.
 * Without arguments the result is empty.
 */
val AttributeOperationsLambda: (AttributesEditor, JsonObjectMap?) -> List<Any> =
    { editor, arguments ->
        if (arguments == null) {
            emptyList()
        } else {
            val contents = arguments.map
            // A missing "set" key gives no set operations. A value that is not a String, Number or
            // Date throws and fails the whole call.
            val setOperations: List<Any> = contents.toMap()["set"]?.let { setValue ->
                setValue.optMap().map { (key, value) ->
                    val attributeValue = when (val primitive = value.value) {
                        is String -> StringValue(primitive)
                        is Number -> NumberValue(primitive)
                        is Date -> DateValue(primitive)
                        else -> throw IllegalArgumentException("Unsupported value type: $primitive")
                    }
                    SetAttributeOperation(editor, key, attributeValue)
                }
            } ?: emptyList()
            val removeOperations: List<Any> = contents.toMap()["remove"]
                ?.let { removeValue -> removeValue.optList().list.toList() }
                ?.map { name -> RemoveAttributeOperation(editor, name.optString()) }
                ?: emptyList()
            // Set operations always come before removals, so a name in both lists appears first as
            // set, then as removed.
            setOperations + removeOperations
        }
    }

/**
 * Two-argument lambdas R8 merged under this name, selected by [kind]; the list keys of lazy
 * columns (index, item) -> key:
 * - 15: a section list's items (ContentRenderer), 28: the onboarding's items (LazyColumnContent):
 *   the item's hash code and its index joined by "-", as the other item keys of the app.
 */
class ActionLambda(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(index: Any?, item: Any?): Any? =
        when (kind) {
            15, 28 -> "${item.hashCode()}-${index as Int}"
            else -> throw IllegalStateException("ActionLambda kind $kind")
        }
}
