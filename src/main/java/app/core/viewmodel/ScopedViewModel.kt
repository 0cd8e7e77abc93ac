/*
 * Gives view models a coroutine scope built from the constructor dispatcher, a SupervisorJob and a
 * logging exception handler. launchInScope starts blocks in that scope, rebuilding it first if it
 * was cancelled. onCleared cancels the scope so that running work stops along with the view model.
 */
package app.core.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class ScopedViewModel(@JvmField val dispatcher: CoroutineDispatcher) : ViewModel() {

    /**
     * Failures are logged, and SupervisorJob keeps one failing child from cancelling its
     * siblings.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("ScopedViewModel", "Uncaught exception in launched block", throwable)
    }
    /**
     * This is a var so that launchInScope can swap in a fresh scope once this one is cancelled.
     */
    var scope = CoroutineScope(dispatcher + SupervisorJob() + exceptionHandler)

    fun launchInScope(dispatcher: CoroutineContext, block: suspend () -> Unit): Job {
        // Recreate the scope if it was cancelled.
        if (!scope.isActive) {
            // The dispatcher parameter shadows the field, so this.dispatcher is needed for the
            // rebuilt scope; the parameter only sets the context of the one launch below.
            scope = CoroutineScope(this.dispatcher + SupervisorJob() + exceptionHandler)
        }
        return scope.launch(dispatcher) { block() }
    }

    override fun onCleared() {
        super.onCleared()
        // After this the scope is inactive, so a later launchInScope builds a new scope instead of
        // launching into a cancelled one, where the block would never run.
        scope.cancel()
    }
}
