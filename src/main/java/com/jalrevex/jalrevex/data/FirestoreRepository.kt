/*
 * Stops a listener registration identified by the Long id that subscribing methods such as
 * TagRepository's return.
 */
package com.jalrevex.jalrevex.data

interface FirestoreRepository {

    fun unsubscribeListener(id: Long)
}
