package printededition

import app.login.PrintedEditionViewModel

/**
 * The printed edition screen's ways out: kind 0 the system back, kind 1 the top bar's close. Both
 * ask the screen to leave; it navigates back (right to left) on its next composition.
 */
class PrintedEditionAction(val viewModel: PrintedEditionViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.pendingBack = true
    }
}
