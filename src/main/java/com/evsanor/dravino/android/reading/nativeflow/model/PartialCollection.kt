/*
 * A subclassable ArrayList whose initial capacity defaults to zero.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

open class PartialCollection<T>(initialCapacity: Int = 0) : ArrayList<T>(initialCapacity)
