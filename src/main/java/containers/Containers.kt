package containers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.adapter.AppTheme
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall
import dimens.Dimens

/**
 * The editions bar's containers (app.core.compose.TextScaleContent, EditionsSectionContent), called
 * in compiled form with the caller's composer.
 */
object Containers {

    /**
     * [content] while [visible]: it folds open and fades in when it comes, and folds away when it
     * goes, over [durationMillis] (0 = the animation's default length).
     */
    @JvmStatic
    fun visibilityContainer(
        visible: Boolean,
        durationMillis: Int,
        content: Function2<Composer, Int, Any?>,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeCall.call(composer) {
        val spec = if (durationMillis > 0) tween<Float>(durationMillis) else tween()
        AnimatedVisibility(
            visible = visible,
            enter = expandVertically() + fadeIn(spec),
            exit = shrinkVertically() + fadeOut(spec),
        ) {
            content(currentComposer, 0)
        }
    }

    /**
     * The bar's header in [modifier]: the back arrow (when [showBack]) and [title] (when given);
     * a tap on the row runs [onClick].
     */
    @JvmStatic
    fun clickableHeader(
        modifier: Modifier,
        onClick: () -> Unit,
        title: String?,
        showBack: Boolean,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeCall.call(composer) {
        Row(
            modifier.clickable(onClick = onClick).padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPaddingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBack) {
                Icon(
                    painterResource(R.drawable.ic_back),
                    stringResource(R.string.go_back),
                    Modifier.size(Dimens.iconSize),
                    tint = AppTheme.colors().contentPrimary,
                )
            }
            if (title != null) {
                Text(title, Modifier.padding(start = Dimens.verticalPaddingSmall), color = AppTheme.colors().contentPrimary)
            }
        }
    }
}
