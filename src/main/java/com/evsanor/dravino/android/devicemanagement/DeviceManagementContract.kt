/*
 * Defines the messages between the device management screen and its view model: the actions the
 * view sends in, and the loading, loaded or error states it gets back.
 */
package com.evsanor.dravino.android.devicemanagement

import android.os.Bundle
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice

interface DeviceManagementContract {

    sealed interface ViewAction {
        class LoadDeviceList(val deviceList: List<AccountDevice>?) : ViewAction
        class DeactivateDevice(val activationNumber: String, val clientNumber: String, val default: Bundle? = null) : ViewAction
    }

    sealed interface ViewState {
        object Loading: ViewState
        object Loaded: ViewState
        data class Error(val canTryAgain: Boolean = true): ViewState
    }
}
