package app.ui.compose

import androidx.compose.ui.graphics.Color
import android.graphics.DashPathEffect
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import common.CommonFunctions
import settings.SettingsKeys
import shapes.RadiusUtils
import dimens.Dimens
import widgets.Points

/**
 * Runs one of six actions chosen by kind, each using the same Long value. The receiver is cast to
 * a different type for each kind, so a receiver of the wrong type for its kind throws
 * ClassCastException.
 */
class ActionLambda(
    val value: Long,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 2 returns the list of rows, kind 3 returns null, and every other kind returns Unit, so
     * callers cannot rely on one result type.
     */
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val drawScope = receiver as w1.f_2
                // Dash intervals alternate on and off lengths: 1 on, 4 off, starting at phase 0,
                // which gives a dotted outline.
                val pathEffect = u1.l_2(DashPathEffect(floatArrayOf(1.0f, 4.0f), 0.0f))
                val stroke = w1.k(width = 1.0f, pathEffect = pathEffect)
                // The same radius is used for both axes, so the corners are circular.
                val radius = drawScope.h0(Dimens.cornerRadius)
                val cornerRadius = RadiusUtils.radius(radius, radius)
                drawScope.z(
                    value,
                    cornerRadius = cornerRadius,
                    style = stroke,
                )
                return Unit
            }

            1 -> {
                val contentScope = receiver as w1.c_2
                (contentScope as l2.o0_2).a()
                val transparent = Color.Transparent.value.toLong()
                // Each stop pairs a fraction with a colour. With these stops, value fills the
                // outer 3% on each side and fades to transparent by 6% and 94%, leaving the middle
                // 88% transparent.
                val gradientBrush =
                    u1.w_2.a(
                        u1.x_2.Companion,
                        arrayOf(
                            Pair(0.03f, Color(value.toULong())),
                            Pair(0.06f, Color(transparent.toULong())),
                            Pair(0.94f, Color(transparent.toULong())),
                            Pair(0.97f, Color(value.toULong())),
                        ),
                    )
                contentScope.V(gradientBrush)
                return Unit
            }

            2 -> {
                val connection = receiver as h9.a_2
                // Only rows enqueued at or after value and in states 2, 3 or 5 are returned,
                // newest first. Every column read below must exist in this table.
                val statement = connection.j0("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC")
                // close runs in finally so the statement is released even when a column lookup or
                // a row conversion throws.
                try {
                    // Binds value to the only placeholder, and placeholder indices start at 1.
                    statement.b(1, value)
                    // Column indices are resolved once before the loop, so each row is read by
                    // position.
                    val idIndex = CommonFunctions.columnIndexOrThrow(statement, "id")
                    val stateIndex = CommonFunctions.columnIndexOrThrow(statement, "state")
                    val workerClassNameIndex = CommonFunctions.columnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameIndex = CommonFunctions.columnIndexOrThrow(statement, "input_merger_class_name")
                    val inputIndex = CommonFunctions.columnIndexOrThrow(statement, "input")
                    val outputIndex = CommonFunctions.columnIndexOrThrow(statement, "output")
                    val initialDelayIndex = CommonFunctions.columnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationIndex = CommonFunctions.columnIndexOrThrow(statement, "interval_duration")
                    val flexDurationIndex = CommonFunctions.columnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountIndex = CommonFunctions.columnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyIndex = CommonFunctions.columnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationIndex = CommonFunctions.columnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = CommonFunctions.columnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationIndex = CommonFunctions.columnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = CommonFunctions.columnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundIndex = CommonFunctions.columnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyIndex = CommonFunctions.columnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountIndex = CommonFunctions.columnIndexOrThrow(statement, "period_count")
                    val generationIndex = CommonFunctions.columnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideIndex = CommonFunctions.columnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = CommonFunctions.columnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonIndex = CommonFunctions.columnIndexOrThrow(statement, "stop_reason")
                    val traceTagIndex = CommonFunctions.columnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = CommonFunctions.columnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = CommonFunctions.columnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestIndex = CommonFunctions.columnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingIndex = CommonFunctions.columnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleIndex = CommonFunctions.columnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowIndex = CommonFunctions.columnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = CommonFunctions.columnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = CommonFunctions.columnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = CommonFunctions.columnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersIndex = CommonFunctions.columnIndexOrThrow(statement, "content_uri_triggers")
                    val workSpecs = ArrayList<ha.w_2>()
                    // Each pass reads one row. An empty result returns an empty list.
                    while (statement.g0()) {
                        val id = statement.c0(idIndex)
                        // Integer columns come back as Long and are narrowed with toInt where a
                        // smaller type is needed.
                        val state = CommonFunctions.intToState(statement.T(stateIndex).toInt())
                        val workerClassName = statement.c0(workerClassNameIndex)
                        val inputMergerClassName = statement.c0(inputMergerClassNameIndex)
                        val input = z9.l_2.a(statement.P(inputIndex))
                        val output = z9.l_2.a(statement.P(outputIndex))
                        val initialDelay = statement.T(initialDelayIndex)
                        val intervalDuration = statement.T(intervalDurationIndex)
                        val flexDuration = statement.T(flexDurationIndex)
                        val runAttemptCount = statement.T(runAttemptCountIndex).toInt()
                        val backoffPolicy = CommonFunctions.intToBackoffPolicy(statement.T(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = statement.T(backoffDelayDurationIndex)
                        val lastEnqueueTime = statement.T(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = statement.T(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = statement.T(scheduleRequestedAtIndex)
                        // Flags are stored as integers, and any nonzero value means true.
                        val runInForeground = statement.T(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = CommonFunctions.intToOutOfQuotaPolicy(statement.T(outOfQuotaPolicyIndex).toInt())
                        val periodCount = statement.T(periodCountIndex).toInt()
                        val generation = statement.T(generationIndex).toInt()
                        val nextScheduleTimeOverride = statement.T(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = statement.T(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = statement.T(stopReasonIndex).toInt()
                        // trace_tag and backoff_on_system_interruptions are the only columns
                        // checked for null before they are read. All other columns are read
                        // directly.
                        val traceTag =
                            if (statement.t(traceTagIndex)) null else statement.c0(traceTagIndex)
                        val backoffOnSystemInterruptionsValue: Int? =
                            if (statement.t(backoffOnSystemInterruptionsIndex)) {
                                null
                            } else {
                                statement.T(backoffOnSystemInterruptionsIndex).toInt()
                            }
                        // This keeps three states: null stays null, 0 becomes false and any other
                        // value becomes true.
                        val backoffOnSystemInterruptions =
                            if (backoffOnSystemInterruptionsValue != null) backoffOnSystemInterruptionsValue != 0 else null
                        val requiredNetworkType = CommonFunctions.intToNetworkType(statement.T(requiredNetworkTypeIndex).toInt())
                        val requiredNetworkRequest = CommonFunctions.toNetworkRequest(statement.P(requiredNetworkRequestIndex))
                        val requiresCharging = statement.T(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = statement.T(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = statement.T(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = statement.T(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = statement.T(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = statement.T(triggerMaxContentDelayIndex)
                        val contentUriTriggers = CommonFunctions.byteArrayToSetOfTriggers(statement.P(contentUriTriggersIndex))
                        // The constraint columns are grouped into one object, which is passed to
                        // ha.w_2 with the rest of the row.
                        val constraints =
                            z9.h_2(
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
                            ha.w_2(
                                id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                                intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions,
                            ),
                        )
                    }
                    return workSpecs
                } finally {
                    statement.close()
                }
            }

            3 -> {
                val preferences = receiver as h5.b_2
                // Stores value under SettingsKeys.savedValue.
                preferences.d(SettingsKeys.savedValue, value)
                return null
            }

            4 -> {
                val analyticsManager = receiver as AnalyticsManager
                analyticsManager.stopMultimediaGFK(value)
                return Unit
            }

            else -> {
                // Any kind other than 0 to 4 lands here and draws the dashed line.
                val drawScope = receiver as w1.f_2
                // Both points have y = 0, so the line runs horizontally from x = 0.
                val start = Points.offset(0.0f, 0.0f)
                val end = Points.offset(t1.j_2.d(drawScope.c()), 0.0f)
                // Equal dashes: 4 on, 4 off.
                val pathEffect = u1.l_2(DashPathEffect(floatArrayOf(4.0f, 4.0f), 0.0f))
                drawScope.H(
                    value,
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
