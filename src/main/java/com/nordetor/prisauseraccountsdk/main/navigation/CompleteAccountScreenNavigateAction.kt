package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Pairs CompleteAccountRoutes with the pop-up-to action that makes it inclusive.
 */
internal object CompleteAccountScreenNavigateAction : (NavOptionsBuilder) -> Unit by {
    it.popUpTo(Routes.CompleteAccountRoutes, CompleteAccountScreenPopUpToAction)
}
