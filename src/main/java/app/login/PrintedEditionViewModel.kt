package app.login

import app.core.viewmodel.ScopedViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import androidx.core.os.bundleOf
import com.amazon.device.ads.t0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PrintedEditionViewModel(
    private val navigationManager: NavigationManager,
    amazonAds: t0_2
) : ScopedViewModel(Dispatchers.IO) {

    var paywallShown: Boolean = false

    /**
     * Set by the screen's back and close actions; the screen reads it while composing, navigates
     * back and clears it. Held in Compose state so setting it recomposes the screen.
     */
    var pendingBack: Boolean by androidx.compose.runtime.mutableStateOf(false)

    /** The navigation the screen leaves through. */
    val navigator: NavigationManager
        get() = navigationManager

    /**
     * The initial state is built once from amazonAds.z(); nothing in this class updates it later.
     */
    private val mutableUiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(amazonAds.z()))

    /**
     * Read-only to callers; only this class can change it.
     */
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    fun navigateToPurchases() {
        AppUiUtils.navigateWithTransition(null, NavCommand("/subscriptions/{type_landing}".replace("{type_landing}", "landing"), bundleOf()), navigationManager, 6)
    }
}
