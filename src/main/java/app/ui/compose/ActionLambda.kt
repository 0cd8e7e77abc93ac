/*
 * Packs several unrelated one-argument callbacks into one Function1 class: kind picks the branch
 * and value supplies the single number that branch needs. Kind 0 and the fallback draw dashed
 * shapes on a DrawScope. Kind 1 draws content and lays an edge-fading gradient over it. Kind 2
 * reads WorkManager work specs from a SQLite connection, kind 3 stores value in DataStore
 * preferences, and kind 4 forwards value to an analytics manager. Each branch casts the receiver
 * to the type it expects, so the caller must pair each kind with the matching receiver type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import android.graphics.DashPathEffect
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import androidx.work.impl.model.WorkTypeConverters
import settings.SettingsKeys
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.datastore.preferences.core.MutablePreferences
import androidx.work.impl.model.WorkSpec
import dimens.Dimens

/**
 * value is read differently per kind: as a packed Compose color for kinds 0, 1 and the fallback,
 * as a lower bound on last_enqueue_time for kind 2, and passed through unchanged for kinds 3 and
 * 4. Neither field changes after construction.
 */
class ActionLambda(
    val value: Long,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for drawing and analytics, the list of WorkSpec for kind 2 and null for kind 3.
     * A receiver of the wrong type fails with ClassCastException before anything is drawn or
     * written.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = receiver as DrawScope
                // The intervals alternate on and off lengths in pixels, so this gives 1px dots
                // separated by 4px gaps, starting at phase 0.
                val pathEffect = DashPathEffect(floatArrayOf(1.0f, 4.0f), 0.0f).toComposePathEffect()
                val stroke = Stroke(width = 1.0f, pathEffect = pathEffect)
                // Dimens.cornerRadius is a Dp value, and toPx needs the draw scope's density,
                // hence the with block. The same radius is used for both axes, so the corners are
                // circular.
                val radius = with(drawScope) { Dimens.cornerRadius.toPx() }
                val cornerRadius = CornerRadius(radius, radius)
                // With no topLeft or size given, the rectangle covers the whole draw area, and the
                // Stroke style outlines it instead of filling it.
                drawScope.drawRoundRect(
                    Color(value.toULong()),
                    cornerRadius = cornerRadius,
                    style = stroke,
                )
                return Unit
            }

            1 -> {
                val contentScope = receiver as ContentDrawScope
                // Content is drawn first so that the gradient below paints on top of it rather
                // than being hidden.
                contentScope.drawContent()
                // Color.Transparent is round-tripped through its packed Long, so both kinds of
                // stop colors are built the same way as the value color.
                val transparent = Color.Transparent.value.toLong()
                // Stops are fractions of the width. With a 1000px width, the edges are solid value
                // color up to 30px, fade to transparent by 60px, stay clear until 940px, then
                // return to full color from 970px to the right edge. Before the first stop and
                // after the last, the end colors hold.
                val gradientBrush =
                    Brush.horizontalGradient(
                        *arrayOf(
                            Pair(0.03f, Color(value.toULong())),
                            Pair(0.06f, Color(transparent.toULong())),
                            Pair(0.94f, Color(transparent.toULong())),
                            Pair(0.97f, Color(value.toULong())),
                        ),
                    )
                // The brush spans the full width because horizontalGradient defaults to a start of
                // 0 and an end at the draw size.
                contentScope.drawRect(gradientBrush)
                return Unit
            }

            2 -> {
                val connection = receiver as androidx.sqlite.SQLiteConnection
                // Selects only rows enqueued at or after value whose state is 2, 3 or 5, newest
                // first. The filtering happens in SQL, so the loop below keeps every row it sees.
                val statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC")
                // The try makes sure the prepared statement is closed both on return and on any
                // exception thrown while reading rows.
                try {
                    // SQLite bind indexes start at 1, matching the single placeholder.
                    statement.bindLong(1, value)
                    // Column positions are resolved once by name before stepping, so the loop does
                    // not depend on the SELECT * column order. A missing column throws here,
                    // before any row is read.
                    val idIndex = androidx.room.util.getColumnIndexOrThrow(statement, "id")
                    val stateIndex = androidx.room.util.getColumnIndexOrThrow(statement, "state")
                    val workerClassNameIndex = androidx.room.util.getColumnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameIndex = androidx.room.util.getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val inputIndex = androidx.room.util.getColumnIndexOrThrow(statement, "input")
                    val outputIndex = androidx.room.util.getColumnIndexOrThrow(statement, "output")
                    val initialDelayIndex = androidx.room.util.getColumnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "interval_duration")
                    val flexDurationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountIndex = androidx.room.util.getColumnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyIndex = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = androidx.room.util.getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundIndex = androidx.room.util.getColumnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex = androidx.room.util.getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountIndex = androidx.room.util.getColumnIndexOrThrow(statement, "period_count")
                    val generationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideIndex = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = androidx.room.util.getColumnIndexOrThrow(statement, "stop_reason")
                    val traceTagIndex = androidx.room.util.getColumnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestIndex = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingIndex = androidx.room.util.getColumnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleIndex = androidx.room.util.getColumnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex = androidx.room.util.getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = androidx.room.util.getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex = androidx.room.util.getColumnIndexOrThrow(statement, "content_uri_triggers")
                    val workSpecs = ArrayList<WorkSpec>()
                    // step returns false once the rows run out, so an empty result yields an empty
                    // list rather than null.
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        // Integer columns are read as Long and narrowed with toInt. Enum-like
                        // columns go through WorkTypeConverters to rebuild the typed values.
                        val state = WorkTypeConverters.intToState(statement.getLong(stateIndex).toInt())
                        val workerClassName = statement.getText(workerClassNameIndex)
                        val inputMergerClassName = statement.getText(inputMergerClassNameIndex)
                        // input and output are stored as serialized blobs and are decoded back
                        // into Data objects.
                        val input = androidx.work.Data.fromByteArray(statement.getBlob(inputIndex))
                        val output = androidx.work.Data.fromByteArray(statement.getBlob(outputIndex))
                        val initialDelay = statement.getLong(initialDelayIndex)
                        val intervalDuration = statement.getLong(intervalDurationIndex)
                        val flexDuration = statement.getLong(flexDurationIndex)
                        val runAttemptCount = statement.getLong(runAttemptCountIndex).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex)
                        // Boolean columns are stored as integers, and any nonzero value reads as
                        // true. The four requires columns below follow the same rule.
                        val runInForeground = statement.getLong(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.getLong(periodCountIndex).toInt()
                        val generation = statement.getLong(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = statement.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.getLong(stopReasonIndex).toInt()
                        // trace_tag is checked for NULL first, so a NULL tag becomes a Kotlin
                        // null.
                        val traceTag =
                            if (statement.isNull(traceTagIndex)) null else statement.getText(traceTagIndex)
                        val backoffOnSystemInterruptionsValue: Int? =
                            if (statement.isNull(backoffOnSystemInterruptionsIndex)) {
                                null
                            } else {
                                statement.getLong(backoffOnSystemInterruptionsIndex).toInt()
                            }
                        val backoffOnSystemInterruptions =
                            if (backoffOnSystemInterruptionsValue != null) backoffOnSystemInterruptionsValue != 0 else null
                        val requiredNetworkType = WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeIndex).toInt())
                        // The network request converter is looked up by name through reflection on
                        // every row and invoked with a null receiver, as a static call. If the
                        // method is absent, getMethod throws, and the finally block still closes
                        // the statement.
                        val requiredNetworkRequest = WorkTypeConverters::class.java.getMethod("toNetworkRequest\$work_runtime_release", ByteArray::class.java)
                            .invoke(null, statement.getBlob(requiredNetworkRequestIndex)) as androidx.work.impl.utils.NetworkRequestCompat
                        val requiresCharging = statement.getLong(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex)
                        // content_uri_triggers is a blob decoded into the set of content URI
                        // triggers used by the constraints.
                        val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex))
                        // The constraint columns are regrouped into one Constraints object because
                        // WorkSpec takes them as a single argument.
                        val constraints =
                            androidx.work.Constraints(
                                requiredNetworkRequest,
                                requiredNetworkType,
                                requiresCharging,
                                requiresDeviceIdle,
                                requiresBatteryNotLow,
                                requiresStorageNotLow,
                                triggerContentUpdateDelay,
                                triggerMaxContentDelay,
                                contentUriTriggers,
                            )
                        workSpecs.add(
                            WorkSpec(
                                id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                // The served work-runtime's WorkSpec has no backoffOnSystemInterruptions field.
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                            ),
                        )
                    }
                    // The returned list keeps the query's descending last_enqueue_time order.
                    return workSpecs
                } finally {
                    statement.close()
                }
            }

            3 -> {
                val preferences = receiver as MutablePreferences
                // This overwrites any earlier value under the same key. Unlike the other branches,
                // this one returns null rather than Unit.
                preferences[SettingsKeys.savedValue] = value
                return null
            }

            4 -> {
                val analyticsManager = receiver as AnalyticsManager
                // value is passed straight to stopMultimediaGFK without any checks.
                analyticsManager.stopMultimediaGFK(value)
                return Unit
            }

            else -> {
                // Any kind outside 0 to 4 ends up here, so an unknown kind draws a line instead of
                // failing, provided the receiver is a DrawScope.
                val drawScope = receiver as DrawScope
                val start = Offset(0.0f, 0.0f)
                // Both ends sit at y 0, so the line runs along the top edge across the full
                // current width.
                val end = Offset(drawScope.size.width, 0.0f)
                // This gives 4px dashes with 4px gaps. The stroke width of 2 is passed
                // positionally below.
                val pathEffect = DashPathEffect(floatArrayOf(4.0f, 4.0f), 0.0f).toComposePathEffect()
                drawScope.drawLine(
                    Color(value.toULong()),
                    start,
                    end,
                    2.0f,
                    pathEffect = pathEffect,
                )
                return Unit
            }
        }
    }
}
