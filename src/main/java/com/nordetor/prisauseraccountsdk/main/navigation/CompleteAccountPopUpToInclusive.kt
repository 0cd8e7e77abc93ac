/*
 * Sets inclusive so popUpTo removes the target route entry itself, not only the entries above it.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.PopUpToBuilder

internal object CompleteAccountPopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
