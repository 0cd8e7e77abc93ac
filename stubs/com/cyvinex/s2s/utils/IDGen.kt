// Stand-in for the GfK s2s SDK's com.cyvinex.s2s.utils.IDGen (not served): a new random id each call.
package com.cyvinex.s2s.utils

import java.util.UUID

object IDGen {
    @JvmStatic
    fun generateID(): String = UUID.randomUUID().toString()
}
