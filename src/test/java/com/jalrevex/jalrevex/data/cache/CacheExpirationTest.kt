/*
 * Checks, on a Robolectric application context, that inserting editions and then clearing the
 * editions cache leaves CacheExpiration reporting the editions as expired.
 */
package com.jalrevex.jalrevex.data.cache

import com.jalrevex.jalrevex.data.utils.NetUtils
import com.jalrevex.jalrevex.data.utils.PreferencesUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheExpirationTest {

    @Test
    fun clearedEditionsAreExpired() {
        val context = RuntimeEnvironment.getApplication()
        val expiration = CacheExpiration(PreferencesUtils(context), NetUtils(context))
        // Inserting first makes the final check test the clear, not an entry that was never
        // written.
        expiration.insertEditions()
        expiration.clearEditionsCache()
        assertTrue(expiration.isEditionsExpired())
    }
}
