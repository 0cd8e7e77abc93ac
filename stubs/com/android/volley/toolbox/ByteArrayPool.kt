// Stand-in for Volley's ByteArrayPool (com.android.volley.toolbox, not served): reuses byte buffers up to a total size.
package com.android.volley.toolbox

import java.util.LinkedList

class ByteArrayPool(private val sizeLimit: Int) {
    private val buffers = LinkedList<ByteArray>()
    private var currentSize = 0

    /** A pooled buffer of at least [len] bytes, or a new one when none fits. */
    @Synchronized
    fun getBuf(len: Int): ByteArray {
        val it = buffers.iterator()
        while (it.hasNext()) {
            val buf = it.next()
            if (buf.size >= len) {
                currentSize -= buf.size
                it.remove()
                return buf
            }
        }
        return ByteArray(len)
    }

    /** Gives [buf] back to the pool; buffers past the size limit are dropped, smallest first. */
    @Synchronized
    fun returnBuf(buf: ByteArray?) {
        if (buf == null || buf.size > sizeLimit) {
            return
        }
        val pos = buffers.indexOfFirst { it.size >= buf.size }.let { if (it < 0) buffers.size else it }
        buffers.add(pos, buf)
        currentSize += buf.size
        while (currentSize > sizeLimit) {
            currentSize -= buffers.removeFirst().size
        }
    }
}
