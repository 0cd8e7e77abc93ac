package listcontent

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.alerts.ui.AlertTagsViewModel
import app.alerts.ui.UIState
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall
import dimens.Dimens
import notifications.NotificationsSettingsAction

/**
 * The alert screen's animated parts (AppHelpers.notificationsScreen), picked by [kind]:
 * 4 (list state, ui state, view model): the tags, one row a tag with its switch (checkList[i] is
 * tagsList[i]'s state; a change is saved by onTagCheckChanged), in the list state;
 * 5 (view model, context, ui state): the notice that notifications are off, with the button to the
 * system's notification settings.
 */
class StateContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            4 -> {
                val listState = first as LazyListState
                val uiState = second as State<UIState>
                val viewModel = third as AlertTagsViewModel
                ComposeCall.call(composer) {
                    val state = uiState.value
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                        itemsIndexed(state.tagsList) { index, tag ->
                            val checked = state.checkList.getOrElse(index) { tag.check }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { viewModel.onTagCheckChanged(index, !checked) }
                                    .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.smallSpacing),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(text = tag.title, modifier = Modifier.weight(1f))
                                Switch(checked = checked, onCheckedChange = { viewModel.onTagCheckChanged(index, it) })
                            }
                        }
                    }
                }
            }
            5 -> {
                val viewModel = first as AlertTagsViewModel
                val context = second as Context
                ComposeCall.call(composer) {
                    Column(modifier = Modifier.fillMaxWidth().padding(Dimens.horizontalPadding)) {
                        Text(stringResource(R.string.notif_disabled_title))
                        Text(stringResource(R.string.notif_disabled_subtitle))
                        TextButton(onClick = { NotificationsSettingsAction(viewModel, context, 0).invoke() }) {
                            Text(stringResource(R.string.go_to_settings))
                        }
                    }
                }
            }
            else -> throw IllegalStateException("StateContent: unknown kind $kind")
        }
    }
}
