package com.nordetor.prisauseraccountsdk.main.navigation

import m8.y0_2

/**
 * Pairs CompleteAccountRoutes with the pop-up-to action that sets a to true.
 */
private object CompleteAccountScreenNavigateAction : (y0_2) -> Unit by {
    it.b(Routes.CompleteAccountRoutes, CompleteAccountScreenPopUpToAction)
}
