package app.screens

import android.os.Bundle
import androidx.navigation.NavHostController

/**
 * The arguments the previous screen stored under "extraArgs" when it navigated here, or null.
 */
fun NavHostController.getExtraArgs(): Bundle? =
    previousBackStackEntry?.savedStateHandle?.get<Bundle>("extraArgs")
