/*
 * Adapts a Buffer to the SourceBase reading interface. Every read, skip and writeTo consumes bytes
 * from the one shared buffer, while peek copies bytes into a new BufferSource and consumes none.
 * Running out of data is reported as IndexOutOfBoundsException, not EOFException.
 */
package app.io

import buffers.Buffer
import buffers.SegmentPool
import buffers.Util
import streams.SourceBase
import java.io.EOFException
import java.io.OutputStream
import java.nio.ByteBuffer

class BufferSource(@JvmField val buffer: Buffer) : SourceBase() {
  override fun readByte(): Int = try {
    buffer.readByte().toInt() and 0xff // 0..255
  } catch (ex: EOFException) {
    throw IndexOutOfBoundsException(ex.message)
  }

  override fun readFully(offset: Int, sink: ByteArray, byteCount: Int) {
    var off = offset
    var n = byteCount
    // buffer.read may return fewer bytes than asked, so the loop repeats. A -1 before n reaches
    // zero means the buffer ran dry.
    while (n > 0) {
      val read = buffer.read(sink, off, n)
      if (read == -1) throw IndexOutOfBoundsException("EOF trying to read $n bytes")
      n -= read
      off += read
    }
  }

  override fun skip(byteCount: Int): Unit =
    try {
      buffer.skip(byteCount.toLong())
    } catch (ex: EOFException) {
      throw IndexOutOfBoundsException(ex.message)
    }

  override fun close() = buffer.clear()

  override fun peek(byteCount: Int): SourceBase {
    val peekBuffer = Buffer()

    // copies the first byteCount bytes into the new one; this buffer keeps them for later reads
    buffer.copyTo(peekBuffer, 0L, byteCount.toLong())

    return BufferSource(peekBuffer)
  }

  override fun writeTo(out: OutputStream, byteCount: Int) {
    var n = byteCount.toLong()

    // Throws before anything is written when byteCount exceeds buffer.size, so the loop never runs
    // past the last segment.
    Util.checkOffsetAndCount(buffer.size, 0L, n)

    var s = buffer.head
    while (n > 0) {
      val toCopy = minOf(n, (s!!.limit - s.pos).toLong()).toInt()
      out.write(s.data, s.pos, toCopy)

      s.pos += toCopy
      buffer.size -= toCopy
      n -= toCopy

      // A drained segment is unlinked, head moves to the next segment, and the old one goes back
      // to the pool. size was already reduced for each chunk.
      if (s.pos == s.limit) {
        val next = s.pop()
        buffer.head = next
        SegmentPool.recycle(s)
        s = next
      }
    }
  }

  override fun remaining(): Int {
    return buffer.size.toInt()
  }

  override fun read(dst: ByteBuffer) {
    throw UnsupportedOperationException()
  }
}
