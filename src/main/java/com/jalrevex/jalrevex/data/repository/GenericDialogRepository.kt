/*
 * Declares a check that hands one chosen DialogConfig to a callback.
 */
package com.jalrevex.jalrevex.data.repository

import com.jalrevex.jalrevex.data.internal.DialogConfig

internal interface GenericDialogRepository {
    fun checkGenericDialog(callback: (DialogConfig) -> Unit)
}
