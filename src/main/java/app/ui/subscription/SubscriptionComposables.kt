package app.ui.subscription

import android.adservices.topics.GetTopicsResponse
import android.content.Context
import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewParent
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import composition.s3_2
import com.airbnb.lottie.compose.LottieAnimationSizeElement
import com.jalrevex.jalrevex.R
import com.google.android.gms.internal.gtm.zzfc
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KProperty0
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks
import x0.c5
import x0.e5_2
import x0.h8_2
import x0.l5_2
import x0.r2_2

/**
 * Holder for static helpers: the composable pieces of the subscription screens, plus standalone
 * utilities for parcels, vector path data, database transactions, Firestore pipelines and Topics
 * responses. Subclasses only add handleItems.
 */
abstract class SubscriptionComposables : TypeCheckingProcedureCallbacks {

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_STATE_SECONDARY = 0

        /**
         * Composable entry for one section. It obtains sj.j_2 from the current
         * ViewModelStoreOwner, refreshes its y0 state for url, then lays out l5_2.a with two
         * content lambdas. ventosActive becomes true when bit 0x10 of defaults is set.
         */
        @JvmStatic
        fun showSection(
            sectionName: String,
            section: String,
            tab: String?,
            url: String,
            ventosActive: Boolean,
            composer: b1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var active = ventosActive
            val cmp = composer as b1.q_2
            cmp.W(-1309310517)
            // dirty packs one three-bit group per parameter, starting at bit 1: sectionName uses
            // bits 1-3 (4 or 2), section bits 4-6 (32 or 16), tab bits 7-9, url bits 10-12 and
            // active bits 13-15. Bit 0 comes from changed and survives the or.
            val flags = (if (cmp.f(sectionName)) 4 else 2) or changed or (if (cmp.f(section)) 32 else 16)
            // tab is checked only when the caller left its group (0x180) empty; otherwise the
            // caller's bits are kept as they are. The same rule holds for every "(changed and
            // mask) == 0" test in this file.
            var dirty = (if ((changed and 0x180) == 0) flags or (if (cmp.f(tab)) 256 else 128) else flags) or
                (if (cmp.f(url)) 2048 else 1024)
            val activeDefault = defaults and 0x10
            if (activeDefault != 0) {
                // A defaulted active sets both bits of its group (0x6000), so it still matches the
                // skip test below.
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.g(active)) 16384 else 8192)
            }
            // The body is skipped only when bit 0 is clear and every group shows its lower bit:
            // 2|16|128|1024|8192 = 9362 under mask 0x2493. A group holding only its higher flag
            // (for example 4 for sectionName) breaks the match and the body runs. cmp.B() must
            // also agree.
            if ((dirty and 0x2493) == 9362 && cmp.B()) {
                cmp.O()
            } else {
                if (activeDefault != 0) {
                    // The default is applied only on the path that runs the body; on skip, active
                    // keeps the passed value.
                    active = true
                }
                cmp.V(1890788296)
                // Without a ViewModelStoreOwner in scope this throws IllegalStateException, so the
                // view model is never resolved.
                val owner = x5.b_2.a(cmp)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val ownerScope = gw.a_2.C(owner, cmp)
                cmp.V(1729797275)
                // Owners that are androidx.lifecycle.k supply their own creation extras; any other
                // owner gets w5.a_2.b.
                val extras: w5.c_2 = if (owner is androidx.lifecycle.k) owner.defaultViewModelCreationExtras else w5.a_2.b
                val viewModel = k60.b_2.c0(sj.j_2::class.java, owner, null, ownerScope, extras, cmp) as sj.j_2
                // These pair with the V(1890788296) and V(1729797275) calls above and must stay
                // balanced with them.
                cmp.p(false)
                cmp.p(false)
                val expanded = b1.x_2.q(viewModel.z0, cmp, 0)
                val state = viewModel.y0
                // Retry loop. Each round reads state.value and builds a fresh item from
                // viewModel.x0.b(url, false). It ends only when state.i returns true for that read
                // value and the new sj.i_2. A false return repeats both the read and the build, so
                // x0.b can run more than once per composition.
                do {
                    val current = state.value
                    val item = rg.a_2.a(viewModel.x0.b(url, false))
                } while (!state.i(current, sj.i_2(item)))
                cmp.U(5004770)
                val viewModelChanged = cmp.h(viewModel)
                var onRefresh = cmp.K()
                // The refresh lambda is kept in the slot. It is rebuilt only when the viewModel
                // check is true or the slot still holds the b1.l_2.b empty marker.
                if (viewModelChanged || onRefresh === b1.l_2.b) {
                    onRefresh = li.b_2(viewModel, 22)
                    cmp.e0(onRefresh)
                }
                val refresh = onRefresh as Function0<*>
                cmp.p(false)
                k60.b_2.a(false, refresh, cmp, 0, 1)
                l5_2.a(
                    null, j1.c_2.d(894841743, ri.g_2(viewModel, sectionName, active, expanded), cmp), null, null, null,
                    0, 0L, 0L, null, j1.c_2.d(-1001157094, hj.n_2(sectionName, section, tab, url, 5), cmp), cmp,
                    805306416, 509
                )
            }
            // This runs on both the skip path and the body path, and hands the current arguments
            // and flags to restartScope.d when a scope exists.
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = he.c_2(sectionName, section, tab, changed, url, defaults, active)
            }
        }

        /**
         * Login prompt: a full-width padded column holding a row with the login illustration and
         * the question text, then a full-width button with the uppercased log_in label that calls
         * onClick, then a bottom divider.
         */
        @JvmStatic
        fun showLoginPrompt(onClick: Function0<*>, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(-272447101)
            val dirty = (if (cmp.h(onClick)) 4 else 2) or changed
            // Only onClick is tracked: the body is skipped when bit 0 is clear and onClick's group
            // reads 2.
            if ((dirty and 3) == 2 && cmp.B()) {
                cmp.O()
            } else {
                val companion = n1.r.Companion
                val fullWidth = androidx.compose.foundation.layout.d_2.f(companion, 1.0F)
                val padding = vh.a_2.r
                val padded = androidx.compose.foundation.layout.a_2.l(fullWidth, padding)
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, padded)
                val factory = l2.k.b
                // Layout node sequence used throughout this file: Y(), then l(factory) or h0()
                // depending on cmp.O, then the policy, locals, hash and modifier setters. The hash
                // setter runs only when cmp.O is set or the stored slot differs from hash. A later
                // p(true) closes each node.
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                val setPolicy = l2.k.g
                b1.x_2.F(cmp, columnPolicy, setPolicy)
                val setLocals = l2.k.f
                b1.x_2.F(cmp, locals, setLocals)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                val setModifier = l2.k.d
                b1.x_2.F(cmp, materialized, setModifier)
                // Locale.ROOT keeps the uppercase mapping independent of the device locale; under
                // a Turkish locale, for example, "i" would become a dotted capital.
                val buttonLabel = gw.e_2.J(cmp, R.string.log_in).uppercase(Locale.ROOT)
                val rowModifier = androidx.compose.foundation.layout.d_2.f(companion, 1.0F)
                val rowPolicy = g0.j2_2.a(g0.l_2.a, n1.b_2.k, cmp, 0)
                val rowHash = cmp.P
                val rowLocals = cmp.m()
                val rowMaterialized = n1.a_2.c(cmp, rowModifier)
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, rowPolicy, setPolicy)
                b1.x_2.F(cmp, rowLocals, setLocals)
                if (cmp.O || cmp.K() != rowHash) {
                    qi.e_2.v(rowHash, cmp, rowHash, setHash)
                }
                b1.x_2.F(cmp, rowMaterialized, setModifier)
                renderIconLabel(
                    gw.c_2.M(R.drawable.il_subscribe_question_login, 0, cmp), null, null, null, null, 0.0F, null, cmp,
                    48, 124
                )
                val message = gw.e_2.J(cmp, R.string.subscription_question)
                val messageStyle = nr.c_2.S(cmp).s
                val colors = nr.c_2.s(cmp)
                val bottomPadding = vh.a_2.C
                h8_2.b(
                    message, androidx.compose.foundation.layout.a_2.m(companion, vh.a_2.i, bottomPadding), colors.r, 0L,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, cmp, 0, 0, 65528
                )
                // This closes the row; the column stays open until the p(true) after the divider.
                cmp.p(true)
                val buttons = uh.n_2.Companion
                // (dirty shl 24) and 0xe000000 moves onClick's group from bits 1-3 to bits 25-27.
                // That is the ninth argument's slot, which is where onClick sits in this call.
                buttons.i(
                    uh.m_2.c(uh.m_2.h(cmp), cmp), buttonLabel,
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.f(companion, 1.0F), 0.0F, padding, 0.0F, bottomPadding, 5
                    ),
                    null, null, null, 0.0F, null, onClick, cmp, ((dirty shl 24) and 0xe000000) or 0x30000000, 124
                )
                val dividerModifier = androidx.compose.foundation.layout.d_2.h(companion, vh.a_2.b)
                e5_2.c(dividerModifier, 0.0F, u1.f0_2.e, cmp, 384, 2)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = lm.a_2(changed, 2, onClick)
            }
        }

        /**
         * Draws a fill of colors.r with shape u1.s1_2.a, sized from modifier through d_2.c(1.0F)
         * and d_2.s(vh.a_2.b).
         */
        @JvmStatic
        fun showBackground(modifier: n1.r, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(-844803296)
            if ((((if (cmp.f(modifier)) 4 else 2) or changed) and 3) == 2 && cmp.B()) {
                cmp.O()
            } else {
                val backgroundModifier = androidx.compose.foundation.layout.d_2.s(
                    androidx.compose.foundation.layout.d_2.c(modifier, 1.0F), vh.a_2.b
                )
                val colors = (cmp.k(nm.b_2.i0) as nm.d_2).a.a
                val shape = u1.s1_2.a
                g0.s_2.a(androidx.compose.foundation.a_2.b(backgroundModifier, colors.r, shape), cmp, 0)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = ej.a_2(modifier, changed, 2)
            }
        }

        /**
         * Reads the presence marker written by writeNullableParcelable. Any non-zero int means a
         * payload follows and is read with creator. A 0 means null, and nothing more is consumed
         * from the parcel.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        /**
         * With oldDoc present, the result depends only on newVersion.f ordering oldDoc.c against
         * newId: negative gives BEFORE, positive gives AFTER, zero gives ON. endVersion and
         * startVersion are then ignored. Without oldDoc, s0.x0_2.b decides from the two versions.
         */
        @JvmStatic
        fun pickBoundary(
            endVersion: s0.n_2,
            startVersion: s0.n_2,
            newVersion: s0.u0,
            newId: Long,
            oldDoc: s0.v_2?
        ): s0.n_2 {
            if (oldDoc != null) {
                val compare = newVersion.f.compare(oldDoc.c, newId)
                return if (compare < 0) {
                    s0.n_2.BEFORE
                } else if (compare > 0) {
                    s0.n_2.AFTER
                } else {
                    s0.n_2.ON
                }
            }
            return s0.x0_2.b(endVersion, startVersion)
        }

        /**
         * Copies plain and encrypted topics into v8 types in response order. An empty list in the
         * response yields an empty list, not null.
         */
        @JvmStatic
        fun toTopicsResult(response: GetTopicsResponse): v8.c_2 {
            val topics = ArrayList<v8.d_2>()
            for (topic in response.topics) {
                topics.add(v8.d_2(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
            }

            val encryptedTopics = ArrayList<v8.a_2>()
            for (topic in response.encryptedTopics) {
                encryptedTopics.add(v8.a_2(topic.keyIdentifier, topic.encryptedTopic, topic.encapsulatedKey))
            }

            return v8.c_2(topics, encryptedTopics)
        }

        /**
         * Returns a new array of newLength and copies the first min(newLength, source.size)
         * values; extra slots stay 0.0F. Example: [1,2,3] to length 2 gives [1,2]; [1] to length 3
         * gives [1,0,0]. A negative newLength throws IllegalArgumentException.
         */
        @JvmStatic
        fun copyFloats(source: FloatArray, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = source.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val count = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(source, 0, result, 0, count)
            return result
        }

        /**
         * Splits vector path data into one e4.g_2 per command letter with its numbers. Example:
         * "M10,20L30-5z" gives M[10,20], L[30,-5], z[]. A number that cannot be parsed throws
         * RuntimeException naming the segment, with the NumberFormatException as cause.
         */
        @JvmStatic
        fun parsePathData(pathData: String): Array<e4.g_2> {
            val list = ArrayList<e4.g_2>()
            var start = 0
            // end starts at 1 so the leading command letter at index 0 is never taken as a split
            // point.
            var end = 1
            while (end < pathData.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // (c - 'Z') * (c - 'A') <= 0 holds exactly for 'A'..'Z', because one factor is
                    // ≤ 0 and the other ≥ 0; the second product does the same for 'a'..'z'.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // The trim drops every char up to and including space, so control characters
                // around the segment go too.
                val segment = pathData.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val values: FloatArray
                    // z/Z take no numbers; any text after them in the segment is ignored and
                    // values stays empty.
                    if (segment[0] != 'z' && segment[0] != 'Z') {
                        try {
                            // A segment of n chars holds at most n numbers, so this array cannot
                            // overflow; copyFloats trims it to count afterwards.
                            val floats = FloatArray(segment.length)
                            val length = segment.length
                            var count = 0
                            // Index 0 is the command letter, so numbers start at index 1.
                            var numberStart = 1
                            while (numberStart < length) {
                                var previousWasExponent = false
                                var seenDot = false
                                var endOfNumber = false
                                var startsNext = false
                                var current = numberStart
                                while (current < segment.length) {
                                    val c = segment[current]
                                    // Only a space or a comma ends a number by itself. Every other
                                    // char stays part of the number and reaches toFloat.
                                    if (c != ' ') {
                                        if (c != 'E' && c != 'e') {
                                            when (c) {
                                                ',' -> {
                                                    previousWasExponent = false
                                                    endOfNumber = true
                                                }
                                                '-' -> {
                                                    // A minus sign starts a new number unless it follows an exponent
                                                    if (current != numberStart && !previousWasExponent) {
                                                        endOfNumber = true
                                                        startsNext = true
                                                    }
                                                    previousWasExponent = false
                                                }
                                                '.' -> {
                                                    // A second dot starts a new number
                                                    if (!seenDot) {
                                                        seenDot = true
                                                    } else {
                                                        endOfNumber = true
                                                        startsNext = true
                                                    }
                                                    previousWasExponent = false
                                                }
                                                else -> previousWasExponent = false
                                            }
                                        } else {
                                            // This is remembered so that a following '-' stays
                                            // inside the current number, as in "1e-5".
                                            previousWasExponent = true
                                        }
                                    } else {
                                        previousWasExponent = false
                                        endOfNumber = true
                                    }
                                    if (endOfNumber) {
                                        break
                                    }
                                    current++
                                }
                                // An empty run, such as the one between ", " or between two
                                // spaces, adds nothing.
                                if (numberStart < current) {
                                    floats[count] = segment.substring(numberStart, current).toFloat()
                                    count++
                                }
                                // After a '-' or a second '.', that same char begins the next
                                // number, so it is not skipped. Example: "30-5" yields 30 then -5;
                                // "0.5.5" yields 0.5 then .5.
                                numberStart = if (startsNext) current else current + 1
                            }
                            values = copyFloats(floats, count)
                        } catch (e: NumberFormatException) {
                            throw RuntimeException("error in parsing \"$segment\"", e)
                        }
                    } else {
                        values = FloatArray(0)
                    }
                    list.add(e4.g_2(segment[0], values))
                }
                // The next segment starts at the command letter just found.
                start = end
                end++
            }
            // The outer loop stops before taking a final one-letter command, so a lone trailing
            // letter, like the z in "...z", is added here with no values.
            if (end - start == 1 && start < pathData.length) {
                list.add(e4.g_2(pathData[start], FloatArray(0)))
            }
            return list.toTypedArray()
        }

        @JvmStatic
        fun copyPathNodes(source: Array<e4.g_2>): Array<e4.g_2> {
            // Each node is rebuilt through e4.g_2's own constructor into a new array of the same
            // length.
            return Array(source.size) { i -> e4.g_2(source[i]) }
        }

        /**
         * Drops every trigger whose name passes o50.i_2.F0 against the room_fts_content_sync_
         * prefix. Names are collected first, and use closes the listing statement before any DROP
         * runs. IF EXISTS tolerates a trigger that is already gone.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun dropFtsSyncTriggers(connection: h9.a_2) {
            val triggerNames = a.a_2.z()
            connection.j0("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.g0()) {
                    triggerNames.add(statement.c0(0))
                }
            }

            for (triggerName in a.a_2.t(triggerNames)) {
                if (o50.i_2.F0(triggerName as String, "room_fts_content_sync_", false)) {
                    kv.i0_2.A(connection, "DROP TRIGGER IF EXISTS $triggerName")
                }
            }
        }

        /**
         * Inside a transaction (db.o()), a dispatcher carried by the y8.p0_2.c element of the
         * caller's context is added to db.a's context. Without one, inheritedContext selects db.b;
         * otherwise db.a's context is used. Outside a transaction, any such dispatcher is still
         * added to db.a's context.
         */
        @JvmStatic
        suspend fun createTransactionContext(db: y8.g0_2, inheritedContext: Boolean): CoroutineContext {
            val transactionElement = coroutineContext[y8.p0_2.c]
            val dispatcher = transactionElement?.b
            if (db.o()) {
                if (dispatcher != null) {
                    return db.a.coroutineContext.plus(dispatcher)
                }
                if (inheritedContext) {
                    return db.b
                }
                return db.a.coroutineContext
            }
            return db.a.coroutineContext.plus(dispatcher ?: EmptyCoroutineContext)
        }

        /**
         * The result is built first and linked to completer, so the callback can complete it from
         * inside attachCompleter. The tag starts as the callback's class and is replaced only by a
         * non-null returned tag. An exception from the callback goes to result.c.k instead of
         * propagating. The same result is returned on every path.
         */
        @JvmStatic
        fun attachCompleter(callback: q3.i_2): q3.k {
            val completer = q3.h_2()
            completer.c = q3.m_2()
            val result = q3.k(completer)
            completer.b = result
            completer.a = callback.javaClass

            try {
                val tag = callback.attachCompleter(completer)
                if (tag != null) {
                    completer.a = tag
                    return result
                }
            } catch (e: Exception) {
                result.c.k(e)
            }

            return result
        }

        /**
         * Maps an offset to a char index with clamping. A t1.d_2.f value ≤ 0 gives 0; a value at
         * or beyond paragraph.e gives the full text length. Anything in between is resolved by
         * paragraph.e(offset).
         */
        @JvmStatic
        fun offsetToCharIndex(offset: Long, layoutResult: u2.z0_2): Int {
            if (t1.d_2.f(offset) <= 0.0F) {
                return 0
            }
            val y = t1.d_2.f(offset)
            val paragraph = layoutResult.b
            if (y >= paragraph.e) {
                return layoutResult.a_7.a.b.length
            }
            return paragraph.e(offset)
        }

        /**
         * Returns null unless the source is COLLECTION and the stage from m30.f_2.u0 is fu.b_2.
         * Empty stages already fail the check inside getSourceType.
         */
        @JvmStatic
        fun getCollectionPath(pipeline: com.google.firebase.firestore.c0_2): String? {
            if (getSourceType(pipeline) == bu.d0_2.COLLECTION) {
                val stages = pipeline.c
                gw.c_2.G(!stages.isEmpty(), "Pipeline source is Collection but stages are empty.")
                val firstStage = m30.f_2.u0(stages)
                if (firstStage is fu.b_2) {
                    return firstStage.c.h()
                }
            }
            return null
        }

        /**
         * Returns null unless the source is DOCUMENTS. Paths come back in the order of the stage's
         * documents.
         */
        @JvmStatic
        fun getDocumentPaths(pipeline: com.google.firebase.firestore.c0_2): Array<String>? {
            if (getSourceType(pipeline) == bu.d0_2.DOCUMENTS) {
                val stages = pipeline.c
                gw.c_2.G(!stages.isEmpty(), "Pipeline source is Documents but stages are empty.")
                val firstStage = m30.f_2.u0(stages)
                if (firstStage is fu.c_2) {
                    val documents = firstStage.c
                    val paths = ArrayList<String>(documents.size)
                    for (document in documents) {
                        paths.add(document.h())
                    }
                    return paths.toTypedArray()
                }
            }
            return null
        }

        /**
         * Requires at least one stage, checked through gw.c_2.G with the message below. Only the
         * stage from m30.f_2.u0 is inspected; any other stage type maps to UNKNOWN.
         */
        @JvmStatic
        fun getSourceType(pipeline: com.google.firebase.firestore.c0_2): bu.d0_2 {
            val stages = pipeline.c
            gw.c_2.G(!stages.isEmpty(), "Pipeline must have at least one stage to determine its source.")

            return when (m30.f_2.u0(stages)) {
                is fu.b_2 -> bu.d0_2.COLLECTION
                is fu.a_2 -> bu.d0_2.COLLECTION_GROUP
                is fu.c_2 -> bu.d0_2.DOCUMENTS
                else -> bu.d0_2.UNKNOWN
            }
        }

        /**
         * Returns true when any name matches view's class chain. Interfaces declared directly on
         * each class match by substring of Class.toString(), which reads "interface <name>", so a
         * partial name also matches. Classes match only by exact fully qualified name.
         * Super-interfaces of those interfaces are not walked. An exception while checking one
         * name is logged under tag "t1", and the next name is tried. With no names the result is
         * false.
         */
        @JvmStatic
        fun hasAncestorType(view: ViewParent, vararg containsTypes: String): Boolean {
            for (className in containsTypes) {
                try {
                    var current: Class<*>? = view.javaClass
                    var type: Class<*>? = current
                    while (type != null) {
                        for (iface in type.interfaces) {
                            if (iface != null && iface.toString().contains(className)) {
                                return true
                            }
                        }
                        type = type.superclass
                    }

                    while (current != null) {
                        if (current.name == className) {
                            return true
                        }
                        current = current.superclass
                    }
                } catch (ex: Exception) {
                    kv.i0_2.y("t1", "Exception: ", ex)
                }
            }
            return false
        }

        /**
         * Maps dl.a_2 into qe.d_2 field by field. vm.b fills both cover fields and vm.a both title
         * fields. gravity chooses between the two fixed title templates, each embedding vm.m. vm.e
         * is lowercased with Locale.ROOT so the value does not vary with the device locale.
         */
        @JvmStatic
        fun toPlaybackState(vm: dl.a_2, gravity: Boolean, isAutomaticUpdate: Long): qe.d_2 {
            val mimeType = vm.e.lowercase(Locale.ROOT)
            val mimeType2 = vm.i.toString()
            val event = qe.c_2.AUDIO
            val courseId = vm.m
            val title = if (gravity) "epaudio sin descripcion[" + courseId + "]" else "[audio] epaudio portada[" + courseId + "]"
            return qe.d_2(
                videoCoverUrl = vm.b,
                echoCoverSmall = vm.b,
                videoExternalId = mimeType,
                videoDuration = vm.d,
                videoTitleCamel = vm.a,
                subscriptionTitle = vm.a,
                videoUrl = vm.h,
                mediaType = mimeType2,
                privacyLevel = vm.g,
                actionType = event,
                eventName = "Event.PLAY",
                coverImageUrl = "",
                path = vm.f,
                coverTitle = courseId,
                coverUrl = title,
                positionSec = "aod",
                progress = "",
                itemId = "",
                protectedMode = false,
                lockedByPoints = false,
                cachedDurationSec = 0L,
                qualityValue = isAutomaticUpdate,
                sourceUri = vm.j
            )
        }

        /**
         * Blocking entry point; db.a() runs first. If db.o() is true and db.p() is false, a
         * context from db.i that carries a y8.p0_2.c element makes the call throw
         * IllegalStateException. Otherwise the work runs through es.s_2.J with that context, or
         * with EmptyCoroutineContext when db.i holds none.
         */
        @JvmStatic
        fun runInTransaction(
            db: y8.g0_2,
            inheritTransactionContext: Boolean,
            readOnly: Boolean,
            callback: Function1<*, *>
        ): Any? {
            db.a()
            val isInTransaction = db.o()
            val contexts = db.i
            if (isInTransaction && !db.p()) {
                val context = contexts.get()
                if (context?.get(y8.p0_2.c) != null) {
                    throw IllegalStateException(
                        "Cannot access database on a different coroutine context inherited from a suspending transaction."
                    )
                }
            }
            val context = contexts.get()
            val transactionContext = context ?: EmptyCoroutineContext
            return es.s_2.J(d9.d_2(transactionContext, db, readOnly, inheritTransactionContext, callback, null))
        }

        /**
         * When db.o() is true, d9.i_2 runs via xh.c0_2.f on the current continuation without
         * switching context. Otherwise createTransactionContext(..., true) supplies the context
         * for q50.j0_2.y.
         */
        @JvmStatic
        suspend fun withTransaction(transactionDispatcher: y8.g0_2, callback: Function1<*, *>): Any? {
            if (transactionDispatcher.o()) {
                val block = d9.i_2(null, callback, transactionDispatcher)
                return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    xh.c0_2.f(continuation, block, transactionDispatcher)
                }
            }

            if (transactionDispatcher.o() && transactionDispatcher.r() && transactionDispatcher.p()) {
                return transactionDispatcher.u(false, d9.k(null, callback, transactionDispatcher))
            }

            val context = createTransactionContext(transactionDispatcher, true)
            return q50.j0_2.y(context, d9.e_2(null, callback, transactionDispatcher))
        }

        /**
         * When o(), r() and p() all hold, the work runs directly through database.u(readOnly, ...)
         * with no context switch. Otherwise it moves to the context from createTransactionContext,
         * with shouldDelay passed as inheritedContext.
         */
        @JvmStatic
        suspend fun withTransactionScope(
            cancellableContinuation: Function1<*, *>,
            database: y8.g0_2,
            readOnly: Boolean,
            shouldDelay: Boolean
        ): Any? {
            if (database.o() && database.r() && database.p()) {
                return database.u(readOnly, d9.o_2(null, cancellableContinuation, database, shouldDelay, readOnly))
            }
            val context = createTransactionContext(database, shouldDelay)
            return q50.j0_2.y(context, d9.l_2(null, cancellableContinuation, database, readOnly, shouldDelay))
        }

        /**
         * Does nothing unless result's b.n is set. The parent comes from l2.g_2.g, falling back to
         * k0.j_2(result). Coordinates are taken before the lookup and passed to parent.o0 together
         * with rect.
         */
        @JvmStatic
        suspend fun runNestedCallback(result: l2.n_2, rect: t1.f_2) {
            if (!(result as n1.q_2).b.n) {
                return
            }
            val coordinates = l2.o_2.e(result)
            val parent: k0.a_2? = if (!(result as n1.q_2).b.n) {
                null
            } else {
                (l2.g_2.g(result, k0.i_2.q) as k0.a_2?) ?: k0.j_2(result)
            }
            if (parent == null) {
                return
            }
            parent.o0(coordinates, a0.f_2(15, rect, coordinates))
        }

        /**
         * autoplay false always gives IDLE. A null state or a null d yields -1, which falls to
         * IDLE, as does any index from the mapping table other than 1, 2 or 3.
         */
        @JvmStatic
        fun toPlaybackStateFor(state: dl.m_2?, autoplay: Boolean): il.i_2 {
            if (!autoplay) {
                return il.i_2.IDLE
            }
            val status = state?.d
            val index = if (status == null) -1 else il.j_2.`$EnumSwitchMapping$0`[status.ordinal]
            return when (index) {
                1 -> il.i_2.LOADING
                2 -> il.i_2.PLAYING
                3 -> il.i_2.PAUSED
                else -> il.i_2.IDLE
            }
        }

        /**
         * Writes 1 then the payload, or a lone 0 for null; readNullableParcelable must read it
         * back with the matching creator. flags go to writeToParcel as given.
         */
        @JvmStatic
        fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }

        /**
         * A positive index appends the decimal index to prefix: (3, "slot") gives "slot3". Zero or
         * a negative index is reported through zzfc.zzb and returns "".
         */
        @JvmStatic
        fun prefixWithIndex(index: Int, prefix: String): String {
            if (index <= 0) {
                zzfc.zzb("index out of range for prefix", prefix)
                return ""
            }
            return prefix + index
        }

        @JvmStatic
        fun throwNotNullViolation(argumentIndex: Int) {
            val args = arrayOfNulls<Any>(3)
            args[0] = when (argumentIndex) {
                1, 4 -> "b"
                2, 7 -> "typeCheckingProcedure"
                5, 10 -> "subtype"
                6, 11 -> "supertype"
                8 -> "type"
                9 -> "typeProjection"
                else -> "a"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl"
            args[2] = when (argumentIndex) {
                3, 4 -> "assertEqualTypeConstructors"
                5, 6, 7 -> "assertSubtype"
                8, 9 -> "capture"
                10, 11 -> "noCorrespondingSupertype"
                else -> "assertEqualTypes"
            }
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            throw IllegalArgumentException(message)
        }

        /**
         * Renders one element as a box with two background strips under a column holding an
         * optional title, photo, section label and body. The whole box becomes clickable through
         * onLinkClick only when element.c is non-empty.
         */
        @JvmStatic
        fun renderElement(
            element: mi.s_2,
            onLinkClick: Function1<*, *>,
            onPhotoClick: Function0<*>,
            composer: b1.m_2,
            changed: Int
        ) {
            val cmp = composer as b1.q_2
            cmp.W(-874516163)
            // Groups are element at bits 1-3, onLinkClick at bits 4-6 and onPhotoClick at bits
            // 7-9. A skip needs 2|16|128 = 146 under mask 0x93.
            val dirty = changed or (if (cmp.f(element)) 4 else 2) or (if (cmp.h(onLinkClick)) 32 else 16) or
                (if (cmp.h(onPhotoClick)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.B()) {
                cmp.O()
            } else {
                val annotated = y0.e0_2.g(element.b, onLinkClick, cmp, 1)
                val length = annotated.b.length
                val photoUrl = element.f
                val title = element.a
                // Nothing to show: skip the whole element
                if (length == 0 && o50.j_2.Q0(title) && (photoUrl == null || o50.j_2.Q0(photoUrl))) {
                    // On this early exit the restart scope is registered with tag 0 before any
                    // layout node; the normal path registers with tag 1.
                    val restartScope = cmp.t()
                    if (restartScope != null) {
                        restartScope.d = gi.q_2(element, onLinkClick, onPhotoClick, changed, 0)
                    }
                    return
                }
                cmp.U(1403569079)
                val companion = n1.r.Companion
                var container: n1.r = androidx.compose.foundation.layout.d_2.f(companion, 1.0F)
                cmp.U(1403569263)
                val link = element.c
                val empty = b1.l_2.b
                if (link.length > 0) {
                    cmp.U(-1633490746)
                    // The link lambda captures both element and onLinkClick, so a higher flag in
                    // either group rebuilds it.
                    val linkInvalid = (dirty and 0xe) == 4 || (dirty and 0x70) == 32
                    var onLink = cmp.K()
                    if (linkInvalid || onLink === empty) {
                        onLink = aa.g0_2(20, onLinkClick, element)
                        cmp.e0(onLink)
                    }
                    val linkAction = onLink as Function0<*>
                    cmp.p(false)
                    container = zh.d_2.c(container, null, null, false, linkAction, cmp, 0, 15)
                }
                cmp.p(false)
                cmp.p(false)
                val padded = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.g(container, g0.q1_2.Min), vh.a_2.v, 0.0F, 2
                )
                val topStart = n1.b_2.b
                val boxPolicy = g0.s_2.e(topStart, false)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, padded)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                val setPolicy = l2.k.g
                b1.x_2.F(cmp, boxPolicy, setPolicy)
                val setLocals = l2.k.f
                b1.x_2.F(cmp, locals, setLocals)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                val setModifier = l2.k.d
                b1.x_2.F(cmp, materialized, setModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                // The two strips are aligned to n1.b_2.b and n1.b_2.d and added before the column,
                // so the column draws over them.
                showBackground(boxScope.a(companion, topStart), cmp, 0)
                showBackground(boxScope.a(companion, n1.b_2.d), cmp, 0)
                val spacing = vh.a_2.r
                val columnModifier = boxScope.a(
                    androidx.compose.foundation.layout.a_2.n(companion, spacing, 0.0F, 2), n1.b_2.f
                )
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val columnHash = cmp.P
                val columnLocals = cmp.m()
                val columnMaterialized = n1.a_2.c(cmp, columnModifier)
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, columnPolicy, setPolicy)
                b1.x_2.F(cmp, columnLocals, setLocals)
                if (cmp.O || cmp.K() != columnHash) {
                    qi.e_2.v(columnHash, cmp, columnHash, setHash)
                }
                b1.x_2.F(cmp, columnMaterialized, setModifier)
                cmp.U(1830916953)
                if (!o50.j_2.Q0(title)) {
                    val titleModifier = androidx.compose.foundation.layout.a_2.p(companion, 0.0F, vh.a_2.k, 0.0F, 0.0F, 13)
                    val fontSize = zb.m_2.Z(16)
                    val forwardIcon: Int = R.drawable.ic_forward
                    // The forward icon appears only when the element has a link, matching the
                    // clickable box.
                    val icon: Int? = if (link.length > 0) forwardIcon else null
                    rr.b_2.e(titleModifier, element.a, fontSize, icon, null, 0L, cmp, 384)
                }
                cmp.p(false)
                cmp.U(1830926402)
                // element.f reaches the image only after this null and blank check on the same
                // value.
                if (photoUrl != null && !o50.j_2.Q0(photoUrl)) {
                    val photoModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.f(companion, 1.0F), 0.0F, spacing, 1
                    )
                    cmp.U(5004770)
                    // Only onPhotoClick is captured, so only its group (0x380 reading 256) forces
                    // a rebuild.
                    val photoInvalid = (dirty and 0x380) == 256
                    var onPhoto = cmp.K()
                    if (photoInvalid || onPhoto === empty) {
                        onPhoto = da.g_2(6, onPhotoClick)
                        cmp.e0(onPhoto)
                    }
                    val photoAction = onPhoto as Function0<*>
                    cmp.p(false)
                    val clickable = zh.d_2.c(photoModifier, null, null, false, photoAction, cmp, 0, 15)
                    gw.b_2.e(element.f, clickable, element.e, null, 0L, true, null, 0, 0L, 0.0F, null, cmp, 196608, 2008)
                }
                cmp.p(false)
                cmp.U(1830938003)
                val sectionLabel = element.d
                if (!o50.j_2.Q0(sectionLabel)) {
                    val label = sectionLabel.uppercase(Locale.ROOT)
                    val labelStyle = (cmp.k(nm.i_2.a) as nm.e_2).B
                    h8_2.b(
                        label, null, (cmp.k(nm.b_2.i0) as nm.d_2).a.a.r, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, labelStyle, cmp, 0, 0, 65530
                    )
                }
                cmp.p(false)
                // Blank annotated text is dropped instead of rendering an empty paragraph.
                val body: u2.g_2? = if (o50.j_2.Q0(annotated)) null else annotated
                cmp.U(1830947120)
                if (body != null) {
                    dp.e_2.b(
                        body, androidx.compose.foundation.layout.a_2.n(companion, 0.0F, vh.a_2.k, 1), 0, null, 0L, cmp,
                        0, 28
                    )
                }
                qi.e_2.w(cmp, false, true, true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = gi.q_2(element, onLinkClick, onPhotoClick, changed, 1)
            }
        }

        /**
         * A row of two clickable texts, conditions and FAQ, separated by e5_2.g. Conditions gets
         * trailing padding and FAQ leading padding of the same vh.a_2.g, so the gap is even on
         * both sides of the separator.
         */
        @JvmStatic
        fun renderPremiumLinks(
            onConditionsClick: Function0<*>,
            onFaqClick: Function0<*>,
            composer: b1.m_2,
            changed: Int
        ) {
            val cmp = composer as b1.q_2
            cmp.W(1014961869)
            val dirty = (if (cmp.h(onConditionsClick)) 4 else 2) or changed or (if (cmp.h(onFaqClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                val companion = n1.r.Companion
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.f(companion, 1.0F), 0.0F, 0.0F, 0.0F, vh.a_2.G, 7
                )
                val rowPolicy = g0.j2_2.a(g0.l_2.e, n1.b_2.l, cmp, 54)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, rowModifier)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, rowPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                val conditions = gw.e_2.J(cmp, R.string.subscription_premium_conditions)
                val conditionsStyle = nr.c_2.I(cmp).n
                val conditionsColors = nr.c_2.s(cmp)
                val sendButtonTrailingPadding = vh.a_2.g
                val conditionsModifier = androidx.compose.foundation.layout.a_2.p(
                    companion, 0.0F, 0.0F, sendButtonTrailingPadding, 0.0F, 11
                )
                cmp.U(5004770)
                // The conditions lambda captures only onConditionsClick; its group (bits 1-3)
                // reading 4 rebuilds it.
                val conditionsInvalid = (dirty and 0xe) == 4
                var onConditions = cmp.K()
                val empty = b1.l_2.b
                if (conditionsInvalid || onConditions === empty) {
                    onConditions = da.g_2(18, onConditionsClick)
                    cmp.e0(onConditions)
                }
                val conditionsAction = onConditions as Function0<*>
                cmp.p(false)
                h8_2.b(
                    conditions, zh.d_2.c(conditionsModifier, null, null, false, conditionsAction, cmp, 0, 15),
                    conditionsColors.r, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, conditionsStyle, cmp,
                    0, 0, 65528
                )
                e5_2.g(androidx.compose.foundation.layout.d_2.h(companion, vh.a_2.r), 0.0F, nr.c_2.s(cmp).r, cmp, 0, 2)
                val faq = gw.e_2.J(cmp, R.string.subscription_premium_faq)
                val faqStyle = nr.c_2.I(cmp).n
                val faqColors = nr.c_2.s(cmp)
                val faqModifier = androidx.compose.foundation.layout.a_2.p(
                    companion, sendButtonTrailingPadding, 0.0F, 0.0F, 0.0F, 14
                )
                cmp.U(5004770)
                // The FAQ lambda captures only onFaqClick; its group (bits 4-6) reading 32
                // rebuilds it.
                val faqInvalid = (dirty and 0x70) == 32
                var onFaq = cmp.K()
                if (faqInvalid || onFaq === empty) {
                    onFaq = da.g_2(19, onFaqClick)
                    cmp.e0(onFaq)
                }
                val faqAction = onFaq as Function0<*>
                cmp.p(false)
                h8_2.b(
                    faq, zh.d_2.c(faqModifier, null, null, false, faqAction, cmp, 0, 15), faqColors.r, 0L, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, faqStyle, cmp, 0, 0, 65528
                )
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = ek.c_2(onConditionsClick, onFaqClick, changed, 1)
            }
        }

        /**
         * Stores the eight values in parameter order: m00, m10, m20, m01, m11, m21, m02, m12.
         */
        @JvmStatic
        fun floatsToMatrix(
            m00: Float,
            m10: Float,
            m20: Float,
            m01: Float,
            m11: Float,
            m21: Float,
            m02: Float,
            m12: Float
        ): r5.e_2 = r5.e_2(floatArrayOf(m00, m10, m20, m01, m11, m21, m02, m12))

        /**
         * A full-width line of height vh.a_2.b, drawn by a lambda over colors.l; the lambda is
         * rebuilt only when the color check is true. A defaulted modifier (bit 1 of defaults)
         * becomes n1.r.Companion, and its group is forced to 6.
         */
        @JvmStatic
        fun renderHorizontalRule(modifier: n1.r?, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer as b1.q_2
            cmp.W(1893254943)
            val modifierDefault = defaults and 1
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                val colors = nr.c_2.s(cmp)
                val ruleModifier = androidx.compose.foundation.layout.d_2.h(
                    androidx.compose.foundation.layout.d_2.f(mod!!, 1.0F), vh.a_2.b
                )
                cmp.U(5004770)
                val color = colors.l
                val colorChanged = cmp.e(color)
                var draw = cmp.K()
                if (colorChanged || draw === b1.l_2.b) {
                    draw = gi.i_2(color, 5)
                    cmp.e0(draw)
                }
                val onDraw = draw as Function1<*, *>
                cmp.p(false)
                gw.e_2.b(ruleModifier, onDraw, cmp, 0)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = fi.i_2(mod, changed, defaults, 4)
            }
        }

        @JvmStatic
        fun unitScale(): l3.d_2 {
            return l3.d_2(1.0F, 1.0F)
        }

        /**
         * In inspection mode (m2.z1_2.a) the background is u1.f0_2.d instead of colors.l.
         * useSecondaryVariant (default false) switches sizing from d_2.h(d_2.f(...)) to
         * d_2.s(d_2.c(...)). It is also captured by the draw lambda, so its group reading 32
         * rebuilds that lambda, as does the color check.
         */
        @JvmStatic
        fun renderCard(modifier: n1.r, useSecondaryVariant: Boolean, composer: b1.m_2, changed: Int, defaults: Int) {
            var secondary = useSecondaryVariant
            val cmp = composer as b1.q_2
            cmp.W(484412778)
            var dirty = (if (cmp.f(modifier)) 4 else 2) or changed
            val variantDefault = defaults and 2
            if (variantDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.g(secondary)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                if (variantDefault != 0) {
                    secondary = false
                }
                val inspectionMode = cmp.k(m2.z1_2.a) as Boolean
                cmp.U(1664217085)
                val backgroundColor: Long = if (inspectionMode) u1.f0_2.d else nr.c_2.s(cmp).l
                cmp.p(false)
                val cardModifier = if (secondary) {
                    androidx.compose.foundation.layout.d_2.s(
                        androidx.compose.foundation.layout.d_2.c(modifier, 1.0F), vh.a_2.b
                    )
                } else {
                    androidx.compose.foundation.layout.d_2.h(
                        androidx.compose.foundation.layout.d_2.f(modifier, 1.0F), vh.a_2.b
                    )
                }
                cmp.U(-1633490746)
                val drawInvalid = ((dirty and 0x70) == 32) or cmp.e(backgroundColor)
                var draw = cmp.K()
                if (drawInvalid || draw === b1.l_2.b) {
                    draw = uh.p_2(backgroundColor, secondary)
                    cmp.e0(draw)
                }
                val onDraw = draw as Function1<*, *>
                cmp.p(false)
                gw.e_2.b(cardModifier, onDraw, cmp, 0)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = uh.q_2(modifier, secondary, changed, defaults, 0)
            }
        }

        /**
         * fraction defaults to 1.0F and modifier to n1.r.Companion. Both defaults apply only on
         * the body path; the restart lambda receives the resolved values.
         */
        @JvmStatic
        fun renderVerticalDivider(modifier: n1.r?, fraction: Float, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            var frac = fraction
            val cmp = composer as b1.q_2
            cmp.W(228105512)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed
            val fractionDefault = defaults and 2
            if (fractionDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.c(frac)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                if (fractionDefault != 0) {
                    frac = 1.0F
                }
                val thickness = vh.a_2.b
                e5_2.c(androidx.compose.foundation.layout.d_2.f(mod!!, frac), thickness, nr.c_2.s(cmp).r, cmp, 48, 0)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = tk.m_2(mod, frac, changed, defaults, 1)
            }
        }

        /**
         * The color default reads the theme (colors.j), so defaults are resolved between Q() and
         * q(). A defaulted color always reports the lower flag (16) in its group.
         */
        @JvmStatic
        fun renderBackgroundBox(modifier: n1.r?, color: Long, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            var backgroundColor = color
            val cmp = composer as b1.q_2
            cmp.W(-1111601042)
            val modifierDefault = defaults and 1
            if ((((if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed) or
                    (if ((defaults and 2) == 0 && cmp.e(backgroundColor)) 32 else 16)) and 0x13) == 18 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                cmp.Q()
                // When bit 0 of changed is set and cmp.z() is false, the defaults are not
                // recomputed and the passed values are used as they are.
                if ((changed and 1) != 0 && !cmp.z()) {
                    cmp.O()
                } else {
                    if (modifierDefault != 0) {
                        mod = n1.r.Companion
                    }
                    if ((defaults and 2) != 0) {
                        backgroundColor = nr.c_2.s(cmp).j
                    }
                }
                cmp.q()
                g0.s_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.h(
                            androidx.compose.foundation.layout.d_2.f(mod!!, 1.0F), 1.0F
                        ),
                        backgroundColor, u1.s1_2.a
                    ),
                    cmp, 0
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = uh.r(mod, backgroundColor, changed, defaults)
            }
        }

        /**
         * Two layered fills: colors.o over the area below a top padding of vh.a_2.x, and an inner
         * strip of colors.g that is vh.a_2.b thick.
         */
        @JvmStatic
        fun renderCardContent(modifier: n1.r?, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer as b1.q_2
            cmp.W(-190254880)
            val modifierDefault = defaults and 1
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                val padded = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.f(mod!!, 1.0F), 0.0F, vh.a_2.x, 0.0F, 0.0F, 13
                )
                val appearance = nr.c_2.s(cmp)
                val shape = u1.s1_2.a
                val background = androidx.compose.foundation.a_2.b(padded, appearance.o, shape)
                val thickness = vh.a_2.b
                g0.s_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.h(
                            androidx.compose.foundation.layout.a_2.n(background, 0.0F, thickness, 1), thickness
                        ),
                        nr.c_2.s(cmp).g, shape
                    ),
                    cmp, 0
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = fi.i_2(mod, changed, defaults, 2)
            }
        }

        /**
         * A column of two dividers: vh.a_2.b thick in colors.l above vh.a_2.d thick in colors.j.
         */
        @JvmStatic
        fun renderSpacedColumn(modifier: n1.r?, composer: b1.m_2, changed: Int) {
            var mod = modifier
            val cmp = composer as b1.q_2
            cmp.W(1168255218)
            if (((changed or 6) and 3) == 2 && cmp.B()) {
                cmp.O()
            } else {
                mod = n1.r.Companion
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, mod)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, columnPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                val thickness = vh.a_2.b
                e5_2.c(androidx.compose.foundation.layout.d_2.f(mod, 1.0F), thickness, nr.c_2.s(cmp).l, cmp, 54, 0)
                val thickThickness = vh.a_2.d
                e5_2.c(androidx.compose.foundation.layout.d_2.f(mod, 1.0F), thickThickness, nr.c_2.s(cmp).j, cmp, 54, 0)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = ej.a_2(mod, changed, 5)
            }
        }

        @JvmStatic
        fun renderSmallDivider(modifier: n1.r?, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer as b1.q_2
            cmp.W(1063246081)
            val modifierDefault = defaults and 1
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                val thickness = vh.a_2.b
                e5_2.c(androidx.compose.foundation.layout.d_2.f(mod!!, 1.0F), thickness, nr.c_2.s(cmp).j, cmp, 48, 0)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = fi.i_2(mod, changed, defaults, 3)
            }
        }

        /**
         * Dialog-style banner: an icon, then a column with title, ok text and an underlined
         * message that calls onDismiss, then a close icon that calls onIconClick and carries
         * contentDescription. Defaults by bit of defaults: 2 gives message "", 4 gives okLabel "",
         * 8 gives icon ic_info, 0x20 a remembered no-op dismiss, 0x40 uniform vh.a_2.r padding,
         * 0x80 the close string, and 0x100 n1.r.Companion.
         */
        @JvmStatic
        fun renderDialog(
            title: String,
            message: String?,
            okLabel: String?,
            iconRes: Int,
            onIconClick: Function0<*>,
            onDismiss: Function0<*>?,
            contentPadding: g0.c2_2?,
            contentDescription: String?,
            modifier: n1.r?,
            composer: b1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var messageText = message
            var okText = okLabel
            var icon = iconRes
            var dismiss = onDismiss
            var padding = contentPadding
            var description = contentDescription
            var mod = modifier
            val cmp = composer as b1.q_2
            cmp.W(42017789)
            // Nine groups: title 1-3, message 4-6, okLabel 7-9, iconRes 10-12, onIconClick 13-15,
            // onDismiss 16-18, contentPadding 19-21, contentDescription 22-24, modifier 25-27.
            var dirty = if ((changed and 6) == 0) (if (cmp.f(title)) 4 else 2) or changed else changed
            val messageDefault = defaults and 2
            if (messageDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.f(message)) 32 else 16)
            }
            val okDefault = defaults and 4
            if (okDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.f(okLabel)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && cmp.d(iconRes)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.h(onIconClick)) 16384 else 8192)
            }
            val dismissDefault = defaults and 0x20
            if (dismissDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (cmp.h(onDismiss)) 131072 else 65536)
            }
            val paddingDefault = defaults and 0x40
            if (paddingDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (cmp.f(contentPadding)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if ((defaults and 0x80) == 0 && cmp.f(contentDescription)) 8388608 else 4194304)
            }
            val modifierDefault = 0x100 and defaults
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (cmp.f(modifier)) 67108864 else 33554432)
            }
            // A skip needs bit 0 clear and the lower bit set in all nine groups: 0x2492492 =
            // 38347922.
            if ((dirty and 0x2492493) == 38347922 && cmp.B()) {
                cmp.O()
            } else {
                cmp.Q()
                val empty = b1.l_2.b
                if ((changed and 1) != 0 && !cmp.z()) {
                    cmp.O()
                    if ((defaults and 8) != 0) {
                        // Icon's group is cleared here, so the shift at gw.c_2.M below forwards 0
                        // for a defaulted icon. 0x1c00000 does the same for a defaulted
                        // description.
                        dirty = dirty and 0x1c00.inv()
                    }
                    if ((0x80 and defaults) != 0) {
                        dirty = dirty and 0x1c00000.inv()
                    }
                } else {
                    if (messageDefault != 0) {
                        messageText = ""
                    }
                    if (okDefault != 0) {
                        okText = ""
                    }
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                        icon = R.drawable.ic_info
                    }
                    if (dismissDefault != 0) {
                        cmp.U(1849434622)
                        // The default no-op dismiss is created once per call site and then reused,
                        // so its identity stays the same across recompositions.
                        var noOp = cmp.K()
                        if (noOp === empty) {
                            noOp = wh.a_2(2)
                            cmp.e0(noOp)
                        }
                        dismiss = noOp as Function0<*>
                        cmp.p(false)
                    }
                    if (paddingDefault != 0) {
                        val spacing = vh.a_2.r
                        padding = g0.c2_2(spacing, spacing, spacing, spacing)
                    }
                    if ((0x80 and defaults) != 0) {
                        description = gw.e_2.J(cmp, R.string.close)
                        dirty = dirty and 0x1c00000.inv()
                    }
                    if (modifierDefault != 0) {
                        mod = n1.r.Companion
                    }
                }
                cmp.q()
                val onResult = b1.x_2.D(cmp.k(th.b_2.a) as Function1<*, *>, cmp)
                cmp.U(-1633490746)
                val resultChanged = cmp.f(onResult)
                val titleFlags = dirty and 0xe
                // The title effect is rebuilt when the onResult check is true or title's group
                // reads 4. It is then passed to b1.q0_2.d together with title.
                val effectInvalid = resultChanged or (titleFlags == 4)
                var effect = cmp.K()
                if (effectInvalid || effect === empty) {
                    effect = wh.m_2(title, onResult, null)
                    cmp.e0(effect)
                }
                val titleEffect = effect as Function2<*, *, *>
                cmp.p(false)
                b1.q0_2.d(cmp, title, titleEffect)
                // mod and padding are non-null once defaults are applied. A caller passing null
                // for either without its default bit makes !! throw here.
                val padded = androidx.compose.foundation.layout.a_2.k(mod!!, padding!!)
                val dialogPadding = vh.a_2.e
                val fullWidth = androidx.compose.foundation.layout.d_2.f(gw.e_2.H(padded, dialogPadding, null, 30), 1.0F)
                val colorsLocal = nm.b_2.i0
                val colors = (cmp.k(colorsLocal) as nm.d_2).a.a
                val shape = u1.s1_2.a
                val background = androidx.compose.foundation.a_2.b(fullWidth, colors.h, shape)
                val spacing = vh.a_2.r
                val rowModifier = androidx.compose.foundation.layout.a_2.l(background, spacing)
                val top = n1.b_2.k
                val rowPolicy = g0.j2_2.a(g0.l_2.a, top, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, rowModifier)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                val setPolicy = l2.k.g
                b1.x_2.F(cmp, rowPolicy, setPolicy)
                val setLocals = l2.k.f
                b1.x_2.F(cmp, locals, setLocals)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                val setModifier = l2.k.d
                b1.x_2.F(cmp, materialized, setModifier)
                // (dirty shr 9) and 0xe moves iconRes's group from bits 10-12 to bits 1-3, the
                // first slot, where the icon is passed.
                val iconPainter = gw.c_2.M(icon, (dirty shr 9) and 0xe, cmp)
                val companion = n1.r.Companion
                val alignTop = VerticalAlignElement(top)
                val iconSize = vh.a_2.x
                r2_2.a(
                    iconPainter, null, androidx.compose.foundation.layout.d_2.o(alignTop, iconSize),
                    (cmp.k(colorsLocal) as nm.d_2).a.a.r, cmp, 48, 0
                )
                val weighted = g0.l2_2.a(companion, 1.0F)
                val gap = vh.a_2.i
                val textPadded = androidx.compose.foundation.layout.a_2.p(weighted, gap, dialogPadding, 0.0F, 0.0F, 12)
                val center = n1.b_2.l
                val columnModifier = textPadded.n(VerticalAlignElement(center))
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val columnHash = cmp.P
                val columnLocals = cmp.m()
                val columnMaterialized = n1.a_2.c(cmp, columnModifier)
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, columnPolicy, setPolicy)
                b1.x_2.F(cmp, columnLocals, setLocals)
                if (cmp.O || cmp.K() != columnHash) {
                    qi.e_2.v(columnHash, cmp, columnHash, setHash)
                }
                b1.x_2.F(cmp, columnMaterialized, setModifier)
                cmp.U(-1581499857)
                if (title.length > 0) {
                    val titleStyle = nr.c_2.S(cmp).I
                    h8_2.b(
                        title, null, (cmp.k(colorsLocal) as nm.d_2).a.a.r, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, titleStyle, cmp, titleFlags, 0, 65530
                    )
                }
                cmp.p(false)
                cmp.U(-1581492852)
                // okText must be non-null here: a defaulted okLabel becomes "", and otherwise the
                // caller's value is used unchanged.
                if (okText!!.length > 0) {
                    val okStyle = nr.c_2.S(cmp).K
                    val okColors = (cmp.k(colorsLocal) as nm.d_2).a.a
                    // ((dirty shr 6) and 0xe) moves okLabel's group from bits 7-9 into the first
                    // slot, where okText is passed.
                    h8_2.b(
                        okText, androidx.compose.foundation.layout.a_2.p(companion, 0.0F, dialogPadding, 0.0F, 0.0F, 13),
                        okColors.m, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, okStyle, cmp,
                        ((dirty shr 6) and 0xe) or 0x30, 0, 65528
                    )
                }
                cmp.p(false)
                cmp.U(-1581483797)
                if (messageText!!.length > 0) {
                    val messageStyle = nr.c_2.I(cmp).n
                    val messageColors = (cmp.k(colorsLocal) as nm.d_2).a.a
                    val underline = f3.y_2.c
                    cmp.U(5004770)
                    // The message click captures dismiss, so onDismiss's group (0x70000 reading
                    // 131072) rebuilds it.
                    val dismissInvalid = (dirty and 0x70000) == 131072
                    var onMessage = cmp.K()
                    if (dismissInvalid || onMessage === empty) {
                        onMessage = uh.w_2(10, dismiss)
                        cmp.e0(onMessage)
                    }
                    val messageAction = onMessage as Function0<*>
                    cmp.p(false)
                    val clickable = zh.d_2.c(companion, null, null, false, messageAction, cmp, 6, 15)
                    h8_2.b(
                        messageText, androidx.compose.foundation.layout.a_2.p(clickable, 0.0F, gap, 0.0F, dialogPadding, 5),
                        messageColors.w, 0L, null, null, 0L, underline, null, 0L, 0, false, 0, 0, null, messageStyle, cmp,
                        ((dirty shr 3) and 0xe) or 0x6000000, 0, 65272
                    )
                }
                cmp.p(false)
                cmp.p(true)
                val closePainter = gw.c_2.M(R.drawable.ic_close, 0, cmp)
                val closeModifier = androidx.compose.foundation.layout.d_2.o(
                    androidx.compose.foundation.layout.a_2.p(VerticalAlignElement(top), spacing, 0.0F, 0.0F, 0.0F, 14),
                    iconSize
                )
                cmp.U(5004770)
                val closeInvalid = (dirty and 0xe000) == 16384
                var onClose = cmp.K()
                if (closeInvalid || onClose === empty) {
                    onClose = uh.w_2(11, onIconClick)
                    cmp.e0(onClose)
                }
                val closeAction = onClose as Function0<*>
                cmp.p(false)
                // (dirty shr 18) and 0x70 moves contentDescription's group from bits 22-24 to bits
                // 4-6, the second slot, where description is passed.
                r2_2.a(
                    closePainter, description, zh.d_2.c(closeModifier, null, null, false, closeAction, cmp, 0, 15),
                    (cmp.k(colorsLocal) as nm.d_2).a.a.r, cmp, (dirty shr 18) and 0x70, 0
                )
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = wh.l_2(
                    title, messageText, okText, icon, onIconClick, dismiss, padding, description, mod, changed, defaults
                )
            }
        }

        /**
         * A two-stop gradient bar of height vh.a_2.a, with ZIndexElement applied. adjustStartY
         * (default false) runs the color list through m30.f_2.Q0 and aligns with n1.b_2.m instead
         * of n1.b_2.k.
         */
        @JvmStatic
        fun renderGradientBar(modifier: n1.r?, adjustStartY: Boolean, composer: b1.m_2, changed: Int, defaults: Int) {
            var mod = modifier
            var reversed = adjustStartY
            val cmp = composer as b1.q_2
            cmp.W(1330738953)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) changed or 6 else (if (cmp.f(modifier)) 4 else 2) or changed
            val flagDefault = defaults and 2
            if (flagDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.g(reversed)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                if (flagDefault != 0) {
                    reversed = false
                }
                val shadowColors = arrayOf(u1.f0_2(u1.s1_2.c(402653184)), u1.f0_2(u1.f0_2.j))
                val gradient = a.a_2.J(shadowColors)
                val pair = if (reversed) {
                    Pair(m30.f_2.Q0(gradient as Iterable<*>), n1.b_2.m)
                } else {
                    Pair(gradient, n1.b_2.k)
                }
                val brushColors = pair.first as List<*>
                val alignment = pair.second as n1.d_2
                g0.s_2.a(
                    androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.d_2.h(
                            androidx.compose.foundation.layout.d_2.u(
                                androidx.compose.foundation.layout.d_2.f(
                                    androidx.compose.foundation.layout.d_2.h(mod!!.n(ZIndexElement()), vh.a_2.a), 1.0F
                                ),
                                alignment, true
                            ),
                            vh.a_2.e
                        ),
                        u1.w_2.d(u1.x_2.Companion, brushColors, 0.0F, 0.0F, 14), null, 6
                    ),
                    cmp, 0
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = uh.q_2(mod, reversed, changed, defaults, 1)
            }
        }

        /**
         * A full-width track in colors.r, vh.a_2.b thick, overlaid by a bar vh.a_2.e thick. The
         * bar's width factor is fractionIndex (default 0.4F), and its color is value (default
         * colors.r).
         */
        @JvmStatic
        fun renderProgressBar(
            modifier: n1.r?,
            fractionIndex: Float,
            value: Long,
            composer: b1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var mod = modifier
            var fraction = fractionIndex
            var color = value
            val cmp = composer as b1.q_2
            cmp.W(-1096735950)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (cmp.f(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            val fractionDefault = defaults and 2
            if (fractionDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.c(fraction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if ((defaults and 4) == 0 && cmp.e(color)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && cmp.B()) {
                cmp.O()
            } else {
                cmp.Q()
                // On this path the color default is not reapplied, so its group is cleared before
                // it is forwarded through dirty and 0x380.
                if ((changed and 1) != 0 && !cmp.z()) {
                    cmp.O()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                } else {
                    if (modifierDefault != 0) {
                        mod = n1.r.Companion
                    }
                    if (fractionDefault != 0) {
                        fraction = 0.4F
                    }
                    if ((defaults and 4) != 0) {
                        val colors = nr.c_2.s(cmp)
                        dirty = dirty and 0x380.inv()
                        color = colors.r
                    }
                }
                cmp.q()
                val boxPolicy = g0.s_2.e(n1.b_2.h, false)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, mod!!)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, boxPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                val trackThickness = vh.a_2.b
                val companion = n1.r.Companion
                e5_2.c(androidx.compose.foundation.layout.d_2.f(companion, 1.0F), trackThickness, nr.c_2.s(cmp).r, cmp, 54, 0)
                val barThickness = vh.a_2.e
                // (dirty and 0x380) forwards value's group without a shift, because color is the
                // third argument here as well.
                e5_2.c(
                    androidx.compose.foundation.layout.d_2.f(companion, fraction), barThickness, color, cmp,
                    (dirty and 0x380) or 0x30, 0
                )
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = uh.s_2(mod, fraction, color, changed, defaults)
            }
        }

        /**
         * Clickable text in the nr.c_2.I(cmp).n style with textColor and an optional underline
         * (default off). The click lambda wraps onclick, the tracker from th.a_2.a, and title.
         */
        @JvmStatic
        fun renderMenuItem(
            title: String,
            underlined: Boolean,
            modifier: n1.r,
            color: Long,
            onclick: Function0<*>,
            composer: b1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var underline = underlined
            var textColor = color
            val cmp = composer as b1.q_2
            cmp.W(-586020484)
            var dirty = if ((changed and 6) == 0) (if (cmp.f(title)) 4 else 2) or changed else changed
            val underlineDefault = defaults and 2
            if (underlineDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.g(underline)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.f(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && cmp.e(textColor)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.h(onclick)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && cmp.B()) {
                cmp.O()
            } else {
                cmp.Q()
                if ((changed and 1) != 0 && !cmp.z()) {
                    cmp.O()
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                } else {
                    if (underlineDefault != 0) {
                        underline = false
                    }
                    if ((defaults and 8) != 0) {
                        val colors = nr.c_2.s(cmp)
                        dirty = dirty and 0x1c00.inv()
                        textColor = colors.w
                    }
                }
                cmp.q()
                val tracker = cmp.k(th.a_2.a) as Function1<*, *>
                cmp.U(-1746271574)
                // Rebuilt when onclick's group reads 16384, the tracker check is true, or title's
                // group reads 4.
                val clickInvalid = ((0xe000 and dirty) == 16384) or cmp.f(tracker)
                val titleFlags = dirty and 0xe
                val invalid = clickInvalid or (titleFlags == 4)
                var onClickAction = cmp.K()
                if (invalid || onClickAction === b1.l_2.b) {
                    onClickAction = uh.k(onclick, tracker, title, 2)
                    cmp.e0(onClickAction)
                }
                val clickAction = onClickAction as Function0<*>
                cmp.p(false)
                // (dirty shr 6) and 0xe moves modifier's group from bits 7-9 into the first slot,
                // where modifier is passed.
                val clickableModifier = zh.d_2.c(modifier, null, null, false, clickAction, cmp, (dirty shr 6) and 0xe, 15)
                val decoration: f3.y_2? = if (!underline) null else f3.y_2.c
                h8_2.b(
                    title, clickableModifier, 0L, 0L, null, null, 0L, decoration, null, 0L, 0, false, 0, 0, null,
                    u2.g1_2.a(nr.c_2.I(cmp).n, textColor, 0L, null, null, null, 0L, 0L, null, null, 16777214), cmp,
                    titleFlags, 0, 65276
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = uh.o0_2(title, underline, modifier, textColor, onclick, changed, defaults)
            }
        }

        /**
         * Draws painter over mod. Defaults: alignment n1.b_2.f, scale j2.n_2.c, alpha 1.0F, no
         * filter. Semantics are attached only when contentDescription is non-null.
         */
        @JvmStatic
        fun renderIconLabel(
            painter: y1.b_2,
            contentDescription: String?,
            modifier: n1.r?,
            alignment: n1.i_2?,
            contentScale: j2.o_2?,
            alpha: Float,
            colorFilter: u1.r?,
            composer: b1.m_2,
            changed: Int,
            defaults: Int
        ) {
            var mod = modifier
            var align = alignment
            var scale = contentScale
            var alphaValue = alpha
            var filter = colorFilter
            val cmp = composer as b1.q_2
            cmp.W(1142754848)
            var dirty = (if (cmp.h(painter)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.f(contentDescription)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.f(modifier)) 256 else 128)
            }
            val alignmentDefault = defaults and 8
            // alignment and alpha are checked on every call, even when the caller already supplied
            // bits for them.
            dirty = if (alignmentDefault != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (cmp.f(alignment)) 2048 else 1024)
            }
            val scaleDefault = defaults and 0x10
            if (scaleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.f(contentScale)) 16384 else 8192)
            }
            val alphaDefault = defaults and 0x20
            dirty = if (alphaDefault != 0) {
                dirty or 0x30000
            } else {
                dirty or (if (cmp.c(alpha)) 131072 else 65536)
            }
            val filterDefault = defaults and 0x40
            if (filterDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (cmp.f(colorFilter)) 1048576 else 524288)
            }
            // Seven groups; a skip needs 0x92492 = 599186 under mask 0x92493.
            if ((dirty and 0x92493) == 599186 && cmp.B()) {
                cmp.O()
            } else {
                if (modifierDefault != 0) {
                    mod = n1.r.Companion
                }
                if (alignmentDefault != 0) {
                    align = n1.b_2.f
                }
                if (scaleDefault != 0) {
                    scale = j2.n_2.c
                }
                if (alphaDefault != 0) {
                    alphaValue = 1.0F
                }
                if (filterDefault != 0) {
                    filter = null
                }
                val semantics: n1.r
                // Each branch opens a group with its own key, so the remembered properties slot of
                // one branch is never read by the other.
                if (contentDescription != null) {
                    cmp.U(1040258775)
                    val companion = n1.r.Companion
                    val descriptionInvalid = (dirty and 0x70) == 32
                    var properties = cmp.K()
                    if (descriptionInvalid || properties === b1.l_2.b) {
                        properties = b0.i1_2(contentDescription, 0)
                        cmp.e0(properties)
                    }
                    semantics = s2.p_2.b(companion, false, properties as Function1<*, *>)
                    cmp.p(false)
                } else {
                    cmp.U(1040398089)
                    cmp.p(false)
                    semantics = n1.r.Companion
                }
                val painted = androidx.compose.ui.draw.a_2.d(
                    gw.c_2.w(mod!!.n(semantics)), painter, align!!, scale!!, alphaValue, filter, 2
                )
                val measurePolicy = b0.g1_2.a
                val hash = cmp.P
                val materialized = n1.a_2.c(cmp, painted)
                val locals = cmp.m()
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, measurePolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                b1.x_2.F(cmp, materialized, l2.k.d)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = b0.h1_2(painter, contentDescription, mod, align, scale, alphaValue, filter, changed, defaults)
            }
        }

        /**
         * Remembers one painter per bitmap and delegates to renderIconLabel with alignment
         * n1.b_2.f, scale j2.n_2.c and alpha 1.0F. When bit value 4 of changed is set, modifier is
         * replaced by n1.r.Companion.
         */
        @JvmStatic
        fun renderTextWithIcon(
            bitmap: u1.x0_2,
            contentDescription: String?,
            modifier: n1.r?,
            composer: b1.m_2,
            changed: Int
        ) {
            val mod = if ((changed and 4) != 0) n1.r.Companion else modifier
            val alignment = n1.b_2.f
            val scale = j2.n_2.c
            val cmp = composer as b1.q_2
            val bitmapChanged = cmp.f(bitmap)
            var painter = cmp.K()
            if (bitmapChanged || painter === b1.l_2.b) {
                painter = xh.n_2.a(bitmap, 1)
                cmp.e0(painter)
            }
            renderIconLabel(painter as y1.a_2, contentDescription, mod, alignment, scale, 1.0F, null, cmp, 48, 0)
        }

        /**
         * property is read through b1.x_2.D and handed to the lazy layout lambda along with
         * listState, modifier and content. A skip needs 1170 (0x492) under mask 0x493.
         */
        @JvmStatic
        fun renderLazyList(
            property: KProperty0<*>,
            modifier: n1.r,
            listState: i0.p0_2,
            content: Function2<*, *, *>,
            composer: b1.m_2,
            changed: Int
        ) {
            val cmp = composer as b1.q_2
            cmp.W(2002163445)
            if ((((if (cmp.h(property)) 4 else 2) or changed or (if (cmp.f(modifier)) 32 else 16) or
                    (if (cmp.f(listState)) 256 else 128) or (if (cmp.h(content)) 2048 else 1024)) and 0x493) == 1170 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                val providerState = b1.x_2.D(property, cmp)
                mc.a_2.f(
                    j1.c_2.d(
                        -1488997347,
                        androidx.compose.foundation.lazy.layout.d_2(listState, modifier, content, providerState),
                        cmp
                    ),
                    cmp, 6
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = i0.g0_2(property, modifier, listState, content, changed, 0)
            }
        }

        /**
         * Composes nothing when expanded is false. Otherwise it builds a column with one row per
         * label in uiState.h: an oval icon, a spacer and the label, all in color.
         */
        @JvmStatic
        fun renderFeatureList(uiState: mm.a_2, color: Long, expanded: Boolean, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(-2042695672)
            val dirty = changed or (if (cmp.h(uiState)) 4 else 2) or (if (cmp.e(color)) 32 else 16) or
                (if (cmp.g(expanded)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.B()) {
                cmp.O()
            } else if (expanded) {
                val listModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.f(n1.r.Companion, 1.0F), 0.0F, vh.a_2.k, 0.0F, vh.a_2.x, 5
                )
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, listModifier)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, columnPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                cmp.U(-1048813769)
                for (label in uiState.h) {
                    val center = n1.b_2.k
                    val companion = n1.r.Companion
                    val spacing = vh.a_2.g
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(companion, 0.0F, spacing, 1)
                    val rowPolicy = g0.j2_2.a(g0.l_2.a, center, cmp, 48)
                    val rowHash = cmp.P
                    val rowLocals = cmp.m()
                    val rowMaterialized = n1.a_2.c(cmp, rowModifier)
                    val rowFactory = l2.k.b
                    cmp.Y()
                    if (cmp.O) {
                        cmp.l(rowFactory)
                    } else {
                        cmp.h0()
                    }
                    b1.x_2.F(cmp, rowPolicy, l2.k.g)
                    b1.x_2.F(cmp, rowLocals, l2.k.f)
                    val rowSetHash = l2.k.j
                    if (cmp.O || cmp.K() != rowHash) {
                        qi.e_2.v(rowHash, cmp, rowHash, rowSetHash)
                    }
                    b1.x_2.F(cmp, rowMaterialized, l2.k.d)
                    // (dirty shl 6) and 0x1c00 moves color's group from bits 4-6 to bits 10-12,
                    // the fourth slot, where color is passed to r2_2.a.
                    r2_2.a(
                        gw.c_2.M(R.drawable.ic_oval, 0, cmp), null,
                        androidx.compose.foundation.layout.a_2.l(companion, spacing), color, cmp,
                        ((dirty shl 6) and 0x1c00) or 0x30, 0
                    )
                    g0.d_2.b(cmp, androidx.compose.foundation.layout.d_2.s(companion, vh.a_2.i))
                    // (dirty shl 3) and 0x380 puts color's group in the third slot, which matches
                    // the color argument of h8_2.b.
                    h8_2.b(
                        label, null, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nr.c_2.S(cmp).K, cmp,
                        (dirty shl 3) and 0x380, 0, 65530
                    )
                    cmp.p(true)
                }
                cmp.p(false)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = lm.c_2(uiState, color, expanded, changed)
            }
        }

        /**
         * Draws composition with automatic render mode and automatic async updates. When
         * composition is null or composition.b() is 0.0F, only an empty g0.s_2.a box with modifier
         * is composed. The last restart argument tells the two paths apart: 1 for drawn, 0 for
         * empty.
         */
        @JvmStatic
        fun renderLottie(
            composition: ib.g_2?,
            progress: Function0<*>,
            modifier: n1.r,
            contentScale: j2.o_2?,
            composer: b1.m_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val cmp = composer as b1.q_2
            cmp.W(382909894)
            val renderMode = ib.d0_2.AUTOMATIC
            val scale: j2.o_2? = if ((defaults and 0x800) != 0) j2.n_2.c else contentScale
            val asyncUpdates = ib.a_2.AUTOMATIC
            cmp.V(185152185)
            var drawableSlot = cmp.K()
            val empty = b1.l_2.b
            // The drawable and the Matrix are created once per call site and reused for every
            // draw.
            if (drawableSlot === empty) {
                drawableSlot = ib.u_2()
                cmp.e0(drawableSlot)
            }
            val drawable = drawableSlot as ib.u_2
            cmp.p(false)
            cmp.V(185152232)
            var matrixSlot = cmp.K()
            if (matrixSlot === empty) {
                matrixSlot = Matrix()
                cmp.e0(matrixSlot)
            }
            val matrix = matrixSlot as Matrix
            cmp.p(false)
            cmp.V(185152312)
            val compositionChanged = cmp.f(composition)
            var stateSlot = cmp.K()
            // The state slot is recreated whenever the composition check is true, so a new
            // composition starts from a fresh state.
            if (compositionChanged || stateSlot === empty) {
                stateSlot = b1.x_2.A(null, b1.m1_2.e)
                cmp.e0(stateSlot)
            }
            val state = stateSlot as b1.l1_2
            cmp.p(false)
            cmp.V(185152364)
            if (composition != null && composition.b() != 0.0F) {
                cmp.p(false)
                val bounds = composition.k
                val context = cmp.k(AndroidCompositionLocals_androidKt.b) as Context
                val width = bounds.width()
                val height = bounds.height()
                gw.e_2.b(
                    modifier.n(LottieAnimationSizeElement(width, height)),
                    mb.k(bounds, scale, matrix, drawable, renderMode, asyncUpdates, composition, context, progress, state),
                    cmp, 0
                )
                val restartScope = cmp.t()
                if (restartScope != null) {
                    restartScope.d = mb.j_2(
                        composition, progress, modifier, renderMode, scale, asyncUpdates, changed, changed1, defaults, 1
                    )
                }
            } else {
                // (changed shr 6) and 0xe moves modifier's group (the third parameter) into the
                // first slot of g0.s_2.a.
                g0.s_2.a(modifier, cmp, (changed shr 6) and 0xe)
                cmp.p(false)
                val restartScope = cmp.t()
                if (restartScope != null) {
                    restartScope.d = mb.j_2(
                        composition, progress, modifier, renderMode, scale, asyncUpdates, changed, changed1, defaults, 0
                    )
                }
            }
        }

        /**
         * A header tag shown only when state.b is non-empty, with backgroundColor behind it.
         * m0.f_2.b gets padding for its first two radii and zero for the last two.
         */
        @JvmStatic
        fun renderProductTitle(
            state: mm.a_2,
            backgroundColor: Long,
            textColor: Long,
            composer: b1.m_2,
            changed: Int
        ) {
            val cmp = composer as b1.q_2
            cmp.W(-463713509)
            val dirty = changed or (if (cmp.h(state)) 4 else 2) or (if (cmp.e(backgroundColor)) 32 else 16) or
                (if (cmp.e(textColor)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.B()) {
                cmp.O()
            } else if (state.b.length > 0) {
                val label = nr.c_2.S(cmp).O
                val modifier = androidx.compose.foundation.layout.a_2.p(n1.r.Companion, vh.a_2.i, 0.0F, 0.0F, 0.0F, 14)
                val padding = vh.a_2.k
                val zero = 0.0F
                val paddedModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.b(modifier, backgroundColor, m0.f_2.b(padding, padding, zero, zero)),
                    vh.a_2.r, vh.a_2.e
                )
                // dirty and 0x380 keeps textColor's group in the third slot, which matches the
                // color argument of h8_2.b.
                h8_2.b(
                    state.b, paddedModifier, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, label,
                    cmp, dirty and 0x380, 0, 65528
                )
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = lm.d_2(state, backgroundColor, textColor, changed, 1)
            }
        }

        /**
         * Registers an f.n_2 callback on the current OnBackPressedDispatcher. The callback object
         * is created once; later calls refresh its handler (c) and scope (b) instead of replacing
         * it, so the registration keeps the same instance. Throws IllegalStateException when no
         * OnBackPressedDispatcherOwner is provided.
         */
        @JvmStatic
        fun renderBackHandler(enabled: Boolean, onBack: Function2<*, *, *>, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(-642000585)
            if ((((if (cmp.g(enabled)) 4 else 2) or changed or (if (cmp.f(onBack)) 32 else 16)) and 0x13) == 18 &&
                cmp.B()
            ) {
                cmp.O()
            } else {
                // currentOnBack is read again each time the callback fields are refreshed, so the
                // callback holds the latest onBack.
                val currentOnBack: s3_2 = b1.x_2.D(onBack, cmp)
                cmp.V(-723524056)
                cmp.V(-3687241)
                val scopeSlot = cmp.K()
                val empty = b1.l_2.b
                val scopeHolder = if (scopeSlot === empty) {
                    com.google.android.libraries.places.internal.a_2.e(b1.q0_2.i(EmptyCoroutineContext, cmp), cmp)
                } else {
                    scopeSlot
                }
                cmp.p(false)
                val coroutineScope = (scopeHolder as b1.a0_2).b
                cmp.p(false)
                cmp.V(-1071578902)
                var callbackSlot = cmp.K()
                if (callbackSlot === empty) {
                    val value = currentOnBack.value as Function2<*, *, *>
                    val created = f.n_2(enabled)
                    callbackSlot = created
                    created.b = coroutineScope
                    created.c = value
                    cmp.e0(callbackSlot)
                }
                val callback = callbackSlot as f.n_2
                cmp.p(false)
                val latest = currentOnBack.value as Function2<*, *, *>
                cmp.V(-1071578713)
                val updateInvalid = cmp.f(latest) or cmp.f(coroutineScope)
                val updateSlot = cmp.K()
                if (updateInvalid || updateSlot === empty) {
                    callback.c = currentOnBack.value as Function2<*, *, *>
                    callback.b = coroutineScope
                    cmp.e0(Unit)
                }
                cmp.p(false)
                cmp.V(-1071578541)
                // Rebuilt when the callback or enabled check is true; it is then passed to
                // b1.q0_2.d with enabled.
                val enabledInvalid = cmp.f(callback) or cmp.g(enabled)
                var enableSlot = cmp.K()
                if (enabledInvalid || enableSlot === empty) {
                    enableSlot = f.o_2(callback, enabled, null)
                    cmp.e0(enableSlot)
                }
                val enableEffect = enableSlot as Function2<*, *, *>
                cmp.p(false)
                b1.q0_2.d(cmp, enabled, enableEffect)
                val dispatcherOwner = f.j_2.a(cmp)
                    ?: throw IllegalStateException(
                        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
                    )
                val onBackPressedDispatcher = dispatcherOwner.onBackPressedDispatcher
                val lifecycleOwner =
                    cmp.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as androidx.lifecycle.y_2
                cmp.V(-1071578150)
                // Registration is rebuilt when the dispatcher, the lifecycle owner or the callback
                // check is true.
                val registerInvalid = cmp.f(onBackPressedDispatcher) or cmp.f(lifecycleOwner) or cmp.f(callback)
                var registerSlot = cmp.K()
                if (registerInvalid || registerSlot === empty) {
                    registerSlot = d0.k(onBackPressedDispatcher, lifecycleOwner, callback, 2)
                    cmp.e0(registerSlot)
                }
                val registerEffect = registerSlot as Function1<*, *>
                cmp.p(false)
                b1.q0_2.a(lifecycleOwner, onBackPressedDispatcher, registerEffect, cmp)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = f.p_2(enabled, onBack, changed)
            }
        }

        /**
         * The price line is built from card.d split on ",". First comes the integer part plus a
         * comma in the base style, then the decimals (or "00") and the currency in style U, then
         * the period in style F. Example: price "4,99", currency "€", period P and no intro price
         * give "4,99 € /P". With an intro price, the prefix is R.string.period_first, and a second
         * line shows period_then, introPrice and currency, followed by "/P" when a period exists.
         */
        @JvmStatic
        fun renderPlanDetails(card: mm.a_2, tintColor: Long, accentColor: Long, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(-571621543)
            val dirty = changed or (if (cmp.h(card)) 4 else 2) or (if (cmp.e(tintColor)) 32 else 16) or
                (if (cmp.e(accentColor)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.B()) {
                cmp.O()
            } else {
                val companion = n1.r.Companion
                val fullWidth = androidx.compose.foundation.layout.d_2.f(companion, 1.0F)
                val spacing = vh.a_2.r
                val planColumnModifier = androidx.compose.foundation.layout.a_2.n(fullWidth, 0.0F, spacing, 1)
                val columnPolicy = g0.y_2.a(g0.l_2.c, n1.b_2.n, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, planColumnModifier)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, columnPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                val price = card.d
                val currency = card.f
                val pricePlan = o50.j_2.b1(price, arrayOf(","), 6)
                cmp.U(-37044334)
                val introPrice = card.e
                val periodPrefix = if (o50.j_2.Q0(introPrice)) " /" else gw.e_2.J(cmp, R.string.period_first)
                cmp.p(false)
                cmp.U(-37040611)
                val periodRes = card.g
                // card.g, when set, is a string resource id. A null card.g means no period text at
                // all, and the prefix is dropped with it.
                val period: String? = if (periodRes == null) null else gw.e_2.J(cmp, periodRes.toInt())
                cmp.p(false)
                cmp.U(-37038227)
                val priceBuilder = u2.d_2()
                priceBuilder.d("${pricePlan[0]},")
                val decimalsStyle = priceBuilder.i(nr.c_2.S(cmp).U.a)
                // The style push and pop sit in try/finally so the builder's style stack stays
                // balanced even if an append throws.
                try {
                    val decimals = m30.f_2.x0(1, pricePlan) as String?
                    priceBuilder.d(decimals ?: "00")
                    priceBuilder.d(" $currency")
                } finally {
                    priceBuilder.g(decimalsStyle)
                }
                val periodStyle = priceBuilder.i(nr.c_2.S(cmp).F.a)
                try {
                    priceBuilder.d(if (period == null) "" else periodPrefix + period)
                } finally {
                    priceBuilder.g(periodStyle)
                }
                val priceText = priceBuilder.j()
                cmp.p(false)
                val priceTextStyle = nr.c_2.S(cmp).T
                // (dirty shl 3) and 0x380 moves tintColor's group from bits 4-6 into the third
                // slot, where tintColor is passed.
                val colorFlags = (dirty shl 3) and 0x380
                h8_2.c(
                    priceText, null, tintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    priceTextStyle, cmp, colorFlags, 0, 131066
                )
                cmp.U(-37019797)
                if (!o50.j_2.Q0(introPrice)) {
                    cmp.U(-37018334)
                    val thenBuilder = u2.d_2()
                    thenBuilder.d(gw.e_2.J(cmp, R.string.period_then))
                    val thenStyle = thenBuilder.i(nr.c_2.S(cmp).O.a)
                    try {
                        thenBuilder.d(" $introPrice $currency ")
                    } finally {
                        thenBuilder.g(thenStyle)
                    }
                    if (period != null) {
                        thenBuilder.d("/$period")
                    }
                    val thenText = thenBuilder.j()
                    cmp.p(false)
                    val thenTextStyle = nr.c_2.S(cmp).N
                    val thenModifier = androidx.compose.foundation.layout.a_2.p(companion, 0.0F, spacing, 0.0F, 0.0F, 13)
                    val background = u1.f0_2.b(accentColor, 0.05F)
                    val shareButtonSize = vh.a_2.e
                    h8_2.c(
                        thenText,
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.b(thenModifier, background, m0.f_2.a(shareButtonSize)),
                            vh.a_2.i, shareButtonSize
                        ),
                        tintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, thenTextStyle,
                        cmp, colorFlags, 0, 131064
                    )
                }
                cmp.p(false)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = lm.d_2(card, tintColor, accentColor, changed, 0)
            }
        }

        /**
         * Selectable plan card: a title tag, then a bordered box with a radio button, name,
         * details and features, then an expand toggle. product.j picks the palette (z_3, y, q, q)
         * over (j, g, r, r).
         */
        @JvmStatic
        fun renderPlanCard(product: mm.a_2, onPlanSelected: Function0<*>, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(660101609)
            val dirty = changed or (if (cmp.h(product)) 4 else 2) or (if (cmp.h(onPlanSelected)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                val colors = nr.c_2.s(cmp)
                // Header, border, content and accent colours
                val palette: List<*> = if (product.j) {
                    val accent = colors.q
                    a.a_2.J(arrayOf(u1.f0_2(colors.z_3), u1.f0_2(colors.y), u1.f0_2(accent), u1.f0_2(accent)))
                } else {
                    val text = colors.r
                    a.a_2.J(arrayOf(u1.f0_2(colors.j), u1.f0_2(colors.g), u1.f0_2(text), u1.f0_2(text)))
                }
                val headerColor = (palette[0] as u1.f0_2).a
                val borderColor = (palette[1] as u1.f0_2).a
                val textColor = (palette[2] as u1.f0_2).a
                val dividerColor = (palette[3] as u1.f0_2).a
                cmp.U(1849434622)
                var expandedSlot = cmp.K()
                val empty = b1.l_2.b
                if (expandedSlot === empty) {
                    // Expanded state is seeded from product.l only while the slot is empty. After
                    // that, the sync effect passed to b1.q0_2.d with product.l keeps it in step.
                    expandedSlot = b1.x_2.A(product.l, b1.m1_2.e)
                    cmp.e0(expandedSlot)
                }
                val expanded = expandedSlot as b1.l1_2
                cmp.p(false)
                val initiallyExpanded = product.l
                cmp.U(-1633490746)
                val productChanged = cmp.h(product)
                var syncSlot = cmp.K()
                if (productChanged || syncSlot === empty) {
                    syncSlot = lm.e_2(product, expanded, null)
                    cmp.e0(syncSlot)
                }
                val syncEffect = syncSlot as Function2<*, *, *>
                cmp.p(false)
                b1.q0_2.d(cmp, initiallyExpanded, syncEffect)
                val companion = n1.r.Companion
                val gap = vh.a_2.i
                val cardModifier = androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.layout.a_2.m(companion, vh.a_2.v, gap), 1.0F
                )
                cmp.U(5004770)
                val selectFlags = dirty and 0x70
                val selectInvalid = selectFlags == 32
                var onCardSlot = cmp.K()
                // Card click and radio click are separate lambdas over onPlanSelected; both are
                // rebuilt when its group (0x70) reads 32.
                if (selectInvalid || onCardSlot === empty) {
                    onCardSlot = da.g_2(16, onPlanSelected)
                    cmp.e0(onCardSlot)
                }
                val onCardClick = onCardSlot as Function0<*>
                cmp.p(false)
                val expandedState: s3_2 = expanded
                val clickable = zh.d_2.c(cardModifier, null, null, false, onCardClick, cmp, 0, 15)
                val vertical = g0.l_2.c
                val start = n1.b_2.n
                val columnPolicy = g0.y_2.a(vertical, start, cmp, 0)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, clickable)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                val setPolicy = l2.k.g
                b1.x_2.F(cmp, columnPolicy, setPolicy)
                val setLocals = l2.k.f
                b1.x_2.F(cmp, locals, setLocals)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                val setModifier = l2.k.d
                b1.x_2.F(cmp, materialized, setModifier)
                // Child calls receive product's group as their own first group; their other groups
                // stay 0.
                val productFlags = dirty and 0xe
                renderProductTitle(product, headerColor, textColor, cmp, productFlags)
                val fullWidth = androidx.compose.foundation.layout.d_2.f(companion, 1.0F)
                val radius = vh.a_2.k
                val boxModifier = androidx.compose.animation.b_2.a(
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.l(
                                androidx.compose.foundation.a_2.b(fullWidth, headerColor, m0.f_2.a(radius)), vh.a_2.b
                            ),
                            borderColor, m0.f_2.a(radius)
                        ),
                        0.0F, 0.0F, 0.0F, vh.a_2.x, 7
                    )
                )
                val rowPolicy = g0.j2_2.a(g0.l_2.a, n1.b_2.k, cmp, 0)
                val rowHash = cmp.P
                val rowLocals = cmp.m()
                val rowMaterialized = n1.a_2.c(cmp, boxModifier)
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, rowPolicy, setPolicy)
                b1.x_2.F(cmp, rowLocals, setLocals)
                if (cmp.O || cmp.K() != rowHash) {
                    qi.e_2.v(rowHash, cmp, rowHash, setHash)
                }
                b1.x_2.F(cmp, rowMaterialized, setModifier)
                val selected = product.k
                val radioModifier = androidx.compose.foundation.layout.d_2.o(companion, vh.a_2.J)
                val radioColors = e5_2.j(textColor, u1.f0_2.b(textColor, 0.5F), cmp)
                cmp.U(5004770)
                val radioInvalid = selectFlags == 32
                var onRadioSlot = cmp.K()
                if (radioInvalid || onRadioSlot === empty) {
                    onRadioSlot = da.g_2(17, onPlanSelected)
                    cmp.e0(onRadioSlot)
                }
                val onRadioClick = onRadioSlot as Function0<*>
                cmp.p(false)
                c5.a(selected, onRadioClick, radioModifier, false, radioColors, cmp, 0)
                val detailsModifier = g0.l2_2.a(companion, 1.0F)
                val detailsPolicy = g0.y_2.a(vertical, start, cmp, 48)
                val detailsHash = cmp.P
                val detailsLocals = cmp.m()
                val detailsMaterialized = n1.a_2.c(cmp, detailsModifier)
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, detailsPolicy, setPolicy)
                b1.x_2.F(cmp, detailsLocals, setLocals)
                if (cmp.O || cmp.K() != detailsHash) {
                    qi.e_2.v(detailsHash, cmp, detailsHash, setHash)
                }
                b1.x_2.F(cmp, detailsMaterialized, setModifier)
                renderPlanName(product, textColor, cmp, productFlags)
                renderPlanDetails(product, textColor, dividerColor, cmp, productFlags)
                renderFeatureList(product, textColor, expandedState.value as Boolean, cmp, productFlags)
                cmp.p(true)
                cmp.U(-1633490746)
                val toggleInvalid = cmp.h(product)
                var toggleSlot = cmp.K()
                // The toggle captures product and the expanded state, and is rebuilt when the
                // product check is true.
                if (toggleInvalid || toggleSlot === empty) {
                    toggleSlot = hj.l_2(18, product, expandedState)
                    cmp.e0(toggleSlot)
                }
                val onToggle = toggleSlot as Function0<*>
                cmp.p(false)
                e5_2.d(onToggle, null, false, null, j1.c_2.d(1485809440, lm.f_2(product, textColor), cmp), cmp, 196608, 30)
                cmp.p(true)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = fi.d_2(product, onPlanSelected, changed, 8)
            }
        }

        /**
         * The uppercased plan name fills the row through its weight. With a non-blank intro price,
         * "introPrice f" follows with decoration f3.y_2.d.
         */
        @JvmStatic
        fun renderPlanName(state: mm.a_2, color: Long, composer: b1.m_2, changed: Int) {
            val cmp = composer as b1.q_2
            cmp.W(673920566)
            val dirty = changed or (if (cmp.h(state)) 4 else 2) or (if (cmp.e(color)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.B()) {
                cmp.O()
            } else {
                val companion = n1.r.Companion
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.f(companion, 1.0F), 0.0F, vh.a_2.v, 0.0F, 0.0F, 13
                )
                val verticalAlignment = n1.b_2.l
                val rowPolicy = g0.j2_2.a(g0.l_2.a, verticalAlignment, cmp, 48)
                val hash = cmp.P
                val locals = cmp.m()
                val materialized = n1.a_2.c(cmp, rowModifier)
                val factory = l2.k.b
                cmp.Y()
                if (cmp.O) {
                    cmp.l(factory)
                } else {
                    cmp.h0()
                }
                b1.x_2.F(cmp, rowPolicy, l2.k.g)
                b1.x_2.F(cmp, locals, l2.k.f)
                val setHash = l2.k.j
                if (cmp.O || cmp.K() != hash) {
                    qi.e_2.v(hash, cmp, hash, setHash)
                }
                b1.x_2.F(cmp, materialized, l2.k.d)
                val name = state.c.uppercase(Locale.ROOT)
                val nameStyle = nr.c_2.S(cmp).P
                val weighted = g0.l2_2.a(companion, 1.0F)
                val colorFlags = (dirty shl 3) and 0x380
                h8_2.b(
                    name, weighted, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, cmp,
                    colorFlags, 0, 65528
                )
                cmp.U(-1539512648)
                val introPrice = state.e
                if (!o50.j_2.Q0(introPrice)) {
                    val differentPlan = qi.e_2.s(introPrice, " ").append(state.f).toString()
                    val strikeStyle = nr.c_2.S(cmp).O
                    h8_2.b(
                        differentPlan, null, color, 0L, null, null, 0L, f3.y_2.d, null, 0L, 0, false, 0, 0, null,
                        strikeStyle, cmp, colorFlags or 0x6000000, 0, 65274
                    )
                }
                cmp.p(false)
                cmp.p(true)
            }
            val restartScope = cmp.t()
            if (restartScope != null) {
                restartScope.d = bm.b_2(state, color, changed)
            }
        }
    }

    abstract fun handleItems(items: ArrayList<*>)
}
