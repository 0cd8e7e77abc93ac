package app.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalrevex.jalrevex.R
import dimens.Dimens

/**
 * The article detail's bottom dialog (ContentLambda kind 1): while [show], a bottom sheet that a
 * swipe down, a tap outside or its close button dismisses ([onDismiss]). GUESS: the sheet's
 * content beyond the close button is not known.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showBottomDialog(show: Boolean, onDismiss: () -> Unit) {
    if (!show) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.regularPadding),
            horizontalArrangement = Arrangement.Center
        ) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
        }
    }
}
