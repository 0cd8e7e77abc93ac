/*
 * Draws the splash route's static content: a full-screen column that centres its children both
 * ways, holding the logo with the app name below it.
 */
package app.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalrevex.jalrevex.R

/** What the splash route draws while its routing runs: the logo over the app's name, centred. */
@Composable
fun SplashScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative, so contentDescription is null and accessibility services skip
        // it; the name below carries the meaning.
        Image(painterResource(R.drawable.ic_el_pais), contentDescription = null)
        // The 16 dp top padding sets the gap between logo and name, and the column centres the
        // pair as one block.
        Text(stringResource(R.string.app_name), modifier = Modifier.padding(top = 16.dp))
    }
}
