/*
 * Counts pending work in a thread-safe integer and reports idle only while that count is zero, for
 * tests that wait on background work.
 */
package com.evsanor.dravino.android.radio.v2.util

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

class CountingIdlingResource(private val resourceName: String) {
    private val counter = AtomicInteger(0)
    @Volatile
    private var resourceCallback: IdlingResource.ResourceCallback? = null

    fun getName(): String = resourceName

    fun increment() {
        counter.getAndIncrement()
    }

    fun fullDecrement() {
        // Clears all pending work at once: after three increments, one call leaves the resource
        // idle.
        counter.set(0)
    }

    fun isIdleNow(): Boolean {
        return counter.get() == 0
    }

    fun registerIdleTransitionCallback(resourceCallback: IdlingResource.ResourceCallback) {
        // The callback is not retained, so idle transitions are never reported.
    }
}
