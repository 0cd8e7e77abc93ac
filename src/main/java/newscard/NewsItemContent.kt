package newscard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.adapter.AppTheme
import app.news.ui.AppUiUtils
import compose.bridge.ComposeCall
import news.view.entity.EpNewsCardViewEntity

/**
 * One card of AppUiUtils.newsItem (in its BoxWithConstraints): the card's image
 * (AppUiUtils.articleImage), its headline and its author line. A tap hands the card's url to
 * [onItemSelect]; a tap on the image of a card with a looped video hands the card to
 * [onVideoPlay] instead.
 */
@Suppress("UNCHECKED_CAST")
class NewsItemContent(
    private val news: EpNewsCardViewEntity,
    private val onItemSelect: Function1<*, *>,
    private val onVideoPlay: Function1<*, *>
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val select = { (onItemSelect as (Any?) -> Any?).invoke(news.url) }
        ComposeCall.call(composer) {
            Column(Modifier.fillMaxWidth().clickable { select() }) {
                val image = news.imageRes
                if (!image.isNullOrEmpty()) {
                    val video = news.loopedVideo
                    val imageModifier = if (video.isNullOrEmpty()) Modifier else Modifier.clickable { (onVideoPlay as (Any?) -> Any?).invoke(news) }
                    Column(imageModifier) { AppUiUtils.articleImage(image, currentComposer, 0) }
                }
                Text(news.headline.orEmpty(), style = AppTheme.typography.sectionTitle, color = AppTheme.colors.textPrimary)
                val author = news.author
                if (!author.isNullOrEmpty()) {
                    AppUiUtils.authorLine(author, news.subtitle, Modifier, 0, currentComposer, 0, 8)
                }
            }
        }
    }
}
