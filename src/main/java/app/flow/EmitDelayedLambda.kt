package app.flow

import app.lambdas2.GestureCallback
import app.query.Query
import app.richtext.DragGestureHandler
import app.source.Source
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import result.Either

// Suspend lambda bodies that emit to flow collectors or forward to callbacks
class EmitDelayedLambda {

    // Emits the first entry that differs from the default, or the default if all match
    suspend fun emitFirstDifferent(collector: FlowCollector<Item2>, colors: Array<Item2>) {
        // Comparison uses equals; an empty array, or one holding only the fallback, yields the
        // fallback.
        val pick: Item2 = colors.firstOrNull { it != Defaults.fallback } ?: Defaults.fallback
        collector.emit(pick)
    }

suspend fun runQuery(source: Source, query: Query): Any? {
    return source.load(query)
    }

    // Emits the value after a fixed delay
    suspend fun emitDelayed(collector: FlowCollector<Either>, value: Either) {

        val ms = 3_000L

        require(ms >= 0L)
        if (ms == 0L) {
            collector.emit(value)
            return
        }
        // Cancelling the coroutine during this wait throws CancellationException, so the value is
        // never emitted.
        delay(ms)
        collector.emit(value)
    }

    // 람다를 인자로 받는 함수
    suspend fun dragWith(handler: DragGestureHandler, callback: GestureCallback) {
        callback(handler.dragger)  // dragger 값을 전달하고 콜백 실행
    }
}
