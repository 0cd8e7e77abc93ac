/*
 * Renders a news list card and a favorites screen backed by a view model. ArticleCard pulls colors
 * and text styles from the theme and joins the kicker, headline, favorite label, author and
 * subtitle into one spoken description. That description sits on the clickable card, while the
 * semantics of the image, texts, label and separator are cleared, so a screen reader announces the
 * card as a single element. FavoritesScreen collects state from AlertTagsViewModel, notifies it on
 * every resume, and passes scope, view model and state into a scaffold.
 */
@file:JvmName("ArticleCardKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.dispatch2.PlayButtonOverlay
import androidx.compose.runtime.OpaqueKey
import com.jalrevex.jalrevex.R
import app.screens.AsyncImageContent
import app.screens.KickerText
import app.screens.StyledTextLabel
import app.screens.getStringResource
import app.ui.subscription.HorizontalSeparator
import app.adapter.AppTheme
import app.ui.model.ListCardItem
import dimens.Dimens
import app.network7.NetworkUtils.getIconResId
import app.richtext.addIcon
import app.richtext.highlightMatches
import app.alerts.ui.AlertTagsViewModel
import app.ui6.safeClickable

/**
 * Componente de tarjeta para noticias.
 *
 * @param item Datos de la noticia/artículo a mostrar.
 * @param index Posición en la lista, que se pasa a [onFavoriteClick].
 * @param onCardClick Callback al tocar la tarjeta.
 * @param onFavoriteClick Callback al tocar el botón de favoritos.
 * @param onPlayClick Callback opcional para vídeos.
 */
@Composable
fun ArticleCard(
    item: ListCardItem,
    index: Int = 0,
    isFavorite: Boolean = false,
    onCardClick: (ListCardItem) -> Unit,
    onFavoriteClick: (Int) -> Unit = {},
    onPlayClick: () -> Unit = {}
) {
    val palette = AppTheme.palette
    val textStyles = AppTheme.textStyles

    // Resolved here so the same string can go into the accessibility description when the card is
    // a favorite, matching the visible label.
    val removeFavoriteLabel = getStringResource(R.string.remove_favorite)
    val kicker = item.kicker
    val headLine = item.headLine
    val author = item.author
    val subtitle = item.subtitle
    // Null or blank parts are dropped before joining, so no empty segments appear; for example
    // kicker "Sports", headline "Final", not favorite, no author and blank subtitle gives "Sports.
    // Final".
    val description = listOf(
        kicker,
        headLine,
        if (isFavorite) removeFavoriteLabel else null,
        author,
        subtitle
    ).filter { !it.isNullOrBlank() }.joinToString(". ")

    // The background comes before the horizontal padding, so the fill spans the full width,
    // padding included; the top padding is applied last, inside the click and semantics modifiers.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(palette.bgNeutral00, RectangleShape)
            .padding(horizontal = Dimens.screenHorizontalPadding)
            .safeClickable(role = Role.Button) {
                // The whole item is handed back, unlike the favorite label, which reports only the
                // index.
                onCardClick(item)
            }
            .semantics(mergeDescendants = false) {
                // This is the single description for the card, because every child below clears
                // its own semantics; mergeDescendants is false because nothing from the children
                // needs merging.
                contentDescription = description
            }
            .padding(top = Dimens.sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // A row with the thumbnail, the text column filling the remaining width through weight,
        // and the favorite label when present.
        Row(modifier = Modifier.padding(bottom = Dimens.itemSpacing)) {
            // --- IMAGEN ---
            Box(
                modifier = (if (item.isVideo) Modifier.safeClickable(onClick = { onPlayClick() }) else Modifier)
                    .clearAndSetSemantics { }
            ) {
                // The thumbnail takes 35% of the row width with a fixed aspect ratio, so its
                // height follows from its width rather than from the headline length.
                AsyncImageContent(
                    url = item.imageUrl ?: "",
                    modifier = Modifier.fillMaxWidth(fraction = 0.35f),
                    aspectRatio = 1.33f
                )

                // The thumbnail box is clickable only for videos, and this overlay marks that
                // case, inset at the bottom-start corner.
                if (item.isVideo) {
                    // Icono de vídeo
                    PlayButtonOverlay(
                        modifier = Modifier
                            .padding(Dimens.itemSpacing)
                            .size(Dimens.playIconSize)
                            .align(Alignment.BottomStart)
                    )
                }
            }

            // --- CONTENIDO TEXTUAL ---
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.imageTextSpacing)
            ) {
                // Kicker
                if (!kicker.isNullOrBlank()) {
                    // The text is uppercased for display only; the spoken description keeps the
                    // original casing.
                    KickerText(
                        kicker.uppercase(),
                        AppTheme.typography.overline,
                        modifier = Modifier.clearAndSetSemantics { }
                    )
                }

                // Título con resaltado de términos de búsqueda
                if (headLine != null) {
                    val baseStyle = textStyles.headline
                    // Only fontStyle is overridden, so all other headline style values are kept.
                    val currentStyle = if (item.isItalic) {
                        baseStyle.copy(fontStyle = FontStyle.Italic)
                    } else {
                        baseStyle
                    }

                    // A null highlight is passed as an empty query, so the headline is processed
                    // the same way whether or not a search is active.
                    val highlightedTitle = highlightMatches(
                        highlightColor = palette.textPrimary,
                        text = headLine,
                        highlightQuery = item.highlight ?: ""
                    )

                    // When tagIcon is null no start icon is resolved; otherwise the icon is sized
                    // to the headline font size so it scales with the text, including the italic
                    // variant.
                    val annotatedContent = highlightedTitle.addIcon(
                        startIconId = item.tagIcon?.let { getIconResId("", it) },
                        iconSize = currentStyle.fontSize
                    )

                    // Passing inlineContent is required for any placeholder added by addIcon to be
                    // drawn next to the text.
                    Text(
                        text = annotatedContent.text,
                        modifier = Modifier
                            .padding(top = Dimens.headlineTopSpacing)
                            .clearAndSetSemantics { },
                        color = palette.textTitle,
                        textAlign = TextAlign.Start,
                        inlineContent = annotatedContent.inlineContent,
                        style = currentStyle
                    )
                }
            }

            // Botón de favoritos
            if (isFavorite) {
                // Shown only for favorites; the tap sends the card's list position rather than the
                // item, so callers must map the index back to their data.
                StyledTextLabel(
                    iconRes = R.drawable.ic_save_on,
                    textRes = R.string.remove_favorite,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 0.dp)
                        .clearAndSetSemantics { },
                    iconSize = Dimens.favoriteIconSize,
                    tintColor = palette.textPrimary,
                    onClick = { onFavoriteClick(index) }
                )
            }
        }

        // Autor
        if (!author.isNullOrBlank()) {
            // Uppercased for display only, like the kicker, while the description keeps the
            // original text.
            Text(
                text = author.uppercase(),
                modifier = Modifier
                    .padding(top = Dimens.itemSpacing)
                    .clearAndSetSemantics { },
                color = palette.textTitle,
                fontWeight = FontWeight.W400,
                style = AppTheme.typography.overline
            )
        }

        // Subtítulo
        if (!subtitle.isNullOrBlank()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clearAndSetSemantics { }
            ) {
                // It uses the same highlight query as the headline, but in the secondary color and
                // a lighter weight, so matches stand out against a dimmer body.
                Text(
                    text = highlightMatches(
                        highlightColor = palette.textPrimary,
                        text = subtitle,
                        highlightQuery = item.highlight ?: ""
                    ),
                    modifier = Modifier.padding(top = Dimens.itemSpacing),
                    color = palette.textSecondary,
                    fontWeight = FontWeight.W300,
                    style = AppTheme.typography.body
                )
            }
        }

        // Separador
        HorizontalSeparator(
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .clearAndSetSemantics { }
        )
    }
}



    /**
     * Obtains the Hilt view model scoped to the current navigation entry, collects its state flow
     * into Compose state, and calls onResume each time the lifecycle reaches ON_RESUME, including
     * when the user returns to this screen. The remembered coroutine scope goes to the top bar,
     * and the scaffold's inner padding, the view model and the current state go to the content.
     */
    @Composable
    fun FavoritesScreen() {
        val hiltViewModel: AlertTagsViewModel = hiltViewModel()

        val uiState by hiltViewModel.uiStateFlow.collectAsState()
        val scope = rememberCoroutineScope()
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            hiltViewModel.onResume()
        }
        Scaffold(
            topBar = {
                DetailTopBar(
                    scope,
                    hiltViewModel,
                )
            },
            content = {
                Content(
                    it,
                    hiltViewModel,
                    uiState
                )
            }
        )


    }

/** Crea un [OpaqueKey] con el nombre simple de la clase de [value]. */
internal fun classNameKey(value: Any): OpaqueKey = OpaqueKey(value.javaClass.simpleName)
