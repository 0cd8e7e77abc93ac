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
        when (val card = items.getOrNull(page)) {
            is HeadCard -> {
                Text(card.welcome.title, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
                Text(card.welcome.subTitle, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            }
            is DetailCard -> {
                Text(card.news.kicker, style = AppTheme.typography.body, color = AppTheme.colors.accent)
                Text(card.news.title, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
                Text(card.news.subTitle, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            }
            is TailCard -> {
                Text(card.`final`.title, style = AppTheme.typography.title, color = AppTheme.colors.primaryText)
                Text(card.`final`.subTitle, style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
            }
            else -> Unit
        }
    }
}
