/*
 * Renders one of two screens from a single class: a news cover with list, loading, error, overlay,
 * sticky banner and dialog layers, or a full-screen zoomable image with a caption and close and
 * share buttons. Each constructor sets mode and fills only the fields its own screen needs.
 * Content branches on mode and force-unwraps those fields, so each screen works only when built
 * through its own constructor. In image mode, Content reads the container size from a
 * BoxWithConstraintsScope and keeps zoom and pan in remembered state that a graphics layer
 * applies.
 */
package app.article

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ads.ScreenType
import dimens.Dimens
import app.ui.components.ProgressOverlay
import app.ui.components.StickyBanner
import app.ui.components.VisibleContent
import app.ui6.safeClickable as appClickable
import dialogs.Dialogs.alert as DialogHost
import app.util.AppHelpers.paywallDialog as rememberDialogState
import androidx.compose.runtime.currentComposer
import app.adapter.appColors
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.jalrevex.jalrevex.R

/** Contenidos embebidos para la composición de Compose. */
class ScreenContent {
    /**
     * The value 0 selects the cover branch in Content. Any other value selects the image viewer,
     * and the image constructor sets it to 1.
     */
    private var mode = 0
    /**
     * Holds the section name in cover mode and the image URL in image mode.
     */
    private var mCurrentSection = ""
    /**
     * Set only by the cover constructor, like state, pagerState and pdfState, and null in image
     * mode.
     */
    private var viewModel: ArticleViewModel? = null
    /**
     * Set only by the image constructor, like onShare, title and source, and null in cover mode.
     */
    private var onBack: (() -> Unit)? = null
    private var onShare: (() -> Unit)? = null
    private var state: MutableState<NewsCoverUiState>? = null
    private var pagerState: androidx.compose.foundation.lazy.LazyListState? = null
    private var pdfState: MutableState<Boolean>? = null
    private var title: String? = null
    private var source: String? = null

    /** Modo portada: contenido dentro del contenedor de refresco. */
    constructor(
        section: String,
        viewModel: ArticleViewModel,
        state: MutableState<NewsCoverUiState>,
        pagerState: androidx.compose.foundation.lazy.LazyListState,
        pdfState: MutableState<Boolean>
    ) {
        this.mode = 0
        this.mCurrentSection = section
        this.viewModel = viewModel
        this.state = state
        this.pagerState = pagerState
        this.pdfState = pdfState
    }

    /** Modo imagen a pantalla completa, con zoom y botones de cerrar y compartir. */
    constructor(
        onBack: () -> Unit,
        onShare: () -> Unit,
        url: String,
        title: String,
        source: String
    ) {
        this.mode = 1
        this.onBack = onBack
        this.onShare = onShare
        this.mCurrentSection = url
        this.title = title
        this.source = source
    }

    /**
     * scope is ignored in cover mode. In image mode it must be a BoxWithConstraintsScope, or the
     * cast throws ClassCastException.
     */
    @Composable
    fun Content(scope: Any) {
        when (mode) {
            0 -> {
                val viewModel = viewModel!!
                val state = state!!
                // The list appears only when neither loading nor error is set. If both are set,
                // the spinner and the error view show together.
                VisibleContent(!state.value.isLoading && !state.value.hasError) {
                    NewsCoverList(viewModel, pagerState!!, state, pdfState!!)
                }
                VisibleContent(state.value.isLoading) {
                    CircularProgressIndicator()
                }
                VisibleContent(state.value.hasError) {
                    NewsCoverError(viewModel, state)
                }
                if (state.value.isProcessing) {
                    ProgressOverlay(null)
                }
                // A null contextUrl is passed as an empty string.
                if (state.value.showSticky) {
                    StickyBanner(
                        mCurrentSection,
                        state.value.contextUrl ?: "",
                        ScreenType.HOME,
                        viewModel::stickyRequested
                    )
                }
                // Only one dialog state is built. The text-to-speech access dialog, dismissed
                // through dismissTtsRestriction, takes precedence over the general dialog, which
                // gets no dismiss callback.
                val dialogState = if (state.value.showTtsAccessDialog) {
                    rememberDialogState(
                        state.value.ttsAccessDialog,
                        viewModel,
                        viewModel::dismissTtsRestriction,
                        true, currentComposer, 0
                    )
                } else {
                    rememberDialogState(state.value.dialog, viewModel, null, false, currentComposer, 4)
                }
                DialogHost(dialogState, currentComposer, 0)
            }

            else -> with(scope as BoxWithConstraintsScope) {
                val density = LocalDensity.current
                // Container size in pixels, the bound against which the pan limits are measured.
                val maxWidthPx = with(density) { maxWidth.toPx() }
                val maxHeightPx = with(density) { maxHeight.toPx() }
                // Fitted image size, which stays zero until onSuccess runs, so panning is locked
                // at the centre before the image loads.
                val imageWidth = remember { mutableFloatStateOf(0f) }
                val imageHeight = remember { mutableFloatStateOf(0f) }
                val showControls = remember { mutableStateOf(true) }
                val scale = remember { mutableFloatStateOf(1f) }
                val offset = remember { mutableStateOf(Offset.Zero) }
                // Scale accumulates the product of the zoom factors, e.g. 1 × 1.5 × 2 = 3.
                val transformState = rememberTransformableState { zoomChange, panChange, _ ->
                    val newScale = scale.floatValue * zoomChange
                    scale.floatValue = newScale
                    // Each limit is half the overflow because the layer scales about its centre. A
                    // fitted width of 1000 px in a 1000 px container at scale 2 gives (2000 −
                    // 1000) / 2 = 500, so x stays within ±500. At scale 1 or below, the limit is
                    // 0.
                    val maxX = (imageWidth.floatValue * newScale - maxWidthPx).coerceAtLeast(0f) / 2
                    val maxY = (imageHeight.floatValue * newScale - maxHeightPx).coerceAtLeast(0f) / 2
                    offset.value = Offset(
                        (offset.value.x + panChange.x).coerceIn(-maxX, maxX),
                        (offset.value.y + panChange.y).coerceIn(-maxY, maxY)
                    )
                    // Any pinch or drag hides the caption and the top strip.
                    showControls.value = false
                }
                Box(Modifier.fillMaxSize().clipToBounds(), contentAlignment = Alignment.Center) {
                    // Size.ORIGINAL loads the image at full resolution, so zoomed views keep their
                    // detail. The model is mCurrentSection, which holds the URL in this mode.
                    val request = ImageRequest.Builder(LocalContext.current)
                        .data(mCurrentSection)
                        .size(Size.ORIGINAL)
                        .crossfade(100)
                        .build()
                    // onSuccess stores the size that ContentScale.Fit shows. A 2000 × 1000 image
                    // in a 1000 × 1000 box gives ratio min(0.5, 1) = 0.5, so 1000 × 500. Panning
                    // then opens horizontally only past scale 1 and vertically only past scale 2.
                    AsyncImage(
                        model = request,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .transformable(transformState)
                            .pointerInput(Unit) {
                                // The pointerInput key is Unit, so the detector is not restarted
                                // on recomposition. A tap toggles the controls, and a double tap
                                // resets zoom and pan.
                                detectTapGestures(
                                    onTap = { showControls.value = !showControls.value },
                                    onDoubleTap = {
                                        scale.floatValue = 1f
                                        offset.value = Offset.Zero
                                    }
                                )
                            }
                            .graphicsLayer {
                                // Applied at draw time, so zoom and pan move pixels without
                                // changing the layout size.
                                scaleX = scale.floatValue
                                scaleY = scale.floatValue
                                translationX = offset.value.x
                                translationY = offset.value.y
                            },
                        onSuccess = { success ->
                            // Ajusta el tamaño de la imagen al contenedor manteniendo la proporción
                            val size = success.painter.intrinsicSize
                            val ratio = minOf(maxWidthPx / size.width, maxHeightPx / size.height)
                            imageWidth.floatValue = size.width * ratio
                            imageHeight.floatValue = size.height * ratio
                        },
                        contentScale = ContentScale.Fit
                    )
                }
                // The caption is aligned to the bottom centre through the BoxWithConstraintsScope.
                // Title and source are non-null here because the image constructor requires them.
                VisibleContent(showControls.value, modifier = Modifier.align(Alignment.BottomCenter)) {
                    Column {
                        Text(title!!)
                        Text(source!!)
                    }
                }
                // A translucent black strip of icon height across the top, hidden together with
                // the caption.
                VisibleContent(showControls.value) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(Dimens.iconSize)
                            .background(Color.Black.copy(alpha = 0.5f))
                    )
                }
                // The close and share icons sit outside VisibleContent, so they stay shown when
                // the controls are toggled off.
                val onBack = onBack!!
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .appClickable { onBack() }
                        .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                        .size(Dimens.iconSize),
                    tint = appColors().icon
                )
                val onShare = onShare!!
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = stringResource(R.string.share),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .appClickable { onShare() }
                        .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                        .size(Dimens.iconSize),
                    tint = appColors().icon
                )
            }
        }
    }
}
