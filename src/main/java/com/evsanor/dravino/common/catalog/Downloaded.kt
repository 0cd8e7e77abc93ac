package com.evsanor.dravino.common.catalog

interface Downloaded {

    /**
     * In DownloadedImpl a new callback runs once right after it is registered.
     */
    fun addCallback(callback: Runnable)
    fun removeCallback(callback: Runnable)
    fun removeAllCallbacks()

    fun getItems(): List<Item>

    fun deleteAll()
    fun delete(item: Item)
}
