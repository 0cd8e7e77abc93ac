// Stand-in for Adobe Experience Platform Mobile SDK (edge identity): com.adobe.marketing.mobile.edge.identity.Identity
package com.adobe.marketing.mobile.edge.identity

import com.adobe.marketing.mobile.AdobeCallback
import java.util.UUID

/** Keeps the identity map in memory; the ECID is made once per process, as the SDK makes one per install. */
object Identity {
    private val identities = IdentityMap()
    private val ecid: String by lazy {
        UUID.randomUUID().let { (it.mostSignificantBits xor it.leastSignificantBits).toULong().toString().padStart(38, '0') }
    }

    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String>) = callback.call(ecid)

    @JvmStatic
    fun updateIdentities(map: IdentityMap) = synchronized(identities) {
        map.items.forEach { (namespace, items) -> items.forEach { identities.addItem(it, namespace) } }
    }

    @JvmStatic
    fun removeIdentity(item: IdentityItem, namespace: String) = synchronized(identities) {
        identities.items[namespace]?.removeAll { it.id == item.id }
        Unit
    }
}
