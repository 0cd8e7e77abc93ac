// Stand-in for Volley's PoolingByteArrayOutputStream (com.android.volley.toolbox, not served): a byte stream whose buffers come from a ByteArrayPool.
package com.android.volley.toolbox

import java.io.ByteArrayOutputStream

class PoolingByteArrayOutputStream(private val pool: ByteArrayPool, size: Int) :
    ByteArrayOutputStream(0) {

    init {
        buf = pool.getBuf(maxOf(size, 256))
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        expand(len)
        super.write(b, off, len)
    }

    override fun write(b: Int) {
        expand(1)
        super.write(b)
    }

    /** Swaps in a pooled buffer twice as large as needed when [extra] bytes don't fit. */
    private fun expand(extra: Int) {
        if (count + extra <= buf.size) {
            return
        }
        val bigger = pool.getBuf((count + extra) * 2)
        System.arraycopy(buf, 0, bigger, 0, count)
        pool.returnBuf(buf)
        buf = bigger
    }

    override fun close() {
        pool.returnBuf(buf)
        buf = ByteArray(0)
        super.close()
    }
}
