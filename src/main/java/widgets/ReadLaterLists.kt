package widgets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.ui.model.ListCardItem
import compose.bridge.ComposeCall
import swipe.SwipeItemList

object ReadLaterLists {
    /**
     * The saved articles, one swipeable card each (swipe.SwipeItemList). A tap on a card gives its
     * url to [onOpenItem], the favourite button or a swipe gives the card's index to [onPosition],
     * the play button gives the card to [onOpenVideo], and showing the last card calls [onAction]
     * (the next batch).
     */
    @JvmStatic
    fun ReadLaterList(
        items: List<ListCardItem>,
        onOpenItem: (Any?) -> Unit,
        onPosition: (Any?) -> Unit,
        onAction: () -> Unit,
        onOpenVideo: (Any?) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        ComposeCall.call(composer) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(items.size) { i ->
                    SwipeItemList(
                        items,
                        items,
                        onAction,
                        { index -> onPosition(index) },
                        { item -> onOpenItem(item.newsUrl ?: "") },
                        { item -> onOpenVideo(item) },
                    )(this, i)
                }
            }
        }
    }
}
