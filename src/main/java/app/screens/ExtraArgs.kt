package app.screens

import android.os.Bundle
import androidx.navigation.NavHostController

/**
 * The arguments the previous screen stored under "extraArgs" when it navigated here; an empty
 * bundle when there are none (a navigation that popped the previous screen, or a first screen).
 */
fun NavHostController.getExtraArgs(): Bundle =
    previousBackStackEntry?.savedStateHandle?.get<Bundle>("extraArgs") ?: Bundle()
