// Stand-in for Adobe Experience Platform Mobile SDK (edge identity): com.adobe.marketing.mobile.edge.identity.IdentityMap
package com.adobe.marketing.mobile.edge.identity

class IdentityMap {
    internal val items = linkedMapOf<String, MutableList<IdentityItem>>()

    fun addItem(item: IdentityItem, namespace: String) {
        val list = items.getOrPut(namespace) { mutableListOf() }
        list.removeAll { it.id == item.id }
        list.add(item)
    }
}
