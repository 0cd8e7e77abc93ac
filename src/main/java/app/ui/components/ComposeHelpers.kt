/*
 * Gathers helpers for the app's Compose screens and their platform glue: modifiers and focus
 * wiring, bitmap and drawable conversion, text-handle and scroll geometry, packed-int and SHA-256
 * helpers, session-token bundling, store intents and a suspend bridge for Play services tasks. The
 * composables draw skeleton placeholders, quotes, step dots, download cards with a status icon and
 * shimmer bar, timeline rows, dismissible cards, pagers and an alert banner. A download card reads
 * the newspaper entity through the extension properties declared here and reports back through the
 * entity's onEvent callback with CoverPending and Clicked. The alert banner reads the dialog
 * config through private extensions, and ItemActionBar decides whether ItemCard is wrapped in a
 * Dialog. putSessionToken and readSessionToken must agree on one nested-bundle layout, and
 * setClipChildrenSafely keeps a process-wide flag once the method is found missing.
 */
package app.ui.components

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.LocalInspectionTables
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale as TextLocale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import news.categories.ItemSelection as DownloadEvent
import news.categories.NewsPaperViewEntity as DownloadItem
import news.categories.NewsPaperState as DownloadState
import app.graphics.geometry.packFloats
import app.ui.components.packIntPair as packIntValues
import app.graphics.geometry.transformPoint
import app.graphics.geometry.unpackX
import app.graphics.geometry.unpackY
import app.graphics.shape.ShapePath
import app.platform.PlatformLike
import app.platform.isGooglePlayInstalled
import app.ui.accessibility.LocalAnnouncer
import app.ui.banner.AlertBannerBody
import app.ui.config.DialogConfig2 as AlertContent
import app.ui.banner.BannerContainer
import app.ui.subscription.SubscriptionComposables
import app.screens.NewsComposables
import app.ui6.safeClickable as appClickable
import app.ui.common.colorOrDefault
import app.ui.config.SkeletonConfig as SkeletonBlock
import app.ads5.ScreenContent.SkeletonContent
import app.ui.skeleton.skeletonListItems
import app.ui.text.LinkText
import app.ui.text.buildIconText
import dimens.Dimens
import app.adapter.AppTheme
import app.adapter.appColors
import app.adapter.appTypography as appFontStyles
import app.adapter.appTypography
import com.amazon.device.ads.t0_2
import com.jalrevex.jalrevex.R
import com.google.android.gms.tasks.Task
import com.urbanairship.AirshipConfigOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import com.google.android.gms.auth.api.identity.SignInClient as zbap

const val DEFAULT_INDEX = 0

@Composable
fun applyBackgroundModifier(modifier: Modifier): Modifier {
    // This is composable only because it reads the theme's placeholder color.
    return modifier.background(
        AppTheme.colors.imagePlaceholder,
        RoundedCornerShape(Dimens.regular),
    )
}

/**
 * If enabled is false the receiver comes back unchanged and none of the requesters are attached.
 * Otherwise the element is bound to focusRequester and its next and previous traversal targets are
 * overridden by the other two requesters. Modifier.focusable with a null interaction source is
 * appended only when focusable is true, which lets an element with no input handling of its own
 * hold focus.
 */
fun Modifier.applyFocusIf(
    enabled: Boolean,
    focusRequester: FocusRequester,
    nextRequester: FocusRequester,
    previousRequester: FocusRequester,
    focusable: Boolean,
): Modifier {
    if (!enabled) return this
    return focusRequester(focusRequester)
        .focusProperties {
            next = nextRequester
            previous = previousRequester
        }
        .then(if (focusable) Modifier.focusable(true, null) else Modifier)
}

/**
 * Builds an ordered map of method, full URL and the headers' string form; linkedMapOf keeps this
 * insertion order whenever the map is iterated.
 */
fun toRequestInfoMap(request: Request): LinkedHashMap<String, String> {
    return linkedMapOf(
        "REQUEST_METHOD" to request.method,
        "REQUEST_URL" to request.url.toString(),
        "REQUEST_HEADERS" to request.headers.toString(),
    )
}

/**
 * A single process-wide flag shared by every ViewGroup. Once a pre-29 call fails with
 * NoSuchMethodError it stays false, and later calls on any group do nothing.
 */
var useDirectViewGroupCall: Boolean = true
/**
 * Calls ViewGroup.suppressLayout(enabled). From API 29 the method is public, so it is invoked
 * directly; on older releases it is tried only while useDirectViewGroupCall is still true.
 */
fun ViewGroup.setClipChildrenSafely(enabled: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        suppressLayout(enabled)
    } else {
        // Older releases may lack the method; stop trying once it is known to be missing.
        if (useDirectViewGroupCall) {
            try {
                suppressLayout(enabled)
            } catch (th: NoSuchMethodError) {
                // Clearing the flag here means the failing lookup costs at most one caught error
                // per process rather than one per call.
                useDirectViewGroupCall = false
            }
        }
    }
}

/**
 * Stores the token under the SESSION_TOKEN2 key inside a nested Bundle whose "a" entry wraps it in
 * ParcelImpl, which is the layout readSessionToken unpacks. A null token leaves the receiver
 * untouched.
 */
fun Bundle.putSessionToken(token: VersionedParcelable?) {
    if (token == null) return
    putParcelable("android.support.v4.media.session.SESSION_TOKEN2", Bundle().apply {
        putParcelable("a", ParcelImpl(token))
    })
}

/**
 * Returns the bitmap's allocation size in bytes and throws IllegalStateException for a recycled
 * bitmap. If allocationByteCount throws, it falls back to width × height × bytes per pixel for the
 * config. A 100 × 50 RGB_565 bitmap gives 100 × 50 × 2 = 10000, and any config not listed,
 * ARGB_8888 or a null config included, counts 4 bytes.
 */
fun Bitmap.getBitmapByteCount(): Int {
    if (isRecycled) {
        throwIllegalStateCheck(
            "Cannot obtain size for recycled bitmap: $this [$width x $height] + $config",
        )
    }
    return try {
        allocationByteCount
    } catch (e: Exception) {
        width * height *
            when (config) {
                Bitmap.Config.ALPHA_8 -> 1
                Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
                Bitmap.Config.RGBA_F16 -> 8
                else -> 4
            }
    }
}

/**
 * For a BitmapDrawable, the wrapped bitmap itself is returned when its size already equals the
 * intrinsic size; otherwise a filtered, scaled copy is returned, and a null bitmap throws
 * IllegalArgumentException. Any other drawable is drawn into a new ARGB_8888 bitmap of its
 * intrinsic size, so a drawable that reports -1 or 0 for a dimension makes Bitmap.createBitmap
 * throw.
 */
fun Drawable.toBitmap(): Bitmap {
    val intrinsicWidth = intrinsicWidth
    val intrinsicHeight = intrinsicHeight

    if (this is BitmapDrawable) {
        val bitmap = bitmap ?: throw IllegalArgumentException("bitmap is null")
        if (intrinsicWidth == bitmap.width && intrinsicHeight == bitmap.height) {
            return bitmap
        } else {
            return Bitmap.createScaledBitmap(bitmap, intrinsicWidth, intrinsicHeight, true)
        }
    }

    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom

    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    // The drawable paints within its bounds, so the bounds are set to the whole bitmap for the
    // draw and then restored. This leaves the caller's placement of the drawable as it was.
    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}

/**
 * The Nothing return type lets callers use these after ?: or in when branches and be smart-cast
 * afterwards. throwIllegalStateCheck throws the same exception type as throwIllegalState.
 */
fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}

fun throwIllegalStateCheck(message: String): Nothing {
    throw IllegalStateException(message)
}

/**
 * Rethrows only VirtualMachineError (OutOfMemoryError, for example), ThreadDeath and LinkageError.
 * Any other throwable returns normally, so the caller's catch block may then swallow or report it.
 */
fun Throwable.rethrowFatal() {
    if (this is VirtualMachineError) throw this
    if (this is ThreadDeath) throw this
    if (this is LinkageError) throw this
}

// Offset needed to bring an item of the given position into a viewport of size c, measured from either edge.
fun computeScrollOffset(a: Int, b: Int, c: Int, reverse: Boolean): Int = when {
    // Trace with a = 30, b = 10, c = 100, not reversed: b < c and b <= a, so the result is a - b =
    // 20. With a = 5 instead, both tests fail (b > a and c - b = 90 > 5), so a = 5 is returned.
    // Reversed with a = 5 returns 5 because c - b = 90 > 5; reversed with a = 50, b = 60 returns c
    // - b = 40; reversed with a = 95 returns a - b = 85. Whenever b >= c the result is 0 when
    // reversed and c - b otherwise.
    b >= c -> if (reverse) 0 else c - b
    (if (reverse) c - b > a else b <= a) -> if (reverse) a else a - b
    (if (reverse) b > a else c - b <= a) -> if (reverse) c - b else 0
    else -> if (reverse) a - b else a
}

// Splits a packed pair of ints and packs it again.
fun normalizePacked(packed: Long): Long =
    packIntValues((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())

// Maps a zero-based index to its one-based type value, falling back to the first type.
fun typeFromIndex(index: Int): Int {
    // Scans the six types in order, so index 0 maps to 1 and index 5 maps to 6. An index outside
    // 0..5, such as -1 or 9, falls through to 1.
    for (type in intArrayOf(1, 2, 3, 4, 5, 6)) {
        if (type - 1 == index) return type
    }
    return 1
}

/**
 * Maps the path's start point and every segment through the matrix and builds a new ShapePath from
 * the mapped segments and start.
 */
fun ShapePath.transformLayout(matrix: Matrix): ShapePath {
    // One two-float scratch array serves every call of the lambda. Each packed point is unpacked
    // into it, mapped in place by Matrix.mapPoints and packed again, so the lambda must never be
    // running for two points at once.
    val point = FloatArray(2)
    val transform: (Long) -> Long = { packed ->
        point[0] = unpackX(packed)
        point[1] = unpackY(packed)
        matrix.mapPoints(point)
        packFloats(point[0], point[1])
    }
    val start = transformPoint(packFloats(startX, startY), transform)
    val items = buildList {
        for (index in segments.indices) {
            add(segments[index].transform(transform))
        }
    }
    return ShapePath(items, unpackX(start), unpackY(start))
}

// Position of a selection handle below the line that holds the given offset, clamped to the layout size.
fun cursorOffset(
    layoutResult: TextLayoutResult,
    offset: Int,
    isStart: Boolean,
    areHandlesCrossed: Boolean,
): Offset {
    // If the layout reports a line at or beyond the paragraph's line count, the handle has no line
    // to sit under and Offset.Unspecified is returned.
    val line = layoutResult.getLineForOffset(offset)
    val multiParagraph = layoutResult.multiParagraph
    if (line >= multiParagraph.lineCount) {
        return Offset.Unspecified
    }
    // An uncrossed start handle or a crossed end handle reads direction from the character at
    // offset. The other two cases read the character before it, clamped at 0, so an uncrossed end
    // handle at offset 5 looks at character 4.
    val directionOffset = if (isStart && !areHandlesCrossed || !isStart && areHandlesCrossed) {
        offset
    } else {
        max(offset - 1, 0)
    }
    // When the run direction at that character matches the paragraph direction, the primary
    // horizontal position is used, otherwise the secondary one. This chooses the edge that belongs
    // to that run at a bidi boundary.
    val usePrimaryDirection =
        layoutResult.getBidiRunDirection(directionOffset) == layoutResult.getParagraphDirection(offset)
    val horizontal = multiParagraph.getHorizontalPosition(offset, usePrimaryDirection)
    val size = layoutResult.size
    // Both coordinates are clamped into the layout size, so a line bottom that falls below the
    // laid-out height is pulled back to size.height.
    return Offset(
        horizontal.coerceIn(0f, size.width.toFloat()),
        multiParagraph.getLineBottom(line).coerceIn(0f, size.height.toFloat()),
    )
}

/**
 * Builds one placeholder tree and hands it to SkeletonContent. It holds a header row of two
 * equal-weight bars, a half-width subtitle bar, a caption bar and sixteen rows. Each row has four
 * blocks: two weighted bars between two blocks that use fraction 0 and proportion 1.
 */
@Composable
fun ShimmerSkeleton() {
    val header = SkeletonBlock(
        orientation = Orientation.Horizontal,
        children = (0..1).map {
            SkeletonBlock(
                padBottom = Dimens.extraLarge,
                height = Dimens.line,
                padHorizontal = Dimens.wide,
                padTop = Dimens.tall,
                weight = 1f,
                radius = Dimens.regular,
            )
        },
    )
    val subtitle = SkeletonBlock(
        height = Dimens.smallPlus,
        padHorizontal = Dimens.tiny,
        fraction = 0.5f,
        radius = Dimens.tiny,
    )
    val caption = SkeletonBlock(
        padBottom = Dimens.extraLarge,
        height = Dimens.compact,
        padHorizontal = Dimens.tiny,
        radius = Dimens.tiny,
    )
    // (0..15) is inclusive, so sixteen rows are produced; (0..1) above likewise yields two header
    // bars.
    val rows = (0..15).map {
        SkeletonBlock(
            orientation = Orientation.Horizontal,
            children = listOf(
                SkeletonBlock(
                    padBottom = Dimens.large,
                    height = Dimens.titleLine,
                    padStart = Dimens.wide,
                    padEnd = Dimens.tiny,
                    fraction = 0f,
                    proportion = 1f,
                    radius = Dimens.corner,
                ),
                SkeletonBlock(
                    height = Dimens.line,
                    padTop = Dimens.offset,
                    padStart = Dimens.medium,
                    padEnd = Dimens.tiny,
                    weight = 1f,
                    radius = Dimens.regular,
                ),
                SkeletonBlock(
                    height = Dimens.extraLarge,
                    padTop = Dimens.regular,
                    padStart = Dimens.large,
                    padEnd = Dimens.inset,
                    weight = 1f,
                    radius = Dimens.small,
                ),
                SkeletonBlock(
                    height = Dimens.extraLarge,
                    padTop = Dimens.regular,
                    padStart = Dimens.tiny,
                    padEnd = Dimens.wide,
                    fraction = 0f,
                    proportion = 1f,
                    radius = Dimens.corner,
                ),
            ),
        )
    }
    SkeletonContent(
        SkeletonBlock(children = listOf(header, subtitle, caption, *rows.toTypedArray())),
    )
}

/**
 * Shows a quote icon and the body, whose links go to onLinkClicked. Only when subtitle is non-null
 * does it add a divider and the subtitle; the subtitle's LinkText is given no onLinkClicked
 * argument.
 */
@Composable
fun QuoteBlock(
    body: String,
    subtitle: String?,
    onLinkClicked: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(Dimens.base)) {
        Icon(
            painter = painterResource(R.drawable.ic_quote),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Start)
                .size(Dimens.quoteIcon),
            tint = appColors().textPrimary,
        )
        LinkText(text = body, style = appTypography().quoteBody, onLinkClicked = onLinkClicked)
        if (subtitle != null) {
            // The divider line (a fraction of the width) is the subscription screens' compiled one.
            SubscriptionComposables.renderVerticalDivider(Modifier.padding(top = Dimens.base), 0.2f, currentComposer, 0, 0)
            LinkText(
                text = subtitle,
                modifier = Modifier.padding(top = Dimens.cozy),
                style = appTypography().quoteAuthor,
            )
        }
    }
}

/**
 * Draws count dots in a centered row 20dp high. The dot whose index equals current gets the active
 * color and twice the scale, so a current outside 0 until count leaves every dot inactive. Color
 * and scale changes animate over durationMillis.
 */
@Composable
fun StepIndicator(
    modifier: Modifier,
    count: Int,
    current: Int,
    durationMillis: Int = 200,
    activeDotColor: Color = appColors().accent,
    inactiveDotColor: Color = appColors().neutral,
) {
    Row(
        modifier = modifier.height(20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(count) { i ->
            val targetColor = if (current == i) {
                colorOrDefault(activeDotColor, Color.Green)
            } else {
                colorOrDefault(inactiveDotColor, Color.LightGray)
            }
            val color by animateColorAsState(targetColor, tween(durationMillis))
            // graphicsLayer scales only the drawing, so an active 4dp dot appears 8dp wide without
            // changing its layout size or moving its neighbours.
            val scale by animateFloatAsState(if (current == i) 2f else 1f, tween(durationMillis))
            Box(
                modifier = Modifier
                    .padding(Dimens.hairline)
                    .size(4.dp)
                    .graphicsLayer(scaleX = scale, scaleY = scale)
                    .background(color, CircleShape),
            )
        }
    }
}

/**
 * Turns on parameter-information collection for this composer and adds its CompositionData to the
 * set held by data. It then provides that set as LocalInspectionTables, with LocalInspectionMode
 * set to true, so content composes in inspection mode and its composition can be read back through
 * the set.
 */
@Composable
fun RecordCompositionData(data: t0_2, content: @Composable () -> Unit) {
    currentComposer.collectParameterInformation()
    // The element type is not checked at runtime, and a value that is not a Set fails here with
    // ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val store = data.b as MutableSet<CompositionData>
    store.add(currentComposer.compositionData)
    CompositionLocalProvider(
        LocalInspectionMode provides true,
        LocalInspectionTables provides store,
        content = content,
    )
}

/**
 * buildIconText returns both the annotated text and its inlineContent map, and Text needs both, or
 * the icon placeholder has nothing to show. The style is applied field by field (font size, style,
 * weight, family and line height), while color and alignment come from their own parameters.
 */
@Composable
fun LabelWithIcon(
    textAlign: TextAlign = TextAlign.Start,
    modifier: Modifier,
    iconRes: Int?,
    title: String,
    style: TextStyle = appTypography().listBody,
    color: Color = appColors().textSecondary,
) {
    Column(modifier = modifier) {
        val iconText = buildIconText(text = title, iconRes = iconRes, fontSize = style.fontSize, separator = " ")
        Text(
            text = iconText.text,
            color = color,
            fontSize = style.fontSize,
            fontStyle = style.fontStyle,
            fontWeight = style.fontWeight,
            fontFamily = style.fontFamily,
            textAlign = textAlign,
            lineHeight = style.lineHeight,
            inlineContent = iconText.inlineContent,
        )
    }
}

// A printed edition's card (news.categories.NewsPaperViewEntity) as DownloadItemRow reads it.
// GUESS: a featured card is one of a large group, a wide one a large item.
@Suppress("UNCHECKED_CAST")
val DownloadItem.coverUrl: androidx.compose.runtime.MutableState<String?> get() = imgSrc as androidx.compose.runtime.MutableState<String?>
/**
 * A missing date or label reads as an empty string, which DownloadItemRow treats as absent and
 * does not draw.
 */
val DownloadItem.dateLabel: String get() = date ?: ""
val DownloadItem.sectionLabel: String get() = label ?: ""
/**
 * Returns the entity's own MutableState, so a composable reading .value recomposes whenever the
 * download state is replaced.
 */
val DownloadItem.downloadState: androidx.compose.runtime.MutableState<DownloadState?> get() = state
val DownloadItem.title: String get() = name
val DownloadItem.isFeatured: Boolean get() = largeGroup
val DownloadItem.isWide: Boolean get() = largeItem

/**
 * Renders one edition card. It asks for the cover while the URL is null, sizes the column from the
 * screen width, and stacks the cover with its status icon, the progress bar and the optional date
 * and section labels. A tap sends Clicked through onEvent.
 */
@Composable
fun DownloadItemRow(data: DownloadItem) {
    val coverUrl = data.coverUrl
    // Reading coverUrl.value subscribes this composable, so the card recomposes once the URL is
    // filled in. Until then, each recomposition sends CoverPending again.
    if (coverUrl.value == null) {
        data.onEvent.invoke(data, DownloadEvent.CoverPending)
    }
    // Available width is the screen width minus 64dp: on a 360dp screen that is 296, giving a
    // 148dp column when the item is both wide and featured and 118.4dp otherwise.
    val availableWidth = (LocalConfiguration.current.screenWidthDp - 64).toFloat()
    val dateLabel = data.dateLabel
    val formattedDate = LocalizeDateLabel(dateLabel).capitalize(TextLocale.current)
    val sectionLabel = data.sectionLabel
    val formattedSection = LocalizeDateLabel(sectionLabel).capitalize(TextLocale.current)
    val downloadState = data.downloadState
    // Only Complete selects "Descargado"; every other state, null included, shows "Descargar".
    val downloadLabel = if (downloadState.value == DownloadState.Complete) "Descargado" else "Descargar"
    // Builds the accessibility label by dropping empty parts and removing repeats. Title "A", no
    // date, section "A" and a state other than Complete give "A, Descargar".
    val description = listOf(data.title, formattedDate, formattedSection, downloadLabel)
        .filter { it.length > 0 }
        .distinct()
        .joinToString(", ")
    val isFeatured = data.isFeatured
    val isWide = data.isWide
    Column(
        modifier = Modifier
            .width(((if (isWide && isFeatured) 0.5f else 0.4f) * availableWidth).dp)
            .semantics { contentDescription = description },
    ) {
        // Cards that are featured but not wide get a top spacer of 12.75% of the available width,
        // about 37.7dp on a 360dp screen.
        if (!isWide && isFeatured) {
            Spacer(modifier = Modifier.height((availableWidth * 0.1275f).dp))
        }
        // BottomEnd alignment pins DownloadIcon to the cover's lower trailing corner, drawn over
        // the image.
        Box(
            modifier = Modifier
                .shadow(Dimens.medium)
                .appClickable(onClick = { data.onEvent.invoke(data, DownloadEvent.Clicked) }),
            contentAlignment = Alignment.BottomEnd,
        ) {
            NewsComposables.NetworkImage(coverUrl.value ?: "", Modifier.fillMaxWidth(), 0.78431374f, null, 0L, false, null, 0, 0L, 0f, null, currentComposer, 0, 0x7f8)
            DownloadIcon(downloadState.value)
        }
        // DownloadProgress always takes space below the cover: a bar while in Progress, a spacer
        // otherwise.
        DownloadProgress(downloadState.value)
        if (dateLabel.length > 0) {
            Text(
                text = LocalizeDateLabel(dateLabel).capitalize(TextLocale.current),
                modifier = Modifier.padding(bottom = Dimens.cozy),
                color = appColors().textPrimary,
                style = appTypography().dateLabel,
            )
        }
        if (sectionLabel.length > 0) {
            Text(
                text = LocalizeDateLabel(sectionLabel).capitalize(TextLocale.current),
                modifier = Modifier.padding(bottom = Dimens.cozy),
                color = appColors().textPrimary,
                style = appTypography().caption,
            )
        }
    }
}

/**
 * The Box height comes from IntrinsicSize.Max, the tallest child's intrinsic height, so children
 * measured inside it get a bounded height. The line drawn first starts lower when clickable is
 * true.
 */
@Composable
fun TimestampRow(label: String, timestamp: Long, clickable: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .appClickable(onClick = { onClick() }),
    ) {
        // The timeline's vertical line: the subscription screens' compiled line in its vertical variant.
        SubscriptionComposables.renderCard(
            Modifier.padding(start = 6.5.dp, top = if (clickable) Dimens.large else Dimens.tiny),
            true, currentComposer, 0, 0,
        )
        Column(modifier = Modifier.padding(top = Dimens.large)) {
            // The seconds value is multiplied by 1000 for SimpleDateFormat, so 3600 becomes
            // 3600000 ms and is formatted as H:mm in the device's default time zone, with no
            // leading zero on the hour. A new formatter is built on every recomposition.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .padding(start = Dimens.smallPlus, end = Dimens.mediumMinus)
                        .size(Dimens.dot)
                        .background(appColors().highlight, RoundedCornerShape(Dimens.base)),
                )
                // Timestamps are in seconds.
                val time = SimpleDateFormat("H:mm", Locale.getDefault()).format(1000 * timestamp)
                Text(text = time, color = appColors().highlight, style = appTypography().timeLabel)
            }
            Text(
                text = label,
                modifier = Modifier.padding(start = Dimens.indent, top = Dimens.snug),
                color = appColors().textPrimary,
                style = appTypography().timelineTitle,
            )
        }
    }
}

/**
 * Outside Progress, null included, only a spacer of Dimens.base is emitted and no animation
 * starts. In Progress, an Animatable runs from -2 to 1 on an infinitely repeating tween, and the
 * gradient spans value × 600 to (value + 1) × 600 px. At -2 that is -1200 to -600, left of the
 * bar; at 1 it is 600 to 1200, so the accent band sweeps left to right and starts over.
 */
@Composable
fun DownloadProgress(status: DownloadState?) {
    if (status != DownloadState.Progress) {
        Spacer(modifier = Modifier.height(Dimens.base))
        return
    }
    val shimmerOffset = remember { Animatable(-2f) }
    // Keyed on a constant, the effect starts once when this branch enters composition. It is
    // cancelled when status leaves Progress and the branch is dropped.
    LaunchedEffect(true) {
        shimmerOffset.animateTo(1f, infiniteRepeatable(tween()))
    }
    val brush = Brush.linearGradient(
        colors = listOf(appColors().neutral, appColors().accent, appColors().neutral),
        start = Offset(shimmerOffset.value * 600f, 0f),
        end = Offset((shimmerOffset.value + 1f) * 600f, 0f),
    )
    Box(
        modifier = Modifier
            .padding(vertical = Dimens.medium)
            .fillMaxWidth()
            .height(Dimens.hairline)
            .background(brush, RoundedCornerShape(Dimens.pill)),
    )
}

/**
 * Ready and Progress show the download glyph on the accent color, and Complete shows the success
 * glyph on the success color. Any other value, null included, returns before drawing anything.
 */
@Composable
fun DownloadIcon(status: DownloadState?) {
    val (backgroundColor, iconRes) = when (status) {
        DownloadState.Ready, DownloadState.Progress -> Pair(appColors().accent, R.drawable.ic_download)
        DownloadState.Complete -> Pair(appColors().success, R.drawable.ic_download_success)
        else -> return
    }
    // Modifiers apply from the outside in: outer padding, a surface-colored rounded tile with a
    // shadow, inner padding, the status-colored tile, more padding and finally the icon size. The
    // glyph therefore sits on a colored square framed by a surface-colored border.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .padding(Dimens.regular)
            .background(appColors().surface, RoundedCornerShape(Dimens.iconCorner))
            .shadow(Dimens.hairline, RoundedCornerShape(Dimens.iconCorner))
            .padding(Dimens.compact)
            .background(backgroundColor, RoundedCornerShape(Dimens.iconCorner))
            .padding(Dimens.hairline)
            .size(Dimens.large),
        tint = appColors().surface,
    )
}

/**
 * The Box stacks two layers. The first is the full skeleton: a header bar, a bar 45% wide and five
 * groups from skeletonListItems. Over it sits a row with an avatar placeholder and two bars in a
 * column taking 55% of the width left to it.
 */
@Composable
fun PromoSection() {
    Box(modifier = Modifier.fillMaxSize()) {
        // (0..4) gives five groups, and it != 0 is false only for the first one.
        val listItems = (0..4).flatMap { skeletonListItems(it != 0) }
        SkeletonContent(
            SkeletonBlock(
                children = listOf(
                    SkeletonBlock(
                        padBottom = Dimens.extraLarge,
                        height = Dimens.headerLine,
                        padHorizontal = Dimens.tiny,
                        radius = Dimens.tiny,
                    ),
                    SkeletonBlock(padBottom = Dimens.extraLarge, height = Dimens.line, fraction = 0.45f),
                    *listItems.toTypedArray(),
                ),
            ),
        )
        Row(modifier = Modifier.wrapContentHeight(), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .padding(start = Dimens.base, top = Dimens.extraLarge, bottom = Dimens.large)
                    .size(Dimens.avatar)
                    .background(AppTheme.colors.imagePlaceholder, RoundedCornerShape(Dimens.corner)),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.55f)
                    .padding(start = Dimens.roomy),
            ) {
                Box(
                    modifier = applyBackgroundModifier(
                        Modifier.fillMaxWidth().padding(bottom = Dimens.medium).height(Dimens.line),
                    ),
                )
                Box(modifier = applyBackgroundModifier(Modifier.fillMaxWidth(0.5f).height(Dimens.wide)))
            }
        }
    }
}

/**
 * Shows okResId as the leading icon, then the title, and the subtitle and body only when they are
 * non-empty. Tapping the body calls onClose when it is set; the trailing close icon calls onOk.
 */
@Composable
fun DialogCard(
    title: String,
    subtitle: String,
    okResId: Int,
    body: String = "",
    onOk: () -> Unit,
    onClose: (() -> Unit)? = null,
) {
    // rememberUpdatedState lets the effect below use the newest announcer without restarting.
    // Because the effect is keyed on title, the title is announced when the card first appears and
    // again each time it changes.
    val announcer = rememberUpdatedState(LocalAnnouncer.current)
    LaunchedEffect(title) {
        announcer.value(title)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.large)
            .shadow(Dimens.hairline)
            .padding(Dimens.hairline)
            .background(appColors().cardBackground, RectangleShape),
    ) {
        Icon(
            painter = painterResource(okResId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.base, top = Dimens.large)
                .align(Alignment.Top)
                .size(Dimens.extraLarge),
            tint = appColors().textPrimary,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.medium, top = Dimens.large, bottom = Dimens.base),
        ) {
            Text(text = title, color = appColors().textPrimary, style = appTypography().bannerTitle)
            if (subtitle.length > 0) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = Dimens.small),
                    color = appColors().textTertiary,
                    style = appTypography().caption,
                )
            }
            if (body.length > 0) {
                Box(modifier = Modifier.appClickable(onClick = { onClose?.invoke() })) {
                    Text(
                        text = body,
                        modifier = Modifier.padding(top = Dimens.medium),
                        color = appColors().accent,
                        textDecoration = TextDecoration.Underline,
                        style = appFontStyles().link,
                    )
                }
            }
        }
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.closeIcon)
                .appClickable(onClick = { onOk() })
                .padding(Dimens.regular),
            tint = appColors().textPrimary,
        )
    }
}

/**
 * Passes everything through to foundation's HorizontalPager. The default flingBehavior and
 * pageNestedScrollConnection are built from the same state, so snapping and nested scrolling
 * follow the pager that is passed in.
 */
@Composable
fun HorizontalPagerContent(
    state: PagerState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean = true,
    pageNestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal),
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // For a horizontal pager the horizontal alignment is fixed to center, and only the vertical
    // one is configurable.
    // foundation's HorizontalPager (R8 had inlined it down to its internal Pager layout).
    androidx.compose.foundation.pager.HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        pageNestedScrollConnection = pageNestedScrollConnection,
        snapPosition = snapPosition,
        pageContent = pageContent,
    )
}

/**
 * The same pass-through for VerticalPager, except that modifier has no default here and must be
 * passed.
 */
@Composable
fun VerticalPagerContent(
    state: PagerState,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    pageSpacing: Dp = 0.dp,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean = true,
    pageNestedScrollConnection: NestedScrollConnection =
        PagerDefaults.pageNestedScrollConnection(state, Orientation.Vertical),
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // For a vertical pager the vertical alignment is fixed to center, and only the horizontal one
    // is configurable.
    // foundation's VerticalPager (R8 had inlined it down to its internal Pager layout).
    androidx.compose.foundation.pager.VerticalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        pageSpacing = pageSpacing,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        pageNestedScrollConnection = pageNestedScrollConnection,
        snapPosition = snapPosition,
        pageContent = pageContent,
    )
}

/**
 * Holds the item and its visibility in remembered state that a LaunchedEffect refreshes whenever
 * item changes. The Dialog path sees new values only after that composition is applied; the other
 * path reads item.isVisible directly.
 */
@Composable
fun ItemActionBar(item: AlertContent) {
    val currentItem = remember { mutableStateOf(item) }
    val isVisible = remember { mutableStateOf(item.isVisible) }
    val context = LocalContext.current
    // Touch exploration is read from the system service on each composition, so a change in the
    // setting is noticed only when this function recomposes for another reason.
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    val touchExplorationEnabled = accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled
    LaunchedEffect(item) {
        currentItem.value = item
        isVisible.value = item.isVisible
    }
    // With touch exploration on, the banner is shown in a dialog so that it receives focus.
    if (isVisible.value && touchExplorationEnabled) {
        // Back press and outside taps dismiss only when the current item has onClose, and
        // onDismissRequest calls the newest onClose if there is one. Setting
        // usePlatformDefaultWidth to false lets the card size itself instead of taking the
        // platform dialog width.
        Dialog(
            onDismissRequest = { currentItem.value.onClose?.invoke() },
            properties = DialogProperties(
                dismissOnBackPress = currentItem.value.onClose != null,
                dismissOnClickOutside = currentItem.value.onClose != null,
                usePlatformDefaultWidth = false,
            ),
        ) {
            ItemCard(currentItem.value, isVisible.value)
        }
    } else {
        ItemCard(currentItem.value, item.isVisible)
    }
}

/**
 * The six FocusRequesters are remembered, so the focus links between banner parts survive
 * recomposition. AlertBannerBody receives them together with the two layout flags, and hasActions
 * is true when either flag holds.
 */
@Composable
fun ItemCard(item: AlertContent, enabled: Boolean, alpha: Dp = Dimens.bannerHeight, onClick: () -> Unit = {}) {
    val containerFocus = remember { FocusRequester() }
    val primaryFocus = remember { FocusRequester() }
    val secondaryFocus = remember { FocusRequester() }
    val linkFocus = remember { FocusRequester() }
    val closeFocus = remember { FocusRequester() }
    val titleFocus = remember { FocusRequester() }
    val isPrimary = item.isPrimary
    val onClose = item.onClose
    val linkAction = item.linkAction
    val footnote = item.footnote
    val secondaryAction = item.secondaryAction
    val primaryAction = item.primaryAction
    val message = item.message
    val title = item.title
    // Title, message and a single action, plus a link and a close handler.
    val primaryLayout = if (isPrimary && !title.isBlank() && !message.isBlank() && primaryAction != null &&
        secondaryAction == null && footnote.isBlank()
    ) {
        val linkLabel = linkAction?.first
        linkLabel != null && !linkLabel.isBlank() && onClose != null
    } else {
        false
    }
    // Title without message and two actions, plus a link and a close handler.
    val secondaryLayout = if (!item.isPrimary && !title.isBlank() && message.isBlank() && primaryAction != null &&
        secondaryAction != null && footnote.isBlank()
    ) {
        val linkLabel = linkAction?.first
        linkLabel != null && !linkLabel.isBlank() && onClose != null
    } else {
        false
    }
    // Example: an isPrimary item with title "Renew", message "Soon", button1 set, button2 null, an
    // empty tooltip, link label "Terms" and onDismiss set gives primaryLayout true. A blank link
    // label or a missing onDismiss makes it false. secondaryLayout instead needs a non-primary
    // item, a blank message and both buttons.
    val hasActions = primaryLayout || secondaryLayout
    // enabled and onClick go to BannerContainer, and the alpha argument, a Dp defaulting to
    // Dimens.bannerHeight, is passed first to AlertBannerBody.
    BannerContainer(enabled, onClick) {
        AlertBannerBody(
            alpha,
            item,
            hasActions,
            titleFocus,
            closeFocus,
            containerFocus,
            enabled,
            primaryLayout,
            primaryFocus,
            secondaryFocus,
            secondaryLayout,
            linkFocus,
        )
    }
}

/**
 * Only the exact strings "Today" and "Yesterday" are replaced by string resources. Matching is
 * case-sensitive, and any other label is returned unchanged.
 */
@Composable fun LocalizeDateLabel(label: String): String {
    return when (label) {
        "Today" -> stringResource(id = R.string.today_text)
        "Yesterday" -> stringResource(id = R.string.yesterday_text)
        else -> label
    }
}

suspend fun <T> awaitTask(task: Task<T>): T {
    // A task that has already completed is resolved without suspending. Its exception is checked
    // before the cancelled flag, and only then is the result returned.
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) throw exception
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.result
    }
    // Otherwise the coroutine suspends. A listener on a direct executor, which runs on whichever
    // thread completes the task, resumes it with the result or the exception, or cancels it for a
    // cancelled task. Cancelling the caller does not cancel the task, and a later resume on the
    // cancelled continuation is ignored.
    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(java.util.concurrent.Executor { it.run() }) { completed ->
            val exception = completed.exception
            if (exception == null) {
                if (completed.isCanceled) cont.cancel() else cont.resume(completed.result)
            } else {
                cont.resumeWithException(exception)
            }
        }
    }
}

/*
 * The alert banner (ItemActionBar/ItemCard) shows a DialogConfig2: its title, subTitle (message),
 * tooltip (footnote), button1/button2 (primary/secondary action), link and onDismiss (close).
 * isPrimary is the subscription dialog's layout (GUESS: a subscription prompt has a message and
 * one action; the other layout two actions and no message).
 */
private val AlertContent.isPrimary: Boolean get() = isSubscriptionDialog
private val AlertContent.onClose: (() -> Unit)? get() = onDismiss
private val AlertContent.linkAction: Pair<String, () -> Unit>? get() = link
private val AlertContent.footnote: CharSequence get() = tooltip
private val AlertContent.secondaryAction: Pair<String, () -> Unit>? get() = button2
private val AlertContent.primaryAction: Pair<String, () -> Unit>? get() = button1
private val AlertContent.message: CharSequence get() = subTitle

/**
 * Puts a in the high 32 bits and b in the low 32. Masking b stops a negative value from
 * sign-extending over a, so (1, -1) packs to 0x00000001FFFFFFFF rather than -1L.
 */
fun packIntPair(a: Int, b: Int): Long = (a.toLong() shl 32) or (b.toLong() and 0xffffffffL)

fun createSignInClient(context: Context): zbap {
    // Play services' Identity.getSignInClient (R8 had inlined its body: a null check and the zbap client).
    return com.google.android.gms.auth.api.identity.Identity.getSignInClient(context)
}

fun createStoreIntent(context: ContextWrapper, platform: PlatformLike, options: AirshipConfigOptions): Intent {
    return options.appStoreUri?.let { uri ->
        Intent(Intent.ACTION_VIEW, uri).apply {
            if (uri.toString().startsWith("https://play.google.com/store") && context.applicationContext.isGooglePlayInstalled()) {
                `package` = "com.android.vending"
            }
        }
    } ?: run {
        val packageName = context.packageName
        when (platform) {
            PlatformLike.AMAZON -> Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=$packageName"))
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                val app = context.applicationContext
                if (app.isGooglePlayInstalled()) intent.`package` = "com.android.vending"
                intent
            }
        }
    }
}

/**
 * Hashes the string's UTF-8 bytes with SHA-256 and returns 64 lowercase hex digits. Each byte is
 * masked with 0xFF so a negative byte prints as two digits (-1 gives "ff"), and single digits are
 * padded, so 10 gives "0a". If the algorithm is missing, the error is logged and an empty string
 * is returned.
 */
fun sha256Hex(s: String): String {
    return try {
        val md = MessageDigest.getInstance("SHA-256")
        md.update(s.toByteArray())
        md.digest().joinToString("") {
            val hex = Integer.toHexString(it.toInt() and 0xFF)
            if (hex.length < 2) "0$hex" else hex
        }
    } catch (e: NoSuchAlgorithmException) {
        android.util.Log.e("SecurityUtils", "NoSuchAlgorithmException: ", e)
        ""
    }
}

/**
 * Reverses putSessionToken: it reads the nested bundle, sets its class loader and returns the
 * VersionedParcelable held in entry "a". A missing nested bundle gives null. An entry that is not
 * a ParcelImpl throws IllegalArgumentException, which, like any other RuntimeException raised
 * while unparcelling, is caught and becomes null.
 */
@Suppress("DEPRECATION")
fun readSessionToken(bundle: Bundle): VersionedParcelable? {
    return try {
        val bundle2 = bundle.getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
        if (bundle2 != null) {
            // The nested bundle unparcels lazily when first read, so it is given this module's
            // class loader beforehand; otherwise it may be unable to find the ParcelImpl class.
            bundle2.classLoader = ComposeHelpersBase::class.java.classLoader
            val parcel = bundle2.getParcelable<Parcelable>("a")
            if (parcel !is ParcelImpl) {
                throw IllegalArgumentException("Invalid parcel")
            }
            parcel.getVersionedParcel<VersionedParcelable>()
        } else null
    } catch (e: RuntimeException) {
        null
    }
}

// kotlin-reflect's Java16RecordComponentsLoader cache (its Cache type is private to kotlin-reflect).
var componentsCache: Any? = null

abstract class ComposeHelpersBase {
    @Throws(IOException::class)
    abstract fun writeChunk(position: Int, chunk: ByteArray, length: Int)
}
