/*
 * Maps the configuration's orientation to a text label and writes it into the view model's state;
 * anything other than landscape or portrait becomes "unknown".
 */
package app.browse

import android.content.res.Configuration
import kotlinx.coroutines.flow.update

class OrientationCoroutine(
    private val viewModel: VideoViewModel,
    private val configuration: Configuration,
){
    operator fun invoke() {
        val orientation = when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "unknown"
        }
        viewModel.mutableState.update { it.copy(screenOrientation = orientation) }
    }
}
