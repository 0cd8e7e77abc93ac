package app.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.adapter.AppTheme
import com.jalrevex.jalrevex.R

/**
 * The cover's error view (ScreenContent, cover mode): the error message ("no connection" when the
 * state says offline) and a retry that reloads the front page (ArticleViewModel.loadFrontPage).
 */
@Composable
fun NewsCoverError(viewModel: ArticleViewModel, state: MutableState<NewsCoverUiState>) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val message = if (state.value.isConnect) R.string.error_generic else R.string.no_connection_error
        Text(stringResource(message), style = AppTheme.typography.body, color = AppTheme.colors.primaryText)
        TextButton(onClick = { viewModel.loadFrontPage() }) {
            Text(stringResource(R.string.btn_try_again), color = AppTheme.colors.accent)
        }
    }
}
