/*
 * Encodes and decodes a fixed-length list by pairing each position with its own serializer. Both
 * directions walk serializers in index order, so the list length is fixed by how many serializers
 * were given.
 */
package rpc

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a fixed-size list whose elements each use the serializer at the same index.
 */
class TupleSerializer(
    private val serializers: List<KSerializer<Any?>>,
) : KSerializer<List<Any?>> {
    /**
     * The list descriptor supplies only the structure; element values go through the per-index
     * serializers, not Int.
     */
    override val descriptor = Serializers.intListDescriptor

    override fun deserialize(
        decoder: Decoder
    ): List<Any?> {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val list = mutableListOf<Any?>()

        // Elements must arrive in strict index order; a skipped or reordered index fails check
        // with IllegalStateException.
        serializers.forEachIndexed { index, serializer ->
            check(compositeDecoder.decodeElementIndex(descriptor) == index)
            list += compositeDecoder.decodeSerializableElement(descriptor, index, serializer)
        }

        // Input with more elements than serializers fails here, because decoding must end right
        // after the last expected index.
        check(compositeDecoder.decodeElementIndex(descriptor) == CompositeDecoder.DECODE_DONE)
        compositeDecoder.endStructure(descriptor)

        return list
    }

    override fun serialize(
        encoder: Encoder,
        value: List<Any?>
    ) {
        // Example: two serializers with a three-item list fail here before anything is written.
        check(value.size == serializers.size)
        val compositeEncoder = encoder.beginStructure(descriptor)

        serializers.forEachIndexed { index, serializer ->
            compositeEncoder.encodeSerializableElement(descriptor, index, serializer, value[index])
        }

        compositeEncoder.endStructure(descriptor)
    }
}
