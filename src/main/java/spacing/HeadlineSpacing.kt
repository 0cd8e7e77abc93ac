package spacing

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dimens.Dimens
import news.view.entity.EpNewsCardViewEntity

/**
 * The gap above a card's headline: the text gap when a kicker or a stand-in tag (customKicker)
 * is shown above it, none when the headline opens the card.
 */
fun headlineTopPadding(entity: EpNewsCardViewEntity): Dp =
    if (!entity.kicker.isNullOrBlank() || !entity.customKicker.isNullOrBlank()) Dimens.textTopPadding else 0.dp
