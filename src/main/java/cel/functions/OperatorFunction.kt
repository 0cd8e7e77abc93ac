/*
 * Combines argument evaluators into one operator chosen by kind: list indexing, three-valued OR
 * and AND, or building a map value. Arguments are evaluated against the same Input in order. OR
 * and AND stop at the first deciding boolean, so later arguments are not evaluated. Empty results
 * pass through as EmptyResult, and a null or unknown operand makes OR or AND return UNKNOWN only
 * when no argument decides the answer.
 */
package cel.functions

import app.proto.ItemStatus
import app.proto.MapValues
import app.proto.TokenType
import app.screens.ScreenComponents
import cel.core.Input

/**
 * Evaluates list indexing (kind 0), logical OR (kind 1), logical AND (kind 2) or map
 * construction (any other kind) over the results of [args].
 */
class OperatorFunction(val args: List<(Input) -> Outcome>, val kind: Int) :
  (Input) -> Outcome {
  override fun invoke(input: Input): Outcome {
    when (kind) {
      // Index into a list; negative indices count from the end.
      0 -> {
        if (args.size != 2) {
          ScreenComponents.failAssertion(
            "Function should have exactly 2 params, but %d were given.",
            args.size
          )
        }
        val res0 = args[0].invoke(input)
        // A non-list first value leaves list null, which gives EmptyValue when the index is an
        // int; a non-int index gives EmptyResult whatever the first value is.
        val list: List<ItemStatus>? = if (res0.value?.hasListValue() == true
        ) res0.value?.listValue?.items else null

        val res1 = args[1].invoke(input)
        return if (res1.value?.hasIntValue() == true) {
          val index: Long? = res1.value?.intValue
          // Valid indices run from -size to size-1; for a three-element list, -1 maps to 2 and -3
          // maps to 0, while 3 or -4 give EmptyValue.
          if (list == null || index!! >= list.size || index < -list.size) {
            EmptyValue
          } else {
            ValueOutcome(list[(if (index < 0) index + list.size else index).toInt()])
          }
        } else {
          EmptyResult
        }
      }

      // Logical OR: true as soon as any argument is true.
      1 -> {
        var isUnknown = false
        for (arg in args) {
          val res = arg.invoke(input)
          if (res.isEmpty) return EmptyResult
          when (res.value?.kind) {
            null, TokenType.UNKNOWN_VALUE -> {
              // The unknown is only remembered here, because a later true can still decide the OR.
              isUnknown = true
            }
            TokenType.BOOL_VALUE -> {
              if (res.value!!.isTrue()) return Outcome.TRUE
            }
            else -> return EmptyResult
          }
        }
        return if (isUnknown) Outcome.UNKNOWN else Outcome.FALSE
      }

      // Logical AND: false as soon as any argument is false.
      2 -> {
        var isUnknown = false
        for (arg in args) {
          val res = arg.invoke(input)
          if (res.isEmpty) return EmptyResult
          when (res.value?.kind) {
            // The unknown is only remembered here, because a later false can still decide the AND.
            null, TokenType.UNKNOWN_VALUE -> {
              isUnknown = true
            }
            TokenType.BOOL_VALUE -> {
              if (!res.value!!.isTrue()) return Outcome.FALSE
            }
            else -> return EmptyResult
          }
        }
        return if (isUnknown) Outcome.UNKNOWN else Outcome.TRUE
      }

      // Map construction from alternating string keys and values.
      else -> {
        // The capacity is half the argument count because the arguments come in key, value pairs.
        val map = HashMap<String, ItemStatus>(args.size / 2)
        var i = 0
        while (i < args.size) {
          // A null key or value, or a key that is not a string, ends the whole construction with
          // EmptyResult.
          val k = args[i].invoke(input).value ?: return EmptyResult
          if (!k.hasStringValue()) return EmptyResult
          val v = args[i + 1].invoke(input).value ?: return EmptyResult
          // Duplicate keys are rejected: ("a",1,"a",2) returns EmptyResult rather than keeping
          // either value.
          if (map[k.stringValue] != null) return EmptyResult
          map[k.stringValue] = v
          i += 2
        }
        val builder = ItemStatus.newBuilder()
        val mapBuilder = MapValues.newBuilder()
        mapBuilder.putAllFields(map)
        builder.setMapValue(mapBuilder)
        // The result is an ItemStatus whose map value holds all the collected fields.
        return ValueOutcome(builder.build() as ItemStatus)
      }
    }
  }
}
