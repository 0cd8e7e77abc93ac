package app.navigation.commands

import androidx.core.os.bundleOf
import app.navigation.NavCommand

/**
 * A command for [route] whose arguments are [args], as a Bundle.
 */
fun navCommand(route: String, vararg args: Pair<String, Any?>): NavCommand = NavCommand(route, bundleOf(*args))
