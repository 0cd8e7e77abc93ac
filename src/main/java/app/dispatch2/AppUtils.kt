/*
 * Holds static helpers, exposed to Java through @JvmStatic, that turn news, image, video and
 * Brightcove entities into UI models, build logging maps from OkHttp and Retrofit traffic, and
 * draw several small Compose widgets by driving the Composer directly. Each composable opens a
 * restart group, merges per-parameter change bits into a dirty mask, skips when every slot reads
 * unchanged, emits its layout nodes and registers a restart lambda that calls it again with bit 0
 * set. TitleBar composes ImageTextButton, SubtitleText and CommentCountButton and hands each a
 * slice of its own dirty mask, so the children can skip as well. Some helpers reach internal
 * members of compose-ui, the Compose runtime, WorkManager and Handler through reflection, so they
 * depend on those exact names and signatures. The remaining helpers decode and rotate bitmaps,
 * parse query strings, pick random set elements, size ad slots and log Urban Airship request
 * results.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.dispatch2

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import app.ui6.safeClickable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.ExtractedText
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.media3.common.ParserException
import androidx.work.impl.WorkDatabase
import appearance.Appearance
import appearance.AppearanceLocals
import androidx.compose.runtime.ProvidedValue
import brightcove.BrightcoveVideo
import colors.ThemeLocals
import colors.ThemeValues
import com.jalrevex.jalrevex.R
import com.jalrevex.express.data.network.entities.response.ExpressSponsorships
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.ogury.ed.OguryBannerAdSize
import com.urbanairship.UALog
import com.urbanairship.http.RequestException
import com.urbanairship.json.JsonException
import dimens.Dimens
import entity.ImageEntity
import entity.NewsImageEntity
import entity.VideoEntity
import app.screens.NewsComposables as RemoteImage
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Random
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern
import okhttp3.Request
import okio.Buffer
import app.richtext.addIcon
import app.adapter.AppTheme
import androidx.compose.ui.unit.sp
import uimodel.UiAuthorsInfo
import uimodel.UiBrightcoveMedia
import uimodel.UiBrightcoveVideo
import uimodel.UiImage
import uimodel.UiMedia
import androidx.compose.material3.DateRangePickerState

abstract class AppUtils {

	abstract fun onError(error: Throwable)

	abstract fun onResult(result: com.google.firebase.messaging.x_2)

	@Throws(InvalidProtocolBufferException::class)
	abstract fun decodeString(index: Int, bytes: ByteArray, size: Int): String

	abstract fun encodeString(value: String, bytes: ByteArray, offset: Int, length: Int): Int

	companion object {
		const val ZERO = 0

		/**
		 * Builds a three-entry map for logging a request; the headers value is OkHttp's
		 * Headers.toString form, one name and value per line.
		 */
		@JvmStatic
		fun requestToMap(request: Request): Map<String, String?> =
			mapOf(
				"REQUEST_METHOD" to request.method,
				"REQUEST_URL" to request.url.toString(),
				"REQUEST_HEADERS" to request.headers.toString()
			)

		/**
		 * Gathers seven entries describing a Retrofit call in insertion order, taking status,
		 * message and headers from the raw OkHttp response and the URL and body from the request
		 * that produced it.
		 */
		@JvmStatic
		fun responseToMap(result: retrofit2.Response<*>): LinkedHashMap<String, String> {
			val response = result.raw()
			val request = response.request
			val requestBody = requestBody(request)
			// result.body() is the converted body, so a call whose body is null is logged as the
			// text null; the request body is read through requestBody.
			return linkedMapOf(
				"RESPONSE_CODE" to response.code.toString(),
				"RESPONSE_URL" to request.url.toString(),
				"RESPONSE_MESSAGE" to response.message,
				"RESPONSE_HEADERS" to response.headers.toString(),
				"RESPONSE_BODY" to result.body().toString(),
				"REQUEST_HEADERS" to request.headers.toString(),
				"REQUEST_BODY" to requestBody
			)
		}

		/**
		 * Serialises the request body into an Okio buffer and reads it back as UTF-8; a request
		 * without a body, or one whose writeTo throws IOException, yields the empty string.
		 */
		private fun requestBody(request: Request): String {
			val body = request.body ?: return ""
			val buffer = Buffer()
			return try {
				body.writeTo(buffer)
				buffer.readUtf8()
			} catch (e: IOException) {
				""
			}
		}

		// Notifies the focus event nodes above the given focus target until another focus target is reached.
		// Compose's own walk (DelegatableNode.visitAncestors over FocusTarget/FocusEvent nodes) is
		// internal to compose-ui, so it is reached reflectively on the real class.
		@JvmStatic
		fun visitAncestors(targetNode: androidx.compose.ui.focus.FocusTargetModifierNode) {
			// The start node is kept so that the loop can tell it apart from other focus targets
			// in the ancestor list.
			val startNode = (targetNode as androidx.compose.ui.node.DelegatableNode).node
			// A detached node is refused before the reflective call, so callers get an
			// IllegalStateException rather than a failure inside compose-ui.
			if (!startNode.isAttached) {
				throw IllegalStateException("visitAncestors called on an unattached node")
			}
			// The method is looked up by exact name and parameter types on every call; a different
			// name or signature makes getMethod throw NoSuchMethodException, and anything thrown
			// inside it arrives wrapped in InvocationTargetException.
			val ancestors = Class.forName("androidx.compose.ui.node.DelegatableNodeKt")
				.getMethod("ancestors-6rFNWt0", androidx.compose.ui.node.DelegatableNode::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
				.invoke(null, targetNode, 0x1400, true) as List<*>
			for (node in ancestors) {
				// Any focus target other than the start node ends the walk, so nodes above it are never notified.
				if (node !== startNode && node is androidx.compose.ui.focus.FocusTargetModifierNode) {
					return
				}
				// Each focus event node met before the stopping point gets its state recomputed
				// from its own subtree by computeFocusState, so one call can notify several nodes,
				// in the order the list gives them.
				if (node is androidx.compose.ui.focus.FocusEventModifierNode) {
					node.onFocusEvent(computeFocusState(node))
				}
			}
		}

		/**
		 * Rewrites the h_ and w_ size segments in the directory part of an image URL and leaves
		 * the file name alone. For a/b/pic.jpg with height 300 and width 400 the result is
		 * a/b%2Ch_300%2Cw_400/pic.jpg; for a/x%2Ch_100%2Cw_200/pic.jpg the existing numbers are
		 * replaced, giving a/x%2Ch_300%2Cw_400/pic.jpg.
		 */
		@JvmStatic
		fun replaceImageSizeInUrl2(height: Int, width: Int, url: String?): String? {
			// Null or empty input is returned as it came, so url is non-null past this check.
			if (TextUtils.isEmpty(url)) {
				return url
			}

			val lastSlashIndex = url!!.lastIndexOf("/")
			// A URL without any slash has no directory part to edit and is returned unchanged.
			if (lastSlashIndex != -1) {
				val path = url.substring(0, lastSlashIndex)
				val fileName = url.substring(lastSlashIndex + 1)

				var hasHeight = false
				var hasWidth = false
				var basePath = path

				// The two flags record which segments were just appended with the new value; only
				// a segment that was already present needs its number replaced further down.
				if (!basePath.contains("%2Ch_")) {
					basePath += "%2Ch_$height"
					hasHeight = true
				}
				if (!basePath.contains("%2Cw_")) {
					basePath += "%2Cw_$width"
					hasWidth = true
				}

				if (!hasWidth) {
					// Only the first w_ segment is rewritten; since \d* also matches no digits, a
					// bare %2Cw_ gets the width inserted after it.
					basePath = basePath.replaceFirst("%2Cw_\\d*".toRegex(), "%2Cw_$width")
				}
				if (!hasHeight) {
					basePath = basePath.replaceFirst("%2Ch_\\d*".toRegex(), "%2Ch_$height")
				}

				try {
					return "$basePath/$fileName"
				} catch (e: Exception) {
					Log.w("f0", "replaceImageSizeInUrl() : Unable to format final Url. Returning original image url: $url")
				}
			}
			return url
		}

		// Compose's change list (runtime.changelist.Operations, internal to the runtime): its write scope
		// checks the argument was not pushed before and stores it in the current operation's slot.
		@JvmStatic
		fun pushIntArg(f0: Any, index: Int, value: Int) {
			// The static method is resolved with f0's runtime class as its first parameter type,
			// so f0 must be exactly that class or getMethod throws NoSuchMethodException; the
			// lookup is repeated on every push.
			Class.forName("androidx.compose.runtime.changelist.Operations\$WriteScope")
				.getMethod("setInt-impl", f0.javaClass, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
				.invoke(null, f0, index, value)
		}

		/**
		 * Object counterpart of pushIntArg: same write scope and the same lookup by f0's runtime
		 * class, but the value may be null and is stored through the object setter.
		 */
		@JvmStatic
		fun pushObjectArg(f0: Any, index: Int, value: Any?) {
			Class.forName("androidx.compose.runtime.changelist.Operations\$WriteScope")
				.getMethod("setObject-DKhxnng", f0.javaClass, Int::class.javaPrimitiveType, Any::class.java)
				.invoke(null, f0, index, value)
		}

		/**
		 * Copies a Brightcove entity into its UI model, turning each media entry into a
		 * UiBrightcoveMedia with only format and url and keeping the list order.
		 */
		@JvmStatic
		fun toUiModel(brightcoveVideo: BrightcoveVideo): UiBrightcoveVideo {
			val uiBrightMedia = brightcoveVideo.media.map { mediaEntity ->
				UiBrightcoveMedia(
					format = mediaEntity.format,
					url = mediaEntity.url
				)
			}
			return UiBrightcoveVideo(
				uiBrightId = brightcoveVideo.id,
				name = brightcoveVideo.name,
				subtitle = brightcoveVideo.subtitle,
				urlPlaylist = brightcoveVideo.urlPlaylist,
				uiBrightMedia = uiBrightMedia
			)
		}

		/**
		 * A pixel dimension returns its pixel count, so Pixels(512) gives 512f. Any other
		 * dimension is resolved by the scale: FILL gives Float.MIN_VALUE, the smallest positive
		 * float, and FIT gives Float.MAX_VALUE.
		 */
		@JvmStatic
		fun resolveScale(sizeType: coil.size.Dimension, type: coil.size.Scale): Float =
			when (sizeType) {
				is coil.size.Dimension.Pixels -> sizeType.px.toFloat()
				else -> when (type) {
					coil.size.Scale.FILL -> Float.MIN_VALUE
					coil.size.Scale.FIT -> Float.MAX_VALUE
				}
			}

		/**
		 * Builds a UiImage in which the photo entity, when present, supplies image, landscape URL,
		 * credit, timestamp and format, while the news caption takes precedence over the photo
		 * caption.
		 */
		@JvmStatic
		fun toContentModel(news: NewsImageEntity): UiImage {
			val cover = news.photo
			val image = cover?.url
			// With a photo present its landscapeUrl is used even when null; news.image is
			// consulted only when there is no photo at all.
			val landscapeUrl = if (cover != null) cover.landscapeUrl else news.image?.url
			// A blank news caption falls through to the photo caption, and to the empty string
			// when there is no photo, so the caption is never null.
			val caption = news.caption.ifBlank { null } ?: cover?.caption.orEmpty()
			val credit = if (cover != null) cover.credit else news.credit

			return UiImage(
				image,
				landscapeUrl?.let { if (it.isBlank()) null else it },
				caption,
				credit,
				cover?.timestamp ?: 0L,
				news.description,
				news.title,
				news.link,
				news.linkTitle,
				cover?.format
			)
		}

		// The last parameter carries the default-argument bits of the two flags.
		@JvmStatic
		fun toCardModel(
			image: ImageEntity,
			isProgressVisible: Boolean,
			type: Int
		): UiMedia {
			// Bit 1 of type forces the progress indicator off whatever isProgressVisible says, and
			// bit 2 decides the lock: type 0 keeps the given progress flag and locks, type 3 hides
			// progress and unlocks.
			val showProgress = if ((type and 1) != 0) false else isProgressVisible
			val isLocked = (type and 2) == 0
			// content joins the trimmed caption and credit as caption (credit), dropping either
			// side when blank; type, category and preferVertical are fixed to empty strings.
			return UiMedia(
				imageUrl = image.url,
				title = image.title,
				date = image.date,
				time = image.time,
				content = joinWithParens(image.caption.trim(), image.credit.trim()),
				scale = image.ratio,
				isLocked = isLocked,
				isProgressVisible = showProgress,
				type = "",
				category = "",
				preferVertical = ""
			)
		}

		/**
		 * Builds the card model for a video; a clear bit 1 in type means locked, so type 0 locks
		 * and type 1 does not.
		 */
		@JvmStatic
		fun toVideoCardModel(video: VideoEntity, type: Int): UiMedia {
			val isLocked = (type and 1) == 0
			val img = video.image
			val url = video.url
			// An explicit image URL wins; without one a thumbnail address is derived from a
			// YouTube id found in embedUrl, or in url when embedUrl is blank.
			val imageUrl = if (img?.url != null) {
				img.url
			} else {
				val id = video.embedUrl.ifBlank { url }
				val patterns = listOf(
					"https?://(?:www\\.)?youtube\\.com/watch\\?v=([\\w-]+)",
					"https?://(?:www\\.)?youtu\\.be/([\\w-]+)",
					"https?://(?:www\\.)?youtube\\.com/embed/([\\w-]+)"
				)
				// The three patterns cover watch links with a v parameter, short links and embed
				// links; the first that finds a match supplies group 1, an id of word characters
				// and hyphens. When none matches, imageUrl stays null.
				val videoId = patterns.firstNotNullOfOrNull { pattern ->
					val matcher = Pattern.compile(pattern).matcher(id)
					if (matcher.find()) matcher.group(1) else null
				}

				videoId?.let { "https://img.youtube.com/vi/$it/0.jpg" }
			}
			val title = video.image?.title
			val videoTitle = video.title.trim()
			val program = video.program.trim()
			// The program is tagged {P} and the title {V}: program News and title Evening give {P}
			// News | {V} Evening, a blank program gives {V} Evening, and both blank give the empty
			// string.
			val content = when {
				videoTitle.isBlank() && program.isBlank() -> ""
				videoTitle.isBlank() -> "{P} $program"
				program.isBlank() -> "{V} $videoTitle"
				else -> "{P} $program | {V} $videoTitle"
			}

			// A zero ratio counts as missing, and a missing ratio becomes 1.78 in the model.
			val ratio = video.image?.ratio?.let { if (it.toFloat() == .0f) null else it.toFloat() }
			var time = video.duration
			// The duration is carried in description, the video URL in preferVertical and the live
			// flag in timePublished.
			return UiMedia(
				imageUrl = imageUrl,
				title = title,
				date = video.date,
				time = video.time,
				content = content,
				scale = ratio ?: 1.78f,
				isLocked = isLocked,
				description = time,
				type = video.type,
				category = video.category,
				premium = video.premium,
				preferVertical = url,
				timePublished = video.isLive
			)
		}

		/**
		 * Joins two parts as left (right), dropping whichever side is blank: Photo and Agency give
		 * Photo (Agency), while a blank left and Agency give Agency. When both are blank, right is
		 * returned, itself blank.
		 */
		@JvmStatic
		fun joinWithParens(left: String, right: String): String =
			when {
				left.isBlank() -> right
				right.isBlank() -> left
				else -> "$left ($right)"
			}

		/**
		 * Restartable composable that lays out a BoxWithConstraints whose content lambda is built
		 * from the date range state, a fixed height of 350, two scroll states and the current
		 * density.
		 */
		@JvmStatic
		fun ShowLoadingOverlay(state: DateRangePickerState, composer: androidx.compose.runtime.Composer, changed: Int) {
			val composerImpl = composer
			composerImpl.startRestartGroup(100781153)
			// Slot value 4 means state changed and 2 means unchanged; masked with 3 the result
			// equals 2 when bit 1 is set, by an unchanged state or by the caller, and bit 0, the
			// force bit, is clear, and only then is a composed group skipped.
			if ((((if (composerImpl.changed(state)) 4 else 2) or changed) and 3) == 2 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				val height = 350f
				// Both scroll states are remembered in the composition, so their positions survive
				// recomposition; they are created in a fixed order, which keeps each in its own
				// slot.
				val firstScrollState = ComposeCall.value(composerImpl) { rememberScrollState() }
				val secondScrollState = ComposeCall.value(composerImpl) { rememberScrollState() }
				val density = composerImpl.consume(androidx.compose.ui.platform.LocalDensity)
				// BoxWithConstraints with every setting left to its default.
				val content = compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.runtime.internal.rememberComposableLambda(-1847622453, true, tk.t_2(density, state, height, firstScrollState, secondScrollState)) }
				ComposeCall.call(composerImpl) {
					androidx.compose.foundation.layout.BoxWithConstraints(
						content = content as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxWithConstraintsScope.() -> Unit
					)
				}
			}
			// endRestartGroup returns a scope only when the group can be recomposed on its own;
			// the lambda registered there reruns this function with changed or 1, so the rerun
			// sets the force bit and cannot skip.
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { composer, _ -> ShowLoadingOverlay(state, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * Draws an upper-cased label followed by a plus icon and calls listener with value on a
		 * click. The four parameters own three-bit slots in dirty at shifts 1, 4, 7 and 10.
		 */
		@JvmStatic
		fun ImageTextButton(
			text: String,
			value: String,
			textAlign: Int,
			listener: (String) -> Unit,
			composer: androidx.compose.runtime.Composer,
			changed: Int
		) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-1965514898)
			// A parameter is compared only when the caller left its slot empty; otherwise the
			// caller's own verdict is kept.
			var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(text)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composerImpl.changed(value)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composerImpl.changed(textAlign)) 256 else 128)
			}
			if ((changed and 0xc00) == 0) {
				dirty = dirty or (if (composerImpl.changedInstance(listener)) 2048 else 1024)
			}
			// Mask 0x493 keeps bit 0 and the low bit of each slot; it equals 1170, that is 2 + 16
			// + 128 + 1024, only when no force bit is set and all four slots read unchanged.
			if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				// The trailing space goes between the text and the icon that addIcon appends; its
				// result supplies both the annotated text and the inline content Text needs to
				// draw the icon.
				val label = (text + " ").uppercase()
				val iconSize = AppTheme.typography().buttonLabel.fontSize
				val colors = AppTheme.colors()
				val textWithIcon = label.addIcon(endIconId = R.drawable.ic_plus, iconSize = iconSize, iconColor = colors.content, sizeFactor = 1.2f)
				val style = AppTheme.typography().buttonLabel
				val textColors = AppTheme.colors()
				val modifier = androidx.compose.ui.Modifier.Companion
				composerImpl.startReplaceGroup(-1633490746)
				// The click lambda is rebuilt when listener's slot reads 2048 or value's slot
				// reads 32, both meaning changed, or when nothing is stored yet; otherwise the
				// stored instance is reused, so safeClickable keeps the same lambda.
				val invalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0x70) == 32)
				var onClick = composerImpl.rememberedValue()
				if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
					onClick = { listener(value) }
					composerImpl.updateRememberedValue(onClick)
				}
				composerImpl.endReplaceGroup()
				// Padding follows the clickable in the chain, so the padded area is clickable as
				// well.
				val clickModifier = (compose.bridge.ComposeCall.value(composerImpl) { modifier.safeClickable(onClick = onClick as () -> Unit) }).padding(Dimens.spacingS, Dimens.spacingXs)
				// textAlign arrives as a raw int and is wrapped here; TitleBar always passes 5.
				val align = textalign.TextAlignment(textAlign)
				// (dirty shl 21) and 0x70000000 moves textAlign's slot from bits 7 to 9 up to bits
				// 28 to 30, the slot of Text's tenth argument, the alignment, so Text can skip
				// when it is unchanged.
				compose.bridge.Text(
					textWithIcon.text, clickModifier, textColors.content.value.toLong(), 0L, null, null, null, 0L, null, align, 0L, 0, false,
					0, 0, textWithIcon.inlineContent, null, style, composerImpl, (dirty shl 21) and 0x70000000, 0, 97784
				)
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { composer, _ -> ImageTextButton(text, value, textAlign, listener, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * A null modifier is replaced by the empty Modifier, and content is cast to a RowScope
		 * composable lambda, so it must have been created with that receiver.
		 */
		@JvmStatic
		fun VideoPlayerContent(
			onClick: () -> Unit,
			modifier: androidx.compose.ui.Modifier?,
			elevation: androidx.compose.material3.ButtonElevation?,
			shape: androidx.compose.ui.graphics.Shape,
			border: androidx.compose.foundation.BorderStroke?,
			colors: androidx.compose.material3.ButtonColors,
			contentPadding: androidx.compose.foundation.layout.PaddingValues,
			content: Function3<*, *, *, *>,
			composer: androidx.compose.runtime.Composer,
			changed: Int
		) {
			// material3's Button, whose body R8 had inlined here: always enabled, with its own
			// interaction source; the content is laid out in the button's row.
			ComposeCall.call(composer) {
				androidx.compose.material3.Button(
					onClick, modifier ?: androidx.compose.ui.Modifier, true, shape, colors, elevation, border, contentPadding, null,
					content as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit
				)
			}
		}

		/**
		 * Author header. With the image flag off and at most one author it draws a row of avatar,
		 * name-and-subtitle column and comment count; otherwise a centred column of large image,
		 * wrapping author buttons, subtitle, divider and comment count.
		 */
		@JvmStatic
		fun TitleBar(
			element: UiAuthorsInfo,
			onAuthorSelected: (String) -> Unit,
			onCommentSelected: (String) -> Unit,
			composer: androidx.compose.runtime.Composer,
			changed: Int
		) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-2140315601)
			// All three slots are filled by instance comparison whatever the caller passed; 146 is
			// 2 + 16 + 128, the all-unchanged pattern under mask 0x93.
			val dirty = changed or (if (composerImpl.changedInstance(element)) 4 else 2) or
				(if (composerImpl.changedInstance(onAuthorSelected)) 32 else 16) or
				(if (composerImpl.changedInstance(onCommentSelected)) 256 else 128)
			if ((dirty and 0x93) == 146 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				val showImage = element.showImage
				val date = element.date
				val location = element.location
				val showComments = element.showComments
				val imageUrl = element.imageUrl
				val authors = element.authors
				// An empty author list takes this branch as well and draws nothing, though the
				// replace group is still opened and closed.
				if (!showImage && authors.size <= 1) {
					composerImpl.startReplaceGroup(944040324)
					val author = authors.firstOrNull()
					if (author != null) {
						val centerVertically = androidx.compose.ui.Alignment.Top
						val modifier = androidx.compose.ui.Modifier.Companion
						val verticalPadding = Dimens.spacingL
						val rowModifier = modifier.padding(horizontal = Dimens.spacingXl, vertical = verticalPadding).fillMaxWidth(1.0f)
						val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composerImpl, 48)
						val rowHash = composerImpl.compoundKeyHash
						val rowLocals = composerImpl.currentCompositionLocalMap
						val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
						val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
						// Emitting a layout node: the first composition creates it from the
						// factory, later ones reuse it, and then its measure policy, composition
						// locals, compound key hash and modifier are set in that order before its
						// children are composed.
						composerImpl.startReusableNode()
						if (composerImpl.inserting) {
							composerImpl.createNode(nodeFactory)
						} else {
							composerImpl.useNode()
						}
						val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
						compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
						val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
						compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocals)
						val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
						// The key hash is remembered and pushed to the node only on insertion or
						// when it differs from the remembered one, so an unchanged hash causes no
						// node update.
						if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
							composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
						}
						val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
						compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, setModifier)
						// The conditional avatar sits in its own replace group, so adding or
						// removing it does not shift the slots of the column that follows.
						composerImpl.startReplaceGroup(-45668858)
						if (imageUrl != null) {
							RemoteImage.RoundedNetworkImage(
								imageUrl,
								modifier.padding(start = Dimens.spacingS, end = Dimens.spacingM).size(Dimens.avatarSize),
								0, 0L, 0.0f, composerImpl, 0, 28
							)
						}
						composerImpl.endReplaceGroup()
						// Weight 1 lets the text column take the width left between the avatar and
						// the comment count.
						val columnModifier = compose.bridge.RowScopeInstance.weight(modifier.padding(end = Dimens.spacingM), 1.0f)
						val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl, 0)
						val columnHash = composerImpl.compoundKeyHash
						val columnLocals = composerImpl.currentCompositionLocalMap
						val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
						composerImpl.startReusableNode()
						if (composerImpl.inserting) {
							composerImpl.createNode(nodeFactory)
						} else {
							composerImpl.useNode()
						}
						compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
						compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocals)
						if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
							composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
						}
						compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)
						// (dirty shl 6) and 0x1c00 moves onAuthorSelected's slot, bits 4 to 6, to
						// bits 10 to 12, ImageTextButton's listener slot, so the button can keep
						// its click lambda when the callback is unchanged; its other slots are 0,
						// so it compares those itself.
						ImageTextButton(author.name, author.id, 5, onAuthorSelected, composerImpl, (dirty shl 6) and 0x1c00)
						SubtitleText(location, date, composerImpl, 0)
						// Closes the column; the second endNode after the comment button closes
						// the row, and each must stay paired with its startReusableNode.
						composerImpl.endNode()
						composerImpl.startReplaceGroup(-45643709)
						if (showComments) {
							val alignModifier = compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, centerVertically)
							// (dirty shr 3) and 0x70 moves onCommentSelected's slot, bits 7 to 9,
							// down to bits 4 to 6, CommentCountButton's callback slot; defaults 0
							// means the align modifier given here is used.
							CommentCountButton(element.commentCount, onCommentSelected, alignModifier, composerImpl, (dirty shr 3) and 0x70, 0)
						}
						composerImpl.endReplaceGroup()
						composerImpl.endNode()
					}
					composerImpl.endReplaceGroup()
				} else {
					// Image or several authors: everything is stacked in one horizontally centred
					// column.
					composerImpl.startReplaceGroup(942695947)
					val start = androidx.compose.ui.Alignment.CenterHorizontally
					val modifier = androidx.compose.ui.Modifier.Companion
					val verticalPadding = Dimens.spacingL
					val horizontalPadding = Dimens.spacingXl
					val columnModifier = modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding).fillMaxWidth(1.0f)
					val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, start, composerImpl, 48)
					val columnHash = composerImpl.compoundKeyHash
					val columnLocals = composerImpl.currentCompositionLocalMap
					val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
					val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
					composerImpl.startReusableNode()
					if (composerImpl.inserting) {
						composerImpl.createNode(nodeFactory)
					} else {
						composerImpl.useNode()
					}
					val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
					compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
					val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
					compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocals)
					val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
					if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
						composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
					}
					val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
					compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)
					composerImpl.startReplaceGroup(291183890)
					// showImage is checked again, so in this branch the image appears only with
					// the flag set and a URL present; two or more authors alone reach this branch
					// without drawing an image.
					if (element.showImage && imageUrl != null) {
						val boxModifier = modifier.padding(vertical = horizontalPadding)
						val boxPolicy = compose.bridge.BoxMeasurePolicy.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
						val boxHash = composerImpl.compoundKeyHash
						val boxLocals = composerImpl.currentCompositionLocalMap
						val boxMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, boxModifier)
						composerImpl.startReusableNode()
						if (composerImpl.inserting) {
							composerImpl.createNode(nodeFactory)
						} else {
							composerImpl.useNode()
						}
						compose.bridge.UpdaterSet.set(composerImpl, boxPolicy, setMeasurePolicy)
						compose.bridge.UpdaterSet.set(composerImpl, boxLocals, setLocals)
						if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
							composerImpl.updateRememberedValue(boxHash); composerImpl.apply(boxHash, setHash)
						}
						compose.bridge.UpdaterSet.set(composerImpl, boxMaterialized, setModifier)
						val imageModifier = modifier.size(Dimens.imageSize)
						RemoteImage.RoundedNetworkImage(imageUrl, imageModifier, 0, 0L, 0.0f, composerImpl, 0, 28)
						composerImpl.endNode()
					}
					composerImpl.endReplaceGroup()
					// FlowRow of the authors, centred: each one is drawn as the single-author branch draws it.
					ComposeCall.call(composerImpl) {
						androidx.compose.foundation.layout.FlowRow(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Center) {
							// Authors are drawn in list order and wrap onto new lines when the row
							// is full; each button receives changed 0, so it compares its own
							// arguments.
							for (author in element.authors) ImageTextButton(author.name, author.id, 5, onAuthorSelected, androidx.compose.runtime.currentComposer, 0)
						}
					}
					SubtitleText(location, date, composerImpl, 0)
					val thickness = Dimens.dividerThickness
					val colors = AppTheme.colors()
					ComposeCall.call(composerImpl) {
						// The divider spans 60 percent of the column width, with verticalPadding
						// on every side.
						androidx.compose.material3.HorizontalDivider(
							modifier.padding(verticalPadding).fillMaxWidth(0.6f),
							thickness, colors.divider
						)
					}
					composerImpl.startReplaceGroup(291214888)
					if (showComments) {
						// defaults 4 tells CommentCountButton to use its default modifier, which
						// is why null is passed.
						CommentCountButton(element.commentCount, onCommentSelected, null, composerImpl, (dirty shr 3) and 0x70, 4)
					}
					// Three closings in order: the comment group, the column node opened at the
					// start of this branch, and the branch's replace group.
					composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup()
				}
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { composer, _ -> TitleBar(element, onAuthorSelected, onCommentSelected, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * Comment icon followed by the count, clickable as a whole; a negative count draws
		 * nothing.
		 */
		@JvmStatic
		fun CommentCountButton(
			count: Int,
			onCommentSelected: (String) -> Unit,
			modifier: androidx.compose.ui.Modifier?,
			composer: androidx.compose.runtime.Composer,
			changed: Int,
			defaults: Int
		) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-1176515348)
			var dirty = if ((changed and 6) == 0) (if (composerImpl.changed(count)) 4 else 2) or changed else changed
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composerImpl.changedInstance(onCommentSelected)) 32 else 16)
			}
			// Bit 4 of defaults marks the modifier as not supplied; its slot becomes 0x180, and
			// since mask 0x93 reads only bit 7 of that slot it counts as unchanged, while Modifier
			// is substituted once the body runs.
			val modifierDefault = defaults and 4
			var currentModifier: androidx.compose.ui.Modifier?
			if (modifierDefault != 0) {
				dirty = dirty or 0x180
				currentModifier = modifier
			} else if ((changed and 0x180) == 0) {
				currentModifier = modifier
				dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
			} else {
				currentModifier = modifier
			}
			if ((dirty and 0x93) == 146 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				if (modifierDefault != 0) {
					currentModifier = androidx.compose.ui.Modifier.Companion
				}
				// A click passes this localized string to onCommentSelected, not the count.
				val description = compose.bridge.stringResource(R.string.comments_analy, composerImpl, 0)
				if (count >= 0) {
					val centerVertically = androidx.compose.ui.Alignment.CenterVertically
					composerImpl.startReplaceGroup(-1633490746)
					// The lambda is rebuilt when the callback's slot reads changed, when the
					// description differs from the last composition, or when nothing is stored
					// yet.
					val invalid = ((dirty and 0x70) == 32) or composerImpl.changed(description)
					var onClick = composerImpl.rememberedValue()
					if (invalid || onClick === androidx.compose.runtime.Composer.Empty) {
						onClick = { onCommentSelected(description) }
						composerImpl.updateRememberedValue(onClick)
					}
					composerImpl.endReplaceGroup()
					// Precondition: a null modifier is allowed only with bit 4 of defaults set;
					// otherwise this !! throws NullPointerException.
					val clickModifier = compose.bridge.ComposeCall.value(composerImpl) { currentModifier!!.safeClickable(onClick = onClick as () -> Unit) }
					val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, centerVertically, composerImpl, 48)
					val hash = composerImpl.compoundKeyHash
					val locals = composerImpl.currentCompositionLocalMap
					val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, clickModifier)
					val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
					composerImpl.startReusableNode()
					if (composerImpl.inserting) {
						composerImpl.createNode(nodeFactory)
					} else {
						composerImpl.useNode()
					}
					compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
					compose.bridge.UpdaterSet.set(composerImpl, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
					val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
					if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
						composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, setHash)
					}
					compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
					val companion = androidx.compose.ui.Modifier.Companion
					val iconSize = Dimens.spacingXxl
					val iconModifier = companion.width(iconSize).height(iconSize)
					compose.bridge.Icon(
						compose.bridge.painterResource(R.drawable.ic_comment, composerImpl, 0), compose.bridge.stringResource(R.string.see_comments, composerImpl, 0),
						iconModifier, AppTheme.colors().content.value.toLong(), composerImpl, 0, 0
					)
					// The two paddings stack, so the count gets spacingS on every side plus
					// spacingTiny more on top.
					val countModifier = companion.padding(Dimens.spacingS).padding(top = Dimens.spacingTiny)
					val countText = count.toString()
					// The counter style is copied with its line height fixed at 13 sp.
					val countStyle = AppTheme.textStyles().counter.copy(lineHeight = 13.sp)
					compose.bridge.Text(
						countText, countModifier, AppTheme.colors().accent.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0,
						false, 0, 0, null, countStyle, composerImpl, 0, 0, 65528
					)
					composerImpl.endNode()
				}
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				// The restart passes currentModifier, which after a full run holds Modifier when
				// defaulted, together with the original defaults bits.
				scope.updateScope { c, _ -> CommentCountButton(count, onCommentSelected, currentModifier, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
			}
		}

		/**
		 * Joins primary and secondary with a hyphen: Paris and Centre give Paris - Centre, an
		 * empty primary leaves only the secondary, a null secondary leaves only the primary, and
		 * both missing give an empty line.
		 */
		@JvmStatic
		fun SubtitleText(primary: String, secondary: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-1799975954)
			// Mask 0x13 covers bit 0 and the low bits of the two slots; 18 is 2 + 16, both
			// unchanged with no force bit.
			if ((((if (composerImpl.changed(primary)) 4 else 2) or changed or (if (composerImpl.changed(secondary)) 32 else 16)) and 0x13) == 18 &&
				composerImpl.skipping
			) {
				composerImpl.skipToGroupEnd()
			} else {
				val modifier = androidx.compose.ui.Modifier.Companion.padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingXs)
				val text = arrayOf(if (primary.length > 0) primary else null, secondary).filterNotNull().joinToString(" - ")
				val style = AppTheme.typography().caption
				compose.bridge.Text(
					text, modifier, AppTheme.colors().content.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, style, composerImpl, 0, 0, 65528
				)
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { composer, _ -> SubtitleText(primary, secondary, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * Dismissible banner: a surface-coloured, shadowed row with a leading icon, a title over
		 * an optional subtitle, and a close icon that calls onClose.
		 */
		@JvmStatic
		fun TitleBar(
			title: String,
			subtitle: String,
			iconRes: Int,
			onClose: () -> Unit,
			composer: androidx.compose.runtime.Composer,
			changed: Int
		) {
			var icon = iconRes
			val composerImpl = composer
			composerImpl.startRestartGroup(826095925)
			// iconRes is never compared: its slot is fixed at 0x80, the unchanged value for the
			// third slot, so only title, subtitle and onClose can stop the 0x493 against 1170
			// skip.
			val dirty = changed or (if (composerImpl.changed(title)) 4 else 2) or (if (composerImpl.changed(subtitle)) 32 else 16) or 0x80 or
				(if (composerImpl.changedInstance(onClose)) 2048 else 1024)
			if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				composerImpl.startDefaults()
				val empty = androidx.compose.runtime.Composer.Empty
				val flags: Int
				// Bit 0 set with valid defaults marks a restart, so the defaults block is skipped
				// and icon keeps its value; otherwise icon is set to ic_info. In both cases the
				// iconRes slot is cleared from flags.
				if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
					composerImpl.skipToGroupEnd()
					flags = dirty and 0x380.inv()
				} else {
					flags = dirty and 0x380.inv()
					icon = R.drawable.ic_info
				}
				composerImpl.endDefaults()
				val companion = androidx.compose.ui.Modifier.Companion
				val padding = Dimens.spacingXxl
				// The shadow comes after the outer padding and before the background, so the
				// shadowed and coloured area is the padded one, and the second padding places the
				// content inside that surface.
				val outerModifier = companion.padding(padding).shadow(Dimens.spacingTiny).fillMaxWidth(1.0f)
				val localTheme = ThemeLocals.localTheme
				// Colours come from ThemeLocals.localTheme, and the cast requires that local to
				// hold ThemeValues.
				val colors = (composerImpl.consume(localTheme) as ThemeValues).scheme.colors
				val shape = RectangleShape
				val rowModifier = outerModifier.background(Color(colors.surface.toULong()), shape).padding(padding)
				val arrangement = androidx.compose.foundation.layout.Arrangement.Start
				val centerVertically = androidx.compose.ui.Alignment.Top
				val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(arrangement, centerVertically, composerImpl, 0)
				val rowHash = composerImpl.compoundKeyHash
				val rowLocals = composerImpl.currentCompositionLocalMap
				val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
				val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
				composerImpl.startReusableNode()
				if (composerImpl.inserting) {
					composerImpl.createNode(nodeFactory)
				} else {
					composerImpl.useNode()
				}
				val setMeasurePolicy = compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy()
				compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, setMeasurePolicy)
				val setLocals = compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals()
				compose.bridge.UpdaterSet.set(composerImpl, rowLocals, setLocals)
				val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
				if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
					composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
				}
				val setModifier = compose.bridge.ComposeUiNodeCompanion.getSetModifier()
				compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, setModifier)
				val iconPainter = compose.bridge.painterResource(icon, composerImpl, 0)
				val iconAlign = compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, centerVertically)
				val iconSize = Dimens.iconSize
				compose.bridge.Icon(
					iconPainter, null, iconAlign.size(iconSize),
					(composerImpl.consume(localTheme) as ThemeValues).scheme.colors.content, composerImpl, 48, 0
				)
				val weighted = compose.bridge.RowScopeInstance.weight(companion, 1.0f)
				val spacingM = Dimens.spacingM
				val spacingXs = Dimens.spacingXs
				// The text column takes the width left between the two icons and is aligned to the
				// vertical centre, while both icons align to the top.
				val paddedText = weighted.padding(start = spacingM, top = spacingXs)
				val top = androidx.compose.ui.Alignment.CenterVertically
				val textColumnModifier = paddedText.then(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, top))
				val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl, 0)
				val columnHash = composerImpl.compoundKeyHash
				val columnLocals = composerImpl.currentCompositionLocalMap
				val columnMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, textColumnModifier)
				composerImpl.startReusableNode()
				if (composerImpl.inserting) {
					composerImpl.createNode(nodeFactory)
				} else {
					composerImpl.useNode()
				}
				compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, setMeasurePolicy)
				compose.bridge.UpdaterSet.set(composerImpl, columnLocals, setLocals)
				if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
					composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
				}
				compose.bridge.UpdaterSet.set(composerImpl, columnMaterialized, setModifier)
				val titleStyle = AppTheme.typography().title
				// flags and 0xe forwards title's slot to Text's first slot; the subtitle call
				// shifts subtitle's slot down by 3 and adds 0x30 in the modifier slot.
				compose.bridge.Text(
					title, null, (composerImpl.consume(localTheme) as ThemeValues).scheme.colors.content, 0L, null, null, null, 0L, null,
					null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, flags and 0xe, 0, 65530
				)
				composerImpl.startReplaceGroup(-2136412488)
				// An empty subtitle draws nothing, and the surrounding replace group keeps the
				// close icon's slots in place whether or not the subtitle appears.
				if (subtitle.length > 0) {
					val subtitleStyle = AppTheme.typography().body
					val subtitleColors = (composerImpl.consume(localTheme) as ThemeValues).scheme.colors
					compose.bridge.Text(
						subtitle, companion.padding(top = spacingXs),
						subtitleColors.contentSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle,
						composerImpl, ((flags shr 3) and 0xe) or 0x30, 0, 65528
					)
				}
				composerImpl.endReplaceGroup()
				composerImpl.endNode()
				val closePainter = compose.bridge.painterResource(R.drawable.ic_close, composerImpl, 0)
				val closeModifier = compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, centerVertically).padding(start = padding).size(iconSize)
				composerImpl.startReplaceGroup(5004770)
				// The close lambda is rebuilt only when onClose's slot reads 2048, changed, or
				// when nothing is stored yet.
				val invalid = (flags and 0x1c00) == 2048
				var onClick = composerImpl.rememberedValue()
				if (invalid || onClick === empty) {
					onClick = { onClose() }
					composerImpl.updateRememberedValue(onClick)
				}
				composerImpl.endReplaceGroup()
				compose.bridge.Icon(
					closePainter, null, compose.bridge.ComposeCall.value(composerImpl) { closeModifier.safeClickable(onClick = onClick as () -> Unit) },
					(composerImpl.consume(localTheme) as ThemeValues).scheme.colors.content, composerImpl, 48, 0
				)
				// Closes the row node opened at the start; the column was closed after the
				// subtitle.
				composerImpl.endNode()
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				// The rerun passes the current icon, which the defaults block may have replaced.
				scope.updateScope { c, _ -> TitleBar(title, subtitle, icon, onClose, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * Circular play image that calls onClick when tapped, with the modifier clipped to a
		 * circle before safeClickable is added.
		 */
		@JvmStatic
		fun PlayButton(modifier: androidx.compose.ui.Modifier, onClick: (() -> Unit)?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
			var clickHandler = onClick
			val composerImpl = composer
			composerImpl.startRestartGroup(-1421325706)
			val base = (if (composerImpl.changed(modifier)) 4 else 2) or changed
			val onClickDefault = defaults and 2
			// With bit 2 of defaults the onClick slot is forced to 0x30. An empty lambda,
			// created once and then reused, stands in for the null callback.
			val dirty = if (onClickDefault != 0) {
				base or 0x30
			} else {
				base or (if (composerImpl.changedInstance(clickHandler)) 32 else 16)
			}
			// Mask 0x13 against 18: modifier and onClick both unchanged and no force bit.
			if ((dirty and 0x13) == 18 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				val empty = androidx.compose.runtime.Composer.Empty
				if (onClickDefault != 0) {
					composerImpl.startReplaceGroup(1849434622)
					var remembered = composerImpl.rememberedValue()
					if (remembered === empty) {
						remembered = {}
						composerImpl.updateRememberedValue(remembered)
					}
					@Suppress("UNCHECKED_CAST")
					clickHandler = remembered as () -> Unit
					composerImpl.endReplaceGroup()
				}
				val painter = compose.bridge.painterResource(R.drawable.ic_play, composerImpl, 0)
				val clipped = modifier.clip(CircleShape)
				composerImpl.startReplaceGroup(5004770)
				// The click lambda calls clickHandler through ?.invoke, so a null handler without
				// the default bit does nothing on a tap.
				val invalid = (dirty and 0x70) == 32
				var onClickLambda = composerImpl.rememberedValue()
				if (invalid || onClickLambda === empty) {
					onClickLambda = { clickHandler?.invoke() }
					composerImpl.updateRememberedValue(onClickLambda)
				}
				composerImpl.endReplaceGroup()
				val clickModifier = compose.bridge.ComposeCall.value(composerImpl) { clipped.safeClickable(onClick = onClickLambda as () -> Unit) }
				val playDescription = compose.bridge.stringResource(R.string.play_video, composerImpl, 0)
				// playDescription becomes the image's content description, which accessibility
				// services read out.
				ComposeCall.call(composerImpl) { androidx.compose.foundation.Image(painter, playDescription, clickModifier) }
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				// The restart passes the original onClick, possibly null, with defaults, so each
				// rerun picks up the remembered empty lambda again.
				scope.updateScope { c, _ -> PlayButton(modifier, onClick, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
			}
		}

		/**
		 * Button with no elevation argument and the default content padding; masking changed with
		 * 0x7ffffffe clears bit 0, the bit the restart lambdas set.
		 */
		@JvmStatic
		fun VideoPlayer(
			onClick: () -> Unit,
			modifier: androidx.compose.ui.Modifier,
			shape: androidx.compose.ui.graphics.Shape,
			border: androidx.compose.foundation.BorderStroke,
			colors: androidx.compose.material3.ButtonColors,
			content: Function3<*, *, *, *>,
			composer: androidx.compose.runtime.Composer,
			changed: Int
		) {
			VideoPlayerContent(onClick, modifier, null, shape, border, colors, androidx.compose.material3.ButtonDefaults.ContentPadding, content, composer, changed and 0x7ffffffe)
		}

		/**
		 * Row of count dots in which the dot at currentPosition is larger and accent-coloured.
		 */
		@JvmStatic
		fun ProgressBars(
			count: Int,
			currentPosition: Int,
			modifier: androidx.compose.ui.Modifier,
			inactiveColor: Long,
			arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal?,
			composer: androidx.compose.runtime.Composer,
			changed: Int,
			defaults: Int
		) {
			var color = inactiveColor
			val composerImpl = composer
			composerImpl.startRestartGroup(2129122968)
			val base = (if ((changed and 6) == 0) (if (composerImpl.changed(count)) 4 else 2) or changed else changed) or
				(if (composerImpl.changed(currentPosition)) 32 else 16) or
				(if (composerImpl.changed(modifier)) 256 else 128)
			// With bit 8 of defaults the colour is not compared, since the theme colour replaces
			// it.
			val colorFlag = if ((defaults and 8) == 0 && composerImpl.changed(color)) 2048 else 1024
			var dirty = base or colorFlag
			val arrangementDefault = defaults and 0x10
			var currentArrangement: androidx.compose.foundation.layout.Arrangement.Horizontal?
			if (arrangementDefault != 0) {
				// A defaulted arrangement gets slot value 0x6000, which mask 0x2493 reads through
				// bit 13 as unchanged.
				dirty = dirty or 0x6000
				currentArrangement = arrangement
			} else if ((changed and 0x6000) == 0) {
				currentArrangement = arrangement
				dirty = dirty or (if (composerImpl.changed(arrangement)) 16384 else 8192)
			} else {
				currentArrangement = arrangement
			}
			// 9362 is 2 + 16 + 128 + 1024 + 8192, every slot unchanged with no force bit; here the
			// test is negated, so the skip sits in the else branch at the end.
			if ((dirty and 0x2493) != 9362 || !composerImpl.skipping) {
				composerImpl.startDefaults()
				// On a restart with valid defaults the values passed back by the restart lambda,
				// already resolved, are kept and only the colour slot is cleared; otherwise
				// defaults resolve to the theme's contentSecondary colour and Arrangement.Center.
				if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
					composerImpl.skipToGroupEnd()
					if ((defaults and 8) != 0) {
						dirty = dirty and 0x1c00.inv()
					}
				} else {
					if ((defaults and 8) != 0) {
						val colors = AppTheme.colors()
						dirty = dirty and 0x1c00.inv()
						color = colors.contentSecondary.value.toLong()
					}
					if (arrangementDefault != 0) {
						currentArrangement = androidx.compose.foundation.layout.Arrangement.Center
					}
				}
				composerImpl.endDefaults()
				val rowModifier = modifier.wrapContentHeight().fillMaxWidth(1.0f)
				// Shifting right by 9, masking 0x70 and shifting right by 3 moves the arrangement
				// slot, bits 13 to 15, to bits 1 to 3, the first slot of rowMeasurePolicy.
				val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(currentArrangement, androidx.compose.ui.Alignment.Top, composerImpl, (((dirty shr 9) and 0x70) shr 3) and 0xe)
				val hash = composerImpl.compoundKeyHash
				val locals = composerImpl.currentCompositionLocalMap
				val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
				val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
				composerImpl.startReusableNode()
				if (composerImpl.inserting) {
					composerImpl.createNode(nodeFactory)
				} else {
					composerImpl.useNode()
				}
				compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
				compose.bridge.UpdaterSet.set(composerImpl, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
				val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
				if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
					composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, setHash)
				}
				compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
				composerImpl.startReplaceGroup(451719270)
				var index = 0
				// With count 3 and currentPosition 1 the row shows a small dot, a larger accent
				// dot and a small dot; a position outside 0 until count highlights none, and a
				// count of 0 or less leaves the row empty.
				while (index < count) {
					val isSelected = currentPosition == index
					// Each iteration wraps the colour choice in its own group, since the theme is
					// read only for the selected dot.
					composerImpl.startReplaceGroup(451723011)
					val barColor = if (isSelected) AppTheme.colors().accent.value.toLong() else color
					composerImpl.endReplaceGroup()
					val barSize = if (isSelected) Dimens.spacingM else Dimens.spacingXs
					// Padding comes first, so the gap after each dot stays uncoloured; clip,
					// background and size then draw a circle of barSize.
					val barModifier = (androidx.compose.ui.Modifier.Companion.padding(end = Dimens.spacingM).clip(CircleShape)).background(Color(barColor.toULong()), RectangleShape).size(barSize)
					val top = androidx.compose.ui.Alignment.CenterVertically
					compose.bridge.Box(barModifier.then(compose.bridge.RowScopeInstance.align(androidx.compose.ui.Modifier, top)), composerImpl, 0)
					index++
				}
				composerImpl.endReplaceGroup()
				composerImpl.endNode()
			} else {
				composerImpl.skipToGroupEnd()
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { c, _ -> ProgressBars(count, currentPosition, modifier, color, currentArrangement, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
			}
		}

		/**
		 * Sponsor image in a column at 60 percent of the available width that passes the
		 * sponsorship to onClick when tapped.
		 */
		@JvmStatic
		fun SponsorshipBanner(
			modifier: androidx.compose.ui.Modifier?,
			sponsorships: ExpressSponsorships,
			onClick: Function1<*, *>,
			composer: androidx.compose.runtime.Composer,
			changed: Int,
			defaults: Int
		) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-299277370)
			val modifierDefault = defaults and 1
			var dirty: Int
			var currentModifier: androidx.compose.ui.Modifier?
			if (modifierDefault != 0) {
				// Bit 1 of defaults marks the modifier as not supplied and sets its slot to 6;
				// mask 0x93 sees only bits 0 and 1 of it, which read as unchanged.
				dirty = changed or 6
				currentModifier = modifier
			} else if ((changed and 6) == 0) {
				currentModifier = modifier
				dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
			} else {
				currentModifier = modifier
				dirty = changed
			}
			if ((changed and 0x30) == 0) {
				dirty = dirty or (if (composerImpl.changed(sponsorships)) 32 else 16)
			}
			if ((changed and 0x180) == 0) {
				dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
			}
			if ((dirty and 0x93) == 146 && composerImpl.skipping) {
				composerImpl.skipToGroupEnd()
			} else {
				if (modifierDefault != 0) {
					currentModifier = androidx.compose.ui.Modifier.Companion
				}
				// A null modifier without bit 1 of defaults makes this !! throw
				// NullPointerException.
				val columnModifier = currentModifier!!.fillMaxWidth(0.6f)
				val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl, 0)
				val hash = composerImpl.compoundKeyHash
				val locals = composerImpl.currentCompositionLocalMap
				val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
				val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
				composerImpl.startReusableNode()
				if (composerImpl.inserting) {
					composerImpl.createNode(nodeFactory)
				} else {
					composerImpl.useNode()
				}
				compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
				compose.bridge.UpdaterSet.set(composerImpl, locals, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
				val setHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
				if (composerImpl.inserting || composerImpl.rememberedValue() != hash) {
					composerImpl.updateRememberedValue(hash); composerImpl.apply(hash, setHash)
				}
				compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
				// The alternative image is used with the dark appearance when it exists.
				val imageUrl: String?
				if ((composerImpl.consume(AppearanceLocals.localAppearance) as Appearance).isDarkTheme) {
					// In the dark appearance without an alternative URL, the regular imageUrl is
					// shown.
					imageUrl = sponsorships.imageAltUrl ?: sponsorships.imageUrl
				} else {
					imageUrl = sponsorships.imageUrl
				}
				val companion = androidx.compose.ui.Modifier.Companion
				composerImpl.startReplaceGroup(-1633490746)
				// The lambda is rebuilt when onClick's slot reads 256 or sponsorships' slot reads
				// 32, both meaning changed, so a click never reaches a stale sponsorship.
				val invalid = ((dirty and 0x380) == 256) or ((dirty and 0x70) == 32)
				var clickLambda = composerImpl.rememberedValue()
				if (invalid || clickLambda === androidx.compose.runtime.Composer.Empty) {
					// The cast is unchecked, so onClick must accept an ExpressSponsorships; a
					// function of another parameter type fails only when it is invoked.
					clickLambda = { (onClick as (ExpressSponsorships) -> Unit)(sponsorships) }
					composerImpl.updateRememberedValue(clickLambda)
				}
				composerImpl.endReplaceGroup()
				// The clickable starts from the empty Modifier, not currentModifier, so the
				// caller's modifier applies to the column and only the image is clickable.
				val imageModifier = compose.bridge.ComposeCall.value(composerImpl) { companion.safeClickable(onClick = clickLambda as () -> Unit) }.fillMaxWidth(1.0f)
				val contentScale = ContentScale.Fit
				RemoteImage.NetworkImage(
					imageUrl, imageModifier, 0.0f, contentScale, Color.Transparent.value.toLong(), false, null, 0, 0L, 0.0f, null, composerImpl,
					27648, 2020
				)
				composerImpl.endNode()
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { c, _ -> SponsorshipBanner(currentModifier, sponsorships, onClick, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
			}
		}

		/**
		 * Button with material3 defaults: bit 2 of defaults swaps in the empty Modifier and bit
		 * 0x80 swaps in ButtonDefaults.buttonColors(); shape is always ButtonDefaults.shape, and
		 * no border or elevation is passed.
		 */
		@JvmStatic
		fun DefaultVideoPlayer(
			onClick: () -> Unit,
			modifier: androidx.compose.ui.Modifier?,
			colors: androidx.compose.material3.ButtonColors,
			content: Function3<*, *, *, *>,
			composer: androidx.compose.runtime.Composer,
			changed: Int,
			defaults: Int
		) {
			VideoPlayerContent(
				onClick,
				if ((defaults and 2) != 0) androidx.compose.ui.Modifier.Companion else modifier,
				null,
				ComposeCall.value(composer) { androidx.compose.material3.ButtonDefaults.shape },
				null,
				if ((defaults and 0x80) != 0) ComposeCall.value(composer) { androidx.compose.material3.ButtonDefaults.buttonColors() } else colors,
				androidx.compose.material3.ButtonDefaults.ContentPadding,
				content,
				composer,
				changed and 0x7ffffffe
			)
		}

		/**
		 * Wraps the content lambda in a CompositionLocalProvider that provides no values, so the
		 * content sees the caller's locals unchanged.
		 */
		@JvmStatic
		fun LoadingOverlayContent(state: DateRangePickerState, modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
			val composerImpl = composer
			composerImpl.startRestartGroup(-1134552203)
			// Skips under the same 0x13 against 18 test as SubtitleText, with state and modifier
			// as the two slots.
			if ((((if (composerImpl.changed(state)) 4 else 2) or changed or (if (composerImpl.changed(modifier)) 32 else 16)) and 0x13) == 18 &&
				composerImpl.skipping
			) {
				composerImpl.skipToGroupEnd()
			} else {
				ComposeCall.call(composerImpl) { androidx.compose.runtime.CompositionLocalProvider(*arrayOf<ProvidedValue<*>>(), content = compose.bridge.ComposeCall.value(composerImpl) { androidx.compose.runtime.internal.rememberComposableLambda(982036533, true, tk.u_2(state, modifier, 1)) } as @androidx.compose.runtime.Composable () -> Unit) }
			}
			val scope = composerImpl.endRestartGroup()
			if (scope != null) {
				scope.updateScope { composer, _ -> LoadingOverlayContent(state, modifier, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
			}
		}

		/**
		 * Reports the whole text field to an input method; selection min and max keep start not
		 * above end even for a reversed selection.
		 */
		@JvmStatic
		fun toExtractedText(textFieldValue: androidx.compose.ui.text.input.TextFieldValue): ExtractedText =
			ExtractedText().also {
				it.text = textFieldValue.text
				it.startOffset = 0
				it.partialEndOffset = textFieldValue.text.length
				// partialStartOffset -1 marks a full report rather than a changed range, with
				// partialEndOffset set to the text length.
				it.partialStartOffset = -1
				it.selectionStart = textFieldValue.selection.min
				it.selectionEnd = textFieldValue.selection.max
				// Text containing a newline gets flags 0; any other text gets 1,
				// ExtractedText.FLAG_SINGLE_LINE.
				it.flags = if (textFieldValue.text.contains('\n')) 0 else 1
			}

		/**
		 * Accepts a slot at least as large as the ad but below 1.5 times its size in each
		 * direction: for a 320 by 50 ad, 400 by 60 fits, while a width of 480 or a height of 75
		 * does not.
		 */
		@JvmStatic
		fun fitsAdSize(
			bannerAdSize: OguryBannerAdSize,
			width: Int,
			height: Int
		): Boolean =
			height >= bannerAdSize.height &&
					width >= bannerAdSize.width &&
					height < bannerAdSize.height * 1.5f &&
					width < bannerAdSize.width * 1.5f

		/**
		 * Returns a Handler whose messages are asynchronous: from API 28 through the public
		 * createAsync, earlier through the hidden three-argument constructor with async set to
		 * true.
		 */
		@JvmStatic
		fun createHandler(looper: Looper): Handler =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				Handler.createAsync(looper)
			} else {
				try {
					Handler::class.java.getDeclaredConstructor(
						Looper::class.java,
						Handler.Callback::class.java,
						Boolean::class.javaPrimitiveType
					).newInstance(looper, null, true)
				} catch (e: IllegalAccessException) {
					// Reflection failures fall back to an ordinary synchronous Handler on the same
					// looper, logged as a warning.
					Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
					Handler(looper)
				} catch (e: InstantiationException) {
					Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
					Handler(looper)
				} catch (e: NoSuchMethodException) {
					Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
					Handler(looper)
				} catch (e: InvocationTargetException) {
					// A failure thrown by the constructor itself is rethrown unwrapped when it is
					// a RuntimeException or Error, and wrapped in RuntimeException otherwise.
					val cause = e.cause
					if (cause is RuntimeException) {
						throw cause
					}
					if (cause is Error) {
						throw cause
					}
					throw RuntimeException(cause)
				}
			}

		/**
		 * Assembles a WorkManagerImpl from the configuration: task executor, database, constraint
		 * trackers, processor and schedulers, all handed to its constructor.
		 */
		@JvmStatic
		fun createWorkManager(context: Context, configuration: androidx.work.Configuration): androidx.work.impl.WorkManagerImpl {
			val executor = configuration.taskExecutor
			// The wrapper supplies the serial executor that the database is created with.
			val taskExecutor = androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor)
			val applicationContext = context.applicationContext
			val serialExecutor = taskExecutor.serialTaskExecutor
			// A boolean resource chooses whether the database is the in-memory one.
			val useTestDatabase = context.resources.getBoolean(R.bool.workmanager_test_configuration)
			val clock = configuration.clock
			// WorkManager's own builder: the named or in-memory database, its cleanup callback and
			// its migrations in their order.
			// The database is built first because the processor, the schedulers and the returned
			// object all take it.
			val database = WorkDatabase.create(applicationContext, serialExecutor, clock, useTestDatabase)
			val trackers = androidx.work.impl.constraints.trackers.Trackers(context.applicationContext, taskExecutor)
			// The processor is shared: both the scheduler list built next and the returned
			// WorkManagerImpl take this instance. The scheduler lookup picks the first declared
			// method named createSchedulers, and when none exists first throws
			// NoSuchElementException.
			val processor = androidx.work.impl.Processor(context.applicationContext, configuration, taskExecutor, database)
			// WorkManager's default scheduler list is private to it.
			val schedulers = Class.forName("androidx.work.impl.WorkManagerImplExtKt").declaredMethods
				.first { it.name == "createSchedulers" }.apply { isAccessible = true }
				.invoke(null, context, configuration, taskExecutor, database, trackers, processor) as List<androidx.work.impl.Scheduler>
			return androidx.work.impl.WorkManagerImpl(context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers)
		}

		// Decodes the image with a sample size that keeps its larger side within maxSize and applies the EXIF rotation.
		@JvmStatic
		@Throws(IOException::class)
		fun decodeBitmap(length: Int, data: ByteArray, maxSize: Int): Bitmap {
			// With maxSize -1 no options are built and the image is decoded at full size.
			var rotation = 0
			val options: BitmapFactory.Options?
			if (maxSize != -1) {
				// A first pass with inJustDecodeBounds reads only the dimensions; inSampleSize
				// then doubles while the larger side exceeds maxSize, so 4000 by 3000 with maxSize
				// 1024 goes 4000, 2000, 1000, giving inSampleSize 4 and a 1000 by 750 bitmap.
				options = BitmapFactory.Options()
				options.inJustDecodeBounds = true
				BitmapFactory.decodeByteArray(data, 0, length, options)
				var largestSide = maxOf(options.outWidth, options.outHeight)
				options.inJustDecodeBounds = false
				options.inSampleSize = 1
				while (largestSide > maxSize) {
					options.inSampleSize *= 2
					largestSide /= 2
				}
			} else {
				options = null
			}
			val bitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
			if (options != null) {
				options.inSampleSize = 1
			}
			// Undecodable data raises ParserException, a subclass of IOException, in line with the
			// @Throws declaration.
			if (bitmap == null) {
				throw ParserException.createForMalformedContainer("Could not decode image data", IllegalStateException())
			}
			// Orientation is read with ExifInterface over the byte array; a missing tag counts as
			// normal and leaves the bitmap as decoded.
			val exif = ByteArrayInputStream(data).use { stream -> androidx.exifinterface.media.ExifInterface(stream) }
			// Standard EXIF orientation values: 3 and 4 map to 180 degrees, 6 and 7 to 90, and 5
			// and 8 to 270.
			when (exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)) {
				3, 4 -> rotation = 180
				5, 8 -> rotation = 270
				6, 7 -> rotation = 90
				else -> {}
			}
			if (rotation != 0) {
				val matrix = Matrix()
				matrix.postRotate(rotation.toFloat())
				// A new rotated bitmap is returned; for 90 and 270 degrees its width and height
				// are swapped.
				return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
			}
			return bitmap
		}

		@JvmStatic
		fun getFirestore(): FirebaseFirestore =
			// The default app's Firestore instance, created once and cached under "(default)";
			// FirebaseApp must have been initialized first.
			FirebaseFirestore.getInstance()

		// Returns the first active, active-parent or captured focus state found on the node or its descendants.
		// That search is compose-ui's internal FocusEventModifierNode.getFocusState, reached reflectively.
		@JvmStatic
		fun computeFocusState(focusEventNode: androidx.compose.ui.focus.FocusEventModifierNode): androidx.compose.ui.focus.FocusState =
			Class.forName("androidx.compose.ui.focus.FocusEventModifierNodeKt")
				.getMethod("getFocusState", androidx.compose.ui.focus.FocusEventModifierNode::class.java)
				.invoke(null, focusEventNode) as androidx.compose.ui.focus.FocusState

		// Splits the encoded query into decoded names, each mapped to all of its decoded values.
		@JvmStatic
		fun getQueryParameters(uri: Uri): Map<String, List<String?>> {
			// The LinkedHashMap keeps names in order of first appearance, and a repeated name
			// collects all its values in order.
			val parameters = LinkedHashMap<String, MutableList<String?>>()
			// A URI without a query yields an empty map.
			val encodedQuery = uri.encodedQuery ?: return parameters.toMap()
			// Kotlin's split keeps trailing empty strings, so dropLastWhile trims them; for
			// a=1&a=2&b the pairs are a=1, a=2 and b, giving a mapped to 1 and 2 and b to null.
			val pairs = Regex("&").split(encodedQuery, 0).dropLastWhile { it.isEmpty() }
			for (pair in pairs) {
				// Only the first two pieces around = are used: a= also ends with a null value once
				// its trailing empty piece is dropped, and a=b=c gives value b; an empty pair such
				// as the middle of a&&b leaves no pieces and is skipped.
				val parts = Regex("=").split(pair, 0).dropLastWhile { it.isEmpty() }
				if (parts.size >= 1) {
					val name = Uri.decode(parts[0])
					val value = if (parts.size >= 2) Uri.decode(parts[1]) else null
					parameters.getOrPut(name) { ArrayList() }.add(value)
				}
			}
			// The result is a copy of the map, holding the value lists built here.
			return parameters.toMap()
		}

		/**
		 * Picks a uniformly chosen element by advancing an iterator to a random index; an empty
		 * set makes nextInt(0) throw IllegalArgumentException.
		 */
		@JvmStatic
		fun <T> randomElement(set: CopyOnWriteArraySet<T>, random: Random): T {
			val target = random.nextInt(set.size)
			val iterator = set.iterator()
			var index = 0
			// For a set of 4 and target 2 the loop steps past two elements and next returns the
			// third.
			while (index < target && iterator.hasNext()) {
				iterator.next()
				index++
			}
			return iterator.next()
		}

		@JvmStatic
		fun logRequestResult(result: com.urbanairship.http.RequestResult<*>, message: () -> String) {
			// ERROR for JsonException, DEBUG for RequestException and WARN for other exceptions.
			// Without an exception, ERROR for a server error, otherwise DEBUG.
			val exception = result.exception
			if (exception != null) {
				if (exception is JsonException) {
					UALog.log(Log.ERROR, exception, message)
					return
				}
				if (exception is RequestException) {
					UALog.log(Log.DEBUG, exception, message)
					return
				}
				UALog.log(Log.WARN, exception, message)
				return
			}
			if (result.isServerError) {
				UALog.log(Log.ERROR, null, message)
				return
			}
			UALog.log(Log.DEBUG, null, message)
		}
	}
}
