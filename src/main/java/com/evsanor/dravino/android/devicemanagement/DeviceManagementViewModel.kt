/*
 * Holds the device list for the management screen: processViewAction sends each action to a
 * coroutine on the IO dispatcher, which loads devices or deactivates one through
 * DeviceAuthorizationChecker. Both paths store the mapped result in the shared list field, publish
 * a copy on deviceListFlow and then a Loaded state. Any exception in either path becomes an Error
 * state and a log entry. View states go through a conflated channel, so a slow collector sees only
 * the newest one.
 */
package com.evsanor.dravino.android.devicemanagement

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import com.evsanor.dravino.android.utils.extensions.send
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Date
import timber.log.Timber

class DeviceManagementViewModel(context: Context): ViewModel() {

    private val deviceChecker: DeviceAuthorizationChecker = DeviceAuthorizationChecker(context)
    private var list: List<UiAccountDevice> = emptyList()

    private val _deviceListFlow = Channel<List<UiAccountDevice>>()
    val deviceListFlow = _deviceListFlow.receiveAsFlow()

    private val _viewStateFlow = Channel<DeviceManagementContract.ViewState>(Channel.CONFLATED)
    val viewStateFlow = _viewStateFlow.receiveAsFlow()

    /**
     * The screen stays in Loading until a load or a deactivation finishes or fails.
     */
    init {
        setNewViewState(DeviceManagementContract.ViewState.Loading)
    }

    private fun deactivateDevice(activationNumber: String, clientNumber: String, bundle: Bundle? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The username comes from the optional bundle and is null when no bundle was
                // passed or it holds no string under USERNAME_KEY. The device is removed from the
                // list only if this call returns without throwing.
                deviceChecker.deactivateDevice(activationNumber, clientNumber, bundle?.getString(USERNAME_KEY))
                processDeactivationResult(activationNumber)
            }.onFailure { processError(it) }
        }
    }

    private fun loadDeviceList(deviceList: List<AccountDevice>?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a passed list, the activations are fetched from the checker
            runCatching {
                // When both the passed list and the checker's activations are null, the !! throws,
                // runCatching catches it, and the screen shows Error.
                list = (deviceList ?: deviceChecker.activations)!!.map { element -> mapDeviceToUi(element) }
                processListLoaded()
            }.onFailure { processError(it) }
        }
    }

    private fun mapDeviceToUi(device: AccountDevice): UiAccountDevice {
        return with(device) {
            UiAccountDevice(
                activationNumber = activationNumber,
                clientNumber = clientNumber,
                clientName = clientName,
                // lastActiveAt is in seconds
                lastActiveAt = Date(lastActiveAt * 1_000),
                isCurrentDevice = a_2.f()?.activationNumber == activationNumber
            )
        }
    }

    private fun processDeactivationResult(activationNumber: String) {
        // The lock stops two deactivations that finish together from each filtering the same old
        // list, which would lose one of the removals.
        synchronized(this) {
            list = list.filterNot { it.activationNumber == activationNumber }
            processListLoaded()
        }
    }

    private fun processError(it: Throwable) {
        setNewViewState(DeviceManagementContract.ViewState.Error())
        Timber.e(it)
    }

    private fun processListLoaded() {
        _deviceListFlow.send(viewModelScope, list.toList())
        setNewViewState(DeviceManagementContract.ViewState.Loaded)
    }

    private fun setNewViewState(viewState: DeviceManagementContract.ViewState) {
        _viewStateFlow.send(viewModelScope, viewState)
    }

    fun processViewAction(action: DeviceManagementContract.ViewAction) {
        Timber.i(action.toString())
        when (action) {
            is DeviceManagementContract.ViewAction.LoadDeviceList -> loadDeviceList(action.deviceList)
            is DeviceManagementContract.ViewAction.DeactivateDevice -> deactivateDevice(action.activationNumber, action.clientNumber, action.default)
        }
    }

    companion object {
        const val USERNAME_KEY = "username"
    }
}
