/*
 * Hands out its value only once: the first get or consume atomically claims it, and later calls
 * get null or skip the block.
 */
package com.nordetor.prisauseraccountsdk.common.system

import java.util.concurrent.atomic.AtomicBoolean

internal class OneShot<T>(
    private val value: T
) {
    private val consumed = AtomicBoolean(false)

    fun get(): T? =
        when (consumed.compareAndSet(false, true)) {
            true -> value
            false -> null
        }

    fun consume(block: (T) -> Unit) {
        get()?.let { block.invoke(it) }
    }
}
