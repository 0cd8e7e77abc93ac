package app.screens

import android.os.Bundle
import androidx.navigation.NavHostController

/**
 * The arguments the previous screen stored under "extraArgs" when it navigated here; none (an
 * empty bundle) when there is no previous screen (a navigation that cleared the back stack) or it
 * stored none, so the screens read their defaults.
 */
fun NavHostController.getExtraArgs(): Bundle =
    previousBackStackEntry?.savedStateHandle?.get<Bundle>("extraArgs") ?: Bundle()
