/*
 * Response error that also carries a device list and a username, stored in a Bundle under the keys
 * devices and username.
 */
package com.evsanor.dravino.android.core.net.exception

import android.os.Bundle
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice

class DeviceLimitException(
    responseErrorCode: Int,
    responseErrorMessage: String?,
    devices: ArrayList<AccountDevice>?,
    username: String?
) : ResponseException(responseErrorCode, responseErrorMessage) {

    val data = Bundle()

    fun setDevices(devices: ArrayList<AccountDevice>?) {
        data.putParcelableArrayList("devices", devices)
    }

    fun setUsername(username: String?) {
        data.putString("username", username)
    }

    /**
     * This block must stay below the data declaration, because initializers run in source order
     * and data would still be null here otherwise.
     */
    init {
        setDevices(devices)
        setUsername(username)
    }

}
