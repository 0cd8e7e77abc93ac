/*
 * Gson deserializer that flattens a Years object, nested by year, month and day-of-month keys,
 * into a list of issue entries. Each entry carries a Date built from its three keys, and entries
 * follow the order the keys appear in the JSON. Missing Dis, P and V values fall back to 0, 0 and
 * an empty string. A null element yields an empty list.
 */
package com.lanvinix.dravino.android.data.api.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lanvinix.dravino.android.data.api.model.issue.ValmeDexResponseDto
import valmedex.ValmeDexItemDto as IssueEntry
import logging.AppLog
import java.lang.reflect.Type
import java.util.Calendar

object ValmeDexDeserializer: JsonDeserializer<ValmeDexResponseDto> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): ValmeDexResponseDto {
        val root = element?.asJsonObject ?: return ValmeDexResponseDto(emptyList())
        val items = buildList<IssueEntry> {
            val years = root.getAsJsonObject("Years")

            // Entries are nested as year -> month -> day of month; broken entries are logged and skipped
            for (year in years.keySet()) {
                val months = years.getAsJsonObject(year)
                for (month in months.keySet()) {
                    val day = months.getAsJsonObject(month)
                    for(dayKey in day.keySet()) {
                        try {
                            val item = day.getAsJsonObject(dayKey)
                            val d = if(item.has("Dis")) item.get("Dis").asInt else 0
                            val p = if(item.has("P")) item.get("P").asInt else 0
                            val v = if(item.has("V")) item.get("V").asString else ""
                            // The set call below replaces only year, month and day, so each Date
                            // keeps the current time of day in the default time zone.
                            val calendar = Calendar.getInstance()
                            // Month keys are 1-based while Calendar months are 0-based, so key "3"
                            // becomes index 2. The default lenient Calendar rolls day 31 under
                            // month key 4 over into the next month. A non-numeric key throws
                            // NumberFormatException, which the catch handles.
                            calendar.set(year.toInt(), month.toInt() - 1, dayKey.toInt())
                            val date = calendar.time
                            add(IssueEntry(d, p, v, date))
                        } catch (e: Exception) {
                            AppLog.logger.e(e)
                        }
                    }
                }
            }
        }

        return ValmeDexResponseDto(items)
    }
}
