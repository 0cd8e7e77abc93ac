package app.ui

import app.json.value.AttributesEditor
import app.json.value.DateValue
import app.json.value.NumberValue
import app.json.value.RemoveAttributeOperation
import app.json.value.SetAttributeOperation
import app.json.value.StringValue
import json.JsonObjectMap
import java.util.Date

/**
 * Builds the attribute operations for the given editor: one set operation for each entry of the
 * "set" map and one remove operation for each name of the "remove" list.
 * Without arguments the result is empty.
 */
val ActionLambda: (AttributesEditor, JsonObjectMap?) -> List<Any> =
    { editor, arguments ->
        if (arguments == null) {
            emptyList()
        } else {
            val contents = arguments.contents
            // A missing "set" key gives no set operations. A value that is not a String, Number or
            // Date throws and fails the whole call.
            val setOperations: List<Any> = contents.toMap()["set"]?.let { setValue ->
                setValue.o().map { (key, value) ->
                    val attributeValue = when (val primitive = value.b) {
                        is String -> StringValue(primitive)
                        is Number -> NumberValue(primitive)
                        is Date -> DateValue(primitive)
                        else -> throw IllegalArgumentException("Unsupported value type: $primitive")
                    }
                    SetAttributeOperation(editor, key, attributeValue)
                }
            } ?: emptyList()
            val removeOperations: List<Any> = contents.toMap()["remove"]
                ?.let { removeValue -> removeValue.n().b.toList() }
                ?.map { name -> RemoveAttributeOperation(editor, name.p()) }
                ?: emptyList()
            // Set operations always come before removals, so a name in both lists appears first as
            // set, then as removed.
            setOperations + removeOperations
        }
    }
