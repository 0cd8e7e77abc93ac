/*
 * Holds an abstract base whose only concrete method checks a metadata input buffer and hands it to
 * the subclass decoder k, plus a companion of static helpers. The helpers fall into groups:
 * writers that put id-tagged fields into a Parcel, atomic request counters that saturate at
 * Long.MAX_VALUE, bit-level readers over a ParsableBitArray, a font-table walk that finds emoji
 * metadata, text-range arithmetic, three composables, and key-event dispatch for platforms before
 * API 28. Every variable-length Parcel field must be written between l0 and m0, because m0
 * back-patches the size slot that l0 reserved. The companion fields e/f, g/h and a_7 are lazily
 * filled caches for reflective lookups and a class probe, shared by every caller.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.bumptech.glide

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import actions.SelectItemAction
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.Util
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color as AndroidColor
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import app.content.TitleHeader
import com.amazon.device.ads.f1_2
import com.jalrevex.jalrevex.R
import com.jalrevex.remoteconfig.data.entities.ConfigEditions
import com.jalrevex.remoteconfig.data.entities.SectionsElement
import com.evsanor.dravino.android.core.RouterFragment
import app.di.CommonUtils
import dimens.Dimens
import items.ItemOption
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import aps.ads.ApsLogger
import app.content.model2.EditionEntity
import app.content.model2.SectionsElementViewEntity
import clickable.ClickableModifiers as ClickModifiers
import app.compose.GroupOutline
import restart.ComposableContent
import scroll.ScrollAlphaEffect
import selection.SelectedItemSource
import settings.AppSettings
import settings.SettingsLocals
import app.adapter.AppTheme
import app.ui4.UiUtils
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.alpha as drawAlpha
import app.screens.NewsComposables
import androidx.compose.runtime.MutableFloatState

/**
 * Subclasses supply every abstract member. j is the only method here with a body, and the
 * companion's state is limited to the reflection caches and the a_7 flag.
 */
abstract class e_2 {
    abstract fun C(): Boolean

    abstract fun H(className: String?, client: com.google.firebase.firestore.util.Supplier<*>?): Any?

    abstract fun I(methodName: String?, runnable: Runnable?)

    abstract fun L()

    abstract fun O()

    /**
     * Template step: the checks run here once, so every k implementation receives a buffer that
     * already meets them.
     */
    open fun j(inputBuffer: androidx.media3.extractor.metadata.MetadataInputBuffer): androidx.media3.common.Metadata? {
        val data = inputBuffer.data!!
        // Requiring position 0, a backing array and array offset 0 makes index 0 of data.array()
        // the first content byte, so k can index the array and the buffer alike. Any other buffer
        // throws IllegalArgumentException before k runs.
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return k(inputBuffer, data)
    }

    /**
     * Called from j with the same input buffer and its already-checked data.
     */
    abstract fun k(inputBuffer: androidx.media3.extractor.metadata.MetadataInputBuffer?, data: ByteBuffer?): androidx.media3.common.Metadata?

    abstract fun q(subscriptions: au.g_2?): f1_2?

    abstract fun r(subscriptions: au.g_2?): com.google.firebase.firestore.local.v_2?

    abstract fun s(
        bundleCache: au.g_2?,
        remoteDocumentCache: com.google.firebase.firestore.local.v_2?
    ): com.google.firebase.firestore.local.y_2?

    abstract fun t(): com.google.firebase.firestore.local.h0_2?

    abstract fun u(): ba.d_2?

    abstract fun v(): com.google.firebase.firestore.local.i0_2?

    abstract fun x(): com.google.firebase.firestore.local.l0_2?

    companion object {
        // Null until y() first runs, then holds the cached probe result for every later call.
        @JvmField
        var a_7: Boolean? = null

        const val b = 0
        const val c = 0
        const val d = 0

        // Set after the first attempt to look up the ActionBar method, whether or not it
        // succeeded, so m never repeats the reflection.
        @JvmField
        var e = false

        // The method found by that lookup, or null when it does not exist; m skips the action-bar
        // step when it is null.
        @JvmField
        var f: Method? = null

        // Same once-only flag for the Dialog key-listener field lookup in m.
        @JvmField
        var g = false

        // The Dialog field found reflectively, made accessible, or null if the lookup failed.
        @JvmField
        var h: Field? = null

        const val i = 0
        const val j = 0

        @JvmStatic
        fun k00.l0_2.A(): Boolean {
            return e(k00.i0_2.h)
        }

        // Math.getExponent returns 1024 for infinities and NaN, so only finite values pass; zero
        // and subnormals report -1023 and pass too.
        @JvmStatic
        fun B(value: Double): Boolean {
            return Math.getExponent(value) <= 1023
        }

        /** Subtracts [n] from [requested] unless it is unbounded; overproduction is reported and clamped to zero. */
        @JvmStatic
        fun D(requested: AtomicLong, n: Long) {
            // Compare-and-set retry loop: if another thread changes the counter between get and
            // compareAndSet, the subtraction is recomputed from the fresh value.
            var r: Long
            var u: Long
            do {
                r = requested.get()
                // Long.MAX_VALUE marks an unbounded request and is never decremented.
                if (r == Long.MAX_VALUE) {
                    return
                }
                u = r - n
                // For example, requested 5 and n 7 gives u = -2. The overrun goes to
                // RxJavaPlugins.onError as an IllegalStateException whose message includes -2, and
                // the counter is stored as 0 instead.
                if (u < 0L) {
                    io.reactivex.plugins.RxJavaPlugins.onError(IllegalStateException(CommonUtils.concatLong(u, "More produced than requested: ")))
                    u = 0L
                }
            } while (!requested.compareAndSet(r, u))
        }

        /** Locates the font's metadata table and reads the emoji metadata list stored in it. */
        @JvmStatic
        @Throws(IOException::class)
        fun E(buffer: MappedByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList {
            // The duplicate shares content but has its own position and byte order, so the
            // caller's buffer is left where it was.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            // Read as unsigned, so a raw 0xFFFF counts as 65535 and is rejected by the cap below
            // instead of going negative.
            val tableCount = data.getShort().toInt() and 0xffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            (data as Buffer).position(data.position() + 6)
            var entryIndex = 0
            var tableIndex = 0
            var metaOffset: Long
            // Each table record is 16 bytes: a tag, 4 skipped bytes, an unsigned offset and 4 more
            // skipped bytes; the loop stops at the first record whose tag matches the constant.
            while (true) {
                if (tableIndex >= tableCount) {
                    // No matching tag: -1 makes the block below skip, and the method ends in the
                    // IOException.
                    metaOffset = -1L
                    break
                }
                val tag = data.getInt()
                (data as Buffer).position(data.position() + 4)
                metaOffset = data.getInt().toLong() and 0xffffffffL
                (data as Buffer).position(data.position() + 4)
                if (1835365473 == tag) {
                    break
                }
                tableIndex++
            }
            if (metaOffset != -1L) {
                // The offset is treated as an absolute index into the buffer: the skip is computed
                // so that the position lands exactly on metaOffset, whatever the current position
                // is.
                val skip = (metaOffset - data.position()).toInt()
                (data as Buffer).position(data.position() + skip)
                (data as Buffer).position(data.position() + 12)
                // After 12 header bytes comes an unsigned entry count, followed by 12-byte entries
                // of tag, offset and a third int that is read only to advance.
                val entryCount = data.getInt().toLong() and 0xffffffffL
                while (entryIndex < entryCount) {
                    val tag = data.getInt()
                    val offset = data.getInt().toLong() and 0xffffffffL
                    data.getInt()
                    // Only entries with one of the two accepted tags are used; the first such
                    // entry wins and is resolved relative to metaOffset.
                    if (1164798569 != tag && 1701669481 != tag) {
                        entryIndex++
                        continue
                    }
                    (data as Buffer).position((offset + metaOffset).toInt())
                    // The root table sits at the first int's offset from here; the metadata block is
                    // read little-endian (FlatBuffers' own root lookup).
                    return androidx.emoji2.text.flatbuffer.MetadataList.getRootAsMetadataList(data)
                }
            }
            // Reached when no table matched or the table held no accepted entry.
            throw IOException("Cannot read metadata.")
        }

        /** Reads an escaped value of up to three fields; returns -1 when there are not enough bits left. */
        @JvmStatic
        fun F(bits: ParsableBitArray, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Capping each width at 31 keeps 1 shl n and the derived maxima positive Int values.
            Assertions.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            // The result is discarded; checkedAdd only throws ArithmeticException when the largest
            // encodable total would overflow Int.
            com.google.common.math.IntMath.checkedAdd(com.google.common.math.IntMath.checkedAdd(firstMax, secondMax), 1 shl thirdBits)
            // Too few bits for even the first field returns -1 without consuming anything.
            if (bits.bitsLeft() >= firstBits) {
                var value = bits.readBits(firstBits)
                // An all-ones field is an escape that adds the next field. With widths 5, 8, 16:
                // reading 31 then 10 gives 41; reading 31, 255, then 1000 gives 1286.
                if (value == firstMax) {
                    if (bits.bitsLeft() < secondBits) {
                        // The first field has already been consumed here, so a -1 result leaves
                        // the bit position advanced.
                        return -1
                    }
                    val next = bits.readBits(secondBits)
                    value += next
                    if (next == secondMax) {
                        if (bits.bitsLeft() < thirdBits) {
                            return -1
                        }
                        return bits.readBits(thirdBits) + value
                    }
                }
                return value
            }
            return -1
        }

        @JvmStatic
        fun G(node: androidx.compose.ui.node.DelegatableNode): androidx.compose.ui.focus.FocusTargetModifierNode? {
            // The focus owner's active focus target (Compose internals: requireOwner, focusOwner, activeFocusTargetNode).
            val owner = Class.forName("androidx.compose.ui.node.DelegatableNodeKt")
                .getDeclaredMethod("requireOwner", androidx.compose.ui.node.DelegatableNode::class.java).invoke(null, node)!!
            // getMethod finds only public methods of the runtime class. A missing method throws
            // NoSuchMethodException, and the !! throws if the owner returns null.
            val focusOwner = owner.javaClass.getMethod("getFocusOwner").invoke(owner)!!
            // A null result passes the cast and means no focus target is active.
            return focusOwner.javaClass.getMethod("getActiveFocusTargetNode").invoke(focusOwner) as androidx.compose.ui.focus.FocusTargetModifierNode?
        }

        @JvmStatic
        fun J(section: SectionsElement): SectionsElementViewEntity {
            // Recursive copy: nested sections are converted with this same function, so the view
            // tree mirrors the source tree to any depth.
            val id = section.id
            // Null title, typeURL, section and context all become empty strings, so the view
            // entity never holds null text.
            val title = section.title ?: ""
            val url = section.url
            val typeURL = section.typeURL ?: ""
            val order = section.order
            val sectionName = section.section ?: ""
            val context = section.context ?: ""
            val show = section.show
            // A null child list becomes an empty list rather than null.
            val elements = section.elements?.map { J(it) } ?: emptyList()
            val showInFrontPage = section.showInFrontPage
            val showTopSeparator = section.showTopSeparator
            val showBottomSeparator = section.showBottomSeparator
            return SectionsElementViewEntity(
                id, title, url, typeURL, order, sectionName, context, show, elements, showInFrontPage,
                showTopSeparator, showBottomSeparator
            )
        }

        @JvmStatic
        fun K(fragment: RouterFragment, requestKey: String, listener: (String, Bundle) -> Unit) {
            // FragmentManager's own registration: nothing on a destroyed lifecycle, a listener already
            // stored under requestKey is replaced, and the entry goes when the lifecycle is destroyed.
            fragment.parentFragmentManager.setFragmentResultListener(requestKey, fragment) { key, bundle -> listener(key, bundle) }
        }

        @JvmStatic
        fun M(bits: ParsableBitArray) {
            // Always consumes 13 bits; each set flag adds a further fixed-width field, for at most
            // 24 bits in all.
            bits.skipBits(3)
            bits.skipBits(8)
            val firstFlag = bits.readBit()
            val secondFlag = bits.readBit()
            if (firstFlag) {
                bits.skipBits(5)
            }
            if (secondFlag) {
                bits.skipBits(6)
            }
        }

        @JvmStatic
        fun N(bits: ParsableBitArray) {
            // The 2-bit type selects how much follows; type 3 reads only the count and nothing
            // more.
            val type = bits.readBits(2)
            var angleBits = 6
            if (type == 0) {
                // Type 0 is a fixed 6-bit payload with no count.
                bits.skipBits(6)
                return
            }
            var fieldBits = 5
            // F returns -1 when bits run short, which makes count 0, so the loops below then read
            // nothing.
            val count = F(bits, 5, 8, 16) + 1
            if (type == 1) {
                // Type 1 uses fixed 7-bit records, count of them.
                bits.skipBits(count * 7)
                return
            }
            if (type == 2) {
                val flag = bits.readBit()
                // The flag picks between two layouts. When set: scale 1, fields 7 bits, angle 8
                // bits. When clear: scale 5, fields 5 bits, angle 6 bits.
                val scale = if (flag) 1 else 5
                if (flag) {
                    fieldBits = 7
                }
                if (flag) {
                    angleBits = 8
                }
                var index = 0
                while (index < count) {
                    var angle: Int
                    // A leading 1 bit means a 7-bit record whose angle counts as 0, so no
                    // angle-dependent bits follow.
                    if (bits.readBit()) {
                        bits.skipBits(7)
                        angle = 0
                    } else {
                        // Short-circuit: the fieldBits value is read only when the two bits equal
                        // 3, and the extra bit follows only if that value is nonzero.
                        if (bits.readBits(2) == 3 && bits.readBits(fieldBits) * scale != 0) {
                            bits.skipBit()
                        }
                        // Example in the scaled layout: raw 36 times 5 gives 180, which is one of
                        // the two values that take no extra bit.
                        angle = bits.readBits(angleBits) * scale
                        if (angle != 0 && angle != 180) {
                            bits.skipBit()
                        }
                        bits.skipBit()
                    }
                    // An angle other than 0 or 180 followed by a set bit advances the index by
                    // two, so that record counts twice toward count.
                    if (angle != 0 && angle != 180 && bits.readBit()) {
                        index++
                    }
                    index++
                }
            }
        }

        @JvmStatic
        fun P(color: Int): String {
            // Alpha is converted from 0–255 to a fraction: 0x80FF0000 yields 255, 0, 0 and
            // 128/255.
            val args = arrayOf<Any>(
                AndroidColor.red(color), AndroidColor.green(color), AndroidColor.blue(color), AndroidColor.alpha(color) / 255.0
            )
            val a = Util.SDK_INT
            // Locale.US keeps the decimal point a dot in every locale; the example above gives
            // "rgba(255,0,0,0.502)".
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        @JvmStatic
        internal fun ConfigEditions.Q(): EditionEntity {
            // Same mapping pattern as J, applied to editions: fields are copied as they stand.
            val editionId = id
            val editionCode = code
            val editionName = name
            val editionLang = lang
            val editionOrder = order
            val editionShow = show
            // Child editions are converted recursively, and a null list becomes an empty one.
            val editionList = editions?.map { it.Q() } ?: emptyList()
            return EditionEntity(editionId, editionCode, editionName, editionLang, editionOrder, editionShow, editionList)
        }

        /** Adjusts the [range] for the removal of the text covered by [deleted]. */
        @JvmStatic
        fun R(range: androidx.compose.ui.text.TextRange, deleted: androidx.compose.ui.text.TextRange): androidx.compose.ui.text.TextRange {
            // Ranges are half-open. For a range of 5..10: deleting 2..4 gives 3..8; deleting 8..12
            // gives 5..8; deleting 3..7 gives 3..6; deleting 12..14 leaves it unchanged.
            var start = range.start
            var end = range.end
            val length: Int
            // The two ranges overlap only if each starts before the other ends; ranges that merely
            // touch are handled below.
            if (deleted.start < range.end && range.start < deleted.end) {
                if (deleted.start <= range.start && range.end <= deleted.end) {
                    // A range wholly inside the deletion collapses to an empty range at the
                    // deletion start.
                    start = deleted.start
                    end = start
                } else if (range.start <= deleted.start && deleted.end <= range.end) {
                    // A deletion inside the range shrinks only its end.
                    length = deleted.length
                    end -= length
                } else {
                    val deletedStart = deleted.start
                    // In a partial overlap, a deletion starting after the range start cuts the
                    // tail. Otherwise the head was cut, so start moves to the deletion start and
                    // end shifts left.
                    if (start >= deleted.end || deletedStart > start) {
                        end = deleted.start
                    } else {
                        start = deleted.start
                        length = deleted.length
                        end -= length
                    }
                }
            } else if (end > deleted.start) {
                start -= deleted.length
                length = deleted.length
                end -= length
            }
            return androidx.compose.ui.text.TextRange(start, end)
        }

        @JvmStatic
        fun S(parcel: Parcel, id: Int, value: Boolean?) {
            // A null value writes nothing at all, so a reader sees the field as absent.
            if (value == null) {
                return
            }
            // Fixed-size header: k0(parcel, 3, 4) writes 0x00040003, which is id 3 with size 4.
            k0(parcel, id, 4)
            parcel.writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        fun T(parcel: Parcel, id: Int, bundle: Bundle?, writeNull: Boolean) {
            // With writeNull, null becomes a header of size 0; without it the field is omitted.
            if (bundle == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            // l0 reserves the size slot and m0 fills in the bundle's byte length once it has been
            // written.
            val start = l0(id, parcel)
            parcel.writeBundle(bundle)
            m0(start, parcel)
        }

        @JvmStatic
        fun U(parcel: Parcel, id: Int, bytes: ByteArray?, writeNull: Boolean) {
            if (bytes == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            parcel.writeByteArray(bytes)
            m0(start, parcel)
        }

        @JvmStatic
        fun V(parcel: Parcel, id: Int, value: Double?) {
            if (value == null) {
                return
            }
            // Doubles and longs use size 8, and ints, floats and booleans use size 4.
            k0(parcel, id, 8)
            parcel.writeDouble(value)
        }

        @JvmStatic
        fun W(parcel: Parcel, id: Int, value: Float?) {
            if (value == null) {
                return
            }
            k0(parcel, id, 4)
            parcel.writeFloat(value)
        }

        @JvmStatic
        fun X(parcel: Parcel, id: Int, binder: IBinder?) {
            if (binder == null) {
                return
            }
            // A binder has no fixed size, so it uses the l0/m0 bracket like the array writers.
            val start = l0(id, parcel)
            parcel.writeStrongBinder(binder)
            m0(start, parcel)
        }

        @JvmStatic
        fun Y(parcel: Parcel, id: Int, values: IntArray?, writeNull: Boolean) {
            // Same null rule as T: a size-0 header when writeNull is set, otherwise nothing.
            if (values == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            parcel.writeIntArray(values)
            m0(start, parcel)
        }

        @JvmStatic
        fun Z(parcel: Parcel, id: Int, list: List<*>?) {
            // Null lists are always omitted; this writer has no writeNull option.
            if (list == null) {
                return
            }
            val start = l0(id, parcel)
            val size = list.size
            // A count prefix, then one int per element. Each element must be an Int, and a null or
            // non-Int element fails the cast partway through the field.
            parcel.writeInt(size)
            for (index in 0 until size) {
                parcel.writeInt(list[index] as Int)
            }
            m0(start, parcel)
        }

        @JvmStatic
        fun a(
            element: TitleHeader,
            showListenButton: Boolean,
            listenActive: Boolean,
            listenKey: String?,
            onListen: Function1<*, *>,
            onListenEvent: Function1<*, *>,
            composer: androidx.compose.runtime.Composer,
            changed: Int
        ) {
            // Restartable header composable: a column holding a badge or label, title, HTML
            // summary and optional listen button. It can be replayed through the scope registered
            // at the end.
            val impl = composer
            impl.startRestartGroup(-1558832281)
            var dirty: Int
            // Each parameter owns a 3-bit slot in dirty, starting at bit 1: 4, 32, 256, 2048,
            // 16384 or 131072 marks it changed and the next lower bit marks it unchanged. A slot
            // is computed only when the caller left it empty.
            if ((changed and 6) == 0) {
                dirty = (if (impl.changedInstance(element)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(showListenButton)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(listenActive)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(listenKey)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedInstance(onListen)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (impl.changedInstance(onListenEvent)) 131072 else 65536)
            }
            // Skips only when bit 0 is clear and every slot has its unchanged bit (2, 16, 128,
            // 1024, 8192, 65536) set, and the composer allows skipping.
            if ((0x12493 and dirty) == 74898 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // Special headers use the first alignment value and the centered column; all
                // others use the second value and start alignment.
                val textAlign = if (element.isSpecial) 3 else 5
                // The subtitle is parsed from HTML on every run that is not skipped.
                val summary = text.HtmlText.toAnnotatedString(element.subtitle)
                val companion = androidx.compose.ui.Modifier.Companion
                val padding = Dimens.horizontalPadding
                val columnModifier = companion.padding(start = padding, end = padding, bottom = padding)
                val alignment = if (element.isSpecial) Alignment.CenterHorizontally else Alignment.Start
                // The measure policy, locals and materialized modifier are obtained before the
                // node starts, then applied to it below.
                val policy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(Arrangement.Top, alignment, impl, 0)
                val keyHash = impl.compoundKeyHash
                val locals = impl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(impl, columnModifier)
                val factory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                // During insertion a new layout node is built from the factory; otherwise the
                // existing node is reused and only updated.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                compose.bridge.UpdaterSet.set(impl, policy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(impl, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                // The composite key hash is pushed to the node only when it is new or differs from
                // the remembered one.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    CommonUtils.applyKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                compose.bridge.UpdaterSet.set(impl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                // A live element shows the badge instead of the pre-title; each branch has its own
                // replace-group key, so switching branches replaces that content.
                if (element.isLive) {
                    impl.startReplaceGroup(936251441)
                    UiUtils.badge(
                        companion.padding(vertical = Dimens.labelSpacing), impl, 0, 0
                    )
                    impl.endReplaceGroup()
                } else {
                    val label = element.preTitle
                    if (label.length > 0) {
                        impl.startReplaceGroup(-1040850074)
                        // Locale.ROOT makes the upper-casing the same on every device locale.
                        val upperLabel = label.uppercase(Locale.ROOT)
                        UiUtils.label(
                            upperLabel, false, false,
                            companion.padding(vertical = Dimens.labelSpacing),
                            textAlign, 0L, impl, 0, 38
                        )
                        impl.endReplaceGroup()
                    } else {
                        // Empty group: it keeps the group structure in step when there is no
                        // label.
                        impl.startReplaceGroup(-1040697275)
                        impl.endReplaceGroup()
                    }
                }
                impl.startReplaceGroup(936261014)
                val title = element.title
                if (title.length > 0) {
                    val titleStyle = AppTheme.typography().title
                    // An italic element selects the first font style.
                    val fontStyle = if (element.italic) 1 else 0
                    NewsComposables.LabelWithIcon(
                        androidx.compose.ui.Modifier, null, null, title,
                        titleStyle.copy(fontStyle = androidx.compose.ui.text.font.FontStyle(fontStyle)),
                        0L, textAlign, impl, 0, 39
                    )
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(936270218)
                // A summary that is empty or only whitespace renders nothing.
                if (!summary.isBlank()) {
                    UiUtils.annotatedText(
                        summary,
                        companion.padding(top = Dimens.topSpacing),
                        textAlign, AppTheme.typography().subtitle, 0L, impl, 0, 16
                    )
                }
                impl.endReplaceGroup()
                impl.startReplaceGroup(936277438)
                if (showListenButton) {
                    val description = compose.bridge.stringResource(R.string.cd_listen_article, impl, 0)
                    val colors = AppTheme.colors()
                    val buttonModifier = (companion.padding(top = Dimens.topSpacing).size(Dimens.buttonSize)).padding(Dimens.buttonPadding)
                        .shadow(Dimens.buttonElevation, CircleShape)
                    val backgroundColors = AppTheme.colors()
                    val shape = RectangleShape
                    val background = buttonModifier.background(backgroundColors.background, shape)
                    // Remaps dirty slots onto listenButton's parameters: listenActive and
                    // listenKey move down 6 bits into slots 0–1, and onListen and onListenEvent
                    // move down 3 bits into slots 3–4. The description in slot 2 gets no flags.
                    val shifted = dirty shr 3
                    NewsComposables.listenButton(
                        listenActive, listenKey, description, onListen, onListenEvent, colors.iconTint, null,
                        background, null, impl,
                        ((dirty shr 6) and 0x7e) or (shifted and 0x1c00) or (shifted and 0xe000), 320
                    )
                }
                impl.endReplaceGroup()
                impl.endNode()
            }
            // A non-null scope means this function can be recomposed by itself.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                // Setting bit 0 of changed forces the replay to run instead of skipping.
                scope.updateScope { composer, _ -> a(element, showListenButton, listenActive, listenKey, onListen, onListenEvent, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun a0(parcel: Parcel, id: Int, value: Int?) {
            if (value == null) {
                return
            }
            k0(parcel, id, 4)
            parcel.writeInt(value)
        }

        @JvmStatic
        fun b(list: ArrayList<*>?, selectedId: String?, onItemSelect: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val impl = composer
            impl.startRestartGroup(623381323)
            // Flags: list in bits 2 and 1, selectedId in 32 and 16, onItemSelect in 256 and 128;
            // skipped only when all three are unchanged and bit 0 is clear.
            val dirty = changed or (if (impl.changedInstance(list)) 4 else 2) or (if (impl.changed(selectedId)) 32 else 16) or
                (if (impl.changedInstance(onItemSelect)) 256 else 128)
            if ((dirty and 0x93) == 146 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // Reads the current app settings from the composition local.
                val settings = impl.consume(SettingsLocals.localAppSettings) as AppSettings
                impl.startReplaceGroup(-1633490746)
                // A new settings object or list replaces the derived state. Otherwise the
                // remembered one is kept and recomputes only when state it reads changes.
                val invalid = impl.changed(settings) or impl.changed(list)
                var remembered = impl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (invalid || remembered === empty) {
                    remembered = androidx.compose.runtime.derivedStateOf(SelectedItemSource(7, list, settings) as () -> Any?)
                    impl.updateRememberedValue(remembered)
                }
                val selectedState = remembered as androidx.compose.runtime.State<Any?>
                impl.endReplaceGroup()
                // No selected option, or one without an image URL, renders nothing.
                val value = selectedState.value as ItemOption?
                val imageUrl = value?.imageUrl
                if (imageUrl != null) {
                    val tint = Color.Transparent.value.toLong()
                    val imageModifier = androidx.compose.ui.Modifier.Companion.padding(top = Dimens.imageTopSpacing)
                    impl.startReplaceGroup(-1633490746)
                    // The click action is rebuilt only when selectedId (slot value 32) or
                    // onItemSelect (slot value 256) changed; otherwise the remembered action is
                    // reused.
                    val clickInvalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) != 256) 0 else 1)
                    var rememberedClick = impl.rememberedValue()
                    if (clickInvalid != 0 || rememberedClick === empty) {
                        rememberedClick = SelectItemAction(selectedId, onItemSelect)
                        impl.updateRememberedValue(rememberedClick)
                    }
                    val onClick = rememberedClick as Function0<*>
                    impl.endReplaceGroup()
                    // The image is shown with a transparent tint and a top padding, and the empty
                    // drawable is its fallback; clicks go through safeClickable.
                    NewsComposables.NetworkImage(
                        imageUrl, ClickModifiers.safeClickable(imageModifier, null, null, false, onClick as () -> Unit, impl, 6, 15),
                        0.0f, null, tint, true, null, R.drawable.empty, 0L, 0.0f, null, impl, 221184, 1868
                    )
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> b(list, selectedId, onItemSelect, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun b0(parcel: Parcel, id: Int, value: Long?) {
            if (value == null) {
                return
            }
            k0(parcel, id, 8)
            parcel.writeLong(value)
        }

        @JvmStatic
        fun c(lazyListState: androidx.compose.foundation.lazy.LazyListState, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
            val impl = composer
            impl.startRestartGroup(-1771226347)
            // Flags: lazyListState in bits 2 and 1, modifier in 32 and 16.
            val dirty = (if (impl.changed(lazyListState)) 4 else 2) or changed or (if (impl.changed(modifier)) 32 else 16)
            if ((dirty and 0x13) == 18 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // Both float states are created once per call site and survive recompositions: the
                // first starts at 1, the second at 0.
                impl.startReplaceGroup(1849434622)
                var rememberedFirst = impl.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                if (rememberedFirst === empty) {
                    rememberedFirst = androidx.compose.runtime.mutableFloatStateOf(1.0f)
                    impl.updateRememberedValue(rememberedFirst)
                }
                val state = rememberedFirst as MutableFloatState
                var rememberedSecond = GroupOutline.endAndRemember(impl, false, 1849434622)
                if (rememberedSecond === empty) {
                    rememberedSecond = androidx.compose.runtime.mutableFloatStateOf(0.0f)
                    impl.updateRememberedValue(rememberedSecond)
                }
                val state1 = rememberedSecond as MutableFloatState
                impl.endReplaceGroup()
                impl.startReplaceGroup(-1746271574)
                // The scroll effect is rebuilt only when lazyListState itself changed, so it keeps
                // the same two float states.
                val invalid = if ((dirty and 0xe) == 4) 1 else 0
                var rememberedEffect = impl.rememberedValue()
                if (invalid != 0 || rememberedEffect === empty) {
                    rememberedEffect = ScrollAlphaEffect(lazyListState, state, state1, null)
                    impl.updateRememberedValue(rememberedEffect)
                }
                val effect = rememberedEffect as Function2<*, *, *>
                impl.endReplaceGroup()
                // Keyed on lazyListState, so the coroutine restarts only when a different list
                // state is passed.
                ComposeCall.call(impl) { androidx.compose.runtime.LaunchedEffect(lazyListState, effect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                // While scrolling, the target alpha is 1 with no delay; once scrolling stops, it
                // goes to 0 after a 1000 ms delay.
                val pair = if (lazyListState.isScrollInProgress) {
                    Pair(1.0f, 0)
                } else {
                    Pair(0.0f, 1000)
                }
                // Each change animates over 300 ms using the delay chosen above.
                val alpha = ComposeCall.value(impl) {
                    androidx.compose.animation.core.animateFloatAsState(
                    pair.first.toFloat(), androidx.compose.animation.core.tween(300, pair.second.toInt()),
                    label = "scroll_alpha") }
                // At alpha 0 nothing is emitted. This path ends the restart group itself and
                // returns, so the group is never ended twice.
                if ((alpha.value as Number).toFloat() == 0.0f) {
                    val scope = impl.endRestartGroup()
                    if (scope != null) {
                        scope.updateScope { composer, _ -> c(lazyListState, modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
                        return
                    }
                    return
                }
                // BoxWithConstraints with its default alignment.
                val content = ComposeCall.value(impl) { rememberComposableLambda(-150612885, true, ComposableContent(9, state, state1)) }
                ComposeCall.call(impl) {
                    // The box fills the height and is drawn at the animated alpha.
                    androidx.compose.foundation.layout.BoxWithConstraints(
                        modifier.fillMaxHeight(1.0f).drawAlpha((alpha.value as Number).toFloat()),
                        content = content as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxWithConstraintsScope.() -> Unit
                    )
                }
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> c(lazyListState, modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        @JvmStatic
        fun c0(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int, writeNull: Boolean) {
            if (parcelable == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            parcelable.writeToParcel(parcel, flags)
            m0(start, parcel)
        }

        @JvmStatic
        fun d(requested: AtomicLong, n: Long): Long {
            var r: Long
            do {
                r = requested.get()
                if (r == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
            } while (!requested.compareAndSet(r, e(r, n)))
            return r
        }

        @JvmStatic
        fun d0(parcel: Parcel, id: Int, value: String?, writeNull: Boolean) {
            if (value == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            parcel.writeString(value)
            m0(start, parcel)
        }

        @JvmStatic
        fun e(a: Long, b: Long): Long {
            val naiveSum = a + b
            return if (naiveSum < 0) Long.MAX_VALUE else naiveSum
        }

        @JvmStatic
        fun e0(parcel: Parcel, id: Int, values: Array<String>?, writeNull: Boolean) {
            if (values == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            parcel.writeStringArray(values)
            m0(start, parcel)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Appendable.f(element: Any?, transform: Function1<Any?, Any?>?) {
            // A transform takes priority, and its result must be a CharSequence or null.
            if (transform != null) {
                append(transform.invoke(element) as CharSequence?)
                return
            }
            // Null and CharSequence go to append as they are; a Char is appended as one character;
            // anything else goes through toString.
            if (element == null || element is CharSequence) {
                append(element as CharSequence?)
                return
            }
            if (element is Char) {
                append(element)
                return
            }
            append(element.toString())
        }

        @JvmStatic
        fun f0(parcel: Parcel, id: Int, list: List<String>?) {
            if (list == null) {
                return
            }
            val start = l0(id, parcel)
            parcel.writeStringList(list)
            m0(start, parcel)
        }

        @JvmStatic
        fun g(vararg functions: Function1<*, *>): Comparator<Any?> {
            if (functions.size <= 0) {
                throw IllegalArgumentException("Failed requirement.")
            }
            @Suppress("UNCHECKED_CAST") return kotlin.comparisons.compareBy(*(functions as Array<out (Any?) -> Comparable<*>?>))
        }

        @JvmStatic
        fun g0(parcel: Parcel, id: Int, parcelables: Array<Parcelable?>?, flags: Int) {
            if (parcelables == null) {
                return
            }
            val start = l0(id, parcel)
            val length = parcelables.size
            parcel.writeInt(length)
            for (index in 0 until length) {
                val parcelable = parcelables[index]
                if (parcelable == null) {
                    // A null element is a single 0.
                    parcel.writeInt(0)
                } else {
                    // Non-null elements are back-patched: a placeholder 1 is written, the element
                    // follows, then the placeholder is overwritten with the element's byte length.
                    // A 24-byte element leaves 24 in front of its data.
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    parcelable.writeToParcel(parcel, flags)
                    val dataEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(dataEnd - dataStart)
                    parcel.setDataPosition(dataEnd)
                }
            }
            m0(start, parcel)
        }

        /** Compares two values, ordering null first. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun h(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun h0(parcel: Parcel, id: Int, list: List<*>?, writeNull: Boolean) {
            if (list == null) {
                if (writeNull) {
                    k0(parcel, id, 0)
                }
                return
            }
            val start = l0(id, parcel)
            val size = list.size
            parcel.writeInt(size)
            for (index in 0 until size) {
                // Each element must be Parcelable or null; any other type fails the cast.
                val parcelable = list[index] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePosition = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataStart = parcel.dataPosition()
                    // Elements here are always written with flags 0.
                    parcelable.writeToParcel(parcel, 0)
                    val dataEnd = parcel.dataPosition()
                    parcel.setDataPosition(sizePosition)
                    parcel.writeInt(dataEnd - dataStart)
                    parcel.setDataPosition(dataEnd)
                }
            }
            m0(start, parcel)
        }

        @JvmStatic
        fun Any.i(message: String) {
            ApsLogger.log(javaClass.simpleName, message)
        }

        @JvmStatic
        fun i0(b: Boolean?): Byte {
            if (b != null) {
                return (if (b) 1 else 0).toByte()
            }
            return -1
        }

        @JvmStatic
        fun j0(b: Byte): Boolean? {
            when (b) {
                0.toByte() -> return false
                1.toByte() -> return true
            }
            return null
        }

        /** Writes a field header whose size fits in the upper 16 bits. */
        @JvmStatic
        fun k0(parcel: Parcel, id: Int, size: Int) {
            // Size goes in the upper 16 bits and id in the lower 16, so the id must fit in 16 bits
            // for the header to decode back.
            parcel.writeInt(id or (size shl 16))
        }

        /** Handles a key event no view consumed, on platforms before API 28. */
        @JvmStatic
        fun l(view: View, event: KeyEvent): Boolean {
            // androidx.core's unhandled-key manager (kept as a view tag): from API 28 always false; a
            // second call for the same event returns false; true whenever a captured entry exists.
            return androidx.core.view.KeyEventDispatcher.dispatchBeforeHierarchy(view, event)
        }

        /** Writes a field header with a placeholder size and returns where the field data starts. */
        @JvmStatic
        fun l0(id: Int, parcel: Parcel): Int {
            // All-ones in the upper 16 bits marks that the real size follows in the next int,
            // which starts as 0 and is filled in by m0.
            parcel.writeInt(id or 0xffff0000L.toInt())
            parcel.writeInt(0)
            // The returned position is just past that size int; m0 writes 4 bytes before it.
            return parcel.dataPosition()
        }

        /** androidx.core's unhandled-key step after the window (ViewCompat's, package-private): reached reflectively. */
        private fun unhandledKeyAfterWindow(view: View?, event: KeyEvent): Boolean =
            androidx.core.view.ViewCompat::class.java.getDeclaredMethod(
                "dispatchUnhandledKeyEventBeforeCallback", View::class.java, KeyEvent::class.java
            ).apply { isAccessible = true }.invoke(null, view, event) as Boolean

        /** Dispatches a key event to an activity or dialog the way the framework does. */
        @JvmStatic
        fun m(component: androidx.core.view.KeyEventDispatcher.Component?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            // Returns true when something consumed the event; a null component always returns
            // false.
            var handled = false
            if (component != null) {
                // From API 28 the component's own super-dispatch is used and none of the steps
                // below run.
                if (Build.VERSION.SDK_INT >= 28) {
                    return component.superDispatchKeyEvent(event)
                }
                // Starts true, so an event consumed by the window or the action bar reports
                // handled.
                var result = true
                // For an activity: user interaction is signalled first, then the action bar, the
                // window, the unhandled-key step and finally the activity's own key callbacks.
                if (callback is Activity) {
                    callback.onUserInteraction()
                    val window = callback.window
                    // The action-bar step runs only when the window has the feature with value 8
                    // and the key code is 82.
                    if (window.hasFeature(8)) {
                        val actionBar = callback.actionBar
                        if (event.keyCode == 82 && actionBar != null) {
                            // The lookup runs once; e stays true afterwards, even when the method
                            // is missing.
                            if (!e) {
                                try {
                                    f = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (ignored: NoSuchMethodException) {
                                }
                                e = true
                            }
                            val method = f
                            if (method != null) {
                                try {
                                    // A null or failed invocation leaves handled false, and
                                    // dispatch continues to the window.
                                    val value = method.invoke(actionBar, event)
                                    if (value != null) {
                                        handled = value as Boolean
                                    }
                                } catch (ignored: IllegalAccessException) {
                                } catch (ignored: InvocationTargetException) {
                                }
                            }
                            if (handled) {
                                return result
                            }
                        }
                    }
                    // When the window does not consume the event and the unhandled-key step also
                    // declines it, the event is dispatched to the activity as a key callback with
                    // the decor view's dispatcher state.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView
                        if (!unhandledKeyAfterWindow(decorView, event)) {
                            result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                        }
                    }
                    return result
                }
                if (callback is Dialog) {
                    // The dialog's private key listener is looked up once and cached in h; a
                    // missing field leaves h null.
                    if (!g) {
                        try {
                            val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            h = field
                            field.isAccessible = true
                        } catch (ignored: NoSuchFieldException) {
                        }
                        g = true
                    }
                    val field = h
                    val listener: DialogInterface.OnKeyListener? = if (field != null) {
                        try {
                            field.get(callback) as DialogInterface.OnKeyListener?
                        } catch (ignored: IllegalAccessException) {
                            null
                        }
                    } else {
                        null
                    }
                    // A listener that consumes the key ends dispatch with true; otherwise the same
                    // window steps as for an activity follow.
                    if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                        // The !! throws if the dialog has no window.
                        val window = callback.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView = window.decorView
                            if (!unhandledKeyAfterWindow(decorView, event)) {
                                result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                            }
                        }
                    }
                    return result
                }
                // Any other callback: the unhandled-key step on the given view, then the
                // component's super-dispatch.
                if (view != null && unhandledKeyAfterWindow(view, event) || component.superDispatchKeyEvent(event)) {
                    return true
                }
            }
            return false
        }

        /** Fills in the size of the field that started at [start]. */
        @JvmStatic
        fun m0(start: Int, parcel: Parcel) {
            // Example: if l0 returned 100 and the data ends at 140, 40 is written at position 96
            // and the position returns to 140 for the next field.
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        @JvmStatic
        fun n(target: Any?, message: String) {
            // The !! throws if target is null.
            ApsLogger.log(target!!.javaClass.simpleName, message)
        }

        @JvmStatic
        fun o(connectionType: Int): Int {
            // Codes 2006 and 2002 give 0, 2000 gives 1, 0 gives 2, and any other value, including
            // negatives, gives 3.
            when (connectionType) {
                2006, 2002 -> return 0
                2000 -> return 1
                0 -> return 2
                else -> return 3
            }
        }

        @JvmStatic
        fun Context.p(): ConnectivityManager {
            // The cast throws if getSystemService returns null.
            return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        /** Returns the significand of a normal or subnormal double. */
        @JvmStatic
        fun w(value: Double): Long {
            // Rejects infinities and NaN with IllegalArgumentException; zero and subnormals pass.
            com.google.common.base.Preconditions.checkArgument(B(value), "not a normal value")
            val exponent = Math.getExponent(value)
            // Keeps the low 52 fraction bits.
            val bits = java.lang.Double.doubleToRawLongBits(value) and 0xfffffffffffffL
            if (exponent == -1023) {
                // Subnormals carry no implicit bit, so they are shifted left one place to line up
                // with a normal value's scale; zero gives 0.
                return bits shl 1
            }
            // Normal values gain the implicit leading bit: 1.0 has fraction 0 and returns 2^52.
            return bits or 0x10000000000000L
        }

        @JvmStatic
        fun y(): Boolean {
            // Probes only on the first call; later calls return the cached answer.
            if (a_7 == null) {
                try {
                    // Whether the class can be loaded decides the flag, and any exception during
                    // the probe counts as false.
                    Class.forName("android.Manifest")
                    a_7 = true
                } catch (ignored: Exception) {
                    a_7 = false
                }
            }
            return a_7!!
        }

        @JvmStatic
        fun k00.l0_2.z(): Boolean {
            return e(k00.i0_2.h, k00.i0_2.g)
        }
    }
}
