/*
 * Cross-fades between UI states and renders a clickable news card. Crossfade builds a Transition
 * from the target state and hands it to AnimatedCrossfadeContent. That function keeps a list of
 * every state still visible and caches one composable per state. Each cached composable animates
 * its alpha to 1 only while the transition is at that state, which fades old content out under new
 * content. EpNewsCard shows an optional title row with metadata and a divider, and reports clicks
 * with its entity.
 */
package app.ads5

import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.content.model.ArticleType
import dimens.Dimens
import news.view.entity.EpNewsCardViewEntity
import modifiers.safeClickable
import palette.LocalCustomColorsPalette
import shared.DividerComponents
import titles.TitleWithMeta

@Composable
fun <T> AnimatedCrossfadeContent(
    state: Transition<T>,
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<Float>,
    contentKey: (T) -> Any? = { it },
    content: @Composable (T) -> kotlin.Unit
) {
    // Starts with the current state so the first frame has content; later items are drawn above
    // earlier ones.
    val listWithLatest = remember { mutableStateListOf<T>().apply { add(state.currentState) } }
    val disappearingContent = remember { mutableScatterMapOf<T, @Composable () -> kotlin.Unit>() }
    // Once the transition has settled, every state except the target is dropped along with the
    // cached lambdas; the inner check skips this work when the list already holds only the target.
    if (state.currentState == state.targetState) {
        if (!(listWithLatest.size == 1 && listWithLatest[0] == state.targetState)) {
            listWithLatest.removeAll { item -> item != state.targetState }
            disappearingContent.clear()
        }
    }
    // The cache is rebuilt only for a target that has no cached lambda yet, so recompositions
    // during a running fade reuse the same entries.
    if (state.targetState !in disappearingContent) {
        // A state whose contentKey matches an existing item replaces that slot rather than being
        // appended; for example, with contentKey = { it.id }, states A(id=1) and A'(id=1) share
        // one slot, while B(id=2) adds a second layer.
        val replacementIndex = listWithLatest.indexOfFirst { item -> contentKey(item) == contentKey(state.targetState) }
        if (replacementIndex == -1) {
            listWithLatest.add(state.targetState)
        } else {
            listWithLatest[replacementIndex] = state.targetState
        }
        // Clearing and refilling the cache makes each lambda capture the current items in the
        // list.
        disappearingContent.clear()
        listWithLatest.forEach { item ->
            disappearingContent[item] = {
                // Fully visible only while this item is the transition's state
                val alpha by state.animateFloat(transitionSpec = { animationSpec }) { if (it == item) 1f else 0f }
                Box(modifier = Modifier.graphicsLayer { this.alpha = alpha }) {
                    content(item)
                }
            }
        }
    }

    Box(modifier = modifier) {
        // key(contentKey(item)) keeps each layer's composition when items ahead of it are removed,
        // so visible content is not recreated mid-fade.
        listWithLatest.forEach { item ->
            key(contentKey(item)) {
                disappearingContent[item]?.invoke()
            }
        }
    }
}

/** Fade between two layouts. */
@Composable
fun <T> Crossfade(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float>,
    label: String = "Crossfade",
    content: @Composable (T) -> kotlin.Unit
) {
    // The default contentKey is used here, so each distinct state value gets its own layer.
    val transition = updateTransition(targetState, label)
    AnimatedCrossfadeContent(
        transition,
        modifier,
        animationSpec,
        content = content
    )
}

@Composable
fun EpNewsCard(
    epNewsCardViewEntity: EpNewsCardViewEntity,
    withoutTitle: kotlin.Boolean,
    isFirstCard: kotlin.Boolean,
    onItemSelect: (EpNewsCardViewEntity) -> kotlin.Unit
) {
    // The first card uses its own top padding, and every later card uses the default.
    val top = if (isFirstCard) Dimens.firstCardTopPadding else Dimens.defaultTopPadding
    // remember keeps the click lambda stable until onItemSelect or the entity changes.
    val modifier = Modifier.padding(top = top).safeClickable(
        onClick = remember(onItemSelect, epNewsCardViewEntity) { { onItemSelect.invoke(epNewsCardViewEntity) } }
    )
    Column(modifier) {
        with (epNewsCardViewEntity) {
            // A null or blank title skips the whole title row.
            if (!title.isNullOrBlank()) {
                // The card counts as live only when accessLevel equals ArticleType.VIDEO.value.
                val isLiveNews = accessLevel == ArticleType.VIDEO.value
                // The label is passed only for free access and is null otherwise.
                val newsLabel = if (accessType.isFree) label else null
                TitleWithMeta(null, title, null, null, accessType.badge, 0L, isHighlighted, isLiveNews, newsLabel)
            }
        }
        // Without a title, the divider gets icon-sized spacing and the strong divider color.
        val top = if (withoutTitle) Dimens.iconSize else Dimens.defaultTopPadding
        val colors = LocalCustomColorsPalette.current.theme.colors
        DividerComponents(Modifier.padding(top = top), color = if (withoutTitle) colors.strongDivider else colors.defaultDivider)
    }
}
