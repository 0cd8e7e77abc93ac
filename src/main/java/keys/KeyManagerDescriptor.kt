package keys

import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.MessageLite

/**
 * A Tink key type: its type URL, the primitives it builds (by primitive class) and the factory that
 * makes new keys from a serialized key format. [kind] names the key type; kinds 5 and 6 are keys
 * held remotely (CompositeAdapter.createKeyData marks their key data REMOTE).
 */
abstract class KeyManagerDescriptor(val kind: Int) {
    /** The primitive factories, keyed by the primitive class each one builds. */
    abstract val primitiveFactories: Map<Class<*>, Any>

    abstract fun keyTypeUrl(): String

    abstract fun keyFormatFactory(): KeyFormatFactory

    /** Makes keys of this type from a key format. */
    abstract class KeyFormatFactory {
        /** Parses a serialized key format; throws InvalidProtocolBufferException on bad bytes. */
        abstract fun parseKeyFormat(serialized: ByteString): MessageLite

        /** Throws GeneralSecurityException when the format is not usable. */
        abstract fun validateKeyFormat(format: MessageLite)

        abstract fun createKey(format: MessageLite): MessageLite
    }
}
