package widgets

import androidx.compose.ui.focus.FocusRequester

/**
 * Holds the requester that sideways focus moves go to (app.callbacks3.CallbackLambda kind 9 points
 * left and right at [focusResult]).
 */
class FocusHolder(val focusResult: FocusRequester)
