/*
 * A list of library groups that counts and removes groups by their item's cid.
 */
package com.evsanor.dravino.android.mylibrary

class MyLibraryGroupList : ArrayList<MyLibraryGroup>() {

    /**
     * Advice and virtual items are counted only when includePurchaseAdvices is true.
     */
    fun getCount(cid: String, includePurchaseAdvices: Boolean): Int {
        var count = 0

        for (group in this) {
            if (cid == group.item.cid
                    && (includePurchaseAdvices || !group.item.isAdvice && !group.item.isVirtual)) {
                count++
            }
        }

        return count
    }

    fun removeByCid(cid: String) {
        var index = 0
        // The index advances only when nothing was removed, because removeAt shifts the next
        // element into the current slot.
        while (index < size) {
            if (get(index).item.cid == cid) {
                removeAt(index)
            } else {
                index++
            }
        }
    }
}
