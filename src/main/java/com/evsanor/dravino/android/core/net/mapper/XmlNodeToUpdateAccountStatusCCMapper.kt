/*
 * Builds an UpdateAccountStatus from a credit-info update XML reply. It may add one error entry
 * with code 606, copies the challenge URL and pending order id, and reduces the status to either
 * pending or ok.
 */
package com.evsanor.dravino.android.core.net.mapper

import android.util.Pair
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.utils.xml.XmlNode
import java.util.Locale

class XmlNodeToUpdateAccountStatusCCMapper {
    fun map(xmlNode: XmlNode): AccountManagmentService.UpdateAccountStatus {
        val updateAccountStatus = AccountManagmentService.UpdateAccountStatus()
        updateAccountStatus.errorCodes = ArrayList()
        // value!! throws NullPointerException when the status element has no value.
        var value = xmlNode.getChild("status").getValue()


        if (value!!.isEmpty() || !updateAccountStatus.status.uppercase(Locale.ENGLISH)
                .startsWith("OK")
        ) {
            val errorCode = xmlNode.getChild("error-code").getValue()
            val errorText = xmlNode.getChild("error-message").getValue()

            // The code is always 606 and the server's error code is not kept. The server's message
            // is used only when both the code and the message are non-empty.
            if (errorCode.isNullOrEmpty() || errorText.isNullOrEmpty()) {
                updateAccountStatus.errorCodes.add(
                    Pair(606, "Unable to update credit info")
                )
            } else {
                updateAccountStatus.errorCodes.add(
                    Pair(606, errorText)
                )
            }
        }
        updateAccountStatus.challengeUrl = xmlNode.getChild("challengeUrl").getValue()
        updateAccountStatus.pendingOrderId = xmlNode.getChild("orderId").getValue()
        // Only the exact text pending is kept; every other value becomes ok, so a failure shows up
        // only in errorCodes.
        updateAccountStatus.status = when (value) {
            "pending" -> "pending"
            else -> "ok"
        }
        return updateAccountStatus
    }
}
