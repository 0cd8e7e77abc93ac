package util

import news.view.entity.EpNewsCardViewEntity
import org.json.JSONArray
import org.json.JSONObject
import dimens.Dimens
import androidx.compose.ui.unit.Dp

object JsonUtils {
	/**
	 * Negative values, NaN and out-of-range doubles are decided before any truncation. Otherwise
	 * toLong() would clamp them to the Long range.
	 */
	public fun compareWithLong(N1: Double, N2: Long): Int {
		if (N1.isNaN()) /* NaN is less than any Long */ return -1
		if (N1 < Long.MIN_VALUE) /* Double value is less than Long#MIN_VALUE */ return -1
		if (N1 >= Long.MAX_VALUE) /* Double value is greater than Long#MAX_VALUE */ return 1
		// Integer parts are compared first, then the fraction breaks a tie. For example, 2.5 vs 2
		// gives 2 == 2, then compareDoubles(2.5, 2.0) returns 1.
		N1.toLong().compareTo(N2).let { if (it != 0) return it }
		return compareDoubles(N1, N2.toDouble())
	}

	public fun compareDoubles(N1: Double, N2: Double): Int {
		if (N1 < N2) /* N1 less than N2 */ return -1
		if (N1 > N2) /* N1 greater than N2 */ return 1
		if (N1 == N2) /* Numbers are equal */ return 0
		// Reached only when at least one side is NaN. Two NaNs compare equal.
		if (!N2.isNaN()) /* Double#NaN considered less than any number */ return -1
		if (!N1.isNaN()) /* Double#NaN considered less than any number */ return 1
		return 0
	}

	/**
	 * Kicker spacing applies when a custom kicker shows without an image or on the left-magazine
	 * layout, or when only a plain kicker shows.
	 */
	public fun getStatus(info: EpNewsCardViewEntity): Dp {
		return if (
			info.customKicker?.isNotBlank() == true &&
			(info.imageRes?.isNotBlank() != true || info.isLeftMagazine)
		) {
			Dimens.kickerSpacing
		} else if (info.kicker?.isNotBlank() == true &&
			info.customKicker?.isNotBlank() != true
		) {
			Dimens.kickerSpacing
		} else {
			Dimens.defaultSpacing
		}
	}

	fun toList(array: JSONArray): List<Any?> {
		val list = mutableListOf<Any?>()
		(0 until array.length()).forEach { i ->
			var value = array[i]
			if (value is JSONArray) {
				value = toList(value)
			} else if (value is JSONObject) {
				value = toMap(value)
			}
			list.add(value)
		}
		return list
	}

	fun toMap(obj: JSONObject): Map<String?, Any?> {
		val map: MutableMap<String?, Any?> = LinkedHashMap(0)
		val keysItr = obj.keys()
		while (keysItr.hasNext()) {
			val key = keysItr.next()
			var value = obj[key]
			if (value is JSONArray) {
				value = toList(value)
			} else if (value is JSONObject) {
				value = toMap(value)
			} else if (value == JSONObject.NULL) {
				value = null
			}
			map[key] = value
		}
		return map
	}
}
