package app.graphics.geometry

/*
 * Points packed in one Long, as the shape paths (app.graphics.shape.ShapePath) keep them: the raw
 * bits of x in the high 32 bits, those of y in the low 32 bits.
 */

/** Packs [x] and [y] into one Long; unpackX/unpackY give them back. */
fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/** The x of a point packed by [packFloats]. */
fun unpackX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

/** The y of a point packed by [packFloats]. */
fun unpackY(packed: Long): Float = Float.fromBits((packed and 0xffffffffL).toInt())

/** The packed point moved by [transform] (which takes and gives packed points). */
fun transformPoint(packed: Long, transform: (Long) -> Long): Long = transform(packed)
