// Stand-in for the Taboola SDK's entry point (com.taboola.android, not served): only the SDK implementation's application context.
package com.taboola.android

object Taboola {
    private val impl = TBLImpl()

    @JvmStatic
    fun getTBLImpl(): TBLImpl = impl
}
