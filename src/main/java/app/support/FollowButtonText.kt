package app.support

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalrevex.jalrevex.R
import java.util.Locale

/**
 * The follow button's text form for this click handler: an outlined button labelled with the
 * upper-cased "follow" string (as FollowButtonContent's not-following branch draws it), which
 * calls the handler when clicked. The follow button measures its widest content with it.
 */
@Composable
fun (() -> Unit).show() {
    OutlinedButton(onClick = this) {
        Text(stringResource(R.string.follow).uppercase(Locale.ROOT))
    }
}
