// Stand-in for the GfK s2s agent SDK: com.cyvinex.s2s.s2sagent.StreamPositionCallback
package com.cyvinex.s2s.s2sagent

fun interface StreamPositionCallback {
    fun getStreamPosition(): Long
}
