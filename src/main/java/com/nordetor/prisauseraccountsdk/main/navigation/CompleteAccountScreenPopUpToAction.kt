/*
 * Makes a pop-up-to step remove its target destination from the back stack as well.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.PopUpToBuilder

internal object CompleteAccountScreenPopUpToAction : (PopUpToBuilder) -> Unit by {
    it.inclusive = true
}
