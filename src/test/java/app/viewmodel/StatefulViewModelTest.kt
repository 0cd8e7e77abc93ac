/*
 * Checks that the loading flag returned by StatefulViewModel.loadData stops following the network
 * once the coroutine that called loadData is cancelled. The test sets the monitor's state flow by
 * hand: it starts offline, waits for the flag to settle at false, cancels the caller, then
 * switches to Wi-Fi and expects the flag to stay false.
 */
package app.viewmodel

import android.content.Context
import app.holder.LocalDataHolder
import app.network2.NetworkMonitor
import app.network2.NetworkType
import app.network2.NetworksAvailableManager
import app.session2.SessionStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The loading flag follows the network only while the scope that asked for it is alive. */
@RunWith(RobolectricTestRunner::class)
class StatefulViewModelTest {

    @Test
    fun networkChangesStopReachingTheFlagOnceTheCallerIsCancelled() {
        val context: Context = RuntimeEnvironment.getApplication()
        val monitor = NetworkMonitor(context, NetworksAvailableManager(context, Dispatchers.IO, null))
        // The monitor starts with no network before the use case is built.
        monitor.networkState.value = NetworkType.NONE
        val useCase = StatefulViewModel(LocalDataHolder(SessionStore(null, monitor)))
        runBlocking {
            val flag = CompletableDeferred<MutableStateFlow<Boolean>>()
            // loadData runs in its own child coroutine so that it can be cancelled apart from
            // runBlocking. The flag is passed back through the CompletableDeferred.
            val caller = launch { flag.complete(useCase.loadData()) }
            val loading = flag.await()
            // The test waits up to 5 seconds for the first false value before cancelling.
            withTimeout(5000) { loading.first { !it } }
            caller.cancelAndJoin()
            monitor.networkState.value = NetworkType.WIFI
            // withTimeoutOrNull returns null if the flag is not true within one second, which is
            // the outcome asserted here.
            assertNull(withTimeoutOrNull(1000) { loading.first { it } })
        }
    }
}
