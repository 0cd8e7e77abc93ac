// Stand-in for Adobe Experience Platform Mobile SDK (core): com.adobe.marketing.mobile.Extension
package com.adobe.marketing.mobile

abstract class Extension protected constructor(val api: ExtensionApi) {
    protected abstract fun getName(): String

    protected open fun onRegistered() {}

    internal fun register() = onRegistered()
}
