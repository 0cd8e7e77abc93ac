package app.navigation

import android.os.Bundle

/**
 * One navigation request: the route to open and the arguments handed to the destination as its
 * "extraArgs".
 */
class NavCommand(val route: String, val args: Bundle)
