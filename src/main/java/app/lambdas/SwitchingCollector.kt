/*
 * Collects flow values with behaviour chosen by kind and keeps each kind's dependencies in three
 * untyped slots. On every emission, kinds 0 and 2 forward a query result or a push-registration
 * result downstream. Kinds 1 and 5 and the default branch write Compose state, kind 3 tracks
 * effect events and launches a config update, and kind 4 calls u50.b_2.c.
 */
package app.lambdas

import app.callbacks4.CollectionUtils2
import app.config.ConfigHolder
import app.config.ConfigUpdateLambda
import app.content.Gallery
import app.context.SessionData
import app.data.RoomDatabaseOptions
import app.events.ConfigEvent
import app.events.EffectAdded
import app.events.EffectCancelled
import app.events.EffectCompleted
import app.events.EffectDispatched
import app.events.EffectFailed
import app.events.EffectPending
import app.events.EffectRemoved
import app.lifecycle.ScrollState
import app.push.PushRegistrar
import app.query.QueryBlock
import app.runner.QueryRunner
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SwitchingCollector : FlowCollector<Any?> {

    private val kind: Int
    private val value1: Any?
    private val value2: Any?
    private val value3: Any?

    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) {
        // Always builds kind 4, storing the context, v50.w_2.b(context) and a u50.e0_2 made from
        // the collector.
        kind = 4
        value1 = context
        value2 = v50.w_2.b(context)
        value3 = u50.e0_2(collector, null)
    }

    constructor(value1: Any?, value2: Any?, value3: Any?, kind: Int) {
        this.kind = kind
        this.value1 = value1
        this.value2 = value2
        this.value3 = value3
    }

    override suspend fun emit(value: Any?) {
        // Slots are cast inside each branch, so a kind paired with the wrong slot types fails with
        // ClassCastException on the first emission. The default branch sets value1 to true only if
        // the emitted Boolean and value3's function both give true.
        when (kind) {
            0 -> {
                // The emitted value is unused; each emission reruns the stored query.
                val result = QueryRunner.perform(value3 as QueryBlock, value2 as RoomDatabaseOptions, true, false)
                (value1 as FlowCollector<Any?>).emit(result)
            }
            // Acts only when the index changes: with state 2, emitting 2 does nothing, while
            // emitting 3 stores 3 and then calls value1 with items[3] and "3".
            1 -> if (value as Int != (value3 as MutableIntState).intValue) {
                value3.intValue = value
                val item = (value2 as Gallery).items[value]
                (value1 as Function2<Any?, String, Any?>).invoke(item, value.toString())
            }
            2 -> {
                val registered = (value2 as PushRegistrar).register(value3 as List<Any>)
                (value1 as FlowCollector<Any?>).emit(registered)
            }
            3 -> {
                val event = value as ConfigEvent
                val snapshot = value1 as ArrayList<Any>
                // The list is changed in place, so it keeps the event history across emissions;
                // removals drop the event's target.
                when (event) {
                    is EffectAdded -> snapshot.add(event)
                    is EffectRemoved -> snapshot.remove(event.target)
                    is EffectPending -> snapshot.add(event)
                    is EffectCancelled -> snapshot.remove(event.target)
                    is EffectCompleted -> snapshot.add(event)
                    is EffectFailed -> snapshot.remove(event.target)
                    is EffectDispatched -> snapshot.remove(event.target)
                }
                // Launching does not wait, so an update may still be running when the next event
                // arrives.
                val current = CollectionUtils2.latest(snapshot) as ConfigEvent?
                val update = ConfigUpdateLambda(value3 as ConfigHolder, current)
                (value2 as CoroutineScope).launch { update(this) }
            }
            4 -> u50.b_2.c(value1 as CoroutineContext, value, value2, value3 as u50.e0_2)
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val m = value as List<Float>
                // Expects four floats: two that sum to the original total, then the received
                // offset and the event delta.
                val originalTotal = m[0] + m[1]
                var correctedOffset = m[2]
                val eventDelta = m[3]
                (value2 as MutableFloatState).floatValue = correctedOffset
                val scroll = value1 as ScrollState
                // Example: m = [10, 20, 40, 2], enabled and not forced; the total 30 differs from
                // 40, the average is (10+30)/2 = 20, and (30*20 + 20*10)/40 + 2 - 1 = 21, which
                // lies within 0..40.
                correctedOffset = when {
                    !scroll.isEnabled() -> 0f
                    (scroll.isForced() || originalTotal != correctedOffset) && correctedOffset <= 0f -> 0f
                    // Reached only with a positive offset, so the divisor is never zero.
                    scroll.isForced() || originalTotal != correctedOffset -> {
                        val average = (m[0] + originalTotal) / 2
                        // Interpolate against the received offset, kept within 0..offset
                        ((originalTotal * average + (correctedOffset - average) * m[0]) / correctedOffset + eventDelta - 1f)
                            .coerceIn(0f, correctedOffset)
                    }

                    else -> correctedOffset
                }
                (value3 as MutableFloatState).floatValue = correctedOffset
            }
            else -> (value1 as MutableState<Boolean>).value = (value as Boolean) && ((value3 as State<Function2<Any?, Any?, Any?>>).value).invoke(
                (value2 as SessionData).source.compute(),
                value2.state.value,
            ) as Boolean
        }
    }
}
