package com.evsanor.dravino.android.network.request

import com.evsanor.dravino.android.network.requesthelper.DqCommand
import com.evsanor.dravino.android.utils.xml.XmlNode

/**
 * Represents successful response from server.
 */
data class Success(
        val xml: XmlNode,
        val dqCommand: DqCommand? = null
) : Response()
