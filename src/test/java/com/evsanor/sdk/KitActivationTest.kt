package com.evsanor.sdk

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.ServerErrorText
import com.evsanor.dravino.common.callback.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kit's device activation and account calls, against KitServer's activations, gifted access and external accounts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KitTestSupport.KitServerUrl::class, KitTestSupport.JdkSaxXml::class])
class KitActivationTest {

    @get:Rule
    val kit = KitTestSupport()

    /** The result a Callback reports, once it has. */
    private class Result : Callback {
        var success: Boolean? = null
        var error: Throwable? = null
        override fun onComplete(success: Boolean, throwable: Throwable?) {
            this.success = success
            error = throwable
        }
    }

    private fun call(start: (Callback) -> Unit): Result =
        Result().also { result -> start(result); assertTrue(kit.idleUntil { result.success != null }) }

    private val primaryService get() = ServiceLocator.getInstance().serviceManager.primaryService

    /** requestActivation on a device without activation registers it anew and loads the catalog. */
    @Test
    fun requestActivationActivatesAndLoadsTheCatalog() {
        val draviNo = kit.initKit()
        val first = primaryService!!.activationNumber
        call { draviNo.account.deauthorize(it) }
        assertTrue(kit.idleUntil { !draviNo.isActivated })

        draviNo.requestActivation()
        assertTrue(kit.idleUntil { draviNo.isActivated && draviNo.isCatalogLoaded })
        assertNull(draviNo.activationError)
        assertNotEquals(first, primaryService!!.activationNumber)
    }

    /** authorize(token): a token the server does not hold is refused; a gifted-access token sponsors the device. */
    @Test
    fun authorizeWithAGiftedAccessToken() {
        val draviNo = kit.initKit()
        val refused = call { draviNo.account.authorize("not-a-gift", it) }
        assertEquals(false, refused.success)
        assertEquals("InvalidToken", (refused.error as ServerErrorText).description)

        val granted = call { draviNo.account.authorize("kit-reader-jwt", it) }
        assertEquals(true, granted.success)
        assertTrue(draviNo.account.sponsorshipExpiration!! > System.currentTimeMillis() / 1000)
        assertTrue(ServiceLocator.getInstance().hotzoneController.isEnabled)
    }

    /** authorizeExternalToken: an unknown provider token is refused; a known one becomes a registered-user activation of its account. */
    @Test
    fun authorizeExternalTokenSignsTheUserIn() {
        val draviNo = kit.initKit()
        assertEquals(false, call { draviNo.account.authorizeExternalToken("host", "not-an-account", it) }.success)
        assertFalse(ServiceLocator.getInstance().serviceManager.isAuthorized)

        val result = call { draviNo.account.authorizeExternalToken("host", "ext-token-reader-0001", it) }
        assertNull(result.error)
        assertEquals(true, result.success)
        assertTrue(ServiceLocator.getInstance().serviceManager.isAuthorized)
        assertEquals("reader@example.com", primaryService!!.userName)
    }

    /** deauthorize ends the activation: the kit is no longer activated and has no catalog. */
    @Test
    fun deauthorizeEndsTheActivation() {
        val draviNo = kit.initKit()
        val result = call { draviNo.account.deauthorize(it) }
        assertEquals(true, result.success)
        assertTrue(kit.idleUntil { !draviNo.isActivated })
        assertFalse(draviNo.isCatalogLoaded)
        assertNull(primaryService)
    }
}
