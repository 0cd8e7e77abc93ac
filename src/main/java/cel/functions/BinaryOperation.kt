/*
 * Evaluates a binary operator over two operand functions, chosen by an integer opcode: arithmetic,
 * list membership, equality, ordering comparison, or a string-keyed field lookup in a map. Each
 * operator runs the left function on the input, then the right, and returns EmptyResult.value as
 * soon as either reports an error, so the right operand is never evaluated after a failed left
 * one. Arithmetic converts items of kind LONG or DOUBLE into LongValue or DoubleValue operands,
 * keeps long-with-long results as longs and promotes any mixed pair to double. A missing or NULL
 * numeric operand yields Outcome.NOT_APPLICABLE, while any other kind, and any exception thrown
 * after both operands are evaluated, yields EmptyResult.value.
 */
package cel.functions

import com.google.protobuf.g1_2
import app.proto.Item
import app.proto.ItemKind
import du.Input
import du.Ordering
import du.Comparator2
import du.RouteHelper
import app.ui4.OverflowChecks
import d2.CheckedMath
import cs.FiniteCheck

/**
 * Left and right are evaluated anew on every invoke, always left first; opcode is fixed at
 * construction and decides which private operator handles the pair.
 */
class BinaryOperation(
  val left: (Input) -> Outcome,
  val right: (Input) -> Outcome,
  val opcode: Int
) : (Input) -> Outcome {

  /**
   * Opcodes 0 through 14 map to named operators; every other value, such as 15 or -1, falls
   * through to lookupField rather than failing.
   */
  override fun invoke(input: Input): Outcome {
    // The opcode selects the operator applied to the results of both operands.
    return when (opcode) {
      0 -> power(input)
      1 -> add(input)
      2 -> divide(input)
      3 -> modulo(input)
      4 -> multiply(input)
      5 -> subtract(input)
      6 -> listIncludes(input)
      7 -> includedInList(input)
      8 -> contains(input)
      9 -> equal(input)
      10 -> notEqual(input)
      11 -> greaterThan(input)
      12 -> greaterOrEqual(input)
      13 -> lessThan(input)
      14 -> lessOrEqual(input)
      else -> lookupField(input)
    }
  }

  /**
   * Raises the left number to the right through raise, which works on doubles only, so even 2
   * raised to 3 returns the double 8.0 and never a long.
   */
  private fun power(input: Input): Outcome {
    val base = left(input)
    if (base.isError()) return EmptyResult.value

    val exponent = right(input)
    if (exponent.isError()) return EmptyResult.value

    // Any exception from item(), the conversions or the arithmetic is caught and turned into
    // EmptyResult.value; exceptions raised by left or right themselves happen before the try and
    // are not caught here.
    return try {
      val baseValue = base.item()
      val exponentValue = exponent.item()
      // A left item of a non-numeric kind such as STRING returns EmptyResult.value at once, before
      // the right item is examined, so a string base with a null exponent gives EmptyResult, not
      // NOT_APPLICABLE.
      val baseOperand: Operand? = when (baseValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(baseValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(baseValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      val exponentOperand: Operand? = when (exponentValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(exponentValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(exponentValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      // Reached only when both sides are numeric or absent; one absent side is enough for
      // NOT_APPLICABLE, e.g. 2 raised to a NULL item.
      if (baseOperand == null || exponentOperand == null) return Outcome.NOT_APPLICABLE
      if (baseOperand is LongValue) {
        if (exponentOperand is LongValue) return raise(
          baseOperand.value.toDouble(),
          exponentOperand.value.toDouble()
        )
        if (exponentOperand is DoubleValue) return raise(
          baseOperand.value.toDouble(),
          exponentOperand.value
        )
        throw NoWhenBranchMatchedException()
      }
      if (baseOperand is DoubleValue) {
        if (exponentOperand is DoubleValue) return raise(
          baseOperand.value,
          exponentOperand.value
        )
        if (exponentOperand !is LongValue) return EmptyResult.value
        return raise(baseOperand.value, exponentOperand.value.toDouble())
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  // Exponentiation that rejects results which would be undefined for real numbers.
  private fun raise(base: Double, exponent: Double): Outcome {
    // Checked first so that an exponent of 0 or a base of 1 gives 1.0 even when the other side is
    // NaN, before the NaN rule below can apply.
    if (exponent == 0.0 || base == 1.0) return Outcome.ofDouble(1.0)
    // Treats -1 raised to plus or minus infinity as 1.0, where Math.pow would give NaN.
    if (base == -1.0 && exponent.isInfinite()) return Outcome.ofDouble(1.0)
    if (exponent.isNaN() || base.isNaN()) return Outcome.ofDouble(Double.NaN)
    // A finite negative base with an exponent FiniteCheck.isInteger rejects, such as -8 raised to
    // 0.5, yields EmptyResult.value; an infinite negative base still reaches Math.pow.
    if (base < 0.0 && !base.isInfinite() && !base.isNaN() && !FiniteCheck.isInteger(exponent)) {
      return EmptyResult.value
    }
    // Zero raised to a negative power, e.g. 0 to the -1, yields EmptyResult.value instead of the
    // infinity Math.pow would return.
    if ((base == 0.0 || base == -0.0) && exponent < 0.0) return EmptyResult.value
    // Remaining cases follow Math.pow, which can still overflow, e.g. 10 raised to 400 gives
    // positive infinity.
    return Outcome.ofDouble(Math.pow(base, exponent))
  }

  /**
   * Adds two numbers; two longs go through CheckedMath.checkedAdd, and any exception from it is
   * turned into EmptyResult.value by the catch.
   */
  private fun add(input: Input): Outcome {
    val augend = left(input)
    if (augend.isError()) return EmptyResult.value

    val addend = right(input)
    if (addend.isError()) return EmptyResult.value

    return try {
      val augendValue = augend.item()
      val addendValue = addend.item()
      val augendOperand: Operand? = when (augendValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(augendValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(augendValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      val addendOperand: Operand? = when (addendValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(addendValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(addendValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      if (augendOperand == null || addendOperand == null) return Outcome.NOT_APPLICABLE
      if (augendOperand is LongValue) {
        if (addendOperand is LongValue) return Outcome.ofLong(
          CheckedMath.checkedAdd(augendOperand.value, addendOperand.value)
        )
        // Mixed operands are promoted to double, so 2 plus 0.5 gives 2.5; longs above 2 to the 53
        // may lose precision in the conversion.
        if (addendOperand is DoubleValue) return Outcome.ofDouble(
          (augendOperand.value.toDouble() + addendOperand.value)
        )
        throw NoWhenBranchMatchedException()
      }
      if (augendOperand is DoubleValue) {
        if (addendOperand is DoubleValue) return Outcome.ofDouble(
          (augendOperand.value + addendOperand.value)
        )
        if (addendOperand !is LongValue) return EmptyResult.value
        return Outcome.ofDouble((augendOperand.value + addendOperand.value.toDouble()))
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Divides left by right; two longs use integer division that truncates toward zero, so -7
   * divided by 2 gives -3.
   */
  private fun divide(input: Input): Outcome {
    val dividend = left(input)
    if (dividend.isError()) return EmptyResult.value

    val divisor = right(input)
    if (divisor.isError()) return EmptyResult.value

    return try {
      val dividendValue = dividend.item()
      val divisorValue = divisor.item()
      val dividendOperand: Operand? = when (dividendValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(dividendValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(dividendValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      val divisorOperand: Operand? = when (divisorValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(divisorValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(divisorValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      if (dividendOperand == null || divisorOperand == null) return Outcome.NOT_APPLICABLE
      if (dividendOperand is LongValue) {
        if (divisorOperand is LongValue) {
          // The condition passed is false only for Long.MIN_VALUE divided by -1, whose true
          // quotient does not fit in a long.
          OverflowChecks.checkNoOverflow(
            (dividendOperand.value != Long.MIN_VALUE) or (divisorOperand.value != -1L),
            "checkedDivide",
            dividendOperand.value,
            divisorOperand.value
          )
          // A long divisor of zero makes the JVM throw ArithmeticException, which the catch maps
          // to EmptyResult.value; double division by zero instead gives an infinity or NaN.
          return Outcome.ofLong(
            (dividendOperand.value / divisorOperand.value)
          )
        }
        if (divisorOperand is DoubleValue) return Outcome.ofDouble(
          (dividendOperand.value.toDouble() / divisorOperand.value)
        )
        throw NoWhenBranchMatchedException()
      }
      if (dividendOperand is DoubleValue) {
        if (divisorOperand is DoubleValue) return Outcome.ofDouble(
          (dividendOperand.value / divisorOperand.value)
        )
        if (divisorOperand !is LongValue) return EmptyResult.value
        return Outcome.ofDouble((dividendOperand.value / divisorOperand.value.toDouble()))
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Computes the remainder with Kotlin's %, whose sign follows the dividend: -7 mod 3 gives -1 and
   * 7 mod -3 gives 1.
   */
  private fun modulo(input: Input): Outcome {
    val dividend = left(input)
    if (dividend.isError()) return EmptyResult.value

    val divisor = right(input)
    if (divisor.isError()) return EmptyResult.value

    return try {
      val dividendValue = dividend.item()
      val divisorValue = divisor.item()
      val dividendOperand: Operand? = when (dividendValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(dividendValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(dividendValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      val divisorOperand: Operand? = when (divisorValue?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(divisorValue!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(divisorValue!!.doubleValue())
        else -> return EmptyResult.value
      }
      if (dividendOperand == null || divisorOperand == null) return Outcome.NOT_APPLICABLE
      if (dividendOperand is LongValue) {
        // A long divisor of zero throws ArithmeticException, ending in EmptyResult.value;
        // Long.MIN_VALUE mod -1 gives 0 without error.
        if (divisorOperand is LongValue) return Outcome.ofLong((dividendOperand.value % divisorOperand.value))
        if (divisorOperand is DoubleValue) return Outcome.ofDouble((dividendOperand.value.toDouble() % divisorOperand.value))
        throw NoWhenBranchMatchedException()
      }
      if (dividendOperand is DoubleValue) {
        // Double remainders do not throw; a zero divisor gives NaN, e.g. 5.0 mod 0.0.
        if (divisorOperand is DoubleValue) return Outcome.ofDouble((dividendOperand.value % divisorOperand.value))
        if (divisorOperand !is LongValue) return EmptyResult.value
        val longValue = divisorOperand.value
        return Outcome.ofDouble((dividendOperand.value % longValue.toDouble()))
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Multiplies the two numbers; the long product goes through CheckedMath.checkedMultiply, and
   * mixed pairs are multiplied as doubles, e.g. 1.5 times 3 gives 4.5.
   */
  private fun multiply(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      val operand1: Operand? = when (electionItem?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(electionItem!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(electionItem!!.doubleValue())
        else -> return EmptyResult.value
      }
      val operand2: Operand? = when (predicateItem?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(predicateItem!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(predicateItem!!.doubleValue())
        else -> return EmptyResult.value
      }
      if (operand1 == null || operand2 == null) return Outcome.NOT_APPLICABLE
      if (operand1 is LongValue) {
        if (operand2 is LongValue) return Outcome.ofLong(
          CheckedMath.checkedMultiply(operand1.value, operand2.value)
        )
        if (operand2 is DoubleValue) return Outcome.ofDouble(
          (operand1.value.toDouble() * operand2.value)
        )
        throw NoWhenBranchMatchedException()
      }
      if (operand1 is DoubleValue) {
        if (operand2 is DoubleValue) return Outcome.ofDouble(
          (operand1.value * operand2.value)
        )
        if (operand2 !is LongValue) return EmptyResult.value
        val longValue = operand2.value
        val operand: Double = operand1.value * longValue.toDouble()
        return Outcome.ofDouble(operand)
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Subtracts right from left, checking long results for wraparound with a sign test on the
   * computed difference.
   */
  private fun subtract(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      val operand1: Operand? = when (electionItem?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(electionItem!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(electionItem!!.doubleValue())
        else -> return EmptyResult.value
      }
      val operand2: Operand? = when (predicateItem?.kind()) {
        null, ItemKind.NULL -> null
        ItemKind.LONG -> LongValue(predicateItem!!.longValue())
        ItemKind.DOUBLE -> DoubleValue(predicateItem!!.doubleValue())
        else -> return EmptyResult.value
      }
      if (operand1 == null || operand2 == null) return Outcome.NOT_APPLICABLE
      if (operand1 is LongValue) {
        if (operand2 is LongValue) {
          val minuend = operand1.value
          val subtrahend = operand2.value
          // For example, Long.MAX_VALUE minus -1 wraps to Long.MIN_VALUE; both xor terms are then
          // negative, so the condition passed below is false.
          val difference = minuend - subtrahend
          // Overflow happened only if the operands differ in sign and the result's sign differs from the minuend's.
          OverflowChecks.checkNoOverflow(
            ((minuend xor subtrahend) >= 0L) or ((minuend xor difference) >= 0L),
            "checkedSubtract",
            minuend,
            subtrahend
          )
          return Outcome.ofLong(difference)
        }
        if (operand2 is DoubleValue) return Outcome.ofDouble(
          (operand1.value.toDouble() - operand2.value)
        )
        throw NoWhenBranchMatchedException()
      }
      if (operand1 is DoubleValue) {
        if (operand2 is DoubleValue) return Outcome.ofDouble(
          (operand1.value - operand2.value)
        )
        if (operand2 !is LongValue) return EmptyResult.value
        val longValue = operand2.value
        val operand: Double = operand1.value - longValue.toDouble()
        return Outcome.ofDouble(operand)
      }
      throw NoWhenBranchMatchedException()
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Treats the left item as the list and the right item as the element; a left item that is
   * missing or NULL gives NOT_APPLICABLE and any other non-list kind gives EmptyResult.value.
   */
  private fun listIncludes(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      when (electionItem?.kind()) {
        null, ItemKind.NULL -> Outcome.NOT_APPLICABLE
        ItemKind.LIST -> {
          val list = electionItem!!.values().valuesList
          // Only a missing right item gives EMPTY_LIST; an item of kind NULL is still handed to
          // ListMembership.includes.
          if (predicateItem == null) {
            Outcome.EMPTY_LIST
          } else {
            // The element goes first and the list second, the same argument order includedInList
            // uses with its operands swapped.
            ListMembership.includes(predicateItem, list as g1_2)
          }
        }
        else -> EmptyResult.value
      }
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Mirror of listIncludes: here the right item must be the list and the left item is the element
   * passed to ListMembership.includes.
   */
  private fun includedInList(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      when (predicateItem?.kind()) {
        null, ItemKind.NULL -> Outcome.NOT_APPLICABLE
        ItemKind.LIST -> {
          val list = predicateItem!!.values().valuesList
          if (electionItem == null) {
            Outcome.EMPTY_LIST
          } else {
            ListMembership.includes(electionItem, list as g1_2)
          }
        }
        else -> EmptyResult.value
      }
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Same checks as includedInList, with the right item as the list, but delegates to
   * ListMembership.contains instead of includes.
   */
  private fun contains(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      when (predicateItem?.kind()) {
        null, ItemKind.NULL -> Outcome.NOT_APPLICABLE
        ItemKind.LIST -> {
          val list = predicateItem!!.values().valuesList
          if (electionItem == null) {
            Outcome.EMPTY_LIST
          } else {
            ListMembership.contains(electionItem, list as g1_2)
          }
        }
        else -> EmptyResult.value
      }
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Compares the raw items with RouteHelper.areEqual, passing null items through rather than
   * mapping them to NOT_APPLICABLE.
   */
  private fun equal(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      Outcome.ofBoolean(RouteHelper.areEqual(election.item(), predicate.item()))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Negates the same RouteHelper.areEqual call, so for any pair exactly one of equal and notEqual
   * returns true, unless areEqual throws and both give EmptyResult.value.
   */
  private fun notEqual(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem: Item? = election.item()
      val predicateItem: Item? = predicate.item()
      Outcome.ofBoolean((RouteHelper.areEqual(
        electionItem,
        predicateItem
      ).not()))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Maps the Ordering from Comparator2.compare to a boolean; any result other than GREATER_THAN,
   * including EQUAL, gives false rather than an error.
   */
  private fun greaterThan(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      Outcome.ofBoolean((Comparator2.compare(
        election.item(),
        predicate.item()
      ) == Ordering.GREATER_THAN))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * True for GREATER_THAN or EQUAL; the single compare result is stored so both tests see the same
   * value.
   */
  private fun greaterOrEqual(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val result = Comparator2.compare(election.item(), predicate.item())
      Outcome.ofBoolean((result == Ordering.GREATER_THAN) || (result == Ordering.EQUAL))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * Like greaterThan but tests LESS_THAN; any other Ordering gives false.
   */
  private fun lessThan(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      Outcome.ofBoolean((Comparator2.compare(
        election.item(),
        predicate.item()
      ) == Ordering.LESS_THAN))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  /**
   * True for EQUAL or LESS_THAN, the mirror of greaterOrEqual.
   */
  private fun lessOrEqual(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val result = Comparator2.compare(election.item(), predicate.item())
      Outcome.ofBoolean((result == Ordering.EQUAL) || (result == Ordering.LESS_THAN))
    } catch (e: Exception) {
      EmptyResult.value
    }
  }

  // Looks up the field named by the right operand in the map held by the left operand.
  private fun lookupField(input: Input): Outcome {
    val election = left(input)
    if (election.isError()) return EmptyResult.value

    val predicate = right(input)
    if (predicate.isError()) return EmptyResult.value

    return try {
      val electionItem = election.item()
      val predicateItem = predicate.item()
      // fields stays null when the left item is missing, is not a map, or is a map
      // RouteHelper.isSpecialMap flags; a string key then yields NotFoundResult.value.
      val fields = if (electionItem != null) {
        if (electionItem.hasMapValue() && !RouteHelper.isSpecialMap(electionItem)) {
          electionItem.mapValue.fieldsMap
        } else {
          null
        }
      } else {
        null
      }
      // The right item must be a STRING; any other kind gives EmptyResult.value even for a plain
      // map, whereas a string key absent from the map, e.g. "b" in a map holding only "a", gives
      // NotFoundResult.value.
      when (predicateItem?.kind()) {
        ItemKind.STRING -> {
          val field = fields?.get(predicateItem!!.stringValue())
          // A found field value is wrapped in ValueResult.
          if (field == null) NotFoundResult.value else ValueResult(field)
        }
        else -> EmptyResult.value
      }
    } catch (e: Exception) {
      EmptyResult.value
    }
  }
}
