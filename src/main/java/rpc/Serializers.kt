/*
 * Shared serializer descriptions for the bridge code; TupleSerializer uses intListDescriptor as
 * its structure descriptor.
 */
package rpc

import app.messaging.BundleSupplier
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object Serializers {
    val intListDescriptor = ListSerializer(Int.serializer()).descriptor

    /**
     * Carries a single Int element serializer.
     */
    val suspendCallbackIntSerializer = BundleSupplier(
        serializerClassName = "app.cash.zipline.internal.bridge.SuspendCallback<kotlin.Int>",
        serializerType = 6,
        elements = listOf(Int.serializer())
    )

    val voidSerializer = BundleSupplier(
        elements = listOf(),
        serializerType = 2
    )
}
