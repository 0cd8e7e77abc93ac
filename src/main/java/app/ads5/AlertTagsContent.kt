package app.ads5

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.AppTheme
import app.alerts.ui.AlertTagsViewModel
import app.alerts.ui.UIState
import app.ui.config.IconConfig
import app.ui.config.TopBarConfig
import com.jalrevex.jalrevex.R
import dimens.Dimens
import kotlinx.coroutines.CoroutineScope

/*
 * The pieces of the alert-tags screen ("notifications/notifications/follow/{type}", FavoritesScreen).
 */

/**
 * The screen's top bar: back (AlertTagsViewModel.navigateBack) and the screen's title, the
 * notifications title while the state has none. GUESS: [scope] (the screen's coroutine scope) is
 * not needed by the bar itself.
 */
@Composable
fun DetailTopBar(scope: CoroutineScope, viewModel: AlertTagsViewModel) {
    val title = viewModel.uiState.value.title.ifBlank { stringResource(R.string.notif_title) }
    CardRenderer.renderTopBar(
        TopBarConfig(
            IconConfig(R.drawable.ic_back, R.string.go_back, onClick = viewModel::navigateBack),
            IconConfig(hintText = title),
        )
    )
}

/**
 * The screen's body below the top bar ([padding]): one row a tag with its switch (checkList[i] is
 * tagsList[i]'s state; a change is saved by onTagCheckChanged), a spinner while the list is
 * loading and still empty, and the "notifications are disabled" dialog (follow without
 * notification, or close).
 */
@Composable
fun Content(padding: PaddingValues, viewModel: AlertTagsViewModel, uiState: UIState) {
    Box(modifier = Modifier.padding(padding).fillMaxSize()) {
        if (uiState.isLoading && uiState.tagsList.isEmpty()) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                itemsIndexed(uiState.tagsList) { index, tag ->
                    val checked = uiState.checkList.getOrElse(index) { tag.check }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.onTagCheckChanged(index, !checked) }
                            .padding(horizontal = Dimens.spacingLarge, vertical = Dimens.spacingSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = tag.title,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors().contentPrimary,
                        )
                        Switch(checked = checked, onCheckedChange = { viewModel.onTagCheckChanged(index, it) })
                    }
                }
            }
        }
        if (uiState.showDisabledDialog) {
            AlertDialog(
                onDismissRequest = viewModel::dismissDisabledDialog,
                confirmButton = {
                    TextButton(onClick = viewModel::followWithoutNotification) {
                        Text(stringResource(R.string.notif_follow_without))
                    }
                },
                dismissButton = {
                    TextButton(onClick = viewModel::dismissDisabledDialog) {
                        Text(stringResource(R.string.close))
                    }
                },
                title = { Text(stringResource(R.string.notif_disabled_title)) },
                text = { Text(stringResource(R.string.notif_disabled_subtitle)) },
            )
        }
    }
}
