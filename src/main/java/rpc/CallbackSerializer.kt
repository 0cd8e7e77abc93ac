/*
 * Turns a BundleSupplier into a KSerializer for callbacks: decoding unwraps what the supplier
 * produces into a CallbackResult, and encoding wraps the value in a CallbackValueWrapper first.
 */
package rpc

import app.messaging.BundleSupplier
import callback.CallbackValue
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes callback values by wrapping them and delegating to [serializer].
 */
class CallbackSerializer(
    private val serializer: BundleSupplier,
) : KSerializer<Any?> {
    /**
     * The descriptor is taken from the supplier, so the encoded shape is whatever it declares.
     */
    override val descriptor = serializer.descriptor

    /**
     * The decoded value must be a SerializableCallback, or the cast throws.
     */
    override fun deserialize(
        decoder: Decoder
    ) = CallbackResult(
        decoder.decodeSerializableValue(
            serializer as DeserializationStrategy<Any?>
        ) as SerializableCallback
    )

    /**
     * Equality and hash depend only on the supplier, so instances over equal suppliers compare
     * equal and hash alike.
     */
    override fun equals(other: Any?) = other is CallbackSerializer && other.serializer == serializer

    override fun hashCode() = serializer.hashCode()

    /**
     * A value that is not a CallbackValue, null included, fails the cast before anything is
     * encoded.
     */
    override fun serialize(
        encoder: Encoder,
        value: Any?
    ) = encoder.encodeSerializableValue(
        serializer as SerializationStrategy<CallbackValueWrapper>,
        CallbackValueWrapper(value as CallbackValue)
    )
}
