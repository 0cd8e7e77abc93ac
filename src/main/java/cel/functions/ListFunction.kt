/*
 * Turns a list of argument evaluators into one callable that, depending on kind, either tests two
 * lists for matching elements or reduces several values to their largest or smallest. Each
 * argument is invoked against the same Input, and an empty result from any argument makes the
 * whole call EmptyResult. Null or unknown values make the membership checks return UNKNOWN, while
 * the reductions skip them. Element matching goes through RouteHelper.matches and ordering through
 * Comparison.comparator.
 */
package cel.functions

import app.proto.ItemStatus
import app.proto.TokenType
import cel.core.Comparison
import cel.core.Input
import cel.core.RouteHelper

/**
 * Evaluates list membership checks (kinds 0 and 1), or picks the largest (kind 2) or the
 * smallest (any other kind) of the argument values.
 */
class ListFunction(val args: List<(Input) -> Outcome>, val kind: Int) :
  (Input) -> Outcome {
  override fun invoke(input: Input): Outcome {
    when (kind) {
      // True if any element of the first list matches any element of the second.
      0 -> {
        val q = args[0].invoke(input)
        if (q.isEmpty) return EmptyResult
        val queries = q.value
        val r = args[1].invoke(input)
        if (r.isEmpty) return EmptyResult
        val records = r.value
        // A null or unknown first value is held as null, so UNKNOWN is returned only after the
        // second value is also checked; a non-list second value still makes the call EmptyResult.
        val qs = when (queries?.kind) {
          null, TokenType.UNKNOWN_VALUE -> null
          TokenType.LIST_VALUE -> queries!!.listValue.items
          else -> return EmptyResult
        }
        val list = when (records?.kind) {
          null, TokenType.UNKNOWN_VALUE -> null
          TokenType.LIST_VALUE -> records!!.listValue.items
          else -> return EmptyResult
        }
        // Example: ([1,2], [2,3]) returns TRUE at the pair (2,2); an empty list on either side
        // returns FALSE, not UNKNOWN.
        if (qs == null || list == null) return Outcome.UNKNOWN
        for (v in qs) {
          for (r in list) {
            // The element from the first list is always passed to matches first and the element
            // from the second list second, as in the kind 1 loop below.
            if (RouteHelper.matches(v, r)) return Outcome.TRUE
          }
        }
        return Outcome.FALSE
      }

      // True if every element of the second list matches some element of the first.
      1 -> {
        val q = args[0].invoke(input)
        if (q.isEmpty) return EmptyResult
        val queries = q.value
        val r = args[1].invoke(input)
        if (r.isEmpty) return EmptyResult
        val records = r.value
        val qs = when (queries?.kind) {
          null, TokenType.UNKNOWN_VALUE -> null
          TokenType.LIST_VALUE -> queries!!.listValue.items
          else -> return EmptyResult
        }
        val list = when (records?.kind) {
          null, TokenType.UNKNOWN_VALUE -> null
          TokenType.LIST_VALUE -> records!!.listValue.items
          else -> return EmptyResult
        }
        if (qs == null || list == null) return Outcome.UNKNOWN
        // Example: first [a,b,c] with second [a,c] returns TRUE, second [d] returns FALSE, and an
        // empty second list returns TRUE because nothing can be missing.
        for (v in list) {
          var find = false
          for (r in qs) {
            if (RouteHelper.matches(r, v)) {
              find = true
              break
            }
          }
          if (!find) return Outcome.FALSE
        }
        return Outcome.TRUE
      }

      2 -> {
        val params = args.map { it.invoke(input) }
        try {
          // Fewer than two arguments returns EmptyResult, even though every argument has already
          // been evaluated above.
          if (params.size < 2) return EmptyResult
          var max: ItemStatus? = null
          for (res in params) {
            if (res.isEmpty) return EmptyResult
            when (res.value?.kind) {
              null, TokenType.UNKNOWN_VALUE -> {}
              else -> {
                // The strict comparison keeps the earlier of two equal values; unknown values are
                // skipped, so (unknown, 3, 5) returns 5 and an all-unknown input returns UNKNOWN.
                if (max == null || Comparison.comparator(max, res.value!!) < 0) max = res.value
              }
            }
          }
          return if (max == null) Outcome.UNKNOWN else ValueOutcome(
            max
          )
        } catch (e: Exception) {
          // An exception thrown while comparing becomes EmptyResult instead of propagating.
          return EmptyResult
        }
      }

      else -> {
        val params = args.map { it.invoke(input) }
        try {
          if (params.size < 2) return EmptyResult
          var min: ItemStatus? = null
          for (res in params) {
            if (res.isEmpty) return EmptyResult
            when (res.value?.kind) {
              null, TokenType.UNKNOWN_VALUE -> {}
              else -> {
                // This mirrors the maximum branch with the comparison reversed, so (5, unknown, 3)
                // returns 3.
                if (min == null || Comparison.comparator(min, res.value!!) > 0) min = res.value
              }
            }
          }
          return if (min == null) Outcome.UNKNOWN else ValueOutcome(
            min
          )
        } catch (e: Exception) {
          return EmptyResult
        }
      }
    }
  }
}
