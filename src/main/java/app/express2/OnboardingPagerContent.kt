package app.express2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.adapter.AppTheme
import app.home.cards.DetailCard
import app.home.cards.HeadCard
import app.home.cards.SimpleCard
import app.home.cards.TailCard
import dimens.Dimens

/**
 * One page of the express digest's pager (ComposeContentLambda kind 0): the card [page] of [items]
 * (the digest's cards, ExpressDetailUiState.content), drawn as the "/express/{uri}" screen draws
 * them: the welcome (HeadCard), a news' kicker, title and subtitle (DetailCard), the closing card
 * (TailCard); other cards (the sponsor's ad) draw nothing here. [viewModel] and [context] are the
 * screen's.
 */
@Composable
fun OnboardingPagerContent(items: List<*>, viewModel: ExpressDetailViewModel, context: Context, page: Int) {
    Column(Modifier.fillMaxSize().padding(Dimens.large)) {
        ExpressCardTexts(items.getOrNull(page))
    }
}

/**
 * An express card's texts, in the caller's column: the welcome's (HeadCard) and the closing card's
 * (TailCard) title and subtitle, a news' kicker, title and subtitle (DetailCard in the digest,
 * SimpleCard in the preview); other cards (the sponsor's ad) draw nothing.
 */
@Composable
fun ExpressCardTexts(card: Any?) {
    val news = (card as? DetailCard)?.news ?: (card as? SimpleCard)?.news
    when {
        card is HeadCard -> TitleAndSubtitle(card.welcome.title, card.welcome.subTitle)
        news != null -> {
            Text(news.kicker, style = AppTheme.typography.body, color = AppTheme.colors.accent)
            TitleAndSubtitle(news.title, news.subTitle)
        }
        card is TailCard -> TitleAndSubtitle(card.`final`.title, card.`final`.subTitle)
    }
}

@Composable
private fun TitleAndSubtitle(title: String, subtitle: String) {
    Text(title, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
    Text(subtitle, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
}
