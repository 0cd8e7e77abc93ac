/*
 * Checks how Resource states combine and carry their data. merge picks its result by precedence
 * (Uninitialized, then Loading, then Error, then Loaded) and pairs the data of two Loaded values.
 * toLoading and toError keep the data already shown along with its next-page flag.
 */
package com.evsanor.dravino.android.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourceTest {

    /** Combined loads (bundles with purchased products): Uninitialized, then Loading, then Error, then Loaded. */
    @Test
    fun mergeTakesTheStateByPrecedence() {
        val loaded = Resource.Loaded(listOf("b1"))
        val failed = Resource.Error<String>("offline", canTryAgain = false)

        // A single Uninitialized among three values wins, even though an Error is also present.
        assertTrue(merge(loaded, Resource.Uninitialized<Int>(), failed) is Resource.Uninitialized)
        assertTrue(loaded.merge(Resource.Loading<Int>()).isLoading())
        val error = loaded.merge(failed) as Resource.Error
        assertEquals("offline", error.message)
        assertFalse(error.canTryAgain)
        // Merging two Loaded values gives the pair of their data: (listOf("b1"), "p1").
        assertEquals(listOf("b1") to "p1", loaded.merge(Resource.Loaded("p1")).data)
    }

    /** A reload or a failure keeps the data shown so far. */
    @Test
    fun loadingAndErrorKeepTheShownData() {
        val shown = Resource.Loaded(listOf(1, 2), loadNextPage = true)

        assertEquals(listOf(1, 2), shown.toLoading().data())
        assertTrue(shown.toLoading().canLoadNextPage)
        // The data is kept even when the error asks for authorization.
        assertEquals(listOf(1, 2), shown.toError("", needAuthorize = true).data)
        assertTrue(shown.toError("").isNotLoadedAndNotLoading())
    }
}
