/*
 * Implements many unrelated interfaces in one class, mostly with fixed answers, and keys the
 * little that varies on the variant number. The companion creates one shared instance for each
 * variant from 0 to 6 and offers createTypeface, which loadTypeface and getDefault both build on.
 * writeMessage packs a run of input chars into the output behind a length header and scrambles
 * each char by output position. setCardElevation copies a value and two CardView flags into the
 * RoundRectDrawable, then always calls updateCardPadding, which turns that drawable's geometry
 * into card padding.
 */
package app.measurement

import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.cardview.widget.CardView
import androidx.media3.common.b_2
import app.barcode.SizeHolder
import app.barcode.SymbolSize
import app.card.RoundRectDrawable
import app.card.RoundRectHelper
import app.encoding.MessageWriter
import app.viewmodel.extras.ExtrasKey
import app.fonts.FontFamily
import app.fonts.FontProvider
import app.fonts.FontWeight
import app.graphics.FocusTargetHolder
import app.graphics.Shape
import app.graphics.TrackHolder
import app.loading.ResourceLoader
import app.media.FormatHolder
import app.provider.Provider
import app.resolve.Resolver
import app.screens.createRectFromOffsetAndSize
import app.subtitles.SubtitleParser
import app.subtitles.SubtitleParserFactory
import app.typeface.combineFlags
import app.ui.helpers.ViewHelper
import app.units.Density
import motion.LayoutDirection
import app.util.concurrency.TaggedHolder
import com.amazon.device.ads.p0_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.internal.measurement.zzqj
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqs
import kotlin.math.ceil

open class VariantHelper(@JvmField val variant: Int) : Renderer, ResourceLoader, ExtrasKey, Shape,
    SizeHolder, Provider, SubtitleParserFactory, RewardItem, FontProvider, Resolver {

    override fun getFormatSupport(format: b_2): Int {
        return 1
    }

    override fun createTrack(
        maxWidth: Long,
        layoutDirection: LayoutDirection,
        density: Density
    ): TrackHolder {
        val bounds = createRectFromOffsetAndSize(0L, maxWidth)
        return FocusTargetHolder(bounds)
    }

    override fun setLevel(level: Int) {
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getType(): String {
        return ""
    }

    override fun close() {
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun getAmount(): Int {
        return 1
    }

    /**
     * Always throws, which matches supportsFormat turning down every format.
     */
    override fun createParser(format: b_2): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun reset() {
    }

    override fun supportsFormat(format: b_2): Boolean {
        return false
    }

    /**
     * Reads chars from the writer's current index and moves index on by one per char. The run
     * continues only while computeLineBreak on the source at the new index returns 5; any other
     * answer clears flag and ends the run after that char.
     */
    override fun writeMessage(sizeHolder: MessageWriter) {
        val buffer = StringBuilder()
        // The first char holds the length of the run, written once it is known.
        buffer.append('\u0000')

        while (sizeHolder.hasNext()) {
            val c = sizeHolder.next()
            buffer.append(c)
            sizeHolder.index++
            if (ViewHelper.computeLineBreak(sizeHolder.source, sizeHolder.index, 5) != 5) {
                sizeHolder.flag = 0
                break
            }
        }
        // dataCount leaves out the placeholder; available counts the output so far, the data and
        // one header char, and ensure gets that figure before the symbol size is read.
        val dataCount = buffer.length - 1
        val output = sizeHolder.output as StringBuilder
        val available = output.length + dataCount + 1
        sizeHolder.ensure(available)
        val lengthAboveLimit = (sizeHolder.sizeHolder as SymbolSize).size - available > 0
        // A real length is written only when input remains or the symbol has room beyond this run;
        // otherwise the zero placeholder stays as the header char.
        if (sizeHolder.hasNext() || lengthAboveLimit) {
            // Up to 249 fits in one header char. Longer runs use two: 300 gives 300 / 250 + 249 =
            // 250, then 300 % 250 = 50, and the cap of 1555 gives 255 and 55.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException(
                        "Message length not in valid ranges: $dataCount"
                    )
                }
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }

        // Each char is scrambled by the output position it lands on.
        var c: Int
        // The offset is ((output.length + 1) * 149) % 255 + 1, so 1 to 255, taken from the
        // output's length on each pass. With an empty output it is 150: code 100 becomes 250, code
        // 200 becomes 350 - 256 = 94. Codes up to 255 stay within 0..255.
        for (i in 0 until buffer.length) {
            c = buffer[i].code
            c += ((output.length + 1) * 149) % 255 + 1
            if (c <= 255) {
                sizeHolder.append(c.toChar())
            } else {
                sizeHolder.append((c - 256).toChar())
            }
        }
    }

    override fun isSeekable(): Boolean {
        return true
    }

    /**
     * Tries the family name with a weight suffix first and falls back to the
     * plain family name when that gives no distinct typeface.
     */
    override fun loadTypeface(
        fontFamily: FontFamily,
        weight: FontWeight,
        style: Int
    ): Typeface {
        val familyName = fontFamily.name

        // With integer division, 0 to 199 give -thin, 200 to 399 -light, 500 to 599 -medium and
        // 800 to 1099 -black; 400 to 499 and 600 to 799 keep the bare family name.
        val fontName = when (weight.value / 100) {
            in 0..1 -> {
                "$familyName-thin"
            }
            in 2..3 -> {
                "$familyName-light"
            }
            5 -> {
                "$familyName-medium"
            }
            in 8..10 -> {
                "$familyName-black"
            }
            else -> {
                familyName
            }
        }
        // fontName is empty only when the family name is empty and the weight takes no suffix. The
        // fallback call's result is returned without the same comparison.
        val typeface = when (fontName.isEmpty()) {
            true -> null
            else -> createTypeface(
                fontName,
                weight,
                style
            ).takeIf { tf ->
                tf != Typeface.create(
                    Typeface.DEFAULT,
                    combineFlags(weight, style)
                ) && tf != createTypeface(null, weight, style)
            }
        } ?: createTypeface(familyName, weight, style)
        return typeface
    }

    override fun getProgress(time: Long): Int {
        return 0
    }

    override fun readData(
        buffer: p0_2,
        formatHolder: FormatHolder,
        loadingFinished: Int
    ): Int {
        formatHolder.flags = 4
        return -4
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun getScale(dp: Float): Float {
        return 1f
    }

    override fun getDefault(weight: FontWeight, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    override fun shutdown() {
    }

    /**
     * The incoming value goes into card.radius. Corner padding is recomputed and the drawable
     * redrawn only when radius or either flag differs from the view, but updateCardPadding runs on
     * every call.
     */
    fun setCardElevation(
        cardBackground: TaggedHolder,
        elevation: Float
    ) {
        val card = cardBackground.first as RoundRectDrawable
        val view = cardBackground.second as CardView
        val widthPadding = view.useCompatPadding
        val heightPadding = view.preventCornerOverlap

        if (elevation != card.radius || card.paddingEnabled != widthPadding || card.cornerOverlap != heightPadding) {
            card.radius = elevation
            card.paddingEnabled = widthPadding
            card.cornerOverlap = heightPadding
            card.updatePaddingForCorners(null)
            card.invalidateSelf()
        }
        this.updateCardPadding(cardBackground)
    }

    /**
     * Built when the companion is first loaded; variant 6 lands in zza's else branch.
     */
    companion object {
        @JvmField
        val variant0 = VariantHelper(0)
        @JvmField
        val variant1 = VariantHelper(1)
        @JvmField
        val variant2 = VariantHelper(2)
        @JvmField
        val variant3 = VariantHelper(3)
        @JvmField
        val variant4 = VariantHelper(4)
        @JvmField
        val variant5 = VariantHelper(5)
        @JvmField
        val variant6 = VariantHelper(6)

        @JvmField
        var lastInstance: VariantHelper? = null

        @JvmStatic
        fun createTypeface(name: String?, weight: FontWeight, style: Int): Typeface {
            // Plain style, normal weight and no name return Typeface.DEFAULT directly. Any other
            // case combines weight and style into one flags value and builds from the name, or
            // from the platform default when the name is null or empty.
            if (style == 0 && weight == FontWeight.Normal && name.isNullOrEmpty()
            ) {
                return Typeface.DEFAULT
            }
            val fontStyle = combineFlags(weight, style)
            return if (!name.isNullOrEmpty()) {
                Typeface.create(name, fontStyle)
            } else {
                Typeface.defaultFromStyle(fontStyle)
            }
        }
    }

    /**
     * None of the companion instances uses 10, so they print the default object text.
     */
    override fun toString(): String {
        return when (variant) {
            10 -> "RectangleShape"
            else -> super.toString()
        }
    }

    override fun zza(): Any {
        // Variants 0 to 5 each pick one source, and variant 5's result is turned into an Int; 6
        // and every other number fall to the last source.
        return when (variant) {
            0 -> zzqj.zza()
            1 -> zzpr.zzb()
            2 -> zzqp.zzg()
            3 -> zzqp.zzh()
            4 -> zzpl.zza()
            5 -> zzpc.zzan().toInt()
            else -> zzqs.zza()
        }
    }

    /**
     * Without compat padding the card gets zero on all sides. Otherwise horizontal and vertical
     * padding come from the drawable's radius, shadow size and the corner-overlap flag, each
     * rounded up, so 3.2 becomes 4. They are applied equally left and right and top and bottom.
     */
    fun updateCardPadding(cardBackground: TaggedHolder) {
        if (!(cardBackground.second as CardView).useCompatPadding) {
            cardBackground.setCardPadding(0, 0, 0, 0)
        } else {
            val boundMax = RoundRectHelper.calculateHorizontalPadding(
                (cardBackground.first as RoundRectDrawable).radius,
                (cardBackground.first as RoundRectDrawable).shadowSize,
                (cardBackground.second as CardView).preventCornerOverlap
            )
            val boundMay = boundMax.toDouble()
            val hPadding = ceil(boundMay)
            val hPaddingInt = hPadding.toInt()
            val vPadding = ceil(
                RoundRectHelper.calculateVerticalPadding(
                    (cardBackground.first as RoundRectDrawable).radius,
                    (cardBackground.first as RoundRectDrawable).shadowSize,
                    (cardBackground.second as CardView).preventCornerOverlap
                ).toDouble()
            ).toInt()
            cardBackground.setCardPadding(
                hPaddingInt,
                vPadding,
                hPaddingInt,
                vPadding
            )
        }
    }

}
