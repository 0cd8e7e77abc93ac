@file:JvmName("CardComposables")

package app.ads5

import android.content.res.AssetManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModel
import app.adapter.AppTheme
import app.adapter.NewsCardImage
import app.ui6.safeClickable as cardClickable
import app.richtext.htmlToRichText
import dimens.Dimens
import com.jalrevex.jalrevex.R
import news.view.entity.EpNewsCardViewEntity as NewsCardViewEntity

// --- FUN: CardImageOverlay ---
// Renders a card image with its title drawn over a dark gradient at the bottom.
@Composable
fun CardImageOverlay(
    entity: NewsCardViewEntity, // entity: card data
    modifier: Modifier, // modifier: layout modifier for the overlay container
    textStyle: TextStyle = AppTheme.typography.cardOverlayTitle // textStyle: style of the title text
) {
    // The placeholder color shows behind the image area while nothing is drawn over it.
    Box(
        modifier = modifier
            .background(AppTheme.colors.imagePlaceholder),
        contentAlignment = Alignment.BottomStart
    ) {
        // An aspect ratio of 0.7 is width over height and matches the callers' container ratio:
        // 360dp wide gives about 514dp tall.
        NewsCardImage(
            card = entity,
            aspectRatio = 0.7f,
            placeholder = R.drawable.empty,
            backgroundColor = AppTheme.colors.imagePlaceholder,
            contentDescription = null
        )
        // The title is only drawn when the card has one.
        val richText = entity.headline?.let { title ->
            htmlToRichText(title, entity.propertiesViewEntity.showIconTextSubscriber, fontSize = textStyle.fontSize)
        }
        // matchParentSize does not take part in measuring the Box, so the image alone sets the
        // size and the title box only covers it.
        if (richText != null) {
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.BottomStart
            ) {
                // The gradient spans the text block's own height, not the whole image. For a 100dp
                // tall block, the top 50dp goes from transparent to 75% black and the lower half
                // darkens to solid black.
                Text(
                    text = richText.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.5f to Color.Black.copy(alpha = 0.75f),
                                1f to Color.Black
                            )
                        )
                        .padding(
                            start = Dimens.OverlayHorizontalPadding,
                            top = Dimens.OverlayTopPadding,
                            end = Dimens.OverlayHorizontalPadding,
                            bottom = Dimens.OverlayBottomPadding
                        ),
                    color = AppTheme.colors.onImage,
                    overflow = TextOverflow.Ellipsis,
                    inlineContent = richText.inlineContent,
                    style = textStyle
                )
            }
        }
    }
}
// -----------------------------

// --- FUN: FeaturedCardsRow ---
// Renders the featured news cards, either as one large card or as two cards side by side,
// optionally surrounded by spacing and the header logos.
@Composable
fun FeaturedCardsRow(
    firstCard: NewsCardViewEntity, // firstCard: first featured card
    topRightNewsCardEntity: NewsCardViewEntity?, // topRightNewsCardEntity: second featured card, if any
    cardsMayUseImages: Boolean, // cardsMayUseImages: if true, only the first card is shown as a large card
    scenarioWithLogos: Boolean, // scenarioWithLogos: if true, header logos are rendered
    onItemSelect: (NewsCardViewEntity) -> Unit // onItemSelect: called with the clicked card
) {
    Column {
        if (scenarioWithLogos) {
            // With logos, the extra top spacing is added to the card's own top padding.
            Spacer(modifier = Modifier.height(Dimens.CardSpacing))
        }
        // In this branch topRightNewsCardEntity is ignored, even when it is non-null.
        if (cardsMayUseImages) {
            CardImageOverlay(
                entity = firstCard,
                modifier = Modifier
                    .padding(top = Dimens.CardSpacing)
                    .fillMaxWidth()
                    .aspectRatio(0.7f)
                    .cardClickable(onClick = { onItemSelect(firstCard) }),
                textStyle = AppTheme.typography.featuredOverlayTitle
            )
        } else {
            // Two cards of equal width side by side.
            Row(
                modifier = Modifier
                    .padding(top = Dimens.CardSpacing)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
            ) {
                // Both slots have weight 1f, so each gets half of the width left after the spacer.
                // With a 360dp row and a 16dp spacer, each is 172dp. IntrinsicSize.Max on the Row
                // plus fillMaxHeight gives both slots the taller one's height.
                CardImageOverlay(
                    entity = firstCard,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .aspectRatio(0.7f)
                        .cardClickable(onClick = { onItemSelect(firstCard) })
                )
                Spacer(modifier = Modifier.width(Dimens.CardSpacing))
                // A null second card still takes its half of the row, filled with the placeholder
                // color.
                if (topRightNewsCardEntity != null) {
                    CardImageOverlay(
                        entity = topRightNewsCardEntity,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .aspectRatio(0.7f)
                            .cardClickable(onClick = { onItemSelect(topRightNewsCardEntity) })
                    )
                } else {
                    // Empty slot keeps the first card at half width.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(AppTheme.colors.imagePlaceholder)
                    )
                }
            }
        }
        // The logos are placed below the cards, not above them.
        if (scenarioWithLogos) {
            HeaderLogos()
        }
    }
}
// -----------------------------

// --- FUN: loadVariableFont ---
// Creates an asset font whose variation settings follow the given weight and style.
@OptIn(ExperimentalTextApi::class)
fun loadVariableFont(
    name: String, // name: asset file name
    assetManager: AssetManager, // assetManager: Android asset manager
    weight: FontWeight, // weight: requested font weight
    style: FontStyle = FontStyle.Normal // style: requested font style
): Font {
    val weightValue = weight.weight
    // Compose's 'wght' axis accepts only 1..1000, and out-of-range values throw
    // IllegalArgumentException here with the message below.
    require(weightValue in 1..1000) { "'wght' value must be in [1, 1000]. Actual: $weightValue" }
    // FontStyle.Normal has value 0 and FontStyle.Italic has value 1, so 'ital' becomes 0.0f or
    // 1.0f.
    val italic = style.value.toFloat()
    require(italic in 0.0f..1.0f) { "'ital' must be in 0.0f..1.0f. Actual: $italic" }
    return Font(
        path = name,
        assetManager = assetManager,
        weight = weight,
        style = style,
        variationSettings = FontVariation.Settings(
            FontVariation.weight(weightValue),
            FontVariation.italic(italic)
        )
    )
}
// -----------------------------

// --- FUN: HeaderLogos ---
// Renders the scrolling row of header logos with faded left and right edges.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HeaderLogos() {
    // Box children stack in declaration order, so the gradient Spacer declared after the Row is
    // drawn over the logos. Its stops fade the outer tenth on each side: on a 400dp wide header,
    // 40dp at each edge blend into the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.HeaderHeight)
            .padding(top = Dimens.HeaderTopPadding)
    ) {
        // The marquee repeats Int.MAX_VALUE times with no delay and zero spacing, so each pass
        // runs straight into the next without a visible pause or gap. basicMarquee only scrolls
        // when its content is wider than the box, and the doubled logo list helps make it so.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .basicMarquee(
                    iterations = Int.MAX_VALUE,
                    animationMode = MarqueeAnimationMode.Immediately,
                    repeatDelayMillis = 0,
                    spacing = MarqueeSpacing { _, _ -> 0 }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each logo with its own height.
            val logos = listOf(
                Dimens.WeeklyLogoHeight to R.drawable.ic_header_elpaissemanal,
                Dimens.LogoHeight to R.drawable.ic_header_smoda,
                Dimens.LogoHeight to R.drawable.ic_header_icon,
                Dimens.LogoHeight to R.drawable.ic_header_icon_design,
                Dimens.TravelLogoHeight to R.drawable.ic_header_elviajero,
                Dimens.LogoHeight to R.drawable.ic_header_gastro
            )

            // The logo list is drawn twice in a row.
            (logos + logos).forEach { (height, drawableRes) ->
                Icon(
                    painter = painterResource(id = drawableRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(Dimens.LogoPadding)
                        .height(height),
                    tint = AppTheme.colors.logoTint
                )
            }
        }
        // Fades the logos into the background at both edges.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        0f to AppTheme.colors.background,
                        0.1f to Color.Transparent,
                        0.9f to Color.Transparent,
                        1f to AppTheme.colors.background
                    )
                )
        )
    }
}
// -----------------------------

// --- FUN: createViewModel ---
/**
 * Instantiates the given ViewModel class through its no-arg constructor.
 * @param modelClass the ViewModel class to instantiate
 * @return the new instance of [T]
 * @throws RuntimeException if the class cannot be instantiated
 */
fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
    // Only these three reflective exceptions are wrapped. A constructor that throws surfaces as
    // InvocationTargetException, which is not caught here.
    return try {
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}
// -----------------------------
