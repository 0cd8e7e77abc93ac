/*
 * Shows a list of editions in a Box with a lazy column and a bottom scroll indicator, and builds
 * z2.s0_2 values with optional defaults for weight and style. It also runs a suspending block
 * against a y8.g0_2 database. withTransaction first checks whether the block can run straight on
 * the caller's continuation, and only if not does withTransactionInternal take over. That function
 * either passes the wrapped block to an interceptor found in the coroutine context or submits it
 * to the database's executor, returning through a q50.m_2 built from the intercepted continuation.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ads5

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import android.graphics.Typeface
import app.compose.NodeHelpers
import app.content.model2.EditionEntity
import app.editions.EditionListContent
import app.screens.LazyLists
import app.screens.ScrollIndicators
import dimens.Dimens
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.intercepted

abstract class FontFamilyUtils {
    abstract fun onFontStyleChanged(reason: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface, synchronous: Boolean)

    companion object {
        // Rows come from EditionListContent, and the indicator, Dimens.indicatorSize tall, is fed
        // from listState.d().
        @JvmStatic
        fun createFontFamily(
            editions: List<EditionEntity>,
            selected: String?,
            modifier: androidx.compose.ui.Modifier?,
            onSelectedEdition: Function2<String, String, Unit>,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1989735720)
            // The four parameters take four slots: editions 4/2, selected 32/16, modifier 256/128
            // and onSelectedEdition 2048/1024. With all unchanged and caller bits 2, dirty is 2 +
            // 16 + 128 + 1024 = 1170, which matches the skip test under mask 0x493.
            val dirty = changed or (if (composerImpl.changedInstance(editions)) 4 else 2) or (if (composerImpl.changed(selected)) 32 else 16) or
                (if (composerImpl.changed(modifier)) 256 else 128) or (if (composerImpl.changedInstance(onSelectedEdition)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val measurePolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materializedModifier = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, modifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    NodeHelpers.applyCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materializedModifier, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val listState = h0.d0_2.a(0, 3, composerImpl)
                composerImpl.startReplaceGroup(-1746271574)
                // The row content is rebuilt when onSelectedEdition or selected is flagged
                // changed, or when editions is a new instance. A new modifier alone keeps the
                // cached content.
                val invalid = ((dirty and 0x1c00) == 2048) or (((dirty and 0x70) == 32) or composerImpl.changedInstance(editions))
                var remembered = composerImpl.rememberedValue()
                if (invalid || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = EditionListContent(editions, selected, onSelectedEdition)
                    composerImpl.updateRememberedValue(remembered)
                }
                val content = remembered as Function1<*, *>
                composerImpl.endReplaceGroup()
                LazyLists.lazyColumn(null, listState, null, null, null, null, false, content, composerImpl, 0, 253)
                ScrollIndicators.scrollIndicator(
                    listState.d(), false, 100,
                    compose.bridge.BoxScopeInstance.align(androidx.compose.ui.Modifier.Companion.height(Dimens.indicatorSize), Alignment.BottomCenter),
                    EditionsSelectorSingletons.indicatorContent, composerImpl, 24960,
                    2
                )
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> createFontFamily(editions, selected, modifier, onSelectedEdition, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        // Bit 2 of the mask selects the default weight, bit 4 the default (normal) style.
        @JvmStatic
        fun createFontFamily(resId: Int, weight: z2.l0_2?, style: Int, mask: Int): z2.s0_2 {
            // For example, mask 6 replaces both arguments, giving z2.l0_2.k and style 0, while
            // mask 0 keeps the passed weight and style.
            var fontWeight = weight
            var fontStyle = style
            if ((mask and 2) != 0) {
                fontWeight = z2.l0_2.k
            }
            if ((mask and 4) != 0) {
                fontStyle = 0
            }
            return z2.s0_2(resId, fontWeight, fontStyle, z2.j0_2())
        }

        // Runs block directly when database.o(), r() and p() all hold, or when the coroutine
        // context carries no element under y8.l0_2.b. Only otherwise is withTransactionInternal
        // used.
        @JvmStatic
        fun withTransaction(
            continuation: Continuation<Any?>,
            block: Function1<Continuation<Any?>, Any?>,
            database: y8.g0_2
        ): Any? {
            if (database.o() && database.r() && database.p()) {
                return block.invoke(continuation)
            }
            if (continuation.context.get(y8.l0_2.b) == null) {
                return block.invoke(continuation)
            }
            return withTransactionInternal(continuation, block, database)
        }

        @JvmStatic
        fun withTransactionInternal(
            continuation: Continuation<Any?>,
            block: Function1<Continuation<Any?>, Any?>,
            database: y8.g0_2
        ): Any? {
            // The block is wrapped in y8.j0_2. If the context holds a y8.p0_2 element with an
            // interceptor, the wrapped block goes to q50.j0_2.y with that interceptor and no
            // executor is used.
            val transactionBlock = y8.j0_2(block, null)
            val transactionContext = continuation.context.get(y8.p0_2.c) as y8.p0_2?
            val interceptor: ContinuationInterceptor?
            if (transactionContext != null) {
                interceptor = transactionContext.b
            } else {
                interceptor = null
            }
            if (interceptor != null) {
                return q50.j0_2.y(interceptor, transactionBlock, continuation)
            }
            // Otherwise a q50.m_2 is built on the intercepted continuation, the wrapped block is
            // submitted to database.d as a y8.i0_2, and cancellable.r() is returned.
            val cancellable = q50.m_2(1, continuation.intercepted())
            cancellable.s()
            try {
                val executor = database.d
                // A null executor throws UninitializedPropertyAccessException. The catch below
                // handles only RejectedExecutionException, so this exception propagates to the
                // caller.
                if (executor == null) {
                    throw UninitializedPropertyAccessException("lateinit property internalTransactionExecutor has not been initialized")
                }
                executor.execute(y8.i0_2(cancellable, database, transactionBlock))
            } catch (e: RejectedExecutionException) {
                cancellable.e(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
            }
            return cancellable.r()
        }
    }
}
