package com.nordetor.prisauseraccountsdk.main.navigation

import m8.n1_2

/**
 * Sets only it.a; used through CompleteAccountScreenNavigateAction.
 */
private object CompleteAccountScreenPopUpToAction : (n1_2) -> Unit by {
    it.a = true
}
