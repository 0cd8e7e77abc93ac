/*
 * Adapts the values of many flows through a single collector, choosing its behavior by the kind
 * fixed at construction. Each emit casts the incoming value to the type that kind expects, then
 * maps, filters or unwraps it, and either forwards the result to downstream or drops it. Kinds 0
 * through 16 have their own branches, and any other number falls to the final branch. A value of
 * the wrong type for the kind throws from its cast before anything reaches downstream.
 */
package app.transform

import app.express2.NewsInfo
import app.home.cards.DetailCard
import app.home.cards.ListItem
import app.playback.PlayerState
import app.push.NewDataResult
import app.push.await.AvailabilityState
import app.push.await.AvailableState
import app.report.ErrorReporter2
import app.result.ResultWrapper
import app.stream.StreamItemA
import app.stream.StreamItemB
import kotlin.math.roundToInt

class MappingCollector(
    val downstream: t50.j_2<Any?>,
    val kind: Int
) : t50.j_2<Any?> {
    /**
     * Runs in the collecting coroutine and suspends while downstream handles the value, so
     * anything thrown here, including a rethrown error, ends that collection.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as d5.c2_2
                when (result) {
                    is d5.s1_2 -> {
                        // The error carried in b is rethrown as is, so the flow fails with the
                        // original exception rather than emitting.
                        throw result.b
                    }
                    is d5.c_2 -> {
                        downstream.emit(result.b)
                    }
                    is d5.c1_2, is d5.d2_2 -> {
                        // These two variants are treated as states that should never reach this
                        // point, so collection stops with an IllegalStateException.
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                }
            }
            1 -> {
                val playerState = value as PlayerState
                // Every player state produces exactly one emission, built by
                // ErrorReporter2.mapState.
                downstream.emit(ErrorReporter2.mapState(playerState))
            }
            2 -> {
                // TransformWithFilter = 2
                val wrapped = value as StreamItemA?
                if (wrapped != null) downstream.emit(wrapped)
            }
            3 -> {
                // TransformWithFilter = 3
                val wrapped = value as StreamItemB?
                if (wrapped != null) downstream.emit(wrapped)
            }
            4 -> {
                // Map = 4
                val listItem = value as ListItem
                // Items that are not a DetailCard become null, and that null is still emitted,
                // unlike in the MapNotNull branches, so downstream must accept nulls here.
                val result = if (listItem is DetailCard) {
                    val news = listItem.news
                    NewsInfo(
                        title = news.title,
                        articleId = news.articleId,
                        link = news.url
                    )
                } else {
                    null
                }
                downstream.emit(result)
            }
            5 -> {
                // MapNotNull = 5
                val state = value as AvailabilityState
                val result = if (state is AvailableState) state.token else null
                if (result != null) downstream.emit(result)
            }
            6 -> {
                // MapNotNull = 6
                val wrapped = value as ResultWrapper?
                val result = wrapped?.value
                if (result != null) downstream.emit(result)
            }
            7 -> {
                // Filter = 7
                val pair = value as Pair<*, *>
                // The whole pair is forwarded, not just its second element.
                if (pair.second is NewDataResult) downstream.emit(value)
            }
            8 -> {
                // MapNotNull = 8
                val packed = (value as t1.j_2).a
                // 9205357640488583168L is the packed form of an unspecified size
                val result = if (packed == 9205357640488583168L) {
                    // The packed value checked above maps straight to bb.i_2.c and skips the size
                    // checks below.
                    bb.i_2.c
                } else {
                    val resolver = qa.x_2.b
                    // Both dimensions must be at least 0.5, so rounding gives at least 1. For
                    // example, 0.4 by 10 yields null and is dropped, while 2.6 by 10.2 becomes 3
                    // by 10. A NaN fails the comparison and is dropped, and an infinite dimension
                    // becomes bb.b_2.f.
                    if (!(t1.j_2.d(packed) >= 0.5 && t1.j_2.b(packed) >= 0.5)) {
                        null
                    } else {
                        bb.i_2(
                            if (t1.j_2.d(packed).isFinite()) bb.a_2(t1.j_2.d(packed).roundToInt()) else bb.b_2.f,
                            if (t1.j_2.b(packed).isFinite()) bb.a_2(t1.j_2.b(packed).roundToInt()) else bb.b_2.f
                        )
                    }
                }
                if (result != null) downstream.emit(result)
            }
            9 -> {
                // MapNotNull = 9
                val packed = (value as l3.b_2).a
                val resolver = qa.x_2.b
                // When l3.b_2.l is true nothing is emitted. Otherwise each axis takes its i or h
                // value only if its e or d check passes, falling back to bb.b_2.f.
                val result: bb.i_2? = if (l3.b_2.l(packed)) {
                    null
                } else {
                    bb.i_2(
                        if (l3.b_2.e(packed)) bb.a_2(l3.b_2.i(packed)) else bb.b_2.f,
                        if (l3.b_2.d(packed)) bb.a_2(l3.b_2.h(packed)) else bb.b_2.f
                    )
                }
                if (result != null) downstream.emit(result)
            }
            // Any non-null value passes without a cast, so its type is never checked.
            10 -> {
                // Filter = 10
                if (value != null) downstream.emit(value)
            }
            // Kinds 11 to 13 share this body, in which a nullable String is forwarded only when it
            // is non-null.
            11 -> {
                // MapNotNull = 11
                val result = value as String?
                if (result != null) downstream.emit(result)
            }
            12 -> {
                // MapNotNull = 12
                val result = value as String?
                if (result != null) downstream.emit(result)
            }
            13 -> {
                // MapNotNull = 13
                val result = value as String?
                if (result != null) downstream.emit(result)
            }
            14 -> {
                // MapNotNull = 14
                val wrapped = value as ResultWrapper?
                val result = wrapped?.value
                if (result != null) downstream.emit(result)
            }
            15 -> {
                // Map = 15
                val resultLike = (value as Pair<*, *>).second as Result<*>
                downstream.emit(resultLike)
            }
            16 -> {
                // MapNotNull = 16
                val wrapped = value as ResultWrapper?
                val result = if (wrapped != null && wrapped.isReady) wrapped.value else null
                if (result != null) downstream.emit(result)
            }
            else -> {
                // Filter
                val wrapped = value as ResultWrapper?
                if (wrapped != null) downstream.emit(value)
            }
        }
    }
}
