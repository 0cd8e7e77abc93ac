package app.ui.compose

import androidx.compose.runtime.MutableIntState

suspend fun StateResetLambda(
    scrollState: j0.e_2,
    pageIndex: MutableIntState,
) {
    // The index goes back to 0 before the scroll state is moved to 0.
    pageIndex.intValue = 0
    j0.k0_2.s(scrollState, 0)
}
