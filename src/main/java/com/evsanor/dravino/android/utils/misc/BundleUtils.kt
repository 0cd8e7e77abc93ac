package com.evsanor.dravino.android.utils.misc

import android.os.Bundle

/**
 * Returns the value stored under [key] and removes it from the bundle.
 */
inline fun <reified T : Any> Bundle.pop(key: String): T {
    // Throws if the key is missing or holds another type, and then nothing is removed.
    val value = get(key) as T
    remove(key)
    return value
}
