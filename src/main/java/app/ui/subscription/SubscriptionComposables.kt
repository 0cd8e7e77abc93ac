/*
 * Jetpack Compose pieces of a subscription and section UI, written directly against the Composer,
 * sit beside small stateless helpers for Parcel, Room, Firestore pipelines, ad topics, path data
 * and text selection. Most composables follow one frame: open a restart group, fold changed()
 * results into dirty flags, skip when every slot reads unchanged, otherwise apply defaults and
 * emit nodes, then give updateScope a lambda that re-enters with the same arguments.
 * renderPlanCard builds on renderProductTitle, renderPlanName, renderPlanDetails and
 * renderFeatureList. renderElement draws two showBackground bars, and showLoginPrompt and
 * renderTextWithIcon draw through renderIconLabel. Each startReusableNode must close with an
 * endNode, innermost first.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.privacysandbox.ads.adservices.common.ExperimentalFeatures.Ext11OptIn::class)

package app.ui.subscription

import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.core.compose.EditionsScreenContent
import app.core.mapping.ItemMapper
import app.home3.NavigationViewModel
import app.home3.SectionUiState
import app.util.AppHelpers
import androidx.compose.runtime.currentComposer
import app.images.DispatchFunction0
import app.richtext.htmlText
import app.ui6.safeClickable
import androidx.compose.animation.animateContentSize
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.Brush
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.shadow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.width
import android.adservices.topics.GetTopicsResponse
import android.content.Context
import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewParent
import androidx.compose.ui.zIndex
import androidx.compose.ui.relocation.bringIntoView
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.State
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

/**
 * The class is abstract only so that a subclass can supply handleItems. Every other member sits in
 * the companion and reads no instance state. throwNotNullViolation formats argument errors that
 * name assertEqualTypes, assertSubtype, capture and the related callback methods.
 */
abstract class SubscriptionComposables : TypeCheckingProcedureCallbacks {

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_STATE_SECONDARY = 0

        /** foundation Image's measure policy: an empty node of the smallest size the constraints allow. */
        private val imageMeasurePolicy = androidx.compose.ui.layout.MeasurePolicy { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        }

        /**
         * Composes the section screen: a Scaffold whose top bar comes from EditionsScreenContent
         * and whose body is AppHelpers.sectionScreen for url. changed carries slot states the
         * caller already knows, and defaults marks omitted arguments. Only bit 0x10 of defaults is
         * read here; when it is set, ventosActive becomes true. Before drawing, each composing
         * call also writes a new SectionUiState holding url's site header into the view model.
         */
        @JvmStatic
        fun showSection(
            sectionName: String,
            section: String,
            tab: String?,
            url: String,
            ventosActive: Boolean,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int
        ) {
            var active = ventosActive
            val cmp = composer
            cmp.startRestartGroup(-1309310517)
            // Each parameter takes three bits above the low force bit. sectionName sits in bits
            // 1-3 (4 when changed, 2 when unchanged) and section in bits 4-6 (32/16). The caller's
            // changed word is ORed in as given.
            val flags = (if (cmp.changed(sectionName)) 4 else 2) or changed or (if (cmp.changed(section)) 32 else 16)
            // tab (bits 7-9) is compared only when the caller left 0x180 clear, that is, gave no
            // state of its own for it. url (bits 10-12) is always compared: 2048 when changed,
            // 1024 when not.
            var dirty = (if ((changed and 0x180) == 0) flags or (if (cmp.changed(tab)) 256 else 128) else flags) or
                (if (cmp.changed(url)) 2048 else 1024)
            // Bit 0x10 of defaults means ventosActive was omitted. Its slot (mask 0x6000) is then
            // filled, so an omitted argument never counts as changed and costs no comparison.
            val activeDefault = defaults and 0x10
            if (activeDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.changed(active)) 16384 else 8192)
            }
            // 0x2493 keeps the force bit and the low bit of each of the five slots, and 9362
            // (0x2492) means all five read unchanged with no force. Example: when only url
            // changed, url's slot holds 2048, the masked 1024 is absent, the test fails and the
            // body runs.
            if ((dirty and 0x2493) == 9362 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                // The default for ventosActive is applied only on the composing path, after the
                // skip decision.
                if (activeDefault != 0) {
                    active = true
                }
                cmp.startReplaceableGroup(1890788296)
                // Without a provided ViewModelStoreOwner no view model can be obtained, so
                // composition stops here with IllegalStateException.
                val owner = ComposeCall.value(cmp) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // The factory is built from the same owner. The provider below uses it only when
                // the owner's store does not yet hold a NavigationViewModel.
                val ownerScope = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, cmp, 0)
                cmp.startReplaceableGroup(1729797275)
                // Owners that provide default creation extras pass them on; any other owner gets
                // CreationExtras.Empty.
                val extras: androidx.lifecycle.viewmodel.CreationExtras = if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                // With a null key the view model is stored under its class, so recompositions with
                // the same owner get back the same NavigationViewModel instance.
                val viewModel = ComposeCall.value(cmp) { viewModel(NavigationViewModel::class.java, owner, null, ownerScope, extras) } as NavigationViewModel
                // These two ends close the inner replaceable group first, then the outer one,
                // mirroring the two starts above.
                cmp.endReplaceGroup()
                cmp.endReplaceGroup()
                // expanded is a State that follows uiStateFlow. It is handed to the top bar rather
                // than read here, so this function's own body does not depend on its value.
                val expanded = ComposeCall.value(cmp) { viewModel.uiStateFlow.collectAsState() }
                // The retry loop below writes to this flow directly instead of going through a
                // view-model method.
                val state = viewModel._uiState
                // Retry loop. Each round reads state.value and builds a fresh header item from the
                // site header of url. It ends only when compareAndSet succeeds for that read value
                // and the new SectionUiState. A failure repeats both the read and the build, so
                // getSiteHeader can run more than once per composition.
                do {
                    val current = state.value
                    val item = ItemMapper.toItem(viewModel.urlResolver.getSiteHeader(url, false))
                } while (!state.compareAndSet(current, SectionUiState(item)))
                // The back action is remembered in its own group. It is rebuilt only when
                // viewModel is a different instance or the slot is still empty, so BackHandler
                // keeps a stable lambda across recompositions.
                cmp.startReplaceGroup(5004770)
                val viewModelChanged = cmp.changedInstance(viewModel)
                var onRefresh = cmp.rememberedValue()
                if (viewModelChanged || onRefresh === androidx.compose.runtime.Composer.Empty) {
                    onRefresh = DispatchFunction0(viewModel, 22)
                    cmp.updateRememberedValue(onRefresh)
                }
                val refresh = onRefresh as Function0<*>
                cmp.endReplaceGroup()
                // BackHandler stays registered for as long as this call is composed, and it runs
                // refresh on each system back press.
                ComposeCall.call(cmp) { androidx.activity.compose.BackHandler(onBack = refresh as () -> Unit) }
                // The top-bar lambda is remembered under its own key. EditionsScreenContent
                // receives the view model, sectionName, the resolved active flag and the collected
                // state.
                val topBar = ComposeCall.value(cmp) { rememberComposableLambda(894841743, true, EditionsScreenContent(viewModel, sectionName, active, expanded)) }
                // Material3 Scaffold with only the top bar and the content given (mask 509). The
                // content is the section page of url (AppHelpers.sectionScreen, with its tabs,
                // refresh key, auto refresh and scroll callback defaulted: mask 0x1c1), below the bar.
                @Suppress("UNCHECKED_CAST")
                ComposeCall.call(cmp) {
                    Scaffold(topBar = topBar as @Composable () -> Unit) { padding ->
                        androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.padding(padding)) {
                            AppHelpers.sectionScreen(null, sectionName, section, tab, url, false, null, false, null, currentComposer, 0, 0x1c1)
                        }
                    }
                }
            }
            // endRestartGroup returns null when the body read nothing that could invalidate it.
            // Otherwise the lambda re-enters with changed or 1. The set low bit fails the skip
            // test, so a restarted call always re-runs its body, and defaults is passed on
            // unchanged, so ventosActive is defaulted the same way again.
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> showSection(sectionName, section, tab, url, active, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composes the login prompt: a padded, full-width column holding a row, then a full-width
         * button and a gray divider. The row holds an illustration from renderIconLabel and the
         * question text. The button is labelled with the upper-cased log-in string and calls
         * onClick. onClick is the only slot; colours, styles and strings are read again on every
         * run.
         */
        @JvmStatic
        fun showLoginPrompt(onClick: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(-272447101)
            // onClick is compared by instance (4 when changed, 2 when not). (dirty and 3) == 2
            // therefore means unchanged and not forced.
            val dirty = (if (cmp.changedInstance(onClick)) 4 else 2) or changed
            if ((dirty and 3) == 2 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val companion = androidx.compose.ui.Modifier.Companion
                val fullWidth = companion.fillMaxWidth(1.0F)
                // The same vh.a_2.r value pads the column on all sides and later sets the button's
                // top padding.
                val padding = vh.a_2.r
                val padded = fullWidth.padding(padding)
                // The column stacks children top to bottom, start-aligned. Policy, hash, locals
                // and materialized modifier are all gathered before the node opens, because the
                // setters below need them.
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, padded)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                // On first composition (inserting), createNode builds the layout node from
                // factory; later runs reuse the existing node through useNode. The setters then
                // push measure policy, composition locals, key hash and modifier into that node.
                // The node stays open for its children until the matching endNode.
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                val setPolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, setPolicy)
                val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(cmp, locals, setLocals)
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                // The compound key hash is kept in the slot table. It is applied to the node only
                // when inserting or when it no longer matches the stored value.
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(cmp, materialized, setModifier)
                // Locale.ROOT makes the upper-casing independent of the device language. For
                // example, a Turkish locale does not turn i into a dotted capital.
                val buttonLabel = compose.bridge.stringResource(R.string.log_in, cmp, 0).uppercase(Locale.ROOT)
                val rowModifier = companion.fillMaxWidth(1.0F)
                // The inner row reuses factory and the setPolicy, setLocals, setHash and
                // setModifier setters from the column; only its policy, hash, locals and modifier
                // are its own.
                val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, cmp, 0)
                val rowHash = cmp.compoundKeyHash
                val rowLocals = cmp.currentCompositionLocalMap
                val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, rowModifier)
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, rowPolicy, setPolicy)
                compose.bridge.UpdaterSet.set(cmp, rowLocals, setLocals)
                if (cmp.inserting || cmp.rememberedValue() != rowHash) {
                    cmp.updateRememberedValue(rowHash); cmp.apply(rowHash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, rowMaterialized, setModifier)
                // defaults 124 is 4+8+16+32+64, the bits renderIconLabel reads for modifier,
                // alignment, contentScale, alpha and colorFilter. These become Modifier, Center,
                // Fit, 1.0 and null. contentDescription is passed as null, so the illustration
                // gets no semantics.
                renderIconLabel(
                    compose.bridge.painterResource(R.drawable.il_subscribe_question_login, cmp, 0), null, null, null, null, 0.0F, null, cmp,
                    48, 124
                )
                // The question text follows the illustration inside the same row.
                val message = compose.bridge.stringResource(R.string.subscription_question, cmp, 0)
                val messageStyle = nr.c_2.S(cmp).s
                val colors = nr.c_2.s(cmp)
                val bottomPadding = vh.a_2.C
                // companion.padding(a, b) pads vh.a_2.i horizontally and bottomPadding vertically.
                // bottomPadding is reused below as the button's bottom padding.
                compose.bridge.Text(message, companion.padding(vh.a_2.i, bottomPadding), colors.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, messageStyle, cmp, 0, 0, 65528)
                // This closes the row. The button and divider that follow are children of the
                // outer column.
                cmp.endNode()
                val buttons = app.compose3.ButtonStyle.Companion
                // The app's filled button in its primary style (uh.n_2/uh.m_2 = app.compose3.ButtonStyle);
                // the five defaulted parameters (mask 124) keep their defaults.
                ComposeCall.call(cmp) {
                    buttons.AppButton(
                        buttons.primary(buttons.defaultColors()), buttonLabel,
                        companion.fillMaxWidth(1.0F).padding(top = padding, bottom = bottomPadding),
                        onClick as () -> Unit
                    )
                }
                val dividerModifier = companion.height(vh.a_2.b)
                // The modifier only sets the height to vh.a_2.b; the divider spans the width by
                // itself and is drawn in Color.Gray.
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(dividerModifier, color = Color.Gray) }
                // This closes the column opened first.
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> showLoginPrompt(onClick, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Draws a bar that fills the parent's height and is vh.a_2.b wide, coloured with r of the
         * value provided under nm.b_2.i0. renderElement puts two of these at the top-start and
         * top-end of a box sized with IntrinsicSize.Min, so fillMaxHeight here matches that
         * content's height.
         */
        @JvmStatic
        fun showBackground(modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(-844803296)
            if ((((if (cmp.changed(modifier)) 4 else 2) or changed) and 3) == 2 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val backgroundModifier = modifier.fillMaxHeight(1.0F).width(vh.a_2.b)
                val colors = (cmp.consume(nm.b_2.i0) as nm.d_2).a.a
                val shape = RectangleShape
                // The stored colour is a Long. toULong reinterprets its bits as the Color value,
                // so the colour channels are not converted.
                compose.bridge.Box(backgroundModifier.background(Color(colors.r.toULong()), shape), cmp, 0)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> showBackground(modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Reads the int marker that writeNullableParcelable writes first. A value of 0 gives null
         * without calling creator; any other value lets creator read the object from the bytes
         * that follow. Reader and writer must agree on this layout, or every later field read from
         * the parcel shifts.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        /**
         * Picks the Direction of the selectable newId relative to an anchor. With an oldDoc,
         * oldDoc's selectable id is compared to newId by newVersion's ordering: negative gives
         * BEFORE, positive AFTER and zero ON. Without an oldDoc, resolve2dDirection is applied to
         * endVersion and startVersion, which must both be Direction constants.
         */
        @JvmStatic
        fun pickBoundary(
            endVersion: Any,
            startVersion: Any,
            newVersion: Any,
            newId: Long,
            oldDoc: Any?
        ): Any {
            // foundation's text-selection internals (SelectionLayoutBuilder, Selection.AnchorInfo,
            // Direction, resolve2dDirection) are internal to the library: reached by reflection.
            val direction = Class.forName("androidx.compose.foundation.text.selection.Direction")
            if (oldDoc != null) {
                @Suppress("UNCHECKED_CAST")
                val ordering = newVersion.javaClass.getMethod("getSelectableIdOrderingComparator").invoke(newVersion) as Comparator<Long>
                val anchorId = oldDoc.javaClass.getMethod("getSelectableId").invoke(oldDoc) as Long
                val compare = ordering.compare(anchorId, newId)
                // Example: if the ordering ranks anchor id 3 after newId 7, compare is positive
                // and the AFTER constant is returned.
                val name = if (compare < 0) {
                    "BEFORE"
                } else if (compare > 0) {
                    "AFTER"
                } else {
                    "ON"
                }
                // The constant is looked up by name among Direction's enum constants. first throws
                // NoSuchElementException if no constant matches.
                return direction.enumConstants.first { (it as Enum<*>).name == name }
            }
            // resolve2dDirection is a top-level function, so it is invoked on its file class with
            // a null receiver. The !! turns a null result into NullPointerException.
            return Class.forName("androidx.compose.foundation.text.selection.SelectionLayoutKt")
                .getMethod("resolve2dDirection", direction, direction).invoke(null, endVersion, startVersion)!!
        }

        /**
         * Converts the platform Topics response into the androidx GetTopicsResponse. Plain topics
         * keep taxonomy version, model version and topic id; encrypted topics keep ciphertext, key
         * identifier and encapsulated key. Both lists keep the platform's order and size, and
         * empty inputs give empty lists.
         */
        @JvmStatic
        fun toTopicsResult(response: GetTopicsResponse): androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse {
            val topics = ArrayList<androidx.privacysandbox.ads.adservices.topics.Topic>()
            for (topic in response.topics) {
                topics.add(androidx.privacysandbox.ads.adservices.topics.Topic(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
            }

            val encryptedTopics = ArrayList<androidx.privacysandbox.ads.adservices.topics.EncryptedTopic>()
            for (topic in response.encryptedTopics) {
                encryptedTopics.add(androidx.privacysandbox.ads.adservices.topics.EncryptedTopic(topic.encryptedTopic, topic.keyIdentifier, topic.encapsulatedKey))
            }

            return androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse(topics, encryptedTopics)
        }

        /**
         * Returns a new array of newLength holding source's leading elements: a shorter length
         * truncates and a longer one pads with 0.0F. Example: [1, 2, 3] with newLength 5 gives [1,
         * 2, 3, 0, 0]; with newLength 2 it gives [1, 2].
         */
        @JvmStatic
        fun copyFloats(source: FloatArray, newLength: Int): FloatArray {
            // A negative length is rejected before anything is allocated, with an
            // IllegalArgumentException that has no message.
            if (newLength < 0) {
                throw IllegalArgumentException()
            }
            val length = source.size
            if (length < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            // count is the number of elements both arrays can hold, so arraycopy neither reads
            // past source nor writes past result.
            val count = Math.min(newLength, length)
            val result = FloatArray(newLength)
            System.arraycopy(source, 0, result, 0, count)
            return result
        }

        @JvmStatic
        fun parsePathData(pathData: String): Array<androidx.core.graphics.PathParser.PathDataNode> {
            return androidx.core.graphics.PathParser.createNodesFromPathData(pathData)
        }

        @JvmStatic
        fun copyPathNodes(source: Array<androidx.core.graphics.PathParser.PathDataNode>): Array<androidx.core.graphics.PathParser.PathDataNode> {
            // Each node is copied into a new array of the same length.
            return androidx.core.graphics.PathParser.deepCopyNodes(source)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropFtsSyncTriggers(connection: androidx.sqlite.SQLiteConnection) {
            // Room's own DBUtil.dropFtsSyncTriggers (R8 had merged its copy here).
            androidx.room.util.dropFtsSyncTriggers(connection)
        }

        /**
         * Reaches Room's DBUtil.getCoroutineContext by reflection. The Java signature of a suspend
         * function ends with a Continuation parameter, which is why the lookup lists Continuation
         * after the database and the primitive Boolean.
         */
        @JvmStatic
        suspend fun createTransactionContext(db: androidx.room.RoomDatabase, inheritedContext: Boolean): CoroutineContext {
            // Room's DBUtil.getCoroutineContext(db, inTransaction); it is internal to Room, so it is
            // reached through its JVM facade.
            val method = Class.forName("androidx.room.util.DBUtil").getMethod(
                "getCoroutineContext", androidx.room.RoomDatabase::class.java, Boolean::class.javaPrimitiveType,
                kotlin.coroutines.Continuation::class.java
            )
            // This call's continuation is handed to the reflected method. The method either
            // returns the context at once or returns COROUTINE_SUSPENDED and resumes the
            // continuation later. The lambda returns invoke's result unchanged, so both cases
            // work. Exceptions thrown inside arrive wrapped in InvocationTargetException.
            return suspendCoroutineUninterceptedOrReturn<CoroutineContext> { continuation ->
                method.invoke(null, db, inheritedContext, continuation)
            }
        }

        /**
         * getFuture calls the resolver's attachCompleter with a completer tied to the returned
         * future. Completing, failing or cancelling through that completer settles the future.
         */
        @JvmStatic
        fun attachCompleter(callback: androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>): com.google.common.util.concurrent.ListenableFuture<Any?> {
            // androidx.concurrent's CallbackToFutureAdapter.getFuture (R8 had merged its copy here).
            return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(callback)
        }

        /**
         * Maps a packed Offset to a character index in the laid-out text, clamping vertically. A
         * point at or above the top gives 0, and one at or below the bottom gives the full text
         * length. Example: for a layout 200 px high, y = -5 gives 0, y = 250 gives text.length,
         * and y = 80 asks the paragraph for the character under the point.
         */
        @JvmStatic
        fun offsetToCharIndex(offset: Long, layoutResult: androidx.compose.ui.text.TextLayoutResult): Int {
            if (androidx.compose.ui.geometry.Offset(offset).y <= 0.0F) {
                return 0
            }
            val y = androidx.compose.ui.geometry.Offset(offset).y
            val paragraph = layoutResult.multiParagraph
            // The height is that of the whole multi-paragraph, so any point below the last line
            // counts as past the end, whatever its x.
            if (y >= paragraph.height) {
                return layoutResult.layoutInput.text.text.length
            }
            return paragraph.getOffsetForPosition(androidx.compose.ui.geometry.Offset(offset))
        }

        /**
         * Returns null unless the source is COLLECTION and the first stage is fu.b_2.
         * Empty stages already fail the check inside getSourceType.
         */
        @JvmStatic
        fun getCollectionPath(pipeline: com.google.firebase.firestore.c0_2): String? {
            // Only a COLLECTION source reaches the path lookup. Every other source, UNKNOWN
            // included, falls through to null.
            if (getSourceType(pipeline) == bu.d0_2.COLLECTION) {
                val stages = pipeline.c
                gw.c_2.G(!stages.isEmpty(), "Pipeline source is Collection but stages are empty.")
                val firstStage = stages.first()
                if (firstStage is fu.b_2) {
                    return firstStage.c.h()
                }
            }
            return null
        }

        /**
         * Returns one path per document of the first stage, in that stage's order, when the
         * pipeline's source is DOCUMENTS, and null otherwise. A DOCUMENTS stage with no documents
         * yields an empty array, not null. Each path is the result of h() on its document.
         */
        @JvmStatic
        fun getDocumentPaths(pipeline: com.google.firebase.firestore.c0_2): Array<String>? {
            if (getSourceType(pipeline) == bu.d0_2.DOCUMENTS) {
                val stages = pipeline.c
                gw.c_2.G(!stages.isEmpty(), "Pipeline source is Documents but stages are empty.")
                val firstStage = stages.first()
                if (firstStage is fu.c_2) {
                    val documents = firstStage.c
                    // The list is sized to the document count up front, so it never grows while
                    // being filled.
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
         * first stage is inspected; any other stage type maps to UNKNOWN.
         */
        @JvmStatic
        fun getSourceType(pipeline: com.google.firebase.firestore.c0_2): bu.d0_2 {
            val stages = pipeline.c
            gw.c_2.G(!stages.isEmpty(), "Pipeline must have at least one stage to determine its source.")

            // The is-checks run in order on the first stage's runtime type, so a subclass of a
            // listed stage type matches too, taking the first branch it satisfies.
            return when (stages.first()) {
                is fu.b_2 -> bu.d0_2.COLLECTION
                is fu.a_2 -> bu.d0_2.COLLECTION_GROUP
                is fu.c_2 -> bu.d0_2.DOCUMENTS
                else -> bu.d0_2.UNKNOWN
            }
        }

        /**
         * Tests whether the view's own class chain, not its parent views, matches any name in
         * containsTypes. For each name, two checks count as a match: a substring of any
         * interface's toString in the class or its superclasses, or an exact name of the class or
         * a superclass. Example: a class implementing androidx.core.view.NestedScrollingParent3
         * matches NestedScrollingParent by substring. An empty containsTypes returns false.
         */
        @JvmStatic
        fun hasAncestorType(view: ViewParent, vararg containsTypes: String): Boolean {
            // Each name is tried on its own. An exception while walking one name is logged under
            // tag t1, and the loop moves on to the next name.
            for (className in containsTypes) {
                try {
                    var current: Class<*>? = view.javaClass
                    var type: Class<*>? = current
                    while (type != null) {
                        for (iface in type.interfaces) {
                            // Only interfaces that each class declares directly are seen, not
                            // interfaces those interfaces extend. toString adds the word interface
                            // before the name, which the substring test tolerates.
                            if (iface != null && iface.toString().contains(className)) {
                                return true
                            }
                        }
                        type = type.superclass
                    }

                    // current still starts at the view's class, because the interface walk above
                    // advanced only type. This second walk needs the exact fully qualified name.
                    while (current != null) {
                        if (current.name == className) {
                            return true
                        }
                        current = current.superclass
                    }
                } catch (ex: Exception) {
                    android.util.Log.e("t1", "Exception: ", ex)
                }
            }
            return false
        }

        /**
         * Builds a qe.d_2 audio entry from vm. vm.b fills both cover fields, vm.a both title
         * fields, vm.h the video URL, vm.f the path and vm.j the source URI. Several fields are
         * fixed: action AUDIO, event name Event.PLAY, positionSec aod, empty coverImageUrl,
         * progress and itemId, no protection or points lock, and zero cached duration.
         * isAutomaticUpdate goes to qualityValue.
         */
        @JvmStatic
        fun toPlaybackState(vm: dl.a_2, gravity: Boolean, isAutomaticUpdate: Long): qe.d_2 {
            // Locale.ROOT keeps lower-casing the same in every device language. The result goes to
            // videoExternalId, and vm.i's text goes to mediaType.
            val mimeType = vm.e.lowercase(Locale.ROOT)
            val mimeType2 = vm.i.toString()
            val event = qe.c_2.AUDIO
            val courseId = vm.m
            // gravity picks one of two fixed labels wrapped around courseId, and the label goes to
            // coverUrl. Example: gravity true with courseId 42 gives epaudio sin descripcion[42];
            // false gives [audio] epaudio portada[42].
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

        @JvmStatic
        fun runInTransaction(
            db: androidx.room.RoomDatabase,
            inheritTransactionContext: Boolean,
            readOnly: Boolean,
            callback: Function1<*, *>
        ): Any? {
            // Room's DBUtil.performBlocking(db, isReadOnly, inTransaction, block): the given body
            // handed the third parameter on as isReadOnly and the second as inTransaction.
            @Suppress("UNCHECKED_CAST")
            return androidx.room.util.performBlocking(
                db, readOnly, inheritTransactionContext, callback as (androidx.sqlite.SQLiteConnection) -> Any?
            )
        }

        /**
         * At runtime a suspend () -> Any? is a Function1 whose single argument is the
         * continuation. The unchecked cast therefore matches the real arity of the callback
         * object.
         */
        @JvmStatic
        suspend fun withTransaction(transactionDispatcher: androidx.room.RoomDatabase, callback: Function1<*, *>): Any? {
            // Room's DBUtil.performInTransactionSuspending(db, block).
            @Suppress("UNCHECKED_CAST")
            return androidx.room.util.performInTransactionSuspending(
                transactionDispatcher, callback as suspend () -> Any?
            )
        }

        /**
         * The arguments go to Room in its own order: readOnly as isReadOnly, shouldDelay as
         * inTransaction, and cancellableContinuation as the block that receives the connection.
         */
        @JvmStatic
        suspend fun withTransactionScope(
            cancellableContinuation: Function1<*, *>,
            database: androidx.room.RoomDatabase,
            readOnly: Boolean,
            shouldDelay: Boolean
        ): Any? {
            // Room's DBUtil.performSuspending(db, isReadOnly, inTransaction, block).
            @Suppress("UNCHECKED_CAST")
            return androidx.room.util.performSuspending(
                database, readOnly, shouldDelay, cancellableContinuation as (androidx.sqlite.SQLiteConnection) -> Any?
            )
        }

        @JvmStatic
        suspend fun runNestedCallback(result: androidx.compose.ui.node.DelegatableNode, rect: androidx.compose.ui.geometry.Rect) {
            // ui's DelegatableNode.bringIntoView (R8 had inlined it): nothing while the node is
            // detached; else the nearest bring-into-view parent, or the default one, brings rect
            // of the node's coordinates into view.
            result.bringIntoView { rect }
        }

        /**
         * Maps the player's state to il.i_2. When autoplay is false the result is IDLE whatever
         * the player reports. With autoplay, LOADING, PLAYING and PAUSED map to the like-named
         * values; a null state, a null mediaState or any other status gives IDLE.
         */
        @JvmStatic
        fun toPlaybackStateFor(state: app.playback.PlayerState?, autoplay: Boolean): il.i_2 {
            if (!autoplay) {
                return il.i_2.IDLE
            }
            val status = state?.mediaState
            // R8's switch table over the player's state: loading, playing and paused keep their names.
            val index = if (status == null) -1 else when (status) {
                app.playback.PlaybackState.LOADING -> 1
                app.playback.PlaybackState.PLAYING -> 2
                app.playback.PlaybackState.PAUSED -> 3
                else -> 0
            }
            return when (index) {
                1 -> il.i_2.LOADING
                2 -> il.i_2.PLAYING
                3 -> il.i_2.PAUSED
                else -> il.i_2.IDLE
            }
        }

        /**
         * Writes the layout readNullableParcelable expects: int 1 followed by the object's own
         * fields, or a lone int 0 for null. flags are passed through to writeToParcel unchanged.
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
         * Appends a positive index to prefix; for example, 3 and item_ give item_3. For 0 or a
         * negative index, it passes a message and prefix to zzfc.zzb and returns an empty string
         * instead of throwing.
         */
        @JvmStatic
        fun prefixWithIndex(index: Int, prefix: String): String {
            if (index <= 0) {
                zzfc.zzb("index out of range for prefix", prefix)
                return ""
            }
            return prefix + index
        }

        /**
         * Always throws IllegalArgumentException, naming the null parameter and the method it
         * belongs to, both chosen by argumentIndex. Example: 5 gives parameter subtype of
         * assertSubtype, and 8 gives type of capture. Indices 0, 1 and 2 fall to assertEqualTypes
         * with the names a, b and typeCheckingProcedure; 3 and 4 go to
         * assertEqualTypeConstructors.
         */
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
         * Composes one inset: a full-width box with a vertical bar at each side and, centred
         * between them, a column. The column holds the title (with a forward icon when there is a
         * link), the photo, the upper-cased author and the rich-text body. Each part appears only
         * when its text or URL is present. A non-empty url makes the whole box call onLinkClick
         * with that url, and tapping the photo goes through onPhotoClick.
         */
        @JvmStatic
        fun renderElement(
            element: app.content.Inset,
            onLinkClick: Function1<*, *>,
            onPhotoClick: Function0<*>,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val cmp = composer
            cmp.startRestartGroup(-874516163)
            // Slot bits: element 1-3 (4/2), onLinkClick 4-6 (32/16) and onPhotoClick 7-9
            // (256/128). All three are compared on every call, and the caller's changed word is
            // ORed in.
            val dirty = changed or (if (cmp.changed(element)) 4 else 2) or (if (cmp.changedInstance(onLinkClick)) 32 else 16) or
                (if (cmp.changedInstance(onPhotoClick)) 256 else 128)
            // 0x93 keeps the force bit and the low bit of the three slots, and 146 (0x92) means
            // all three are unchanged. Example: a new element puts 4 in its slot, bit 1 is
            // missing, so the body runs.
            if ((dirty and 0x93) == 146 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                // The HTML body becomes an AnnotatedString whose links call onLinkClick. Its raw
                // length is used in the early exit, so a body made only of spaces still counts as
                // content there.
                val annotated = ComposeCall.value(cmp) { element.body.htmlText(onLinkClick as ((String) -> Unit)?) }
                val length = annotated.text.length
                val photoUrl = element.imageUri
                val title = element.title
                // Nothing to show: skip the whole element
                if (length == 0 && title.isBlank() && (photoUrl == null || photoUrl.isBlank())) {
                    // Before the early return, the restart group is closed and a restart lambda
                    // registered exactly as at the end. This keeps the slot table balanced, and a
                    // restart still re-enters this function.
                    val restartScope = cmp.endRestartGroup()
                    if (restartScope != null) {
                        restartScope.updateScope { composer, _ -> renderElement(element, onLinkClick, onPhotoClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
                    }
                    return
                }
                // Two nested replace groups wrap the optional click setup. Both close before the
                // layout starts, whether or not the link branch ran.
                cmp.startReplaceGroup(1403569079)
                val companion = androidx.compose.ui.Modifier.Companion
                var container: androidx.compose.ui.Modifier = companion.fillMaxWidth(1.0F)
                cmp.startReplaceGroup(1403569263)
                val link = element.url
                val empty = androidx.compose.runtime.Composer.Empty
                // The test is on length, not blankness, so a url of only spaces still makes the
                // box clickable.
                if (link.length > 0) {
                    cmp.startReplaceGroup(-1633490746)
                    // The remembered click lambda is rebuilt when element or onLinkClick changed
                    // (slot values 4 and 32), or on first composition. It reads element.url at
                    // click time through the captured element.
                    val linkInvalid = (dirty and 0xe) == 4 || (dirty and 0x70) == 32
                    var onLink = cmp.rememberedValue()
                    if (linkInvalid || onLink === empty) {
                        // A click opens the element's link (R8's aa.g0_2 kind 20).
                        onLink = { (onLinkClick as (String) -> Any?).invoke(element.url) }
                        cmp.updateRememberedValue(onLink)
                    }
                    val linkAction = onLink as Function0<*>
                    cmp.endReplaceGroup()
                    container = ComposeCall.value(cmp) { container.safeClickable(onClick = linkAction as () -> Unit) }
                }
                cmp.endReplaceGroup()
                cmp.endReplaceGroup()
                // IntrinsicSize.Min makes the box as tall as its content's minimum intrinsic
                // height. The two fillMaxHeight side bars below therefore stretch to the column's
                // height rather than to the incoming maximum.
                val padded = container.height(androidx.compose.foundation.layout.IntrinsicSize.Min).padding(horizontal = vh.a_2.v)
                val topStart = Alignment.TopStart
                // Unaligned children stack at TopStart. With propagateMinConstraints false, each
                // child measures against loose constraints and picks its own size.
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(topStart, false)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, padded)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                val setPolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(cmp, boxPolicy, setPolicy)
                val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(cmp, locals, setLocals)
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(cmp, materialized, setModifier)
                // The left and right bars each fill the box height set by the intrinsic measure
                // above.
                showBackground(compose.bridge.BoxScopeInstance.align(companion, topStart), cmp, 0)
                showBackground(compose.bridge.BoxScopeInstance.align(companion, Alignment.TopEnd), cmp, 0)
                val spacing = vh.a_2.r
                // The content column is centred in the box, with vh.a_2.r padding on both sides
                // keeping it clear of the bars.
                val columnModifier = compose.bridge.BoxScopeInstance.align(
                    companion.padding(horizontal = spacing), Alignment.Center
                )
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val columnHash = cmp.compoundKeyHash
                val columnLocals = cmp.currentCompositionLocalMap
                val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, columnModifier)
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, setPolicy)
                compose.bridge.UpdaterSet.set(cmp, columnLocals, setLocals)
                if (cmp.inserting || cmp.rememberedValue() != columnHash) {
                    cmp.updateRememberedValue(columnHash); cmp.apply(columnHash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, columnMaterialized, setModifier)
                cmp.startReplaceGroup(1830916953)
                // InsetTitle draws the title at 16 sp. icon stays null when there is no link, so
                // the arrow appears only on clickable insets.
                if (!title.isBlank()) {
                    val titleModifier = companion.padding(top = vh.a_2.k)
                    val fontSize = androidx.compose.ui.unit.TextUnit(16.0F, androidx.compose.ui.unit.TextUnitType.Sp)
                    val forwardIcon: Int = R.drawable.ic_forward
                    val icon: Int? = if (link.length > 0) forwardIcon else null
                    ComposeCall.call(cmp) { InsetTitle(titleModifier, element.title, fontSize, icon) }
                }
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(1830926402)
                // A null or blank imageUri skips both the photo and its remembered click wrapper.
                if (photoUrl != null && !photoUrl.isBlank()) {
                    val photoModifier = companion.fillMaxWidth(1.0F).padding(vertical = spacing)
                    cmp.startReplaceGroup(5004770)
                    // The photo's click wrapper is rebuilt when onPhotoClick changed (slot value
                    // 256) or on first composition.
                    val photoInvalid = (dirty and 0x380) == 256
                    var onPhoto = cmp.rememberedValue()
                    if (photoInvalid || onPhoto === empty) {
                        onPhoto = da.g_2(6, onPhotoClick)
                        cmp.updateRememberedValue(onPhoto)
                    }
                    val photoAction = onPhoto as Function0<*>
                    cmp.endReplaceGroup()
                    val clickable = ComposeCall.value(cmp) { photoModifier.safeClickable(onClick = photoAction as () -> Unit) }
                    // The photo spans the full width with element.aspectRatio, padded vertically
                    // by vh.a_2.r, and is clickable through photoAction.
                    app.screens.NewsComposables.NetworkImage(photoUrl, clickable, element.aspectRatio, null, 0L, true, null, 0, 0L, 0.0F, null, cmp, 196608, 2008)
                }
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(1830938003)
                val sectionLabel = element.author
                // The author line is shown upper-cased, in the style read from nm.i_2.a and colour
                // r from nm.b_2.i0.
                if (!sectionLabel.isBlank()) {
                    val label = sectionLabel.uppercase(Locale.ROOT)
                    val labelStyle = (cmp.consume(nm.i_2.a) as nm.e_2).B
                    compose.bridge.Text(label, null, (cmp.consume(nm.b_2.i0) as nm.d_2).a.a.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, cmp, 0, 0, 65530)
                }
                cmp.endReplaceGroup()
                // A blank body draws no text. This covers a whitespace-only body that passed the
                // early exit.
                val body: androidx.compose.ui.text.AnnotatedString? = if (annotated.isBlank()) null else annotated
                cmp.startReplaceGroup(1830947120)
                if (body != null) {
                    ComposeCall.call(cmp) { InsetBody(body, companion.padding(vertical = vh.a_2.k)) }
                }
                cmp.endReplaceGroup()
                // Closes the column, then the box.
                cmp.endNode()
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderElement(element, onLinkClick, onPhotoClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composes a centred row of two tappable texts, the premium conditions and the FAQ,
         * separated by a short vertical divider. Each text calls its own callback through a
         * remembered da.g_2 wrapper, which is rebuilt only when that callback changes or on first
         * composition.
         */
        @JvmStatic
        fun renderPremiumLinks(
            onConditionsClick: Function0<*>,
            onFaqClick: Function0<*>,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val cmp = composer
            cmp.startRestartGroup(1014961869)
            // onConditionsClick sits in bits 1-3 (4/2) and onFaqClick in bits 4-6 (32/16). 0x13
            // and 18 below test that both are unchanged and no run was forced.
            val dirty = (if (cmp.changedInstance(onConditionsClick)) 4 else 2) or changed or (if (cmp.changedInstance(onFaqClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val companion = androidx.compose.ui.Modifier.Companion
                val rowModifier = companion.fillMaxWidth(1.0F).padding(bottom = vh.a_2.G)
                val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, cmp, 54)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, rowModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val conditions = compose.bridge.stringResource(R.string.subscription_premium_conditions, cmp, 0)
                val conditionsStyle = nr.c_2.I(cmp).n
                val conditionsColors = nr.c_2.s(cmp)
                // The same gap follows the first text and precedes the second, so the divider sits
                // midway between them.
                val sendButtonTrailingPadding = vh.a_2.g
                val conditionsModifier = companion.padding(end = sendButtonTrailingPadding)
                cmp.startReplaceGroup(5004770)
                val conditionsInvalid = (dirty and 0xe) == 4
                var onConditions = cmp.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (conditionsInvalid || onConditions === empty) {
                    onConditions = da.g_2(18, onConditionsClick)
                    cmp.updateRememberedValue(onConditions)
                }
                val conditionsAction = onConditions as Function0<*>
                cmp.endReplaceGroup()
                compose.bridge.Text(conditions, ComposeCall.value(cmp) { conditionsModifier.safeClickable(onClick = conditionsAction as () -> Unit) }, conditionsColors.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, conditionsStyle, cmp, 0, 0, 65528)
                // The divider is vh.a_2.r high, drawn in colour r of nr.c_2.s.
                ComposeCall.call(cmp) { androidx.compose.material3.VerticalDivider(companion.height(vh.a_2.r), color = Color(nr.c_2.s(cmp).r.toULong())) }
                val faq = compose.bridge.stringResource(R.string.subscription_premium_faq, cmp, 0)
                val faqStyle = nr.c_2.I(cmp).n
                val faqColors = nr.c_2.s(cmp)
                val faqModifier = companion.padding(start = sendButtonTrailingPadding)
                cmp.startReplaceGroup(5004770)
                val faqInvalid = (dirty and 0x70) == 32
                var onFaq = cmp.rememberedValue()
                if (faqInvalid || onFaq === empty) {
                    onFaq = da.g_2(19, onFaqClick)
                    cmp.updateRememberedValue(onFaq)
                }
                val faqAction = onFaq as Function0<*>
                cmp.endReplaceGroup()
                compose.bridge.Text(faq, ComposeCall.value(cmp) { faqModifier.safeClickable(onClick = faqAction as () -> Unit) }, faqColors.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, faqStyle, cmp, 0, 0, 65528)
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderPremiumLinks(onConditionsClick, onFaqClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Despite its name, builds an androidx.graphics.shapes Cubic. The eight floats are taken
         * in order as anchor0 x/y (m00, m10), control0 x/y (m20, m01), control1 x/y (m11, m21) and
         * anchor1 x/y (m02, m12).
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
        ): androidx.graphics.shapes.Cubic = androidx.graphics.shapes.Cubic(m00, m10, m20, m01, m11, m21, m02, m12)

        /**
         * Draws a full-width rule vh.a_2.b tall in colour l of nr.c_2.s. Bit 1 of defaults means
         * modifier was omitted, and it becomes Modifier. Otherwise a null modifier reaches mod!!
         * and throws NullPointerException.
         */
        @JvmStatic
        fun renderHorizontalRule(modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer
            cmp.startRestartGroup(1893254943)
            val modifierDefault = defaults and 1
            // An omitted modifier sets its slot to 6, which keeps bit 1 and counts as unchanged. A
            // given modifier is compared: 4 when changed, 2 when not.
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                val colors = nr.c_2.s(cmp)
                val ruleModifier = (mod!!.fillMaxWidth(1.0F)).height(vh.a_2.b)
                cmp.startReplaceGroup(5004770)
                val color = colors.l
                // The draw lambda captures color, so it is rebuilt when color changed or on first
                // composition.
                val colorChanged = cmp.changed(color)
                var draw = cmp.rememberedValue()
                if (colorChanged || draw === androidx.compose.runtime.Composer.Empty) {
                    // The rule across the middle of its box, as thick as the box (a horizontal divider).
                    draw = { scope: androidx.compose.ui.graphics.drawscope.DrawScope ->
                        val y = scope.size.height / 2
                        scope.drawLine(Color(color.toULong()), androidx.compose.ui.geometry.Offset(0.0F, y), androidx.compose.ui.geometry.Offset(scope.size.width, y), scope.size.height)
                    }
                    cmp.updateRememberedValue(draw)
                }
                val onDraw = draw as Function1<*, *>
                cmp.endReplaceGroup()
                ComposeCall.call(cmp) { androidx.compose.foundation.Canvas(ruleModifier, onDraw as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit) }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderHorizontalRule(mod, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * A Density of 1.0 with font scale 1.0: one dp and one sp each convert to exactly one
         * pixel, so 16.dp.toPx() gives 16f.
         */
        @JvmStatic
        fun unitScale(): androidx.compose.ui.unit.Density {
            return androidx.compose.ui.unit.Density(1.0F, 1.0F)
        }

        /**
         * Draws a one-line divider. It is vertical (full height, vh.a_2.b wide) when
         * useSecondaryVariant is true, and horizontal (full width, vh.a_2.b tall) otherwise. Bit 2
         * of defaults means the flag was omitted, and it becomes false. modifier has no default
         * and is always compared.
         */
        @JvmStatic
        fun renderCard(modifier: androidx.compose.ui.Modifier, useSecondaryVariant: Boolean, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var secondary = useSecondaryVariant
            val cmp = composer
            cmp.startRestartGroup(484412778)
            var dirty = (if (cmp.changed(modifier)) 4 else 2) or changed
            val variantDefault = defaults and 2
            if (variantDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(secondary)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                if (variantDefault != 0) {
                    secondary = false
                }
                // LocalInspectionMode is true in tooling previews. There the colour is DarkGray,
                // and the theme value from nr.c_2.s is not read.
                val inspectionMode = cmp.consume(androidx.compose.ui.platform.LocalInspectionMode) as Boolean
                cmp.startReplaceGroup(1664217085)
                // DarkGray's packed value is kept as a Long, so both branches give the same type
                // as the theme colour.
                val backgroundColor: Long = if (inspectionMode) Color.DarkGray.value.toLong() else nr.c_2.s(cmp).l
                cmp.endReplaceGroup()
                val cardModifier = if (secondary) {
                    modifier.fillMaxHeight(1.0F).width(vh.a_2.b)
                } else {
                    modifier.fillMaxWidth(1.0F).height(vh.a_2.b)
                }
                cmp.startReplaceGroup(-1633490746)
                // The draw lambda is rebuilt when useSecondaryVariant changed (slot value 32) or
                // the colour differs from the last call, because it captures both.
                val drawInvalid = ((dirty and 0x70) == 32) or cmp.changed(backgroundColor)
                var draw = cmp.rememberedValue()
                if (drawInvalid || draw === androidx.compose.runtime.Composer.Empty) {
                    // A one-line divider in the colour, as material3's dividers draw it: down the
                    // middle of a vertical (secondary) card, across the middle of a horizontal one.
                    val isVertical = secondary
                    draw = { scope: androidx.compose.ui.graphics.drawscope.DrawScope ->
                        val lineColor = Color(backgroundColor.toULong())
                        if (isVertical) {
                            val x = scope.size.width / 2
                            scope.drawLine(lineColor, androidx.compose.ui.geometry.Offset(x, 0.0F), androidx.compose.ui.geometry.Offset(x, scope.size.height), scope.size.width)
                        } else {
                            val y = scope.size.height / 2
                            scope.drawLine(lineColor, androidx.compose.ui.geometry.Offset(0.0F, y), androidx.compose.ui.geometry.Offset(scope.size.width, y), scope.size.height)
                        }
                    }
                    cmp.updateRememberedValue(draw)
                }
                val onDraw = draw as Function1<*, *>
                cmp.endReplaceGroup()
                ComposeCall.call(cmp) { androidx.compose.foundation.Canvas(cardModifier, onDraw as androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit) }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderCard(modifier, secondary, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Despite its name, draws a material3 HorizontalDivider vh.a_2.b thick in colour r,
         * fillMaxWidth(fraction) wide. Omitted arguments: bit 1 of defaults gives Modifier, bit 2
         * gives fraction 1.0. Example: fraction 0.5 in a 300 px parent gives a 150 px line.
         */
        @JvmStatic
        fun renderVerticalDivider(modifier: androidx.compose.ui.Modifier?, fraction: Float, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            var frac = fraction
            val cmp = composer
            cmp.startRestartGroup(228105512)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed
            val fractionDefault = defaults and 2
            if (fractionDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(frac)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                if (fractionDefault != 0) {
                    frac = 1.0F
                }
                val thickness = vh.a_2.b
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(mod!!.fillMaxWidth(frac), thickness = thickness, color = Color(nr.c_2.s(cmp).r.toULong())) }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderVerticalDivider(mod, frac, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Draws a full-width box 1 dp tall, filled with color. Bit 1 of defaults replaces modifier
         * with Modifier. Bit 2 replaces color with j of nr.c_2.s; the colour slot then counts as
         * unchanged (16) without a comparison.
         */
        @JvmStatic
        fun renderBackgroundBox(modifier: androidx.compose.ui.Modifier?, color: Long, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            var backgroundColor = color
            val cmp = composer
            cmp.startRestartGroup(-1111601042)
            val modifierDefault = defaults and 1
            if ((((if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed) or
                    (if ((defaults and 2) == 0 && cmp.changed(backgroundColor)) 32 else 16)) and 0x13) == 18 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                // startDefaults and endDefaults bracket the default evaluation. On a restart (low
                // bit of changed set) with defaults still valid, skipToGroupEnd keeps the stored
                // group. mod and backgroundColor then hold what the restart lambda passed, which
                // was already defaulted.
                cmp.startDefaults()
                if ((changed and 1) != 0 && !cmp.defaultsInvalid) {
                    cmp.skipToGroupEnd()
                } else {
                    if (modifierDefault != 0) {
                        mod = androidx.compose.ui.Modifier.Companion
                    }
                    if ((defaults and 2) != 0) {
                        backgroundColor = nr.c_2.s(cmp).j
                    }
                }
                cmp.endDefaults()
                // The height is a fixed 1 dp, not a theme value.
                compose.bridge.Box(((mod!!.fillMaxWidth(1.0F)).height(androidx.compose.ui.unit.Dp(1.0F))).background(Color(backgroundColor.toULong()), RectangleShape), cmp, 0)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderBackgroundBox(mod, backgroundColor, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Draws a full-width band. A top gap of vh.a_2.x is left unpainted, then the band is
         * filled with colour o. Inside it, a line of thickness vh.a_2.b in colour g sits with a
         * gap of the same thickness above and below. Example: a thickness of 1 dp gives a 3 dp
         * painted band with the g line in the middle.
         */
        @JvmStatic
        fun renderCardContent(modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer
            cmp.startRestartGroup(-190254880)
            val modifierDefault = defaults and 1
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                // Padding comes before background, so the top gap stays outside the painted area.
                val padded = (mod!!.fillMaxWidth(1.0F)).padding(top = vh.a_2.x)
                val appearance = nr.c_2.s(cmp)
                val shape = RectangleShape
                val background = padded.background(Color(appearance.o.toULong()), shape)
                val thickness = vh.a_2.b
                compose.bridge.Box((background.padding(vertical = thickness).height(thickness)).background(Color(nr.c_2.s(cmp).g.toULong()), shape), cmp, 0)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderCardContent(mod, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Stacks two full-width HorizontalDividers in a column: the first vh.a_2.b thick in colour
         * l, the second vh.a_2.d thick in colour j. The column and both dividers are based on
         * Modifier. changed or 6 marks the modifier slot unchanged, so the skip test depends only
         * on the force bit and on skipping.
         */
        @JvmStatic
        fun renderSpacedColumn(modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int) {
            var mod = modifier
            val cmp = composer
            cmp.startRestartGroup(1168255218)
            if (((changed or 6) and 3) == 2 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                mod = androidx.compose.ui.Modifier.Companion
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, mod)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val thickness = vh.a_2.b
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(mod.fillMaxWidth(1.0F), thickness = thickness, color = Color(nr.c_2.s(cmp).l.toULong())) }
                val thickThickness = vh.a_2.d
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(mod.fillMaxWidth(1.0F), thickness = thickThickness, color = Color(nr.c_2.s(cmp).j.toULong())) }
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderSpacedColumn(mod, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Draws a full-width HorizontalDivider vh.a_2.b thick in colour j. Bit 1 of defaults
         * replaces an omitted modifier with Modifier.
         */
        @JvmStatic
        fun renderSmallDivider(modifier: androidx.compose.ui.Modifier?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            val cmp = composer
            cmp.startRestartGroup(1063246081)
            val modifierDefault = defaults and 1
            if (((if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed) and 3) == 2 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                val thickness = vh.a_2.b
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(mod!!.fillMaxWidth(1.0F), thickness = thickness, color = Color(nr.c_2.s(cmp).j.toULong())) }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderSmallDivider(mod, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composes a dismissible notice in a padded, shadowed, full-width row: a leading icon, a
         * column of title, okLabel text and underlined message, and a close icon at the end.
         * Tapping the message calls onDismiss, and tapping the close icon calls onIconClick. Each
         * new title is passed to the announcer from LocalAnnouncer. An empty title, okLabel or
         * message hides that text.
         */
        @JvmStatic
        fun renderDialog(
            title: String,
            message: String?,
            okLabel: String?,
            iconRes: Int,
            onIconClick: Function0<*>,
            onDismiss: Function0<*>?,
            contentPadding: androidx.compose.foundation.layout.PaddingValues?,
            contentDescription: String?,
            modifier: androidx.compose.ui.Modifier?,
            composer: androidx.compose.runtime.Composer,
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
            val cmp = composer
            cmp.startRestartGroup(42017789)
            // There are nine slots of three bits: title 1-3, message 4-6, okLabel 7-9, iconRes
            // 10-12, onIconClick 13-15, onDismiss 16-18, contentPadding 19-21, contentDescription
            // 22-24 and modifier 25-27. A slot is compared only when the caller's changed word
            // leaves it zero.
            var dirty = if ((changed and 6) == 0) (if (cmp.changed(title)) 4 else 2) or changed else changed
            val messageDefault = defaults and 2
            // An omitted argument fills both bits of its slot (0x30 for message), so it counts as
            // unchanged without a comparison.
            if (messageDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(message)) 32 else 16)
            }
            val okDefault = defaults and 4
            if (okDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.changed(okLabel)) 256 else 128)
            }
            // iconRes and contentDescription are compared only when given. When they are omitted
            // they are first marked unchanged, and their slots are cleared further down, because
            // their values are computed here.
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && cmp.changed(iconRes)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.changedInstance(onIconClick)) 16384 else 8192)
            }
            val dismissDefault = defaults and 0x20
            if (dismissDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (cmp.changedInstance(onDismiss)) 131072 else 65536)
            }
            val paddingDefault = defaults and 0x40
            if (paddingDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (cmp.changed(contentPadding)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if ((defaults and 0x80) == 0 && cmp.changed(contentDescription)) 8388608 else 4194304)
            }
            val modifierDefault = 0x100 and defaults
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (cmp.changed(modifier)) 67108864 else 33554432)
            }
            // 0x2492493 keeps the force bit and the low bit of all nine slots, and 38347922
            // (0x2492492) means all nine are unchanged with no force.
            if ((dirty and 0x2492493) == 38347922 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                cmp.startDefaults()
                val empty = androidx.compose.runtime.Composer.Empty
                // On a restart with valid defaults the defaults group is skipped. The slots of a
                // defaulted iconRes or contentDescription are still cleared to zero, because those
                // values were computed rather than passed.
                if ((changed and 1) != 0 && !cmp.defaultsInvalid) {
                    cmp.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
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
                    // An omitted icon becomes R.drawable.ic_info, and its slot is cleared, so
                    // painterResource below receives no caller state for it.
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                        icon = R.drawable.ic_info
                    }
                    if (dismissDefault != 0) {
                        // An omitted onDismiss becomes a no-op lambda remembered once, so it keeps
                        // one identity across recompositions.
                        cmp.startReplaceGroup(1849434622)
                        var noOp = cmp.rememberedValue()
                        if (noOp === empty) {
                            noOp = { }
                            cmp.updateRememberedValue(noOp)
                        }
                        dismiss = noOp as Function0<*>
                        cmp.endReplaceGroup()
                    }
                    if (paddingDefault != 0) {
                        val spacing = vh.a_2.r
                        // An omitted contentPadding is vh.a_2.r on every side.
                        padding = androidx.compose.foundation.layout.PaddingValues(spacing, spacing, spacing, spacing)
                    }
                    if ((0x80 and defaults) != 0) {
                        // An omitted contentDescription becomes the close string, which labels the
                        // close icon below.
                        description = compose.bridge.stringResource(R.string.close, cmp, 0)
                        dirty = dirty and 0x1c00000.inv()
                    }
                    if (modifierDefault != 0) {
                        mod = androidx.compose.ui.Modifier.Companion
                    }
                }
                cmp.endDefaults()
                // rememberUpdatedState keeps the latest announcer from LocalAnnouncer, so a
                // running effect calls the current one even when the local changes and title does
                // not.
                val onResult = ComposeCall.value(cmp) { androidx.compose.runtime.rememberUpdatedState(cmp.consume(app.ui.accessibility.LocalAnnouncer) as Function1<*, *>) }
                cmp.startReplaceGroup(-1633490746)
                val resultChanged = cmp.changed(onResult)
                val titleFlags = dirty and 0xe
                // The effect block is rebuilt when the updated-state holder changed or title
                // changed (slot value 4).
                val effectInvalid = resultChanged or (titleFlags == 4)
                var effect = cmp.rememberedValue()
                if (effectInvalid || effect === empty) {
                    // The effect announces the title through the latest announcer (R8's wh.m_2 block).
                    val announce: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                        @Suppress("UNCHECKED_CAST")
                        (onResult.value as (String) -> Unit).invoke(title)
                    }
                    effect = announce
                    cmp.updateRememberedValue(effect)
                }
                val titleEffect = effect as Function2<*, *, *>
                cmp.endReplaceGroup()
                // The effect is keyed on title: a new title cancels the running effect and
                // announces again, while recompositions with the same title do not.
                ComposeCall.call(cmp) { androidx.compose.runtime.LaunchedEffect(title, titleEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                // padding!! and mod!! rely on the defaults above. A null contentPadding passed
                // without bit 0x40, or a null modifier without bit 0x100, throws
                // NullPointerException here.
                val padded = mod!!.padding(padding!!)
                val dialogPadding = vh.a_2.e
                val fullWidth = padded.shadow(dialogPadding).fillMaxWidth(1.0F)
                val colorsLocal = nm.b_2.i0
                val colors = (cmp.consume(colorsLocal) as nm.d_2).a.a
                val shape = RectangleShape
                // The background is colour h of the value provided under nm.b_2.i0, drawn as a
                // rectangle behind the padded row.
                val background = fullWidth.background(Color(colors.h.toULong()), shape)
                val spacing = vh.a_2.r
                val rowModifier = background.padding(spacing)
                val top = Alignment.Top
                val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, top, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, rowModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                val setPolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(cmp, rowPolicy, setPolicy)
                val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(cmp, locals, setLocals)
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(cmp, materialized, setModifier)
                // dirty shr 9 moves iconRes's slot (bits 10-12) to bits 1-3, where painterResource
                // reads the state of its first argument.
                val iconPainter = compose.bridge.painterResource(icon, cmp, (dirty shr 9) and 0xe)
                val companion = androidx.compose.ui.Modifier.Companion
                val alignTop = compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, top)
                val iconSize = vh.a_2.x
                compose.bridge.Icon(iconPainter, null, alignTop.size(iconSize), (cmp.consume(colorsLocal) as nm.d_2).a.a.r, cmp, 48, 0)
                // Weight 1 gives the text column all the width left between the leading icon and
                // the close icon.
                val weighted = compose.bridge.RowScopeInstance.weight(companion, 1.0F)
                val gap = vh.a_2.i
                val textPadded = weighted.padding(start = gap, top = dialogPadding)
                val center = Alignment.CenterVertically
                // The text column is centred vertically in the row, while both icons are
                // top-aligned.
                val columnModifier = textPadded.then(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, center))
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val columnHash = cmp.compoundKeyHash
                val columnLocals = cmp.currentCompositionLocalMap
                val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, columnModifier)
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, setPolicy)
                compose.bridge.UpdaterSet.set(cmp, columnLocals, setLocals)
                if (cmp.inserting || cmp.rememberedValue() != columnHash) {
                    cmp.updateRememberedValue(columnHash); cmp.apply(columnHash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, columnMaterialized, setModifier)
                cmp.startReplaceGroup(-1581499857)
                if (title.length > 0) {
                    val titleStyle = nr.c_2.S(cmp).I
                    // titleFlags passes title's slot straight on, because title is also Text's
                    // first argument.
                    compose.bridge.Text(title, null, (cmp.consume(colorsLocal) as nm.d_2).a.a.r, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, cmp, titleFlags, 0, 65530)
                }
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(-1581492852)
                // okText!! and, below, messageText!! rely on the defaults. A null passed without
                // the matching defaults bit throws NullPointerException.
                if (okText!!.length > 0) {
                    val okStyle = nr.c_2.S(cmp).K
                    val okColors = (cmp.consume(colorsLocal) as nm.d_2).a.a
                    // (dirty shr 6) and 0xe moves okLabel's slot (bits 7-9) into Text's
                    // first-argument slot.
                    compose.bridge.Text(okText, companion.padding(top = dialogPadding), okColors.m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, okStyle, cmp, ((dirty shr 6) and 0xe) or 0x30, 0, 65528)
                }
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(-1581483797)
                if (messageText!!.length > 0) {
                    val messageStyle = nr.c_2.I(cmp).n
                    val messageColors = (cmp.consume(colorsLocal) as nm.d_2).a.a
                    val underline = androidx.compose.ui.text.style.TextDecoration.Underline
                    cmp.startReplaceGroup(5004770)
                    // The message's click wrapper is rebuilt when onDismiss changed (slot value
                    // 131072). An omitted onDismiss marks its slot 0x30000 and never triggers a
                    // rebuild.
                    val dismissInvalid = (dirty and 0x70000) == 131072
                    var onMessage = cmp.rememberedValue()
                    if (dismissInvalid || onMessage === empty) {
                        onMessage = da.g_2(10, dismiss)
                        cmp.updateRememberedValue(onMessage)
                    }
                    val messageAction = onMessage as Function0<*>
                    cmp.endReplaceGroup()
                    val clickable = ComposeCall.value(cmp) { companion.safeClickable(onClick = messageAction as () -> Unit) }
                    compose.bridge.Text(messageText, clickable.padding(top = gap, bottom = dialogPadding), messageColors.w, 0L, null, null, null, 0L, underline, null, 0L, 0, false, 0, 0, null, messageStyle, cmp, ((dirty shr 3) and 0xe) or 0x6000000, 0, 65272)
                }
                cmp.endReplaceGroup()
                // Closes the text column. The close icon that follows belongs to the row.
                cmp.endNode()
                val closePainter = compose.bridge.painterResource(R.drawable.ic_close, cmp, 0)
                val closeModifier = (compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, top).padding(start = spacing)).size(iconSize)
                cmp.startReplaceGroup(5004770)
                // The close icon's wrapper is rebuilt when onIconClick changed (slot value 16384)
                // or on first composition.
                val closeInvalid = (dirty and 0xe000) == 16384
                var onClose = cmp.rememberedValue()
                if (closeInvalid || onClose === empty) {
                    onClose = da.g_2(11, onIconClick)
                    cmp.updateRememberedValue(onClose)
                }
                val closeAction = onClose as Function0<*>
                cmp.endReplaceGroup()
                // (dirty shr 18) and 0x70 moves contentDescription's slot (bits 22-24) to bits
                // 4-6, Icon's second argument.
                compose.bridge.Icon(closePainter, description, ComposeCall.value(cmp) { closeModifier.safeClickable(onClick = closeAction as () -> Unit) }, (cmp.consume(colorsLocal) as nm.d_2).a.a.r, cmp, (dirty shr 18) and 0x70, 0)
                // Closes the row.
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                // The restart lambda passes the defaulted values (messageText, okText, icon,
                // dismiss, padding, description, mod) with the same defaults word. On restart the
                // defaults group is skipped, so these captured values are the ones the body uses.
                restartScope.updateScope { c, _ -> renderDialog(title, messageText, okText, icon, onIconClick, dismiss, padding, description, mod, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * A two-stop gradient bar of height vh.a_2.a, with ZIndexElement applied. adjustStartY
         * (default false) runs the color list reversed and aligns with Alignment.Bottom instead
         * of Alignment.Top.
         */
        @JvmStatic
        fun renderGradientBar(modifier: androidx.compose.ui.Modifier?, adjustStartY: Boolean, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
            var mod = modifier
            var reversed = adjustStartY
            val cmp = composer
            cmp.startRestartGroup(1330738953)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) changed or 6 else (if (cmp.changed(modifier)) 4 else 2) or changed
            val flagDefault = defaults and 2
            if (flagDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(reversed)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                if (flagDefault != 0) {
                    reversed = false
                }
                // The two stops are a fixed colour and Transparent, so the shade fades out away
                // from the edge it is aligned to.
                val shadowColors = arrayOf(Color(Color(402653184).value.toLong().toULong()), Color.Transparent)
                val gradient = listOf(*shadowColors)
                // Reversing puts Transparent first, so with Alignment.Bottom the colour sits at
                // the bottom and fades upward. The default places the colour at the top and fades
                // downward.
                val pair = if (reversed) {
                    Pair((gradient as Iterable<*>).reversed(), Alignment.Bottom)
                } else {
                    Pair(gradient, Alignment.Top)
                }
                val brushColors = pair.first as List<*>
                // The bar takes vh.a_2.a of height and the full width. Inside it,
                // wrapContentHeight(alignment, unbounded = true) places a strip vh.a_2.e tall at
                // the top or bottom, and only that strip is painted with the gradient.
                val alignment = pair.second as Alignment.Vertical
                // GUESS: the bar sits one layer above its neighbours (zIndex 1).
                compose.bridge.Box(((
                                ((mod!!.zIndex(1.0F)).height(vh.a_2.a)).fillMaxWidth(1.0F).wrapContentHeight(
                                alignment, true
                            )).height(vh.a_2.e)).background(Brush.verticalGradient(brushColors as List<Color>)), cmp, 0)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderGradientBar(mod, reversed, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Draws a progress line at the bottom-start of a box. A full-width track vh.a_2.b thick in
         * colour r is overlaid by a bar vh.a_2.e thick spanning fractionIndex of the width in
         * value's colour. Omitted arguments give Modifier, 0.4 and colour r of nr.c_2.s. Example:
         * the default 0.4 in a 300 px box gives a 120 px bar over the 300 px track.
         */
        @JvmStatic
        fun renderProgressBar(
            modifier: androidx.compose.ui.Modifier?,
            fractionIndex: Float,
            value: Long,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int
        ) {
            var mod = modifier
            var fraction = fractionIndex
            var color = value
            val cmp = composer
            cmp.startRestartGroup(-1096735950)
            val modifierDefault = defaults and 1
            // modifier is compared only when it was not omitted and the caller gave no state for
            // it (bits 1-2 of changed clear).
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (cmp.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            val fractionDefault = defaults and 2
            if (fractionDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(fraction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // The colour is compared only when it was not omitted. An omitted colour counts as
                // unchanged (128) and is cleared to zero below once computed.
                dirty = dirty or (if ((defaults and 4) == 0 && cmp.changed(color)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                cmp.startDefaults()
                if ((changed and 1) != 0 && !cmp.defaultsInvalid) {
                    cmp.skipToGroupEnd()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                } else {
                    if (modifierDefault != 0) {
                        mod = androidx.compose.ui.Modifier.Companion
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
                cmp.endDefaults()
                // BottomStart puts both dividers at the bottom-left, so the thicker bar covers the
                // start of the track.
                val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(Alignment.BottomStart, false)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, mod!!)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, boxPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val trackThickness = vh.a_2.b
                val companion = androidx.compose.ui.Modifier.Companion
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(companion.fillMaxWidth(1.0F), thickness = trackThickness, color = Color(nr.c_2.s(cmp).r.toULong())) }
                val barThickness = vh.a_2.e
                ComposeCall.call(cmp) { androidx.compose.material3.HorizontalDivider(companion.fillMaxWidth(fraction), thickness = barThickness, color = Color(color.toULong())) }
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderProgressBar(mod, fraction, color, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composes a tappable text in style I.n of nr.c_2, recoloured with color and underlined
         * when underlined is true. A tap runs action.TrackedClickAction, built from the click
         * tracker local, title and onclick. Omitted arguments give underlined false and color w of
         * nr.c_2.s. modifier has no default and is always compared.
         */
        @JvmStatic
        fun renderMenuItem(
            title: String,
            underlined: Boolean,
            modifier: androidx.compose.ui.Modifier,
            color: Long,
            onclick: Function0<*>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int
        ) {
            var underline = underlined
            var textColor = color
            val cmp = composer
            cmp.startRestartGroup(-586020484)
            var dirty = if ((changed and 6) == 0) (if (cmp.changed(title)) 4 else 2) or changed else changed
            val underlineDefault = defaults and 2
            if (underlineDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(underline)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.changed(modifier)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if ((defaults and 8) == 0 && cmp.changed(textColor)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.changedInstance(onclick)) 16384 else 8192)
            }
            // Five slots (title, underlined, modifier, color, onclick). 0x2493 and 9362 test that
            // all five are unchanged with no force.
            if ((dirty and 0x2493) == 9362 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                cmp.startDefaults()
                if ((changed and 1) != 0 && !cmp.defaultsInvalid) {
                    cmp.skipToGroupEnd()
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
                cmp.endDefaults()
                // The tracker comes from the composition, and a different tracker instance
                // rebuilds the click action just as a changed onclick does.
                val tracker = cmp.consume(tracking.TrackingLocals.clickTracker) as Function1<*, *>
                cmp.startReplaceGroup(-1746271574)
                // The click action is rebuilt when onclick changed (slot 16384), the tracker
                // changed, or title changed (slot 4), because it captures all three.
                val clickInvalid = ((0xe000 and dirty) == 16384) or cmp.changed(tracker)
                val titleFlags = dirty and 0xe
                val invalid = clickInvalid or (titleFlags == 4)
                var onClickAction = cmp.rememberedValue()
                if (invalid || onClickAction === androidx.compose.runtime.Composer.Empty) {
                    onClickAction = action.TrackedClickAction(tracker, title, onclick, 2)
                    cmp.updateRememberedValue(onClickAction)
                }
                val clickAction = onClickAction as Function0<*>
                cmp.endReplaceGroup()
                val clickableModifier = ComposeCall.value(cmp) { modifier.safeClickable(onClick = clickAction as () -> Unit) }
                // Only a true underline gives a decoration; otherwise the text has none.
                val decoration: androidx.compose.ui.text.style.TextDecoration? = if (!underline) null else androidx.compose.ui.text.style.TextDecoration.Underline
                // The colour is set on the copied style rather than through Text's colour
                // argument.
                compose.bridge.Text(title, clickableModifier, 0L, 0L, null, null, null, 0L, decoration, null, 0L, 0, false, 0, 0, null, nr.c_2.I(cmp).n.copy(color = Color(textColor.toULong())), cmp, titleFlags, 0, 65276)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderMenuItem(title, underline, modifier, textColor, onclick, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composes an image node the way foundation's Image does. paint() draws the painter after
         * clipping to bounds, and the node's measure policy is empty, so size comes from the
         * constraints and from paint's intrinsic sizing. Omitted arguments (defaults bits 4, 8,
         * 0x10, 0x20, 0x40) give Modifier, Center, Fit, 1.0 and null. A non-null
         * contentDescription adds semantics in the Image role.
         */
        @JvmStatic
        fun renderIconLabel(
            painter: androidx.compose.ui.graphics.painter.Painter,
            contentDescription: String?,
            modifier: androidx.compose.ui.Modifier?,
            alignment: androidx.compose.ui.Alignment?,
            contentScale: androidx.compose.ui.layout.ContentScale?,
            alpha: Float,
            colorFilter: androidx.compose.ui.graphics.ColorFilter?,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int
        ) {
            var mod = modifier
            var align = alignment
            var scale = contentScale
            var alphaValue = alpha
            var filter = colorFilter
            val cmp = composer
            cmp.startRestartGroup(1142754848)
            // painter is compared by instance and contentDescription by equality. alignment and
            // alpha are compared whenever they are not omitted, even if the caller supplied their
            // state.
            var dirty = (if (cmp.changedInstance(painter)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (cmp.changed(contentDescription)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (cmp.changed(modifier)) 256 else 128)
            }
            val alignmentDefault = defaults and 8
            dirty = if (alignmentDefault != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (cmp.changed(alignment)) 2048 else 1024)
            }
            val scaleDefault = defaults and 0x10
            if (scaleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (cmp.changed(contentScale)) 16384 else 8192)
            }
            val alphaDefault = defaults and 0x20
            dirty = if (alphaDefault != 0) {
                dirty or 0x30000
            } else {
                dirty or (if (cmp.changed(alpha)) 131072 else 65536)
            }
            val filterDefault = defaults and 0x40
            if (filterDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (cmp.changed(colorFilter)) 1048576 else 524288)
            }
            // 0x92493 keeps the force bit and the low bit of seven slots, and 599186 (0x92492)
            // means all seven are unchanged.
            if ((dirty and 0x92493) == 599186 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    mod = androidx.compose.ui.Modifier.Companion
                }
                if (alignmentDefault != 0) {
                    align = Alignment.Center
                }
                if (scaleDefault != 0) {
                    scale = ContentScale.Fit
                }
                if (alphaDefault != 0) {
                    alphaValue = 1.0F
                }
                if (filterDefault != 0) {
                    filter = null
                }
                val semantics: androidx.compose.ui.Modifier
                // With a description, the semantics block is remembered and rebuilt when
                // contentDescription changed (slot value 32). Without one, an empty group with its
                // own key takes the branch's place.
                if (contentDescription != null) {
                    cmp.startReplaceGroup(1040258775)
                    val companion = androidx.compose.ui.Modifier.Companion
                    val descriptionInvalid = (dirty and 0x70) == 32
                    var properties = cmp.rememberedValue()
                    if (descriptionInvalid || properties === androidx.compose.runtime.Composer.Empty) {
                        // foundation's Image semantics: the description, in the Image role.
                        properties = { receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver ->
                            receiver.contentDescription = contentDescription
                            receiver.role = androidx.compose.ui.semantics.Role.Image
                        }
                        cmp.updateRememberedValue(properties)
                    }
                    semantics = companion.semantics(false, properties as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                    cmp.endReplaceGroup()
                } else {
                    cmp.startReplaceGroup(1040398089)
                    cmp.endReplaceGroup()
                    semantics = androidx.compose.ui.Modifier.Companion
                }
                // The order matters: semantics first, then clipToBounds, so content scaled beyond
                // the box (as with Crop) is cut at the edges, then paint.
                val painted = mod!!.then(semantics).clipToBounds().paint(
                    painter, alignment = align!!, contentScale = scale!!, alpha = alphaValue, colorFilter = filter
                )
                val measurePolicy = imageMeasurePolicy
                val hash = cmp.compoundKeyHash
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, painted)
                val locals = cmp.currentCompositionLocalMap
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, measurePolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderIconLabel(painter, contentDescription, mod, align, scale, alphaValue, filter, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Remembers one painter per bitmap and delegates to renderIconLabel with alignment
         * n1.b_2.f, scale j2.n_2.c and alpha 1.0F. A null modifier is replaced by
         * n1.r.Companion.
         */
        @JvmStatic
        fun renderTextWithIcon(
            bitmap: androidx.compose.ui.graphics.ImageBitmap,
            contentDescription: String?,
            modifier: androidx.compose.ui.Modifier?,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val mod = modifier ?: androidx.compose.ui.Modifier.Companion
            val alignment = Alignment.Center
            val scale = ContentScale.Fit
            val cmp = composer
            // There is no restart group here: the painter is remembered in the caller's group and
            // keyed on bitmap. A new bitmap gets a new BitmapPainter; the same bitmap reuses the
            // old one.
            val bitmapChanged = cmp.changed(bitmap)
            var painter = cmp.rememberedValue()
            if (bitmapChanged || painter === androidx.compose.runtime.Composer.Empty) {
                painter = androidx.compose.ui.graphics.painter.BitmapPainter(bitmap, filterQuality = androidx.compose.ui.graphics.FilterQuality.Low)
                cmp.updateRememberedValue(painter)
            }
            renderIconLabel(painter as androidx.compose.ui.graphics.painter.BitmapPainter, contentDescription, mod, alignment, scale, 1.0F, null, cmp, 48, 0)
        }

        /**
         * Composes foundation's LazyLayout. Its item provider is read through property whenever
         * the layout asks, and content measures the items. property, modifier, listState and
         * content fill four slots; 0x493 and 1170 test that all four are unchanged.
         */
        @JvmStatic
        fun renderLazyList(
            property: KProperty0<*>,
            modifier: androidx.compose.ui.Modifier,
            listState: androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState?,
            content: Function2<*, *, *>,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val cmp = composer
            cmp.startRestartGroup(2002163445)
            if ((((if (cmp.changedInstance(property)) 4 else 2) or changed or (if (cmp.changed(modifier)) 32 else 16) or
                    (if (cmp.changed(listState)) 256 else 128) or (if (cmp.changedInstance(content)) 2048 else 1024)) and 0x493) == 1170 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                // rememberUpdatedState lets the provider lambda reach the latest property passed
                // in, so a new property takes effect on the next read.
                val providerState = ComposeCall.value(cmp) { androidx.compose.runtime.rememberUpdatedState(property) }
                // foundation's LazyLayout (R8 had inlined it: the saveable-state provider around the
                // subcompose layout): items from the provider property, measured by content.
                @Suppress("UNCHECKED_CAST")
                ComposeCall.call(cmp) {
                    androidx.compose.foundation.lazy.layout.LazyLayout(
                        { (providerState.value as KProperty0<*>).get() as androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider },
                        modifier,
                        listState,
                        content as androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope.(androidx.compose.ui.unit.Constraints) -> androidx.compose.ui.layout.MeasureResult
                    )
                }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderLazyList(property, modifier, listState, content, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * When expanded is true, composes a column with one row per feature: an oval icon tinted
         * color, a spacer of vh.a_2.i, and the label text in color. When expanded is false it
         * composes nothing. Slots are uiState 1-3, color 4-6 and expanded 7-9.
         */
        @JvmStatic
        fun renderFeatureList(uiState: app.product.ProductBusiness, color: Long, expanded: Boolean, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(-2042695672)
            val dirty = changed or (if (cmp.changedInstance(uiState)) 4 else 2) or (if (cmp.changed(color)) 32 else 16) or
                (if (cmp.changed(expanded)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else if (expanded) {
                val listModifier = androidx.compose.ui.Modifier.Companion.fillMaxWidth(1.0F).padding(top = vh.a_2.k, bottom = vh.a_2.x)
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, listModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                cmp.startReplaceGroup(-1048813769)
                // Rows carry no key, so they are matched to features by position; an inserted
                // feature shifts every later row's slot state by one.
                for (label in uiState.features) {
                    val center = Alignment.Top
                    val companion = androidx.compose.ui.Modifier.Companion
                    val spacing = vh.a_2.g
                    val rowModifier = companion.padding(vertical = spacing)
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, center, cmp, 48)
                    val rowHash = cmp.compoundKeyHash
                    val rowLocals = cmp.currentCompositionLocalMap
                    val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, rowModifier)
                    val rowFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    cmp.startReusableNode()
                    if (cmp.inserting) {
                        cmp.createNode(rowFactory)
                    } else {
                        cmp.useNode()
                    }
                    compose.bridge.UpdaterSet.set(cmp, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                    compose.bridge.UpdaterSet.set(cmp, rowLocals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                    val rowSetHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    if (cmp.inserting || cmp.rememberedValue() != rowHash) {
                        cmp.updateRememberedValue(rowHash); cmp.apply(rowHash, rowSetHash)
                    }
                    compose.bridge.UpdaterSet.set(cmp, rowMaterialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                    // (dirty shl 6) and 0x1c00 moves color's slot (bits 4-6) to bits 10-12, the
                    // slot of Icon's fourth argument, the tint.
                    compose.bridge.Icon(compose.bridge.painterResource(R.drawable.ic_oval, cmp, 0), null, companion.padding(spacing), color, cmp, ((dirty shl 6) and 0x1c00) or 0x30, 0)
                    compose.bridge.Spacer(companion.width(vh.a_2.i), cmp, 0)
                    // (dirty shl 3) and 0x380 moves color's slot to bits 7-9, the slot of Text's
                    // third argument.
                    compose.bridge.Text(label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nr.c_2.S(cmp).K, cmp, (dirty shl 3) and 0x380, 0, 65530)
                    cmp.endNode()
                }
                cmp.endReplaceGroup()
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderFeatureList(uiState, color, expanded, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Draws composition with automatic render mode and automatic async updates. When
         * composition is null or has no duration, only an empty box with modifier is composed.
         */
        @JvmStatic
        fun renderLottie(
            composition: com.airbnb.lottie.LottieComposition?,
            progress: Function0<*>,
            modifier: androidx.compose.ui.Modifier,
            contentScale: androidx.compose.ui.layout.ContentScale?,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val cmp = composer
            // Unlike the other composables here there is no skip test: each call composes
            // LottieAnimation again.
            cmp.startRestartGroup(382909894)
            // Bit 0x800 of defaults selects ContentScale.Fit for an omitted contentScale. A null
            // scale also ends up as Fit in the call below.
            val scale: androidx.compose.ui.layout.ContentScale? = if ((defaults and 0x800) != 0) ContentScale.Fit else contentScale
            // LottieAnimation draws composition with automatic render mode and async updates, or an
            // empty box with modifier while composition is null or has no duration.
            ComposeCall.call(cmp) { com.airbnb.lottie.compose.LottieAnimation(composition, progress as () -> Float, modifier, contentScale = scale ?: ContentScale.Fit) }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                // The restart passes the resolved scale, and it runs changed1 through its own
                // updateChangedFlags without setting the low bit.
                restartScope.updateScope { c, _ -> renderLottie(composition, progress, modifier, scale, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), compose.bridge.UpdateChangedFlags.updateChangedFlags(changed1), defaults) }
            }
        }

        /**
         * Shows state.offerKicker as a label with vh.a_2.k corners at the top and square corners
         * at the bottom, so it sits flush on the card below. An empty kicker composes nothing.
         * backgroundColor fills the label and textColor colours its text.
         */
        @JvmStatic
        fun renderProductTitle(
            state: app.product.ProductBusiness,
            backgroundColor: Long,
            textColor: Long,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            val cmp = composer
            cmp.startRestartGroup(-463713509)
            val dirty = changed or (if (cmp.changedInstance(state)) 4 else 2) or (if (cmp.changed(backgroundColor)) 32 else 16) or
                (if (cmp.changed(textColor)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else if (state.offerKicker.length > 0) {
                val label = nr.c_2.S(cmp).O
                val modifier = androidx.compose.ui.Modifier.Companion.padding(start = vh.a_2.i)
                val padding = vh.a_2.k
                val zero = androidx.compose.ui.unit.Dp(0.0F)
                val paddedModifier = (modifier.background(Color(backgroundColor.toULong()), RoundedCornerShape(padding, padding, zero, zero))).padding(vh.a_2.r, vh.a_2.e)
                // dirty and 0x380 passes textColor's slot (bits 7-9) through unchanged, because
                // textColor is also Text's third argument.
                compose.bridge.Text(state.offerKicker, paddedModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, label, cmp, dirty and 0x380, 0, 65528)
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderProductTitle(state, backgroundColor, textColor, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Registers a predictive back callback on the current OnBackPressedDispatcher. The callback
         * object is created once; later calls refresh its handler and scope instead of replacing
         * it, so the registration keeps the same instance. Throws IllegalStateException when no
         * OnBackPressedDispatcherOwner is provided.
         */
        @JvmStatic
        fun renderBackHandler(enabled: Boolean, onBack: Function2<*, *, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(-642000585)
            // enabled fills bits 1-3 and onBack bits 4-6; onBack is compared by equality, not
            // instance.
            if ((((if (cmp.changed(enabled)) 4 else 2) or changed or (if (cmp.changed(onBack)) 32 else 16)) and 0x13) == 18 &&
                cmp.skipping
            ) {
                cmp.skipToGroupEnd()
            } else {
                // PredictiveBackHandler keeps its callback on the latest onBack and registers it with the
                // back dispatcher for the lifecycle owner while enabled.
                ComposeCall.call(cmp) { androidx.activity.compose.PredictiveBackHandler(enabled, onBack as suspend (kotlinx.coroutines.flow.Flow<androidx.activity.BackEventCompat>) -> Unit) }
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderBackHandler(enabled, onBack, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composes the price block of a plan: a styled price line, then, when fullPrice is not
         * blank, a tinted second line with the later price. The price is split at the comma into
         * units and decimals. Example: offerPrice 9,99, curSymbol € and a month period with blank
         * fullPrice give 9,99 € /month, with 99 € in style U and /month in style F.
         */
        @JvmStatic
        fun renderPlanDetails(card: app.product.ProductBusiness, tintColor: Long, accentColor: Long, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(-571621543)
            val dirty = changed or (if (cmp.changedInstance(card)) 4 else 2) or (if (cmp.changed(tintColor)) 32 else 16) or
                (if (cmp.changed(accentColor)) 256 else 128)
            if ((dirty and 0x93) == 146 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val companion = androidx.compose.ui.Modifier.Companion
                val fullWidth = companion.fillMaxWidth(1.0F)
                val spacing = vh.a_2.r
                val planColumnModifier = fullWidth.padding(vertical = spacing)
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, Alignment.Start, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, planColumnModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val price = card.offerPrice
                val currency = card.curSymbol
                // The price is split on commas only. A price without one, such as 10, leaves [10],
                // so the decimals fall back to 00 and give 10,00. Parts after the second are not
                // shown.
                val pricePlan = price.split(*arrayOf(","))
                cmp.startReplaceGroup(-37044334)
                val introPrice = card.fullPrice
                // With a blank fullPrice the period is joined with " /"; otherwise the
                // period_first string precedes it.
                val periodPrefix = if (introPrice.isBlank()) " /" else compose.bridge.stringResource(R.string.period_first, cmp, 0)
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(-37040611)
                val periodRes = card.periodId
                // periodId is a string resource id. When it is null, neither line shows a period.
                val period: String? = if (periodRes == null) null else compose.bridge.stringResource(periodRes.toInt(), cmp, 0)
                cmp.endReplaceGroup()
                cmp.startReplaceGroup(-37038227)
                val priceBuilder = androidx.compose.ui.text.AnnotatedString.Builder()
                priceBuilder.append("${pricePlan[0]},")
                val decimalsStyle = priceBuilder.pushStyle(nr.c_2.S(cmp).U.toSpanStyle())
                try {
                    // getOrNull(1) is null when the price had no comma, which selects the 00
                    // fallback.
                    val decimals = pricePlan.getOrNull(1) as String?
                    priceBuilder.append(decimals ?: "00")
                    priceBuilder.append(" $currency")
                } finally {
                    // Popping in finally keeps the builder's style stack balanced even if an
                    // append throws.
                    priceBuilder.pop(decimalsStyle)
                }
                val periodStyle = priceBuilder.pushStyle(nr.c_2.S(cmp).F.toSpanStyle())
                try {
                    priceBuilder.append(if (period == null) "" else periodPrefix + period)
                } finally {
                    priceBuilder.pop(periodStyle)
                }
                val priceText = priceBuilder.toAnnotatedString()
                cmp.endReplaceGroup()
                val priceTextStyle = nr.c_2.S(cmp).T
                val colorFlags = (dirty shl 3) and 0x380
                compose.bridge.Text(priceText, null, tintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, priceTextStyle, cmp, colorFlags, 0, 131066)
                cmp.startReplaceGroup(-37019797)
                // The second line appears only for a non-blank fullPrice: the period_then text,
                // then fullPrice and currency in style O, then /period when a period exists.
                // Example: 19,99, € and month give the period_then text followed by 19,99 €
                // /month.
                if (!introPrice.isBlank()) {
                    cmp.startReplaceGroup(-37018334)
                    val thenBuilder = androidx.compose.ui.text.AnnotatedString.Builder()
                    thenBuilder.append(compose.bridge.stringResource(R.string.period_then, cmp, 0))
                    val thenStyle = thenBuilder.pushStyle(nr.c_2.S(cmp).O.toSpanStyle())
                    try {
                        thenBuilder.append(" $introPrice $currency ")
                    } finally {
                        thenBuilder.pop(thenStyle)
                    }
                    if (period != null) {
                        thenBuilder.append("/$period")
                    }
                    val thenText = thenBuilder.toAnnotatedString()
                    cmp.endReplaceGroup()
                    val thenTextStyle = nr.c_2.S(cmp).N
                    val thenModifier = companion.padding(top = spacing)
                    // The background is accentColor at 5 % alpha, kept as a packed Long and turned
                    // back into a Color in the modifier.
                    val background = Color(accentColor.toULong()).copy(alpha = 0.05F).value.toLong()
                    val shareButtonSize = vh.a_2.e
                    compose.bridge.Text(thenText, (thenModifier.background(Color(background.toULong()), RoundedCornerShape(shareButtonSize))).padding(vh.a_2.i, shareButtonSize), tintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, thenTextStyle, cmp, colorFlags, 0, 131064)
                }
                cmp.endReplaceGroup()
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderPlanDetails(card, tintColor, accentColor, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composes one selectable plan card: the kicker label from renderProductTitle, then a
         * framed row with a radio, the plan's name, price and features, and an expand toggle.
         * Tapping the card or the radio calls onPlanSelected, and the toggle opens or closes the
         * feature list. Highlighted products take colours z_3, y and q; others take j, g and r
         * from nr.c_2.s.
         */
        @JvmStatic
        fun renderPlanCard(product: app.product.ProductBusiness, onPlanSelected: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(660101609)
            val dirty = changed or (if (cmp.changedInstance(product)) 4 else 2) or (if (cmp.changedInstance(onPlanSelected)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val colors = nr.c_2.s(cmp)
                // Header, border, content and accent colours
                val palette: List<*> = if (product.isHighlight) {
                    val accent = colors.q
                    listOf(*arrayOf(Color(colors.z_3.toULong()), Color(colors.y.toULong()), Color(accent.toULong()), Color(accent.toULong())))
                } else {
                    val text = colors.r
                    listOf(*arrayOf(Color(colors.j.toULong()), Color(colors.g.toULong()), Color(text.toULong()), Color(text.toULong())))
                }
                // The palette holds header, border, text and divider colours in that order.
                // Highlighted and plain cards differ only in which theme values fill them.
                val headerColor = (palette[0] as Color).value.toLong()
                val borderColor = (palette[1] as Color).value.toLong()
                val textColor = (palette[2] as Color).value.toLong()
                val dividerColor = (palette[3] as Color).value.toLong()
                cmp.startReplaceGroup(1849434622)
                var expandedSlot = cmp.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // The expanded state is created once from product.isExpanded and is owned here
                // from then on. The effect below brings in later changes to the product's flag.
                if (expandedSlot === empty) {
                    expandedSlot = androidx.compose.runtime.mutableStateOf(product.isExpanded, androidx.compose.runtime.structuralEqualityPolicy())
                    cmp.updateRememberedValue(expandedSlot)
                }
                val expanded = expandedSlot as androidx.compose.runtime.MutableState<Any?>
                cmp.endReplaceGroup()
                val initiallyExpanded = product.isExpanded
                cmp.startReplaceGroup(-1633490746)
                val productChanged = cmp.changedInstance(product)
                var syncSlot = cmp.rememberedValue()
                if (productChanged || syncSlot === empty) {
                    // Keeps the expanded state in step with product.isExpanded (R8's lm.e_2 block).
                    val sync: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                        expanded.value = product.isExpanded
                    }
                    syncSlot = sync
                    cmp.updateRememberedValue(syncSlot)
                }
                val syncEffect = syncSlot as Function2<*, *, *>
                cmp.endReplaceGroup()
                // The effect is keyed on product.isExpanded as read in this composition. When it
                // differs from the last run, the effect restarts and copies it into the local
                // state, overriding a local toggle.
                ComposeCall.call(cmp) { androidx.compose.runtime.LaunchedEffect(initiallyExpanded, syncEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                val companion = androidx.compose.ui.Modifier.Companion
                val gap = vh.a_2.i
                val cardModifier = companion.padding(vh.a_2.v, gap).fillMaxWidth(1.0F)
                cmp.startReplaceGroup(5004770)
                // Both click wrappers, for the card and for the radio, are rebuilt only when
                // onPlanSelected changed (slot value 32) or on first composition.
                val selectFlags = dirty and 0x70
                val selectInvalid = selectFlags == 32
                var onCardSlot = cmp.rememberedValue()
                if (selectInvalid || onCardSlot === empty) {
                    onCardSlot = da.g_2(16, onPlanSelected)
                    cmp.updateRememberedValue(onCardSlot)
                }
                val onCardClick = onCardSlot as Function0<*>
                cmp.endReplaceGroup()
                val expandedState: androidx.compose.runtime.State<Any?> = expanded
                val clickable = ComposeCall.value(cmp) { cardModifier.safeClickable(onClick = onCardClick as () -> Unit) }
                val vertical = Arrangement.Top
                val start = Alignment.Start
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(vertical, start, cmp, 0)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, clickable)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                val setPolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
                compose.bridge.UpdaterSet.set(cmp, columnPolicy, setPolicy)
                val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
                compose.bridge.UpdaterSet.set(cmp, locals, setLocals)
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
                compose.bridge.UpdaterSet.set(cmp, materialized, setModifier)
                val productFlags = dirty and 0xe
                // headerColor also serves as the label's background, so the kicker matches the
                // card's frame.
                renderProductTitle(product, headerColor, textColor, cmp, productFlags)
                val fullWidth = companion.fillMaxWidth(1.0F)
                val radius = vh.a_2.k
                // The frame is painted in layers. headerColor fills the rounded outline, padding
                // of vh.a_2.b insets it, and borderColor fills the inner rounded area, so
                // headerColor shows as a frame vh.a_2.b wide. animateContentSize animates the
                // height when the features open or close.
                val boxModifier = ((((fullWidth.background(Color(headerColor.toULong()), RoundedCornerShape(radius))).padding(vh.a_2.b)).background(Color(borderColor.toULong()), RoundedCornerShape(radius))).padding(bottom = vh.a_2.x)).animateContentSize()
                val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, Alignment.Top, cmp, 0)
                val rowHash = cmp.compoundKeyHash
                val rowLocals = cmp.currentCompositionLocalMap
                val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, boxModifier)
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, rowPolicy, setPolicy)
                compose.bridge.UpdaterSet.set(cmp, rowLocals, setLocals)
                if (cmp.inserting || cmp.rememberedValue() != rowHash) {
                    cmp.updateRememberedValue(rowHash); cmp.apply(rowHash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, rowMaterialized, setModifier)
                val selected = product.isSelected
                val radioModifier = companion.size(vh.a_2.J)
                // The radio is drawn in textColor, at half alpha when unselected.
                val radioColors = ComposeCall.value(cmp) { androidx.compose.material3.RadioButtonDefaults.colors(selectedColor = Color(textColor.toULong()), unselectedColor = Color(textColor.toULong()).copy(alpha = 0.5F)) }
                cmp.startReplaceGroup(5004770)
                val radioInvalid = selectFlags == 32
                var onRadioSlot = cmp.rememberedValue()
                if (radioInvalid || onRadioSlot === empty) {
                    onRadioSlot = da.g_2(17, onPlanSelected)
                    cmp.updateRememberedValue(onRadioSlot)
                }
                val onRadioClick = onRadioSlot as Function0<*>
                cmp.endReplaceGroup()
                // enabled is passed as false, and selection shows only product.isSelected;
                // choosing a plan goes through onPlanSelected.
                ComposeCall.call(cmp) { androidx.compose.material3.RadioButton(selected, onRadioClick as () -> Unit, radioModifier, false, radioColors) }
                val detailsModifier = compose.bridge.RowScopeInstance.weight(companion, 1.0F)
                val detailsPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(vertical, start, cmp, 48)
                val detailsHash = cmp.compoundKeyHash
                val detailsLocals = cmp.currentCompositionLocalMap
                val detailsMaterialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, detailsModifier)
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, detailsPolicy, setPolicy)
                compose.bridge.UpdaterSet.set(cmp, detailsLocals, setLocals)
                if (cmp.inserting || cmp.rememberedValue() != detailsHash) {
                    cmp.updateRememberedValue(detailsHash); cmp.apply(detailsHash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, detailsMaterialized, setModifier)
                // productFlags passes product's slot (bits 1-3) to each child, whose first
                // argument is also the product.
                renderPlanName(product, textColor, cmp, productFlags)
                renderPlanDetails(product, textColor, dividerColor, cmp, productFlags)
                // The feature list reads the local expanded state, not product.isExpanded, so a
                // toggle shows at once.
                renderFeatureList(product, textColor, expandedState.value as Boolean, cmp, productFlags)
                cmp.endNode()
                cmp.startReplaceGroup(-1633490746)
                // The toggle is rebuilt when the product instance changes, because the lambda
                // captures product in order to write isExpanded.
                val toggleInvalid = cmp.changedInstance(product)
                var toggleSlot = cmp.rememberedValue()
                if (toggleInvalid || toggleSlot === empty) {
                    // The toggle flips the card open or closed and records it on the product
                    // (isExpanded may change later), R8's hj.l_2 kind 18. GUESS on the write-back.
                    toggleSlot = {
                        val open = !(expanded.value as Boolean)
                        expanded.value = open
                        product.isExpanded = open
                    }
                    cmp.updateRememberedValue(toggleSlot)
                }
                val onToggle = toggleSlot as Function0<*>
                cmp.endReplaceGroup()
                val toggleContent = ComposeCall.value(cmp) { rememberComposableLambda(1485809440, true, { c: androidx.compose.runtime.Composer, _: Int -> ComposeCall.call(c) { PlanToggleIcon(product, textColor) } }) }
                ComposeCall.call(cmp) { androidx.compose.material3.IconButton(onToggle as () -> Unit, content = toggleContent as @Composable () -> Unit) }
                // Closes the framed row, then the card column.
                cmp.endNode()
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderPlanCard(product, onPlanSelected, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composes a row with the upper-cased offer name taking all free width. When fullPrice is
         * not blank, the row ends with that price and its currency, struck through. Example:
         * fullPrice 19,99 with € shows 19,99 € with a line through it.
         */
        @JvmStatic
        fun renderPlanName(state: app.product.ProductBusiness, color: Long, composer: androidx.compose.runtime.Composer, changed: Int) {
            val cmp = composer
            cmp.startRestartGroup(673920566)
            val dirty = changed or (if (cmp.changedInstance(state)) 4 else 2) or (if (cmp.changed(color)) 32 else 16)
            if ((dirty and 0x13) == 18 && cmp.skipping) {
                cmp.skipToGroupEnd()
            } else {
                val companion = androidx.compose.ui.Modifier.Companion
                val rowModifier = companion.fillMaxWidth(1.0F).padding(top = vh.a_2.v)
                val verticalAlignment = Alignment.CenterVertically
                val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, verticalAlignment, cmp, 48)
                val hash = cmp.compoundKeyHash
                val locals = cmp.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(cmp, rowModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                cmp.startReusableNode()
                if (cmp.inserting) {
                    cmp.createNode(factory)
                } else {
                    cmp.useNode()
                }
                compose.bridge.UpdaterSet.set(cmp, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(cmp, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (cmp.inserting || cmp.rememberedValue() != hash) {
                    cmp.updateRememberedValue(hash); cmp.apply(hash, setHash)
                }
                compose.bridge.UpdaterSet.set(cmp, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val name = state.offerName.uppercase(Locale.ROOT)
                val nameStyle = nr.c_2.S(cmp).P
                val weighted = compose.bridge.RowScopeInstance.weight(companion, 1.0F)
                val colorFlags = (dirty shl 3) and 0x380
                compose.bridge.Text(name, weighted, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, cmp, colorFlags, 0, 65528)
                cmp.startReplaceGroup(-1539512648)
                val introPrice = state.fullPrice
                if (!introPrice.isBlank()) {
                    val differentPlan = StringBuilder().append(introPrice).append(" ").append(state.curSymbol).toString()
                    val strikeStyle = nr.c_2.S(cmp).O
                    compose.bridge.Text(differentPlan, null, color, 0L, null, null, null, 0L, androidx.compose.ui.text.style.TextDecoration.LineThrough, null, 0L, 0, false, 0, 0, null, strikeStyle, cmp, colorFlags or 0x6000000, 0, 65274)
                }
                cmp.endReplaceGroup()
                cmp.endNode()
            }
            val restartScope = cmp.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { composer, _ -> renderPlanName(state, color, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }
    }

    /**
     * Nothing in this class calls it; each subclass decides what to do with the items list.
     */
    abstract fun handleItems(items: ArrayList<*>)
}
